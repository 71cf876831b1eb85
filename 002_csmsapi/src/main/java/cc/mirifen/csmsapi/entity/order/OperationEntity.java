/*
 * Records one order operation: its before and after values, the operator and time, expected and
 * actual delivery dates, and a full consignee address. extraId links the record to an apply form
 * by id, and setExtraId normalizes any object to an Integer through its text. Every other setter
 * stores its value as given, with no checks.
 */
package cc.mirifen.csmsapi.entity.order;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单操作记录（补发/换货/改地址/改配送日期）
 */
public class OperationEntity implements Serializable {
    /**
     * A fixed value so that earlier serialized records still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 3985866616489878674L;

    private Integer id;
    /** 申请单ID */
    private Integer extraId;
    private String orderNo;
    /**
     * optType is a plain Integer; nothing here ties it to OperateTypeEnum, so any code, including
     * null, can be stored.
     */
    private Integer optType;
    /**
     * oldValue and newValue are free text; the class neither compares them nor requires either one
     * to be set.
     */
    private String oldValue;
    private String newValue;
    private String optUser;
    private Date createTime;
    /**
     * deliverDateExpect and deliverDate are kept separately, and neither is derived from the
     * other.
     */
    private Date deliverDateExpect;
    private Date deliverDate;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeProvinceName;
    private String consigneeCityName;
    private String consigneeAreaName;
    /**
     * consigneeAreaId is kept apart from the province, city and area names, and nothing here
     * checks that they agree.
     */
    private String consigneeAreaId;
    private String consigneeAddress;
    private String consigneeRemark;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getExtraId() {
        return extraId;
    }

    /** 也接受查询结果 Map 里的值（Integer/Long/String） */
    public void setExtraId(Object extraId) {
        // Converts through the text form: Long 7 becomes "7" and then Integer 7, and "42" becomes
        // 42. Text that is not a whole number, such as "7.0", or a value above Integer.MAX_VALUE,
        // such as 3000000000L, makes Integer.valueOf throw NumberFormatException. Null is mapped
        // to null before any conversion.
        this.extraId = extraId == null ? null : Integer.valueOf(String.valueOf(extraId));
    }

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

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public String getOptUser() {
        return optUser;
    }

    public void setOptUser(String optUser) {
        this.optUser = optUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        // Keeps the caller's Date object, and the getter returns that same reference;
        // deliverDateExpect and deliverDate behave the same way.
        this.createTime = createTime;
    }

    public Date getDeliverDateExpect() {
        return deliverDateExpect;
    }

    public void setDeliverDateExpect(Date deliverDateExpect) {
        this.deliverDateExpect = deliverDateExpect;
    }

    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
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

    public String getConsigneeAreaId() {
        return consigneeAreaId;
    }

    public void setConsigneeAreaId(String consigneeAreaId) {
        this.consigneeAreaId = consigneeAreaId;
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
}
