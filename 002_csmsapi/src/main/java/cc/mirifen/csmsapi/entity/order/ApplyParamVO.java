/*
 * Carries an order number, an integer operation type, consignee name, mobile and address fields,
 * an expected delivery date, a remark and two product lists. It is a plain mutable bean: setters
 * store the given references and getters return them unchanged. Callers therefore share any list
 * they pass in. The only behaviour beyond storage is the JSON date format on deliverDateExpect.
 */
package cc.mirifen.csmsapi.entity.order;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;
import java.util.List;

public class ApplyParamVO {
    private String orderNo;
    /**
     * Integer rather than int, so a value left out of the request stays null instead of becoming
     * zero.
     */
    private Integer optType;
    private String consigneeName;
    private String consigneeMobile;
    private String consigneeAddress;
    /**
     * The area is identified by a number, while the area, city and province names next to it are
     * free strings that nothing here checks against that id.
     */
    private Integer consigneeAreaid;
    private String consigneeAreaName;
    private String consigneeCityName;
    private String consigneeProvinceName;
    /**
     * Jackson parses and writes this as a day-only yyyy-MM-dd string in GMT+8, so a parsed value
     * falls at midnight in that zone, not the server's zone.
     */
    @JsonFormat(pattern="yyyy-MM-dd", timezone = "GMT+8")
    private Date deliverDateExpect;
    private String consigneeRemark;
    /**
     * Both lists hold ApplyProductParamVO, so old and new product lines share one shape, and
     * either list is null when it was never set.
     */
    private List<ApplyProductParamVO> oldProducts;
    private List<ApplyProductParamVO> newProducts;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getOptType() {
        return optType;
    }

    public void setOptType(Integer optType) {
        this.optType = optType;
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

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public Integer getConsigneeAreaid() {
        return consigneeAreaid;
    }

    public void setConsigneeAreaid(Integer consigneeAreaid) {
        this.consigneeAreaid = consigneeAreaid;
    }

    public String getConsigneeAreaName() {
        return consigneeAreaName;
    }

    public void setConsigneeAreaName(String consigneeAreaName) {
        this.consigneeAreaName = consigneeAreaName;
    }

    public String getConsigneeCityName() {
        return consigneeCityName;
    }

    public void setConsigneeCityName(String consigneeCityName) {
        this.consigneeCityName = consigneeCityName;
    }

    public String getConsigneeProvinceName() {
        return consigneeProvinceName;
    }

    public void setConsigneeProvinceName(String consigneeProvinceName) {
        this.consigneeProvinceName = consigneeProvinceName;
    }

    public Date getDeliverDateExpect() {
        return deliverDateExpect;
    }

    public void setDeliverDateExpect(Date deliverDateExpect) {
        this.deliverDateExpect = deliverDateExpect;
    }

    public String getConsigneeRemark() {
        return consigneeRemark;
    }

    public void setConsigneeRemark(String consigneeRemark) {
        this.consigneeRemark = consigneeRemark;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<ApplyProductParamVO> getOldProducts() {
        return oldProducts;
    }

    public void setOldProducts(List<ApplyProductParamVO> oldProducts) {
        this.oldProducts = oldProducts;
    }

    public List<ApplyProductParamVO> getNewProducts() {
        return newProducts;
    }

    public void setNewProducts(List<ApplyProductParamVO> newProducts) {
        this.newProducts = newProducts;
    }
}
