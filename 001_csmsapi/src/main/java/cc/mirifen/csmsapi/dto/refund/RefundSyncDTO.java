/*
 * Carries one refund for syncing (refund and order numbers, paid amount, refund type, applied and
 * checked refund amounts, reason, status, after-sale type, coupon flag, return logistics, data
 * platform and audit fields) as a plain mutable bean, with its product lines held separately in
 * RefundProductSyncDTO under the same refundNo.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 退款单同步信息
 */
public class RefundSyncDTO implements Serializable {
    private static final long serialVersionUID = 2948172271959920896L;

    private String refundNo;
    /**
     * orderMainNo, orderNo and otherTkOrderNo are three distinct strings; nothing here derives one
     * from another.
     */
    private String orderMainNo;
    private String orderNo;
    private String otherTkOrderNo;
    private BigDecimal payAmount;
    private Integer refundType;
    /**
     * refundAmountApply and refundAmountCheck are separate BigDecimal values; the class compares
     * neither with payAmount nor with each other.
     */
    private BigDecimal refundAmountApply;
    private BigDecimal refundAmountCheck;
    private String refundReason;
    /**
     * refundStatus is an Integer here, while RefundSyncApiImpl handles refund status as String
     * names taken from TmallRefundStatusEnum, so the two forms need mapping when moved between.
     */
    private Integer refundStatus;
    /**
     * afterSaleType is a String whereas refundType and isRefundCoupon are Integers; the boxed ones
     * stay null when unset and must not be unboxed unchecked.
     */
    private String afterSaleType;
    private Integer isRefundCoupon;
    /**
     * The three logistics fields are independent; setting logisticsNo neither requires nor fills
     * logisticsName or logisticsId.
     */
    private String logisticsName;
    private String logisticsId;
    private String logisticsNo;
    private String dataPlatform;
    private String createId;
    private Date createTime;
    private String updateId;
    private Date updateTime;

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

    public String getOtherTkOrderNo() {
        return otherTkOrderNo;
    }

    public void setOtherTkOrderNo(String otherTkOrderNo) {
        this.otherTkOrderNo = otherTkOrderNo;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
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

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getAfterSaleType() {
        return afterSaleType;
    }

    public void setAfterSaleType(String afterSaleType) {
        this.afterSaleType = afterSaleType;
    }

    public Integer getIsRefundCoupon() {
        return isRefundCoupon;
    }

    public void setIsRefundCoupon(Integer isRefundCoupon) {
        this.isRefundCoupon = isRefundCoupon;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getDataPlatform() {
        return dataPlatform;
    }

    public void setDataPlatform(String dataPlatform) {
        this.dataPlatform = dataPlatform;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
