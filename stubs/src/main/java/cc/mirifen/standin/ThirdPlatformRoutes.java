package cc.mirifen.standin;

import static cc.mirifen.standin.StandInServer.error;
import static cc.mirifen.standin.StandInServer.ok;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server routes: the Tmall gateway (mirifen-tmall, tmall.refund.url), the Xiaohongshu open platform
 * (xhs.gateway.url) and the Douyin open platform (douyin.open.url, its after-sale read).
 * State "thirdRefunds": "apps" (the Tmall and Douyin apps: key, secret, session/token, shop) and "refunds", each in
 * its platform's own form, told apart by "platform": "tmall" (the Taobao Refund fields, with shopId and modified),
 * "xiaohongshu" (the after-sale detail of afterSale.getAfterSaleDetail), "douyin" (the process_info of afterSale/Detail).
 * The Xiaohongshu app (appId, appSecret, accessToken) is the one of the xiaohongshu shop in "shops".
 */
final class ThirdPlatformRoutes {

    private ThirdPlatformRoutes() {
    }

    static void register(StandInServer server) {
        JSONObject state = server.state();

        // mirifen-tmall: one refund of the shop, as taobao.refund.get answers it
        server.route("/refund/getRefund", call -> {
            JSONObject refund = find(state, "tmall", "refundId", call.param("refundId"));
            JSONObject shop = JSON.parseObject(call.body);
            if (refund == null || shop != null && shop.getString("shopId") != null
                    && !shop.getString("shopId").equals(refund.getString("shopId"))) {
                return error("退款单不存在:" + call.param("refundId"));
            }
            return ok(refund);
        });
        // mirifen-tmall: the refunds that the shop received since its last sync (taobao.refunds.receive.get)
        server.route("/refund/getReceiveRefund", call -> {
            JSONObject shop = JSON.parseObject(call.body);
            JSONObject app = shop == null ? null : find(state, "apps", "appKey", shop.getString("appKey"));
            if (app == null || !"tmall".equals(app.getString("platform"))
                    || !app.getString("sessionKey").equals(shop.getString("sessionKey"))) {
                return error("Invalid session: 天猫店铺授权无效");
            }
            Date since = shop.getDate("lastUpdateTime");
            List<JSONObject> refunds = new ArrayList<>();
            for (JSONObject refund : refunds(state)) {
                if ("tmall".equals(refund.getString("platform")) && app.getString("shopId").equals(refund.getString("shopId"))
                        && (since == null || !refund.getDate("modified").before(since))) {
                    refunds.add(refund);
                }
            }
            return ok(refunds);
        });
        // mirifen-tmall: the seller fills in the return parcel of a refund that waits for the buyer's goods
        server.route("/refund/returnGoodsRefill", call -> {
            JSONObject refund = find(state, "tmall", "refundId", call.param("refundId"));
            if (refund == null) {
                return error("退款单不存在:" + call.param("refundId"));
            }
            if (!"WAIT_BUYER_RETURN_GOODS".equals(refund.getString("status"))) {
                return error("退款单状态不是待买家退货:" + refund.getString("status"));
            }
            refund.put("sid", call.param("wayBillNo"));
            refund.put("companyName", call.param("companyCode"));
            refund.put("status", "WAIT_SELLER_CONFIRM_GOODS");
            refund.put("modified", OrderRoutes.time(new Date()));
            return ok(refund);
        });

        // Xiaohongshu open platform: afterSale.getAfterSaleDetail, signed with the app's secret
        server.route("/xhs/open_api/v3/common_controller", call -> {
            JSONObject req = call.json();
            JSONObject app = OrderRoutes.find(state, "shops", "appId", req.getString("appId"), null);
            if (app == null || !md5(req.getString("method") + "?appId=" + req.getString("appId") + "&timestamp="
                    + req.getString("timestamp") + "&version=" + req.getString("version") + app.getString("appSecret"))
                    .equals(req.getString("sign"))) {
                return xhs(null, "-1", "签名错误");
            }
            if (!app.getString("accessToken").equals(req.getString("accessToken"))) {
                return xhs(null, "-2", "accessToken无效");
            }
            if (!"afterSale.getAfterSaleDetail".equals(req.getString("method"))) {
                return xhs(null, "-3", "不支持的方法:" + req.getString("method"));
            }
            JSONObject refund = find(state, "xiaohongshu", "returnsId", req.getString("afterSaleId"));
            return refund == null ? xhs(null, "-10", "售后单不存在:" + req.getString("afterSaleId")) : xhs(refund, "0", "成功");
        });

        // Douyin open platform: afterSale/Detail (form fields app_key, method, access_token, param_json, timestamp, v, sign)
        server.route("/douyin/afterSale/Detail", call -> {
            JSONObject app = find(state, "apps", "appKey", call.param("app_key"));
            if (app == null || !md5(app.getString("appSecret") + "app_key" + call.param("app_key") + "method" + call.param("method")
                    + "param_json" + call.param("param_json") + "timestamp" + call.param("timestamp") + "v" + call.param("v")
                    + app.getString("appSecret")).equals(call.param("sign"))) {
                return douyin(null, 40004, "isv.sign-invalid", "签名错误");
            }
            if (!app.getString("accessToken").equals(call.param("access_token"))) {
                return douyin(null, 40004, "isv.access-token-invalid", "access_token无效");
            }
            String id = JSON.parseObject(call.param("param_json")).getString("after_sale_id");
            for (JSONObject refund : refunds(state)) {
                JSONObject info = refund.getJSONObject("after_sale_info");
                if ("douyin".equals(refund.getString("platform")) && info != null && info.getString("after_sale_id").equals(id)) {
                    return douyin(refund, 10000, "", "");
                }
            }
            return douyin(null, 50002, "isv.business-failed:4", "售后单不存在:" + id);
        });
    }

    private static List<JSONObject> refunds(JSONObject state) {
        return state.getJSONObject("thirdRefunds").getJSONArray("refunds").toJavaList(JSONObject.class);
    }

    /** the refund of the platform (or the app, when platform is "apps") whose key is value */
    private static JSONObject find(JSONObject state, String platform, String key, String value) {
        List<JSONObject> items = "apps".equals(platform)
                ? state.getJSONObject("thirdRefunds").getJSONArray("apps").toJavaList(JSONObject.class) : refunds(state);
        for (JSONObject item : items) {
            if (value != null && value.equals(item.getString(key)) && ("apps".equals(platform) || platform.equals(item.getString("platform")))) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> xhs(JSONObject data, String code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", data != null);
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> douyin(JSONObject processInfo, int code, String subCode, String subMsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", code == 10000 ? "success" : "业务处理失败");
        answer.put("sub_code", subCode);
        answer.put("sub_msg", subMsg);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("process_info", processInfo);
        answer.put("data", processInfo == null ? null : data);
        return answer;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder(32);
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
