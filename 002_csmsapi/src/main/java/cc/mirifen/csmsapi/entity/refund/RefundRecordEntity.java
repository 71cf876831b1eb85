/*
 * Logs one refund attempt: the detail or summary number it belongs to, the trade number and
 * amount, a success flag, the channel's own refund number, and the raw request and reply text,
 * with timestamps. The class has plain getters and setters only.
 */
package cc.mirifen.csmsapi.entity.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 退款记录
 */
public class RefundRecordEntity implements Serializable {
    private static final long serialVersionUID = 6191450207444828609L;

    /**
     * Its own identifier, held as a String; nothing here generates it.
     */
    private String refundRecordId;
    /** 退款明细或汇总流水号 */
    private String refundPayDetailNo;
    private String tradeNo;
    /** 单位：分 */
    private BigDecimal refundAmount;
    /**
     * Integer success flag; RefundPayCollectEntity documents 0, 1 and 2 for its own field of the
     * same name, but this class defines no values.
     */
    private Integer isSuccess;
    /** 支付渠道的退款单号 */
    private String thirdTradeNo;
    /** 发给支付渠道的退款请求（截取前 3999 字） */
    private String sendData;
    /** 支付渠道的应答（截取前 3999 字） */
    private String receiveData;
    private Date createTime;
    private Date updateTime;

    public String getRefundRecordId() {
        return refundRecordId;
    }

    public void setRefundRecordId(String refundRecordId) {
        this.refundRecordId = refundRecordId;
    }

    public String getRefundPayDetailNo() {
        return refundPayDetailNo;
    }

    public void setRefundPayDetailNo(String refundPayDetailNo) {
        this.refundPayDetailNo = refundPayDetailNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    /**
     * BigDecimal although the unit is fen, so 12.34 yuan is stored as 1234, and dividing by 100
     * gives yuan back.
     */
    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public Integer getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Integer isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public String getSendData() {
        return sendData;
    }

    /**
     * The setters store text of any length; the cut to 3999 characters described in the field
     * comments is not done in this class.
     */
    public void setSendData(String sendData) {
        this.sendData = sendData;
    }

    public String getReceiveData() {
        return receiveData;
    }

    public void setReceiveData(String receiveData) {
        this.receiveData = receiveData;
    }
}
