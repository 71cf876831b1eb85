/*
 * Carries the parameters of a refund application or review as a mutable bean. It holds refund,
 * main-order, order and shop identifiers, the order source, original status, amount and pay type,
 * the after-sale status and type, the refund type, the applied and checked refund amounts, a
 * reason code and text, a remark, a coupon flag, the operator, and a list of RefundProductParamVO
 * items. Statuses and types are plain strings, and payType and wxOrderSource are Integers, so any
 * of them can be null and no allowed values are enforced here.
 */
package cc.mirifen.csmsapi.entity.refund.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 退款申请/审核参数
 */
public class RefundParamVO implements Serializable {
    /**
     * Fixed so that earlier serialized forms stay readable; changing it breaks their
     * deserialization.
     */
    private static final long serialVersionUID = 3360815805545210419L;

    private String refundNo;
    private String orderMainNo;
    private String orderNo;
    private String shopId;
    /** 订单来源 */
    private Integer wxOrderSource;
    private String originOrderStatus;
    /**
     * Stored without any link to refundAmountApply or refundAmountCheck, so nothing here keeps a
     * refund at or below the order amount.
     */
    private BigDecimal orderAmount;
    private Integer payType;
    private String afterSaleStatus;
    private String afterSaleType;
    private String refundType;
    /**
     * The amount asked for. It sits next to refundAmountCheck, and the two may differ or be null
     * independently. Compare them with compareTo, since BigDecimal.equals treats 5.0 and 5.00 as
     * different.
     */
    private BigDecimal refundAmountApply;
    private BigDecimal refundAmountCheck;
    private String refundReasonCode;
    private String refundReason;
    private String remark;
    /**
     * A flag held as an Integer, so besides its set values it can be null, and callers must decide
     * how to treat null.
     */
    private Integer isRefundCoupon;
    /** 操作人姓名或邮箱 */
    private String userNameOrEmail;
    /**
     * Null until set, so check it before iterating. It is the caller's own list, not a copy.
     */
    private List<RefundProductParamVO> refundProductList;

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Integer getWxOrderSource() {
        return wxOrderSource;
    }

    public void setWxOrderSource(Integer wxOrderSource) {
        this.wxOrderSource = wxOrderSource;
    }

    public String getOriginOrderStatus() {
        return originOrderStatus;
    }

    public void setOriginOrderStatus(String originOrderStatus) {
        this.originOrderStatus = originOrderStatus;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getAfterSaleStatus() {
        return afterSaleStatus;
    }

    public void setAfterSaleStatus(String afterSaleStatus) {
        this.afterSaleStatus = afterSaleStatus;
    }

    public String getAfterSaleType() {
        return afterSaleType;
    }

    public void setAfterSaleType(String afterSaleType) {
        this.afterSaleType = afterSaleType;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public BigDecimal getRefundAmountApply() {
        return refundAmountApply;
    }

    public void setRefundAmountApply(BigDecimal refundAmountApply) {
        this.refundAmountApply = refundAmountApply;
    }

    public BigDecimal getRefundAmountCheck() {
        return refundAmountCheck;
    }

    public void setRefundAmountCheck(BigDecimal refundAmountCheck) {
        this.refundAmountCheck = refundAmountCheck;
    }

    public String getRefundReasonCode() {
        return refundReasonCode;
    }

    public void setRefundReasonCode(String refundReasonCode) {
        this.refundReasonCode = refundReasonCode;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getIsRefundCoupon() {
        return isRefundCoupon;
    }

    public void setIsRefundCoupon(Integer isRefundCoupon) {
        this.isRefundCoupon = isRefundCoupon;
    }

    public String getUserNameOrEmail() {
        return userNameOrEmail;
    }

    public void setUserNameOrEmail(String userNameOrEmail) {
        this.userNameOrEmail = userNameOrEmail;
    }

    /**
     * Returns the held list itself, so adding or removing items through the returned reference
     * changes this object's contents.
     */
    public List<RefundProductParamVO> getRefundProductList() {
        return refundProductList;
    }

    /**
     * Stores the given reference directly, so later changes the caller makes to that list are
     * visible here.
     */
    public void setRefundProductList(List<RefundProductParamVO> refundProductList) {
        this.refundProductList = refundProductList;
    }
}
