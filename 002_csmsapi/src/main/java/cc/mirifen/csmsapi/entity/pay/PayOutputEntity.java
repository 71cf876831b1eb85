/*
 * Carries the result of a pay call back to its caller as a mutable bean. It holds the pay and
 * main-order identifiers, an int status, the string fields appId through signType, a message, and
 * the sendUrl, sendContent and returnContent strings. Every member is a plain accessor with no
 * checks or derived values.
 */
package cc.mirifen.csmsapi.entity.pay;

import java.io.Serializable;

/**
 * 支付输出
 */
public class PayOutputEntity implements Serializable {
    /**
     * Fixed so that earlier serialized forms stay readable; changing it breaks their
     * deserialization.
     */
    private static final long serialVersionUID = 6412383423590261109L;

    private String payId;
    /**
     * Boxed and nullable, while PayInputEntity holds payType as an int. Copying from there always
     * gives a non-null value, but copying back into an int needs a null check.
     */
    private Integer payTypeId;
    private Integer payTypeSubId;
    private String orderMainNo;
    /**
     * Primitive int that defaults to 0, so an unset status reads the same as an explicit 0.
     */
    private int status;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packages;
    private String nonceStr;
    /**
     * Held as text, so callers convert any numeric time before storing it, and no format is
     * enforced.
     */
    private String timeStamp;
    /**
     * Stored as given; nothing here recomputes it, so changing another field after setting it
     * leaves it as it was.
     */
    private String sign;
    private String signType;
    private String message;
    private String sendUrl;
    private String sendContent;
    private String returnContent;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public Integer getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(Integer payTypeId) {
        this.payTypeId = payTypeId;
    }

    public Integer getPayTypeSubId() {
        return payTypeSubId;
    }

    public void setPayTypeSubId(Integer payTypeSubId) {
        this.payTypeSubId = payTypeSubId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public void setSendUrl(String sendUrl) {
        this.sendUrl = sendUrl;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public String getReturnContent() {
        return returnContent;
    }

    public void setReturnContent(String returnContent) {
        this.returnContent = returnContent;
    }
}
