/*
 * Fetches one after-sale record from the open platform over HTTPS by building a signed form,
 * posting it to douyinOpenUrl plus /afterSale/Detail and unwrapping the JSON answer into a
 * BaseJsonVo. The signature and the form must carry identical param_json and timestamp strings, so
 * each is computed once and reused in both. Callers receive the process_info object on success or
 * an error message that includes the platform's sub_msg.
 */
package cc.mirifen.csmsapi.apiinvoke.douyin;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 抖店开放平台：售后单详情(afterSale/Detail)，按平台的 md5 签名方式，地址为设置 douyin.open.url
 */
@Component
public class DouyinOpenInvoke {

    /**
     * Base address from the douyin.open.url setting; the path is appended directly, so a trailing
     * slash in the setting gives a double slash.
     */
    @Value("${douyin.open.url}")
    private String douyinOpenUrl;

    /**
     * 售后单详情的 process_info(after_sale_info、order_info、logistics_info)；平台答失败时为 error
     */
    public BaseJsonVo<JSONObject> getAfterSaleDetail(String afterSaleId, String appKey, String appSecret, String accessToken) {
        String method = "afterSale.Detail";
        String paramJson = JSON.toJSONString(Collections.singletonMap("after_sale_id", afterSaleId));
        String timestamp = DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd HH:mm:ss");
        // The signed string wraps the secret around key-value pairs joined without separators in
        // alphabetical key order, ending with v2, and leaves out access_token and sign_method.
        // Values are signed raw and URL-encoded only in the form, so changing the key order, the
        // JSON spacing or the timestamp format breaks the signature.
        String sign = MD5.md5(appSecret + "app_key" + appKey + "method" + method + "param_json" + paramJson
                + "timestamp" + timestamp + "v2" + appSecret, "UTF-8");
        // method holds only letters and a dot and goes unencoded; v=2 must match the v2 in the
        // signed string.
        String form = "app_key=" + encode(appKey) + "&method=" + method + "&access_token=" + encode(accessToken)
                + "&param_json=" + encode(paramJson) + "&timestamp=" + encode(timestamp) + "&v=2&sign_method=md5&sign=" + sign;
        JSONObject answer = JSON.parseObject(HttpRequest.httpsPost(douyinOpenUrl + "/afterSale/Detail", form));
        // Success needs code 10000 and a data object; otherwise the message carries sub_msg, or
        // nothing after the colon when no answer was parsed.
        if (answer == null || answer.getIntValue("code") != 10000 || answer.getJSONObject("data") == null) {
            return BaseJsonVo.error("抖店售后单[" + afterSaleId + "]查询失败:" + (answer == null ? "" : answer.getString("sub_msg")));
        }
        return BaseJsonVo.success(answer.getJSONObject("data").getJSONObject("process_info"));
    }

    private static String encode(String text) {
        try {
            // A null value is sent as an empty string; every JVM supports UTF-8, so the checked
            // exception is only rethrown unchecked because this method does not declare it.
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
