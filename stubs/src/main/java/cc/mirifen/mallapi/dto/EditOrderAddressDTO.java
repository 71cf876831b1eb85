/*
 * Serializable holder of one order change: order and customer ids, area id, address, delivery and
 * pickup dates and a products text, all null until set.
 */
package cc.mirifen.mallapi.dto;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the mirifen-mall service (mallapi) class EditOrderAddressDTO: a change of a shop order (address, delivery date or products). Members are those that csmsapi calls. */
public class EditOrderAddressDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String customerId;
    private Integer areaId;
    private String address;
    private Date deliverDate;
    private Date pickupDate;
    private String newProductsStr;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getNewProductsStr() {
        return newProductsStr;
    }

    public void setNewProductsStr(String newProductsStr) {
        this.newProductsStr = newProductsStr;
    }
}
