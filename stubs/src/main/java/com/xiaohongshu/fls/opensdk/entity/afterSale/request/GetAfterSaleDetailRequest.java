package com.xiaohongshu.fls.opensdk.entity.afterSale.request;

/**
 * Stand-in for the Xiaohongshu open SDK's GetAfterSaleDetailRequest (method afterSale.getAfterSaleDetail):
 * the after-sale id asked for plus the common request fields (method, appId, timestamp, version, sign,
 * accessToken) that AfterSaleClient fills before it posts the request as JSON.
 */
public class GetAfterSaleDetailRequest {

    private String method;
    private String appId;
    private String timestamp;
    private String version;
    private String sign;
    private String accessToken;
    private String afterSaleId;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAfterSaleId() {
        return afterSaleId;
    }

    public void setAfterSaleId(String afterSaleId) {
        this.afterSaleId = afterSaleId;
    }
}
