package cc.mirifen.csmsapi.refund;

import cc.mirifen.csmsapi.ServiceTestBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Refund tests: each works on its own copy of a seed order of the stand-in (new order, product and trade numbers),
 * so that tests do not share refunds, amounts or mall records.
 */
public abstract class RefundTestSupport extends ServiceTestBase {

    /** seed orders: WeChat 60 + balance 40 (products P1-1: 36+24, P1-2: 24+16), and bank (CMB) 88; a charge (source 25) of 200 by
     *  WeChat, a direction-card order (36) of 70 paid by card GC9001, a prepaid-card order (27) of 240 by WeChat with its plan */
    public static final String WX_BALANCE = "WX2405010001";
    /**
     * Each seed number is matched against externalOrderNo of the orders in STAND_IN.state().
     */
    public static final String BANK = "WX2405020001";
    public static final String CHARGE = "CZ2405060001";
    public static final String DIRECTION_CARD = "DX2405070001";
    public static final String PREPAY_CARD = "MK2405080001";

    @Autowired
    protected JdbcTemplate jdbc;

    /** a copy of a seed order under new numbers (suffix added to order, product and trade numbers) */
    public static JSONObject order(String seedNo, Integer orderSource) {
        // The nanoTime suffix keeps each copy's numbers distinct from the seed and from other
        // copies.
        String sfx = "-" + System.nanoTime();
        // The service's threads read and write the same state, so every change to it takes this
        // lock.
        synchronized (STAND_IN.state()) {
            JSONArray orders = STAND_IN.state().getJSONArray("orders");
            for (int i = 0; i < orders.size(); i++) {
                if (seedNo.equals(orders.getJSONObject(i).getString("externalOrderNo"))) {
                    // A JSON round trip makes a deep copy, so the seed is never changed.
                    JSONObject o = JSON.parseObject(orders.getJSONObject(i).toJSONString());
                    // The copy starts with no mall record and no after-sales; tests rely on both
                    // keys being absent.
                    o.remove("mall");
                    o.remove("afterSales");
                    for (String k : new String[]{"orderNo", "externalOrderNo", "externalMainOrderNo", "tradeNo"}) {
                        o.put(k, o.getString(k) + sfx);
                    }
                    for (Object p : o.getJSONArray("products")) {
                        ((JSONObject) p).put("oid", ((JSONObject) p).getString("oid") + sfx);
                        ((JSONObject) p).put("externalOrderNo", o.getString("externalOrderNo"));
                    }
                    for (Object p : o.getJSONArray("pays")) {
                        ((JSONObject) p).put("payId", ((JSONObject) p).getString("payId") + sfx);
                        ((JSONObject) p).put("tradeNo", ((JSONObject) p).getString("tradeNo") + sfx);
                    }
                    // null keeps the seed's order source.
                    if (orderSource != null) {
                        o.put("orderSource", orderSource);
                    }
                    // The copy is added to the orders list and the same instance is returned, so
                    // what the service writes into it is visible to the test.
                    orders.add(o);
                    return o;
                }
            }
        }
        // A seed number that does not exist is a test error.
        throw new IllegalArgumentException(seedNo);
    }

    /** the trade number of order o's payment of the pay type */
    public static String pay(JSONObject o, int paytypeId) {
        // Returns the first payment of that pay type, or null when the order has none.
        for (Object p : o.getJSONArray("pays")) {
            if (((JSONObject) p).getIntValue("paytypeId") == paytypeId) {
                return ((JSONObject) p).getString("tradeNo");
            }
        }
        return null;
    }

    /** adds item to the list of the stand-in's "payments" */
    static void payments(String list, Object... keyValues) {
        // An ordered JSONObject keeps the keys in the order given. keyValues must alternate String
        // keys and values, and an odd count throws.
        JSONObject item = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            item.put((String) keyValues[i], keyValues[i + 1]);
        }
        synchronized (STAND_IN.state()) {
            STAND_IN.state().getJSONObject("payments").getJSONArray(list).add(item);
        }
    }

    /** the item of the stand-in's "payments" list whose field has the value (empty when none) */
    static JSONObject payment(String list, String field, String value) {
        // value must not be null. An empty object instead of null lets callers read fields
        // (getIntValue gives 0) or assert isEmpty.
        for (Object item : STAND_IN.state().getJSONObject("payments").getJSONArray(list)) {
            if (value.equals(((JSONObject) item).getString(field))) {
                return (JSONObject) item;
            }
        }
        return new JSONObject();
    }

    /** the money movements that the stand-in's balance service made for tradeNo (an order main number or a card) */
    public static List<JSONObject> changes(String tradeNo) {
        // Movements are filtered by tradeNo, which must not be null.
        List<JSONObject> found = new ArrayList<>();
        synchronized (STAND_IN.state()) {
            for (Object c : STAND_IN.state().getJSONObject("payments").getJSONArray("changes")) {
                if (tradeNo.equals(((JSONObject) c).getString("tradeNo"))) {
                    found.add((JSONObject) c);
                }
            }
        }
        return found;
    }

    /** a call of the signed-in user alice; body is JSON or null */
    @SuppressWarnings("unchecked")
    Map<String, Object> call(String url, Object body, Object... vars) {
        // These headers identify the signed-in user, and userName is what the service stores as
        // create_id. Every call is a JSON POST, including the queries, and vars fill the {}
        // placeholders in order.
        HttpHeaders headers = new HttpHeaders();
        headers.set("userId", "1001");
        headers.set("userName", "alice@mirifen.cc");
        headers.set("userNick", "alice");
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.exchange(url, HttpMethod.POST, new HttpEntity<>(body, headers), Map.class, vars).getBody();
    }

    /** applies for a refund of one product of order o: cash and balance amounts */
    Map<String, Object> apply(JSONObject o, int product, String cash, String balance) {
        // product is an index into o's products. productNum is always 1, and the check amounts are
        // set equal to the applied ones.
        JSONObject p = o.getJSONArray("products").getJSONObject(product);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("oid", p.getString("oid"));
        line.put("productNum", "1");
        line.put("refundCashAmountApply", new BigDecimal(cash));
        line.put("refundBalanceAmountApply", new BigDecimal(balance));
        line.put("refundCashAmountCheck", new BigDecimal(cash));
        line.put("refundBalanceAmountCheck", new BigDecimal(balance));
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("orderNo", o.getString("externalOrderNo"));
        param.put("orderMainNo", o.getString("externalMainOrderNo"));
        param.put("refundType", "1");
        param.put("refundReasonCode", "10");
        // When the copy has no orderSource, getIntValue sends 0.
        param.put("orderSource", o.getIntValue("orderSource"));
        param.put("refundProductList", java.util.Collections.singletonList(line));
        return call("/refundApi/refundApply", param);
    }

    /** the refund number of the newest refund of order o */
    String refundNo(JSONObject o) {
        // Refunds created in the same second are told apart by refund_no DESC.
        return jdbc.queryForObject("SELECT refund_no FROM refund WHERE order_no = ? ORDER BY create_time DESC, refund_no DESC LIMIT 1",
                String.class, o.getString("externalOrderNo"));
    }

    /** reviews the refund as the review page does: its products and pay details from queryRefundList, as applied */
    @SuppressWarnings("unchecked")
    Map<String, Object> check(JSONObject o, String refundNo, String agreeStatus) {
        // The review sends each line as queryRefundList returns it, with productNum turned back
        // into a String the way apply sends it.
        Map<String, Object> list = call("/refundApi/queryRefundList?orderNo={o}&refundNo={r}&pageType=0", null, o.getString("externalOrderNo"), refundNo);
        Map<String, Object> refund = ((List<Map<String, Object>>) list.get("value")).get(0);
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) refund.get("refundProductResVoList")) {
            Map<String, Object> line = new LinkedHashMap<>(p);
            line.put("productNum", String.valueOf(p.get("productNum")));
            lines.add(line);
        }
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("refundNo", refundNo);
        param.put("orderNo", o.getString("externalOrderNo"));
        param.put("orderMainNo", o.getString("externalMainOrderNo"));
        param.put("refundProductList", lines);
        return call("/refundApi/refundCheck?agreeStatus={a}&msgCode=1", param, agreeStatus);
    }

    /** the refund's last change moved 10 minutes back: the payout run takes refunds agreed at least 5 minutes before */
    void age(String refundNo) {
        // Uses the database clock NOW(), the same clock the service compares update_time against.
        jdbc.update("UPDATE refund SET update_time = NOW() - INTERVAL 10 MINUTE WHERE refund_no = ?", refundNo);
    }

    /**
     * Throws when no refund has that number, because queryForObject needs exactly one row.
     */
    int status(String refundNo) {
        return jdbc.queryForObject("SELECT refund_status FROM refund WHERE refund_no = ?", Integer.class, refundNo);
    }

    /** paytypeId -> is_success of the refund's pay collects */
    Map<Integer, Integer> collects(String refundNo) {
        Map<Integer, Integer> collects = new LinkedHashMap<>();
        // Ordered by paytype_id, so containsExactly on the map does not depend on row order.
        for (Map<String, Object> row : jdbc.queryForList("SELECT paytype_id, is_success FROM refund_pay_collect WHERE refund_no = ? ORDER BY paytype_id", refundNo)) {
            collects.put(((Number) row.get("paytype_id")).intValue(), ((Number) row.get("is_success")).intValue());
        }
        return collects;
    }

    /**
     * True only for the Integer status 200; any other status or a missing status counts as
     * failure.
     */
    static boolean ok(Map<String, Object> answer) {
        return Integer.valueOf(200).equals(answer.get("status"));
    }
}
