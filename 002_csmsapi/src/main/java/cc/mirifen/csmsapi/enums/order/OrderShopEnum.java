/*
 * Fixed table of sales shops, each tying a shop ID string to a shop code, a display name and the
 * after-sale data platform it reports to. Lookup goes by shop ID, and the platform is returned as
 * its DataPlatFormEnum value string rather than as the enum. @JsonFormat with OBJECT shape makes
 * Jackson write each constant as an object built from its getters instead of as the constant name.
 */
package cc.mirifen.csmsapi.enums.order;

import cc.mirifen.csmsapi.enums.refund.DataPlatFormEnum;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * 订单所属店铺(店铺ID、店铺编码、店铺名、售后数据来源平台)
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum OrderShopEnum {

    WEIXIN("1325743461067264000", "weixin", "微信商城", DataPlatFormEnum.WX_MALL),
    WEIXIN_MINI("1325743461067264001", "weixin_mini", "微信小程序", DataPlatFormEnum.WX_MALL),
    WEIXIN_PRIVATE("1325743461067264002", "weixin_private", "微信私域", DataPlatFormEnum.WX_MALL),
    WEIXIN_ONLINE_PLATFORM("1325743461067264003", "weixin_online_platform", "微信小商店", DataPlatFormEnum.WX_MALL),
    TMALL("1325743461067264010", "tmall", "天猫旗舰店", DataPlatFormEnum.TAOBAO_MALL),
    DOUDIAN("1325743461067264011", "doudian", "抖店", DataPlatFormEnum.DOUDIAN_MALL),
    XIAOHONGSHU("1325743461067264012", "xiaohongshu", "小红书", DataPlatFormEnum.XIAOHONGSHU_MALL);

    private String shopId;
    private String shopCode;
    private String shopName;
    private DataPlatFormEnum dataPlatForm;

    public static List<OrderShopEnum> getList() {
        return Arrays.asList(OrderShopEnum.values());
    }

    /**
     * 按店铺ID取售后数据来源平台，未知店铺按微信商城
     */
    public static String getPlatformName(String shopId) {
        // Linear scan by shop ID. Because the constant's ID is the receiver of equals, a null or
        // unknown shopId matches nothing and falls through to "wx_mall". For example, the TMALL ID
        // yields "taobao_mall".
        OrderShopEnum[] ls = OrderShopEnum.values();
        for (OrderShopEnum rs : ls) {
            if (rs.getShopId().equals(shopId)) {
                return rs.getDataPlatForm();
            }
        }
        return DataPlatFormEnum.WX_MALL.getValue();
    }

    OrderShopEnum(String shopId, String shopCode, String shopName, DataPlatFormEnum dataPlatForm) {
        this.shopId = shopId;
        this.shopCode = shopCode;
        this.shopName = shopName;
        this.dataPlatForm = dataPlatForm;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDataPlatForm() {
        return dataPlatForm.getValue();
    }
}
