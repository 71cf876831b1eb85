/*
 * Exercises three /refund endpoints that each create a refund and agree it in the same call, then
 * read back the refund row, its refund_pay_collect rows and the order copy's records. Each test
 * works on a fresh copy of a seed order, made by order or standInOrder. refundNo then finds the
 * new refund as the newest refund of that copy's order number.
 */
package cc.mirifen.csmsapi.refund;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/**
 * The direct refunds of /refund (RefundDirectService with the refund-build-&lt;orderSource&gt; beans): apply and agree at once.
 */
public class RefundDirectJobsTest extends RefundTestSupport {

    @Test
    public void refundDirectFromCsmsPageRefundsAWholeOrderNamedByItsMainNumber() {
        JSONObject o = order(WX_BALANCE, null);
        assertThat(ok(call("/refund/refundDirectFromCsmsPage?orderNo={m}", null, o.getString("externalMainOrderNo")))).isTrue();
        // The WX_BALANCE seed paid 60 by pay type 2 and 40 by pay type 8, so the whole-order
        // refund checks 100. It keeps one collect per pay type, 2:60.00 and 8:40.00, and takes its
        // creator from the userName header that call sends.
        String refundNo = refundNo(o);
        Map<String, Object> refund = jdbc.queryForMap("SELECT * FROM refund WHERE refund_no = ?", refundNo);
        assertThat(refund.get("refund_status")).isEqualTo(2);
        assertThat((BigDecimal) refund.get("refund_amount_check")).isEqualByComparingTo("100");
        assertThat(refund.get("create_id")).isEqualTo("alice@mirifen.cc");
        // ORDER BY paytype_id fixes the row order that containsExactly depends on.
        assertThat(jdbc.queryForList("SELECT CONCAT(paytype_id, ':', refund_pay_amount_check) FROM refund_pay_collect WHERE refund_no = ? ORDER BY paytype_id",
                String.class, refundNo)).containsExactly("2:60.00", "8:40.00");
        // The mall record is read from the order copy, which the service wrote; 26 is what it
        // holds after this whole-order refund.
        assertThat(o.getJSONObject("mall").getIntValue("orderStatus")).isEqualTo(26);
    }

    @Test
    public void refundPrepayCardOfADirectionCardOrderGivesTheMoneyBackToTheCardAndEndsItsPlan() {
        JSONObject o = standInOrder(DIRECTION_CARD);

        assertThat(ok(call("/refund/refundPrepayCard?orderNo={o}", null, o.getString("externalOrderNo")))).isTrue();
        String refundNo = refundNo(o);
        Map<String, Object> refund = jdbc.queryForMap("SELECT * FROM refund WHERE refund_no = ?", refundNo);
        assertThat(refund.get("remark")).isEqualTo("退定向卡实物订单");
        // The card-paid order checks 0 and keeps only a collect of pay type -1. The 70 it paid
        // goes back to card GC9001 as one balance change.
        assertThat((BigDecimal) refund.get("refund_amount_check")).isEqualByComparingTo("0");
        assertThat(collects(refundNo)).containsOnlyKeys(-1);
        assertThat(changes(o.getString("externalMainOrderNo"))).extracting(c -> c.getString("holder") + ":" + c.getBigDecimal("amount").intValue())
                .containsExactly("GC9001:70");
        // The shared state is read under its own lock, the same lock the support helpers take when
        // they change it.
        synchronized (STAND_IN.state()) {
            assertThat(payment("specialCards", "cardNo", "GC9001").getBigDecimal("balance")).isEqualByComparingTo("110");
            JSONObject plan = payment("prepayPlans", "orderMainNo", o.getString("externalMainOrderNo"));
            assertThat(plan.getIntValue("status")).isEqualTo(-1);
            assertThat(plan.getIntValue("refundNum")).isEqualTo(3);
        }

        // age moves update_time 10 minutes back so that the payout run takes this refund; status 4
        // shows that it ran.
        age(refundNo);
        call("/refundApi/refundPay", null);
        assertThat(status(refundNo)).isEqualTo(4);
    }

    @Test
    public void refundPrepayCardForMallRefundsTheAmountAskedOfACardOrder() {
        JSONObject o = standInOrder(PREPAY_CARD);
        // refundAmount=30 sets the checked amount and customerId becomes create_id. The one
        // collect is pay type 2 for 30.00 on the order's own pay-type-2 trade number.
        assertThat(ok(call("/refund/refundPrepayCardForMall?orderNo={o}&refundAmount=30&customerId=C1001", null, o.getString("externalOrderNo")))).isTrue();
        String refundNo = refundNo(o);
        Map<String, Object> refund = jdbc.queryForMap("SELECT * FROM refund WHERE refund_no = ?", refundNo);
        assertThat(refund.get("refund_status")).isEqualTo(2);
        assertThat((BigDecimal) refund.get("refund_amount_check")).isEqualByComparingTo("30");
        assertThat(refund.get("create_id")).isEqualTo("C1001");
        assertThat(refund.get("remark")).isEqualTo("退定向卡的卡订单");
        assertThat(jdbc.queryForList("SELECT CONCAT(paytype_id, ':', refund_pay_amount_check, ':', trade_no) FROM refund_pay_collect WHERE refund_no = ?",
                String.class, refundNo)).containsExactly("2:30.00:" + pay(o, 2));
        // no amount asked: what the order paid
        JSONObject whole = order(PREPAY_CARD, null);
        assertThat(ok(call("/refund/refundPrepayCardForMall?orderNo={o}&customerId=C1001", null, whole.getString("externalOrderNo")))).isTrue();
        assertThat(jdbc.queryForObject("SELECT refund_amount_check FROM refund WHERE refund_no = ?", BigDecimal.class, refundNo(whole))).isEqualByComparingTo("240");
    }
}
