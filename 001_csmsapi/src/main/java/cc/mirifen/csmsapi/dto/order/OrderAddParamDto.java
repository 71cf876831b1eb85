/*
 * Carries the input for placing a new order linked to an existing one through originOrderNo
 * (buyer, consignee address, shop, delivery date, three integer order codes and a list of
 * OrderProductParamDto lines) as a plain mutable bean whose fields stay null until set, since it
 * has no constructor or initializer.
 */
package cc.mirifen.csmsapi.dto.order;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 新建订单（补发/换货下单）参数
 */
public class OrderAddParamDto implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across builds; changing it makes Java
     * deserialization of previously written objects fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8885269818199979481L;

    /** 原订单号 */
    private String originOrderNo;
    private String buyerId;
    private String buyerNickName;
    private String consigneeName;
    private String consigneeMobile;
    private String consigneeProvince;
    private String consigneeCity;
    private String consigneeArea;
    /**
     * Held as a String here, while OrderEditParamDto keeps its consigneeAreaid as an Integer, so
     * copying between the two needs an explicit conversion.
     */
    private String consigneeAreaid;
    private String consigneeAddress;
    private String consigneeRemark;
    private String remark;
    private String shopId;
    /** 配送日期 */
    private Date deliveryTime;
    /**
     * The three order codes are boxed Integers, so an unset value stays null, and unboxing one
     * into an int without a check throws NullPointerException.
     */
    private Integer orderSonType;
    private Integer orderStatus;
    private Integer orderCreateMethod;
    private List<OrderProductParamDto> orderProductParamDtoList;

    public String getOriginOrderNo() {
        return originOrderNo;
    }

    public void setOriginOrderNo(String originOrderNo) {
        this.originOrderNo = originOrderNo;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerNickName() {
        return buyerNickName;
    }

    public void setBuyerNickName(String buyerNickName) {
        this.buyerNickName = buyerNickName;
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

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public void setConsigneeProvince(String consigneeProvince) {
        this.consigneeProvince = consigneeProvince;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public String getConsigneeArea() {
        return consigneeArea;
    }

    public void setConsigneeArea(String consigneeArea) {
        this.consigneeArea = consigneeArea;
    }

    public String getConsigneeAreaid() {
        return consigneeAreaid;
    }

    public void setConsigneeAreaid(String consigneeAreaid) {
        this.consigneeAreaid = consigneeAreaid;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneeRemark() {
        return consigneeRemark;
    }

    public void setConsigneeRemark(String consigneeRemark) {
        this.consigneeRemark = consigneeRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Returns the same mutable Date the setter stored, not a copy, so changing it through any
     * reference alters this object's delivery date.
     */
    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Integer getOrderSonType() {
        return orderSonType;
    }

    public void setOrderSonType(Integer orderSonType) {
        this.orderSonType = orderSonType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderCreateMethod() {
        return orderCreateMethod;
    }

    public void setOrderCreateMethod(Integer orderCreateMethod) {
        this.orderCreateMethod = orderCreateMethod;
    }

    /**
     * Returns the list given to the setter, or null when none was set; additions made by any
     * holder of that list show up here too.
     */
    public List<OrderProductParamDto> getOrderProductParamDtoList() {
        return orderProductParamDtoList;
    }

    public void setOrderProductParamDtoList(List<OrderProductParamDto> orderProductParamDtoList) {
        this.orderProductParamDtoList = orderProductParamDtoList;
    }
}
