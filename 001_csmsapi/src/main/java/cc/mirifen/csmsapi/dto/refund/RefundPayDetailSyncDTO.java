/*
 * Describes one payment-method line of a refund for syncing. It records the amount asked for and
 * the amount approved for that method, the outcome, and who created or last changed the line and
 * when. State lives only in the fields, read and written through matching getters and setters.
 * toString renders every field for logging.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field is a wrapper or reference type, so any of them may be null until set; nothing here
 * checks or defaults values.
 */
public class RefundPayDetailSyncDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form stable across builds; changing it makes
     * earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -8000788559591710240L;

    /**
     * 退款支付金额明细流水号
     */
    private String refundPayDetailNo;

    /**
     * 退款流水单号
     */
    private String refundNo;

    /**
     * 订单流水号
     */
    private String orderNo;

    /**
     * 退款商品流水号
     */
    private String refundProductNo;

    /**
     * 支付方式ID
     */
    private Integer paytypeId;

    /**
     * 支付方式名称
     */
    private String paytypeName;

    /**
     * 申请退款支付方式金额
     */
    private BigDecimal refundPayAmountApply;

    /**
     * 审核-退款支付方式金额
     */
    private BigDecimal refundPayAmountCheck;

    /**
     * 第三方交易号
     */
    private String tradeNo;

    /**
     * 是否退款成功
     */
    private Integer isSuccess;

    /**
     * 创建人
     */
    private String createId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 最后修改人
     */
    private String updateId;

    /**
     * 最后修改时间
     */
    private Date updateTime;

    /**
     * 备注
     */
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

    /**
     * Integer rather than int, so an unset payment method reads as null instead of 0.
     */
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

    /**
     * The requested amount and the approved amount are stored separately, so a review can lower
     * the refund without losing what was asked for.
     */
    public BigDecimal getRefundPayAmountApply() {
        return refundPayAmountApply;
    }

    public void setRefundPayAmountApply(BigDecimal refundPayAmountApply) {
        this.refundPayAmountApply = refundPayAmountApply;
    }

    /**
     * Set independently of the requested amount; nothing here compares the two or requires the
     * approved one to be smaller.
     */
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
     * An Integer flag, not a boolean, so it has three states including null; the code assigns no
     * meaning to particular values.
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

    /**
     * Intended for logs and debugging, with every field listed in declaration order.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes while numbers and dates are not, so an unset
        // tradeNo prints as tradeNo='null' and an unset paytypeId as paytypeId=null. Dates use
        // Date's default toString format.
        return "RefundPayDetailSyncDTO{" +
                "refundPayDetailNo='" + refundPayDetailNo + '\'' +
                ", refundNo='" + refundNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", refundProductNo='" + refundProductNo + '\'' +
                ", paytypeId=" + paytypeId +
                ", paytypeName='" + paytypeName + '\'' +
                ", refundPayAmountApply=" + refundPayAmountApply +
                ", refundPayAmountCheck=" + refundPayAmountCheck +
                ", tradeNo='" + tradeNo + '\'' +
                ", isSuccess=" + isSuccess +
                ", createId='" + createId + '\'' +
                ", createTime=" + createTime +
                ", updateId='" + updateId + '\'' +
                ", updateTime=" + updateTime +
                ", remark='" + remark + '\'' +
                '}';
    }
}
