/*
 * Records one pay-method line of a refund: its own number; the refund, order and refund-product
 * numbers it belongs to; the pay type id and name; the applied and checked refund amounts; a trade
 * number; a success flag; and who created or last updated it, and when. All members are plain
 * accessors with no checks, and every field is a reference type, so each one is null until set.
 */
package cc.mirifen.csmsapi.entity.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 退款支付方式金额明细
 */
public class RefundPayDetailEntity implements Serializable {
    /**
     * Fixed so that earlier serialized forms stay readable; changing it breaks their
     * deserialization.
     */
    private static final long serialVersionUID = 6533548027345999182L;

    private String refundPayDetailNo;
    private String refundNo;
    private String orderNo;
    private String refundProductNo;
    private Integer paytypeId;
    private String paytypeName;
    private BigDecimal refundPayAmountApply;
    /**
     * Held apart from the applied amount, with nothing here relating the two. Compare them with
     * compareTo, because BigDecimal.equals also compares scale.
     */
    private BigDecimal refundPayAmountCheck;
    private String tradeNo;
    /**
     * An Integer rather than a boolean, so it has a third, null state; its getter is getIsSuccess,
     * not isIsSuccess.
     */
    private Integer isSuccess;
    private String createId;
    /**
     * Date is mutable and is passed through without copying, so changes made to it outside this
     * entity show up here.
     */
    private Date createTime;
    private String updateId;
    private Date updateTime;
    private String remark;

    public String getRefundPayDetailNo() {
        return refundPayDetailNo;
    }

    public void setRefundPayDetailNo(String refundPayDetailNo) {
        this.refundPayDetailNo = refundPayDetailNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRefundProductNo() {
        return refundProductNo;
    }

    public void setRefundProductNo(String refundProductNo) {
        this.refundProductNo = refundProductNo;
    }

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public String getPaytypeName() {
        return paytypeName;
    }

    public void setPaytypeName(String paytypeName) {
        this.paytypeName = paytypeName;
    }

    public BigDecimal getRefundPayAmountApply() {
        return refundPayAmountApply;
    }

    public void setRefundPayAmountApply(BigDecimal refundPayAmountApply) {
        this.refundPayAmountApply = refundPayAmountApply;
    }

    public BigDecimal getRefundPayAmountCheck() {
        return refundPayAmountCheck;
    }

    public void setRefundPayAmountCheck(BigDecimal refundPayAmountCheck) {
        this.refundPayAmountCheck = refundPayAmountCheck;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Returns null when never set, so unboxing the result into an int throws NullPointerException.
     */
    public Integer getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Integer isSuccess) {
        this.isSuccess = isSuccess;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
