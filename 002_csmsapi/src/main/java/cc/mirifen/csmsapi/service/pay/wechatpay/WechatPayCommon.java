/*
 * Builds the uppercase MD5 signature for WeChat Pay v2 requests from a sorted parameter map and a
 * merchant key.
 */
package cc.mirifen.csmsapi.service.pay.wechatpay;

import cc.mirifen.framework.common.utils.sign.MD5;

import java.util.Map;
import java.util.SortedMap;

/**
 * 微信支付公用方法
 */
public class WechatPayCommon {

    /**
     * 微信支付签名：参数按参数名排序，去掉空值及 sign、key，拼成 k=v&...&key=密钥，MD5 后转大写
     */
    public static String createSign(SortedMap<String, String> parameters, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (v != null && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k).append("=").append(v).append("&");
            }
        }
        // For {appid=a, mch_id=m, sign=s} and key K, the signed text is appid=a&mch_id=m&key=K.
        // The sign entry is skipped and the key always ends the string.
        sb.append("key=").append(key);
        return MD5.md5(sb.toString(), "UTF-8").toUpperCase();
    }
}
