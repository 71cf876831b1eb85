package cc.mirifen.csmsapi.third;

import cc.mirifen.csmsapi.ServiceTestBase;
import cc.mirifen.standin.MqServer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Third-platform refund tests: the local MQ server is up before the service's ONS consumer starts; each test works on
 * its own copy of a seed order of the stand-in (new numbers) and its own refunds in the stand-in's "thirdRefunds".
 */
public abstract class ThirdRefundTestBase extends ServiceTestBase {

    static {
        // Runs at class load, so the MQ server is listening before the service's ONS consumer
        // starts.
        MqServer.start();
    }

    /**
     * Scaling by 100 leaves 100 numbers per millisecond before a later run's start could repeat
     * one. 1714788000000 * 100 = 171478800000000000 is far below Long.MAX_VALUE.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 100);

    @Autowired
    protected JdbcTemplate jdbc;

    /** a new number, unique across runs (digits only: Taobao ids are numbers) */
    static String no() {
        return String.valueOf(SEQ.incrementAndGet());
    }

    /** a copy of the stand-in's seed order of the shop under order number tid, its first product's oid set to oid */
    static JSONObject order(String shopCode, String tid, String oid) {
        // Every edit of the shared state in these tests takes this same lock.
        synchronized (STAND_IN.state()) {
            JSONArray orders = STAND_IN.state().getJSONArray("orders");
            for (int i = 0; i < orders.size(); i++) {
                if (shopCode.equals(orders.getJSONObject(i).getString("shopCode"))) {
                    // A deep copy through JSON text, so the seed order itself stays unchanged.
                    JSONObject o = JSON.parseObject(orders.getJSONObject(i).toJSONString());
                    o.remove("afterSales");
                    // All three order numbers are set to tid, so the copy is found by whichever
                    // one is asked for.
                    for (String k : new String[]{"orderNo", "externalOrderNo", "externalMainOrderNo"}) {
                        o.put(k, tid);
                    }
                    JSONObject product = o.getJSONArray("products").getJSONObject(0);
                    product.put("oid", oid);
                    product.put("externalOrderNo", tid);
                    orders.add(o);
                    return o;
                }
            }
        }
        // Reached only when no seed order has that shop code.
        throw new IllegalArgumentException(shopCode);
    }

    /** adds a refund (in its platform's own form) to the stand-in */
    static JSONObject refund(String json) {
        JSONObject refund = JSON.parseObject(json);
        synchronized (STAND_IN.state()) {
            STAND_IN.state().getJSONObject("thirdRefunds").getJSONArray("refunds").add(refund);
        }
        return refund;
    }

    /** the refund row, or null */
    Map<String, Object> row(String refundNo) {
        // Null rather than an exception, for the tests that expect no row.
        return jdbc.queryForList("SELECT * FROM refund WHERE refund_no = ?", refundNo).stream().findFirst().orElse(null);
    }

    int products(String refundNo) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM refund_product WHERE refund_no = ?", Integer.class, refundNo);
    }
}
