/*
 * Registers routes on a StandInServer that keep payout state in the shared JSON state and check
 * each request against it. Refunded amounts are bounded by what the order's pay records paid, less
 * what the payments.changes log or the kept WeChat refunds have already moved. Every balance
 * movement goes through change, so later calls see it.
 */
package cc.mirifen.standin;

import static cc.mirifen.standin.StandInServer.error;
import static cc.mirifen.standin.StandInServer.ok;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cc.mirifen.framework.common.utils.sign.MD5;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server routes: the refund payout paths: mirifen-balance accounts and cards, mirifen-mall prepaid-card plans,
 * mini-shop refunds, the WeChat pay refund gateway (the mall refund notices and the OMS after-sale intercepts are in
 * OrderRoutes).
 * State: "payments" (accounts, specialCards, cardTrades, charges, prepayPlans, miniShopRefunds, changes: every money
 * movement made here, wechatMerchants, wechatRefunds); the pay records of "orders" are read for what an order paid by
 * balance or a trade paid by WeChat.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void register(StandInServer server) {
        JSONObject state = server.state();

        // mirifen-balance: an order's balance part back to the customer's account, at most what the order paid by balance
        server.route("/balanceAccountApi/refundOrder", call -> {
            JSONObject account = find(payments(state, "accounts"), "customerId", call.param("customerId"));
            if (account == null) {
                return error("余额账户不存在:" + call.param("customerId"));
            }
            String tradeNo = call.param("tradeNo");
            BigDecimal amount = new BigDecimal(call.param("refundAmount"));
            BigDecimal left = balancePaid(state, tradeNo).subtract(moved(state, "refundOrder", tradeNo));
            if (amount.signum() <= 0 || amount.compareTo(left) > 0) {
                return error("退款金额" + amount + "超过订单" + tradeNo + "可退余额" + left);
            }
            return ok(change(state, account, "balance", amount, "refundOrder", tradeNo, call.param("operator")));
        });
        // mirifen-balance: a charge (stored-value) order refunded: what is left of it leaves the account
        server.route("/balanceAccountApi/refundCharge", call -> {
            JSONObject charge = find(payments(state, "charges"), "tradeNo", call.param("tradeNo"));
            JSONObject account = find(payments(state, "accounts"), "customerId", call.param("customerId"));
            if (charge == null || account == null || !charge.getString("customerId").equals(call.param("customerId"))) {
                return error("储值单不存在:" + call.param("tradeNo"));
            }
            if (moved(state, "refundCharge", charge.getString("tradeNo")).signum() != 0) {
                return error("储值单已退款:" + charge.getString("tradeNo"));
            }
            BigDecimal amount = charge.getBigDecimal("chargeAmount").min(account.getBigDecimal("balance"));
            if (amount.signum() <= 0) {
                return error("账户余额不足，无法退储值");
            }
            return ok(change(state, account, "balance", amount.negate(), "refundCharge", charge.getString("tradeNo"), call.param("operator")));
        });
        server.route("/balanceAccountApi/toggleSpecialCard", call -> {
            JSONObject card = find(payments(state, "specialCards"), "cardNo", call.param("cardNo"));
            if (card == null) {
                return error("卡不存在:" + call.param("cardNo"));
            }
            card.put("status", Integer.valueOf(call.param("status")));
            return ok(card.getString("cardNo"));
        });

        // mirifen-balance: a card order cancelled, its amount back onto the card that paid it
        server.route("/specialCard/cancelDirectionCardOrder", call -> cancelCardOrder(state, null, call.param("orderMainNo"), call.param("cancelAmount"), call.param("operator")));
        server.route("/specialCard/cancelSpecialCardOrder", call -> cancelCardOrder(state, call.param("cardNo"), call.param("orderMainNo"), call.param("refundAmount"), call.param("operator")));
        // mirifen-balance: a gift card refunded: the amount leaves the card, which is closed
        server.route("/specialCard/refundSpecialCardOrder", call -> {
            JSONObject card = find(payments(state, "specialCards"), "cardNo", call.param("cardNo"));
            if (card == null) {
                return error("卡不存在:" + call.param("cardNo"));
            }
            BigDecimal amount = new BigDecimal(call.param("refundAmount"));
            if (amount.compareTo(card.getBigDecimal("balance")) > 0) {
                return error("退款金额超过卡余额:" + card.getBigDecimal("balance"));
            }
            card.put("status", -1);
            return ok(change(state, card, "balance", amount.negate(), "refundSpecialCardOrder", card.getString("cardNo"), call.param("operator")));
        });

        // mirifen-mall: prepaid-card (milk card) plans of an order
        server.route("/refundPrepayapi/refundOrderPlan", call -> {
            List<JSONObject> plans = plans(state, "orderMainNo", call.param("orderMainNo"));
            if (plans.isEmpty()) {
                return ok(null); // the order has no plan: nothing to refund
            }
            for (JSONObject plan : plans) {
                plan.put("status", -1);
                plan.put("refundAmount", new BigDecimal(call.param("refundAmount")));
                plan.put("operator", call.param("operator"));
            }
            return ok(plans.get(0).getString("cardNo"));
        });
        server.route("/refundPrepayapi/refundOrderPlanNum", call -> {
            List<JSONObject> plans = plans(state, "orderMainNo", call.param("orderMainNo"));
            if (plans.isEmpty()) {
                return error("订单没有可退的奶卡计划:" + call.param("orderMainNo"));
            }
            int refundNum = 0;
            for (JSONObject plan : plans) {
                int left = plan.getIntValue("planNum") - plan.getIntValue("deliveredNum");
                plan.put("refundNum", left);
                plan.put("status", -1);
                refundNum += left;
            }
            return ok(refundNum);
        });
        server.route("/prepayapi/cancleDouDianPlanByOid", call -> {
            List<String> orderMainNos = new ArrayList<>();
            for (JSONObject plan : plans(state, "oid", call.param("oid"))) {
                plan.put("status", -1);
                orderMainNos.add(plan.getString("orderMainNo"));
            }
            return ok(orderMainNos.isEmpty() ? null : String.join(",", orderMainNos));
        });

        // the WeChat pay v2 refund gateway (XML, MD5 sign with the merchant's key): a refund of a WeChat trade, at most
        // what the trade paid; a refund number asked again answers the refund kept for it
        server.route("/wechat/pay/refund", call -> {
            // This stub signs and checks only with MD5 and ignores sign_type, unlike WeChat pay
            // v2, which also accepts HMAC-SHA256. It also accepts the request without the merchant
            // API certificate that WeChat requires for refunds.
            Map<String, String> req = new TreeMap<>();
            for (Matcher m = XML_TAG.matcher(call.body); m.find(); ) {
                req.put(m.group(1), m.group(2));
            }
            String key = null;
            for (JSONObject merchant : each(payments(state, "wechatMerchants"))) {
                if (merchant.getString("appid").equals(req.get("appid")) && merchant.getString("mch_id").equals(req.get("mch_id"))) {
                    key = merchant.getString("key");
                }
            }
            Map<String, String> answer = new TreeMap<>();
            if (key == null || !wechatSign(req, key).equals(req.get("sign"))) {
                answer.put("return_code", "FAIL");
                answer.put("return_msg", key == null ? "appid和mch_id不匹配" : "签名错误");
                return wechatXml(answer, null);
            }
            answer.put("return_code", "SUCCESS");
            answer.put("return_msg", "OK");
            answer.put("appid", req.get("appid"));
            answer.put("mch_id", req.get("mch_id"));
            answer.put("nonce_str", Long.toHexString(System.nanoTime()));
            JSONObject refund = find(payments(state, "wechatRefunds"), "out_refund_no", req.get("out_refund_no"));
            // Only out_trade_no identifies the trade here, so a request that gives WeChat's
            // transaction_id instead finds no payment and fails as ORDERNOTEXIST, whereas WeChat
            // accepts either.
            String tradeNo = req.get("out_trade_no");
            long paid = 0;
            long refunded = 0;
            for (JSONObject order : each(state.getJSONArray("orders"))) {
                for (JSONObject pay : each(order.getJSONArray("pays"))) {
                    if (tradeNo != null && tradeNo.equals(pay.getString("tradeNo")) && pay.getIntValue("paytypeId") == 2 && pay.getIntValue("issuccess") == 1) {
                        paid += pay.getBigDecimal("payamount").movePointRight(2).longValue();
                    }
                }
            }
            for (JSONObject r : each(payments(state, "wechatRefunds"))) {
                refunded += tradeNo != null && tradeNo.equals(r.getString("out_trade_no")) ? r.getLongValue("refund_fee") : 0;
            }
            long fee = Long.parseLong(req.get("refund_fee"));
            String error = refund != null ? null : paid == 0 ? "订单不存在" : Long.parseLong(req.get("total_fee")) != paid ? "订单金额与支付金额不一致"
                    : fee <= 0 || fee > paid - refunded ? "退款金额超过订单可退金额" + (paid - refunded) : null;
            if (error != null) {
                answer.put("result_code", "FAIL");
                answer.put("err_code", paid == 0 ? "ORDERNOTEXIST" : "INVALID_REQUEST");
                answer.put("err_code_des", error);
                return wechatXml(answer, key);
            }
            if (refund == null) {
                refund = new JSONObject(true);
                refund.put("out_trade_no", tradeNo);
                refund.put("out_refund_no", req.get("out_refund_no"));
                refund.put("refund_id", String.valueOf(50300000000000L + payments(state, "wechatRefunds").size() + 1));
                refund.put("refund_fee", fee);
                refund.put("total_fee", paid);
                payments(state, "wechatRefunds").add(refund);
            }
            answer.put("result_code", "SUCCESS");
            for (String field : refund.keySet()) {
                answer.put(field, refund.getString(field));
            }
            return wechatXml(answer, key);
        });

        // mirifen-mall: mini-shop after-sale orders
        server.route("/miniShopRefundApi/createMiniShopRefund", call -> {
            JSONObject refund = call.json();
            if (find(state.getJSONArray("orders"), "externalMainOrderNo", refund.getString("out_order_id")) == null) {
                return error("订单不存在:" + refund.getString("out_order_id"));
            }
            if (find(payments(state, "miniShopRefunds"), "out_aftersale_id", refund.getString("out_aftersale_id")) != null) {
                return error("售后单已存在:" + refund.getString("out_aftersale_id"));
            }
            payments(state, "miniShopRefunds").add(refund);
            return ok(refund.getString("out_aftersale_id"));
        });
        server.route("/miniShopRefundApi/updateMiniShopRefund", call -> {
            JSONObject update = call.json();
            JSONObject refund = find(payments(state, "miniShopRefunds"), "out_aftersale_id", update.getString("out_aftersale_id"));
            if (refund == null) {
                return error("售后单不存在:" + update.getString("out_aftersale_id"));
            }
            refund.put("status", update.get("status"));
            refund.put("finish_all_aftersale", update.get("finish_all_aftersale"));
            return ok(refund.getString("out_aftersale_id"));
        });
    }

    private static final Pattern XML_TAG = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?([^<]*?)(?:\\]\\]>)?</\\1>");

    /** WeChat pay v2 sign: the non-empty fields but sign sorted by name, k=v&...&key=KEY, MD5, upper case */
    private static String wechatSign(Map<String, String> fields, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            if (field.getValue() != null && !field.getValue().isEmpty() && !"sign".equals(field.getKey())) {
                text.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
        }
        return MD5.md5(text.append("key=").append(key).toString(), "UTF-8").toUpperCase();
    }

    /** the answer as WeChat's XML, signed when a key is given */
    private static String wechatXml(Map<String, String> fields, String key) {
        if (key != null) {
            fields.put("sign", wechatSign(fields, key));
        }
        StringBuilder xml = new StringBuilder("<xml>");
        fields.forEach((k, v) -> xml.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
        return xml.append("</xml>").toString();
    }

    private static Object cancelCardOrder(JSONObject state, String cardNo, String orderMainNo, String amountText, String operator) {
        JSONObject trade = null;
        for (JSONObject t : each(payments(state, "cardTrades"))) {
            if (orderMainNo.equals(t.getString("orderMainNo")) && (cardNo == null || cardNo.isEmpty() || cardNo.equals(t.getString("cardNo")))) {
                trade = t;
            }
        }
        if (trade == null) {
            return error("订单没有卡支付:" + orderMainNo);
        }
        BigDecimal left = trade.getBigDecimal("amount").subtract(moved(state, "cancelCardOrder", orderMainNo));
        BigDecimal amount = amountText == null || new BigDecimal(amountText).signum() <= 0 ? left : new BigDecimal(amountText);
        if (amount.signum() <= 0 || amount.compareTo(left) > 0) {
            return error("退回金额" + amount + "超过订单" + orderMainNo + "可退卡金额" + left);
        }
        JSONObject card = find(payments(state, "specialCards"), "cardNo", trade.getString("cardNo"));
        return ok(change(state, card, "balance", amount, "cancelCardOrder", orderMainNo, operator));
    }

    /** the amount that the main order tradeNo paid by balance, from its pay records (paytypeId 8) */
    private static BigDecimal balancePaid(JSONObject state, String orderMainNo) {
        BigDecimal paid = BigDecimal.ZERO;
        for (JSONObject order : each(state.getJSONArray("orders"))) {
            if (orderMainNo.equals(order.getString("externalMainOrderNo"))) {
                for (JSONObject pay : each(order.getJSONArray("pays"))) {
                    if (pay.getIntValue("paytypeId") == 8 && pay.getIntValue("issuccess") == 1) {
                        paid = paid.add(pay.getBigDecimal("payamount"));
                    }
                }
            }
        }
        return paid;
    }

    /** moves amount onto holder's field, logs it in payments.changes and answers a BalanceChangeDTO */
    private static JSONObject change(JSONObject state, JSONObject holder, String field, BigDecimal amount, String type, String tradeNo, String operator) {
        holder.put(field, holder.getBigDecimal(field).add(amount));
        JSONObject change = new JSONObject(true);
        change.put("type", type);
        change.put("tradeNo", tradeNo);
        change.put("holder", holder.containsKey("cardNo") ? holder.getString("cardNo") : holder.getString("customerId"));
        change.put("amount", amount);
        change.put("operator", operator);
        payments(state, "changes").add(change);
        JSONObject dto = new JSONObject(true);
        dto.put("storeBalanceChange", amount.abs());
        return dto;
    }

    /** the absolute sum of the changes of a type made for tradeNo */
    private static BigDecimal moved(JSONObject state, String type, String tradeNo) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject change : each(payments(state, "changes"))) {
            if (type.equals(change.getString("type")) && tradeNo.equals(change.getString("tradeNo"))) {
                sum = sum.add(change.getBigDecimal("amount").abs());
            }
        }
        return sum;
    }

    private static List<JSONObject> plans(JSONObject state, String field, String value) {
        List<JSONObject> plans = new ArrayList<>();
        for (JSONObject plan : each(payments(state, "prepayPlans"))) {
            if (value != null && value.equals(plan.getString(field)) && plan.getIntValue("status") == 1) {
                plans.add(plan);
            }
        }
        return plans;
    }

    static JSONArray payments(JSONObject state, String list) {
        JSONObject payments = state.getJSONObject("payments");
        if (!payments.containsKey(list)) {
            payments.put(list, new JSONArray());
        }
        return payments.getJSONArray(list);
    }

    static JSONObject find(JSONArray list, String field, String value) {
        for (JSONObject item : each(list)) {
            if (value != null && value.equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }

    private static List<JSONObject> each(JSONArray list) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            items.add(list.getJSONObject(i));
        }
        return items;
    }
}
