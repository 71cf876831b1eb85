package cc.mirifen.ec.entity.bo;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the mirifen-ec service class WXBaseForm: a delivery query (address, date, products) and its answer. Members are those that csmsapi calls. */
public class WXBaseForm implements Serializable {
    private static final long serialVersionUID = 1L;

    private String privinceName;
    private String cityName;
    private String areaName;
    private String earliestDeliverDate;
    private Integer deliverType;
    private Integer ifLongTime;
    private String bctid;
    private List<WXProductForm> wxProductForms;

    public String getPrivinceName() {
        return privinceName;
    }

    public void setPrivinceName(String privinceName) {
        this.privinceName = privinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getEarliestDeliverDate() {
        return earliestDeliverDate;
    }

    public void setEarliestDeliverDate(String earliestDeliverDate) {
        this.earliestDeliverDate = earliestDeliverDate;
    }

    public Integer getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(Integer deliverType) {
        this.deliverType = deliverType;
    }

    public Integer getIfLongTime() {
        return ifLongTime;
    }

    public void setIfLongTime(Integer ifLongTime) {
        this.ifLongTime = ifLongTime;
    }

    public String getBctid() {
        return bctid;
    }

    public void setBctid(String bctid) {
        this.bctid = bctid;
    }

    public List<WXProductForm> getWxProductForms() {
        return wxProductForms;
    }

    public void setWxProductForms(List<WXProductForm> wxProductForms) {
        this.wxProductForms = wxProductForms;
    }
}
