/*
 * Holds one platform and shop configuration (platform id and name, shop id, shopKey, shopSecret,
 * shopToken and the last sync time) with plain getters and setters and null defaults.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.util.Date;

/**
 * 退货平台（第三方店铺）配置
 */
public class PlatformDTO implements Serializable {
    /**
     * Fixed so that serialized instances stay readable; changing it makes deserialization of older
     * data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8617034673451348539L;

    private String platformId;
    /** 平台名称 */
    private String platformName;
    private String shopId;
    private String shopKey;
    private String shopSecret;
    private String shopToken;
    /** 上次同步时间 */
    private Date lastUpdateTime;

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopKey() {
        return shopKey;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public String getShopSecret() {
        return shopSecret;
    }

    public void setShopSecret(String shopSecret) {
        this.shopSecret = shopSecret;
    }

    public String getShopToken() {
        return shopToken;
    }

    public void setShopToken(String shopToken) {
        this.shopToken = shopToken;
    }

    /**
     * Returns the stored Date itself, so moving the sync time forward by mutating the returned
     * object changes this DTO directly.
     */
    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
