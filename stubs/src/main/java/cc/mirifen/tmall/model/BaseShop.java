/*
 * Holds a shop's platform, shop id, app key and secret, session key and last update time in plain
 * fields with bare getters and setters.
 */
package cc.mirifen.tmall.model;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the mirifen-tmall service class BaseShop: the keys of a Taobao/Tmall shop. Members are those that csmsapi calls. */
public class BaseShop implements Serializable {
    private static final long serialVersionUID = 1L;

    private String platform;
    private String shopId;
    private String appKey;
    private String appSecret;
    private String sessionKey;
    private Date lastUpdateTime;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
