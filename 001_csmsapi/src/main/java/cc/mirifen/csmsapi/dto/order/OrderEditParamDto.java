/*
 * Carries the data for changing an order's consignee name, phone, address and delivery date, keyed
 * by externalOrderNo and customerId, as a plain mutable bean whose fields start as null.
 */
package cc.mirifen.csmsapi.dto.order;

import java.io.Serializable;
import java.util.Date;

/**
 * 修改订单地址/配送日期参数
 */
public class OrderEditParamDto implements Serializable {
    private static final long serialVersionUID = 5288919150067632346L;

    /** 订单号 */
    private String externalOrderNo;
    private String customerId;
    private String consigneeName;
    private String consigneeMobile;
    /**
     * Province, city and area travel as names, with consigneeAreaid as the only numeric location
     * field in this class.
     */
    private String consigneeProvinceName;
    private String consigneeCityName;
    private String consigneeAreaName;
    /**
     * An Integer here, unlike the String consigneeAreaid of OrderAddParamDto; null means not
     * supplied and must not be unboxed unchecked.
     */
    private Integer consigneeAreaid;
    private String consigneeAddress;
    /** 配送日期 */
    private Date deliverDate;

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeProvinceName() {
        return consigneeProvinceName;
    }

    public void setConsigneeProvinceName(String consigneeProvinceName) {
        this.consigneeProvinceName = consigneeProvinceName;
    }

    public String getConsigneeCityName() {
        return consigneeCityName;
    }

    public void setConsigneeCityName(String consigneeCityName) {
        this.consigneeCityName = consigneeCityName;
    }

    public String getConsigneeAreaName() {
        return consigneeAreaName;
    }

    public void setConsigneeAreaName(String consigneeAreaName) {
        this.consigneeAreaName = consigneeAreaName;
    }

    public Integer getConsigneeAreaid() {
        return consigneeAreaid;
    }

    public void setConsigneeAreaid(Integer consigneeAreaid) {
        this.consigneeAreaid = consigneeAreaid;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    /**
     * Hands back the stored Date itself, so mutating it changes this object; the property is named
     * deliverDate while OrderAddParamDto uses deliveryTime, so copying by matching property names
     * between the two skips this value.
     */
    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }
}
