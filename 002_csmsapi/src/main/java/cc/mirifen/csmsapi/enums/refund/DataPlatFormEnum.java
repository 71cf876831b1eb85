/*
 * After-sale data platforms, each pairing a lowercase code with a display name. OrderShopEnum maps
 * every shop to one of these and exposes only the code, for example "doudian_mall" for the DOUDIAN
 * shop.
 */
package cc.mirifen.csmsapi.enums.refund;

/**
 * 售后单数据来源平台
 */
public enum DataPlatFormEnum {

    WX_MALL("wx_mall", "微信商城"),
    TAOBAO_MALL("taobao_mall", "天猫"),
    DOUDIAN_MALL("doudian_mall", "抖店"),
    XIAOHONGSHU_MALL("xiaohongshu_mall", "小红书");

    private String value;
    private String name;

    DataPlatFormEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
