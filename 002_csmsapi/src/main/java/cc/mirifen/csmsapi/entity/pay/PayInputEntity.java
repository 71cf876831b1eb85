/*
 * Carries the inputs for a pay or refund call as a mutable bean. It holds order and customer
 * identifiers, the pay type and sub-type with their order, the pay and refund amounts, trade
 * numbers, order times, and gateway settings such as app, merchant, signing, charset, callback
 * URLs and a timeout. There is no logic here: every field has a plain getter and setter with no
 * checks, so callers may fill it in any order and read back exactly what they stored. Reference
 * fields start as null, the int fields start at 0 and success starts as false.
 */
package cc.mirifen.csmsapi.entity.pay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付/退款输入
 */
public class PayInputEntity implements Serializable {
    /**
     * Fixed so that instances serialized before a field change can still be deserialized; changing
     * it makes those earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8341912350278382067L;

    private String payId;
    private String orderMainNo;
    private String customerId;
    /**
     * Primitive int, so it reads 0 when never set, and an unset value cannot be told apart from an
     * explicit 0.
     */
    private int payType;
    private int paySubType;
    /** 支付子类型顺序 */
    private int order;
    /**
     * Defaults to false, so a newly built input reads as unsuccessful until setSuccess(true) is
     * called.
     */
    private boolean success;
    /**
     * Compare with compareTo rather than equals, because BigDecimal.equals also checks scale, so
     * 10.0 and 10.00 are not equal under equals.
     */
    private BigDecimal payAmount;
    /**
     * Set separately from payAmount, with no check linking the two amounts.
     */
    private BigDecimal refundAmount;
    private String tradeNo;
    private String thirdTradeNo;
    private String refundBillNo;
    /**
     * Boxed Integer, unlike payType and paySubType, so it can be null; unboxing it into an int
     * while unset throws NullPointerException.
     */
    private Integer cashType;
    private String ip;
    private String openId;
    /**
     * Date is mutable and the accessors pass the same instance in and out, so changing a Date
     * after setting it, or one returned by the getter, also changes the value held here.
     */
    private Date orderCreateTime;
    private Date orderCancelTime;
    private String payKey;
    private String appId;
    private String appName;
    private String body;
    private String mchId;
    private String tradeType;
    private String domain;
    private String requestDomain;
    private String publicKey;
    private String charset;
    private String signType;
    private String returnUrl;
    private String notifyUrl;
    private String sellerEmail;
    private String dataFormat;
    /**
     * Plain int that defaults to 0; the class records no unit, so the code that sets it and the
     * code that reads it must agree on one.
     */
    private int timeOut;
    private String refundCertFile;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Returns 0 rather than null when the type was never set, so callers cannot tell whether it
     * was set.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPaySubType() {
        return paySubType;
    }

    public void setPaySubType(int paySubType) {
        this.paySubType = paySubType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored BigDecimal or null, and does no rounding or scale adjustment.
     */
    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public String getRefundBillNo() {
        return refundBillNo;
    }

    public void setRefundBillNo(String refundBillNo) {
        this.refundBillNo = refundBillNo;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Hands back the held Date itself rather than a copy, as setOrderCreateTime stores it.
     */
    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public Date getOrderCancelTime() {
        return orderCancelTime;
    }

    public void setOrderCancelTime(Date orderCancelTime) {
        this.orderCancelTime = orderCancelTime;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getRequestDomain() {
        return requestDomain;
    }

    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    /**
     * Returns 0 when setTimeOut was never called.
     */
    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getRefundCertFile() {
        return refundCertFile;
    }

    public void setRefundCertFile(String refundCertFile) {
        this.refundCertFile = refundCertFile;
    }
}
