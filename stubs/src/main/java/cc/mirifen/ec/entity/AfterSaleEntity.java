package cc.mirifen.ec.entity;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the mirifen-ec service class AfterSaleEntity: the delivery check of an address (store, logistics and pickup date). Members are those that csmsapi calls. */
public class AfterSaleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String province;
    private String city;
    private String area;
    private String type;
    private Date deliverdate;
    private String storeid;
    private String storename;
    private String logisticid;
    private String logisticname;
    private Date picupdate;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getDeliverdate() {
        return deliverdate;
    }

    public void setDeliverdate(Date deliverdate) {
        this.deliverdate = deliverdate;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getLogisticid() {
        return logisticid;
    }

    public void setLogisticid(String logisticid) {
        this.logisticid = logisticid;
    }

    public String getLogisticname() {
        return logisticname;
    }

    public void setLogisticname(String logisticname) {
        this.logisticname = logisticname;
    }

    public Date getPicupdate() {
        return picupdate;
    }

    public void setPicupdate(Date picupdate) {
        this.picupdate = picupdate;
    }
}
