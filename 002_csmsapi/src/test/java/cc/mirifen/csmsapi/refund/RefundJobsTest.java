/*
 * Drives the /refundApi and /refundQuartzApi endpoints of the running service, then checks the
 * database through jdbc and the STAND_IN state. The flow under test: apply creates a refund at
 * status 1 with pay details, check agrees (2) or refuses (3), and refundCancel sets 5. After age,
 * the payout run (refundPay, the quartz endpoint or the scheduled job) moves agreed refunds to 4
 * and sets is_success on their collects. Each test makes its own order copy, so counts and totals
 * are not shared between tests.
 */
package cc.mirifen.csmsapi.refund;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;

/**
 * The refund jobs of /refundApi and /refundQuartzApi through the started service, against MariaDB and the stand-in.
 */
public class RefundJobsTest extends RefundTestSupport {

    /**
     * Scheduler from the Spring context, used to fire refundQuartzJob directly instead of waiting
     * for its trigger.
     */
    @Autowired
    Scheduler scheduler;

    @Test
    @SuppressWarnings("unchecked")
    public void refundApplyStoresTheRefundItsProductAndOnePayDetailPerWayPaid() {
        JSONObject o = order(WX_BALANCE, null);
        // Product 0 paid 36 cash and 24 balance; this asks for 18 and 12, so the refund applies
        // for 30. One detail is written per pay type, each on that pay's trade number.
        assertThat(ok(apply(o, 0, "18", "12"))).isTrue();
        String refundNo = refundNo(o);

        Map<String, Object> refund = jdbc.queryForMap("SELECT * FROM refund WHERE refund_no = ?", refundNo);
        assertThat(refund.get("refund_status")).isEqualTo(1);
        assertThat((BigDecimal) refund.get("refund_amount_apply")).isEqualByComparingTo("30");
        assertThat(refund.get("create_id")).isEqualTo("alice@mirifen.cc");
        assertThat(refund.get("shop_code")).isEqualTo("weixin");
        assertThat(jdbc.queryForList("SELECT CONCAT(paytype_id, ':', refund_pay_amount_apply, ':', trade_no) FROM refund_pay_detail WHERE refund_no = ? ORDER BY paytype_id",
                String.class, refundNo)).containsExactly("2:18.00:" + pay(o, 2), "8:12.00:" + pay(o, 8));
        // the OMS holds the order for the after-sale
        Map<String, Object> afterSale = (Map<String, Object>) o.getJSONArray("afterSales").get(0);
        assertThat(afterSale.get("afterSaleStatus")).isEqualTo("1");
        assertThat(o.getIntValue("isPending")).isEqualTo(1);

        // a line of goods only: one detail that needs no payment, for its own product
        assertThat(ok(apply(o, 1, "0", "0"))).isTrue();
        String goods = refundNo(o);
        assertThat(jdbc.queryForList("SELECT CONCAT(d.paytype_id, ':', d.refund_product_no = p.refund_product_no) FROM refund_pay_detail d, refund_product p "
                + "WHERE d.refund_no = ? AND p.refund_no = d.refund_no", String.class, goods)).containsExactly("-1:1");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void queryRefundListShowsWhatIsLeftToRefundAndTheRefundsOfAnOrder() {
        JSONObject o = order(WX_BALANCE, null);
        apply(o, 0, "18", "12");
        String refundNo = refundNo(o);

        // pageType=1 lists the order's lines with what is left to refund. For product 0 that is
        // 36-18=18 cash, 24-12=12 balance and 1 piece.
        Map<String, Object> page = call("/refundApi/queryRefundList?orderNo={o}&pageType=1", null, o.getString("externalOrderNo"));
        List<Map<String, Object>> lines = (List<Map<String, Object>>) ((List<Map<String, Object>>) page.get("value")).get(0).get("refundProductResVoList");
        assertThat(lines.get(0).get("oid")).isEqualTo(o.getJSONArray("products").getJSONObject(0).getString("oid"));
        assertThat(lines.get(0).get("productRefundMax")).isEqualTo(1);
        // JSON numbers come back as plain Number types, so they go through toString into
        // BigDecimal and are compared by value.
        assertThat(new BigDecimal(lines.get(0).get("productCashAmountMax").toString())).isEqualByComparingTo("18");
        assertThat(new BigDecimal(lines.get(0).get("productBalanceAmountMax").toString())).isEqualByComparingTo("12");
        // a later refund of the other product leaves what is left of this one as it was
        apply(o, 1, "24", "16");
        page = call("/refundApi/queryRefundList?orderNo={o}&pageType=1", null, o.getString("externalOrderNo"));
        lines = (List<Map<String, Object>>) ((List<Map<String, Object>>) page.get("value")).get(0).get("refundProductResVoList");
        assertThat(lines.get(0).get("productRefundMax")).isEqualTo(1);
        assertThat(new BigDecimal(lines.get(0).get("productCashAmountMax").toString())).isEqualByComparingTo("18");
        assertThat(new BigDecimal(lines.get(0).get("productBalanceAmountMax").toString())).isEqualByComparingTo("12");

        // pageType=0 with refundNo lists that one refund; its first product line carries the
        // details of both pay types.
        Map<String, Object> refunds = call("/refundApi/queryRefundList?orderNo={o}&refundNo={r}&pageType=0", null, o.getString("externalOrderNo"), refundNo);
        Map<String, Object> refund = ((List<Map<String, Object>>) refunds.get("value")).get(0);
        assertThat(refund.get("refundNo")).isEqualTo(refundNo);
        List<Map<String, Object>> details = (List<Map<String, Object>>) ((List<Map<String, Object>>) refund.get("refundProductResVoList")).get(0).get("refundPayDetailEntityList");
        assertThat(details).extracting(d -> d.get("paytypeId")).containsExactlyInAnyOrder(2, 8);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listRefundInfoPageAndUpdateLogisticsInfo() {
        JSONObject o = order(WX_BALANCE, null);
        apply(o, 1, "24", "16");
        String refundNo = refundNo(o);

        assertThat(ok(call("/refundApi/updateLogisticsInfo?refundNo={r}&logisticsName=顺丰&logisticsId=SF&logisticsNo=SF9001", null, refundNo))).isTrue();
        // refundStatus=1 together with the fresh order number matches only the refund just made,
        // so total is 1 and the logistics fields come back as stored.
        Map<String, Object> page = call("/refundApi/listRefundInfoPage?orderNo={o}&refundStatus=1", null, o.getString("externalOrderNo"));
        Map<String, Object> value = (Map<String, Object>) page.get("value");
        assertThat(value.get("total")).isEqualTo(1);
        Map<String, Object> refund = ((List<Map<String, Object>>) value.get("list")).get(0);
        assertThat(refund.get("refundNo")).isEqualTo(refundNo);
        assertThat(refund.get("logisticsNo")).isEqualTo("SF9001");
        assertThat(refund.get("logisticsName")).isEqualTo("顺丰");
    }

    @Test
    public void queryRefundProductInfoAnswersNothingAsWritten() {
        // Uses rest directly rather than call: a GET with no user headers, answered with status
        // 200 and no body.
        ResponseEntity<String> answer = rest.getForEntity("/refundApi/queryRefundProductInfo?refundNo=1", String.class);
        assertThat(answer.getStatusCodeValue()).isEqualTo(200);
        assertThat(answer.getBody()).isNull();
    }

    @Test
    public void refundCheckAgreeEndsThePlanThenPayoutPaysTheWechatAndBalanceParts() {
        JSONObject o = order(WX_BALANCE, null);
        // nanoTime keeps the card number unique. The card (balance 0) and a plan tied to the
        // order's main number let the agree step end the plan and stop the card, both to -1.
        String card = "MKT" + System.nanoTime();
        payments("specialCards", "cardNo", card, "customerId", "C1001", "cardType", "prepay", "balance", BigDecimal.ZERO, "status", 1);
        payments("prepayPlans", "orderMainNo", o.getString("externalMainOrderNo"), "oid", "X" + card, "cardNo", card, "planNum", 4, "deliveredNum", 0, "status", 1);
        apply(o, 1, "24", "16");
        String refundNo = refundNo(o);

        assertThat(ok(check(o, refundNo, "agree"))).isTrue();
        // the review ends the order's prepaid-card plan and stops its card
        assertThat(payment("prepayPlans", "oid", "X" + card).getIntValue("status")).isEqualTo(-1);
        assertThat(payment("specialCards", "cardNo", card).getIntValue("status")).isEqualTo(-1);
        assertThat(status(refundNo)).isEqualTo(2);
        // After agree, both collects exist and are unpaid (0); the second after-sale entry records
        // the agree, and product 1's mallRefundCount becomes 1.
        assertThat(collects(refundNo)).containsEntry(2, 0).containsEntry(8, 0);
        assertThat(o.getJSONArray("afterSales").getJSONObject(1).getBooleanValue("agree")).isTrue();
        assertThat(o.getJSONArray("products").getJSONObject(1).getIntValue("mallRefundCount")).isEqualTo(1);

        // After the payout, status is 4 and both collects are 1; MIN(is_success) = 1 means every
        // detail row was paid.
        age(refundNo);
        call("/refundApi/refundPay", null);
        assertThat(status(refundNo)).isEqualTo(4);
        assertThat(collects(refundNo)).containsEntry(2, 1).containsEntry(8, 1);
        assertThat(jdbc.queryForObject("SELECT MIN(is_success) FROM refund_pay_detail WHERE refund_no = ?", Integer.class, refundNo)).isEqualTo(1);
        // the WeChat gateway holds the refund of 24 of the WeChat trade, under the number of the paid refund record
        JSONObject wechat = payment("wechatRefunds", "out_trade_no", pay(o, 2));
        // The gateway stores amounts in cents: 24 of cash gives 2400.
        assertThat(wechat.getLongValue("refund_fee")).isEqualTo(2400);
        assertThat(wechat.getString("refund_id")).isNotEmpty();
        // the record keeps the gateway's refund id, what was sent and what came back
        assertThat(jdbc.queryForList("SELECT CONCAT(r.is_success, ':', r.refund_amount, ':', r.third_trade_no, ':', LOCATE(?, r.send_data) > 0, ':', LOCATE(?, r.receive_data) > 0) "
                + "FROM refund_record r JOIN refund_pay_collect c ON r.refund_pay_detail_no = c.refund_pay_collect_no WHERE c.refund_no = ? AND r.trade_no = ?",
                String.class, pay(o, 2), wechat.getString("refund_id"), refundNo, wechat.getString("out_refund_no")))
                .containsExactly("1:2400.00:" + wechat.getString("refund_id") + ":1:1");
        // The balance part moves 16 to customer C1001 in one change.
        List<JSONObject> moved = changes(o.getString("externalMainOrderNo"));
        assertThat(moved).hasSize(1);
        assertThat(moved.get(0).getString("holder")).isEqualTo("C1001");
        assertThat(moved.get(0).getBigDecimal("amount")).isEqualByComparingTo("16");
        // a part of the order refunded: the mall order's status is left as it is
        assertThat(o.containsKey("mall")).isFalse();
    }

    @Test
    public void refundCheckRefuseAndRefundCancel() {
        JSONObject o = order(WX_BALANCE, null);
        apply(o, 0, "36", "24");
        String refused = refundNo(o);
        // A refusal sets status 3, marks the second after-sale entry "3" and sets isPending back
        // to 0.
        assertThat(ok(check(o, refused, "refuse"))).isTrue();
        assertThat(status(refused)).isEqualTo(3);
        assertThat(o.getJSONArray("afterSales").getJSONObject(1).getString("afterSaleStatus")).isEqualTo("3");
        assertThat(o.getIntValue("isPending")).isEqualTo(0); // released when refused

        apply(o, 1, "24", "16");
        String cancelled = refundNo(o);
        // Cancelling before review sets status 5, and the fourth after-sale entry reads "5".
        assertThat(ok(call("/refundApi/refundCancel?refundNo={r}&orderNo={o}", null, cancelled, o.getString("externalOrderNo")))).isTrue();
        assertThat(status(cancelled)).isEqualTo(5);
        assertThat(o.getJSONArray("afterSales").getJSONObject(3).getString("afterSaleStatus")).isEqualTo("5");
    }

    @Test
    public void refundDirectRefundsTheWholeOrderAndAgreesAtOnce() {
        JSONObject o = order(BANK, null);
        // The BANK seed paid 88 by pay type 7. refundDirect refunds all of it, agrees at once and
        // records bob as creator. It leaves one unpaid collect and marks the mall record as
        // refunded in full.
        assertThat(ok(call("/refundApi/refundDirect?orderNo={o}&userEmailOrUserId=bob", null, o.getString("externalOrderNo")))).isTrue();
        String refundNo = refundNo(o);
        Map<String, Object> refund = jdbc.queryForMap("SELECT * FROM refund WHERE refund_no = ?", refundNo);
        assertThat(refund.get("refund_status")).isEqualTo(2);
        assertThat((BigDecimal) refund.get("refund_amount_check")).isEqualByComparingTo("88");
        assertThat(refund.get("create_id")).isEqualTo("bob");
        assertThat(collects(refundNo)).containsExactly(entry(7, 0));
        assertThat(o.getJSONObject("mall").getIntValue("orderStatus")).isEqualTo(26);
        assertThat(o.getJSONObject("mall").getIntValue("refundAll")).isEqualTo(1);
        synchronized (STAND_IN.state()) {
            // The entry in miniShopRefunds is found by its out_aftersale_id, which is this
            // refund's number.
            assertThat(payment("miniShopRefunds", "out_aftersale_id", refundNo).getIntValue("status")).isEqualTo(13);
        }
    }

    @Test
    public void refundBalanceRefundsAChargeOrderFromTheAccountThenPaysItsCashBack() {
        JSONObject o = standInOrder(CHARGE);
        // refundBalance first takes the whole 200 back from the account (one change of -200). It
        // then stores an agreed refund of 200 with a single pay-type-2 collect.
        assertThat(ok(call("/refundApi/refundBalance?orderMainNo={m}&customerId=C1001", null, o.getString("externalMainOrderNo")))).isTrue();
        assertThat(changes(o.getString("externalMainOrderNo"))).extracting(c -> c.getBigDecimal("amount").intValue()).containsExactly(-200);
        String refundNo = refundNo(o);
        Map<String, Object> refund = jdbc.queryForMap("SELECT * FROM refund WHERE refund_no = ?", refundNo);
        assertThat(refund.get("refund_status")).isEqualTo(2);
        assertThat((BigDecimal) refund.get("refund_amount_check")).isEqualByComparingTo("200");
        assertThat(refund.get("remark")).isEqualTo("客户要求退储值");
        assertThat(collects(refundNo)).containsExactly(entry(2, 0));

        age(refundNo);
        call("/refundQuartzApi/refundCsmsQuartzJob", null);
        assertThat(status(refundNo)).isEqualTo(4);
        // The quartz endpoint pays the 200 through WeChat as 20000 cents.
        assertThat(payment("wechatRefunds", "out_trade_no", pay(o, 2)).getLongValue("refund_fee")).isEqualTo(20000);
        // the charge is refunded once only
        assertThat(call("/refundApi/refundBalance?orderMainNo={m}&customerId=C1001", null, o.getString("externalMainOrderNo")).get("message").toString())
                .startsWith("储值单已退款");
    }

    @Test
    public void refundBalanceOfAChargeOrderOfTwoProductsAppliesForTheChargeOnce() {
        JSONObject o = order(CHARGE, null);
        // A fresh customer, charge and account keep this test's 200 apart from other tests.
        String customer = "C" + System.nanoTime();
        payments("charges", "tradeNo", o.getString("externalMainOrderNo"), "customerId", customer, "chargeAmount", new BigDecimal("200"), "giveAmount", BigDecimal.ZERO);
        payments("accounts", "customerId", customer, "balance", new BigDecimal("200"));
        // Product 0 is copied by JSON round trip, so the copy has its own "-2" oid. It is added
        // under the state lock because the order list is shared.
        JSONObject second = JSON.parseObject(o.getJSONArray("products").getJSONObject(0).toJSONString());
        second.put("oid", second.getString("oid") + "-2");
        synchronized (STAND_IN.state()) {
            o.getJSONArray("products").add(second);
        }
        Map<String, Object> answer = call("/refundApi/refundBalance?orderMainNo={m}&customerId={c}", null, o.getString("externalMainOrderNo"), customer);
        String refundNo = refundNo(o);
        // The applied 200 is spread over both product lines and sums to 200.
        assertThat(jdbc.queryForObject("SELECT refund_amount_apply FROM refund WHERE refund_no = ?", BigDecimal.class, refundNo)).isEqualByComparingTo("200");
        assertThat(jdbc.queryForObject("SELECT SUM(refund_cash_amount_apply) FROM refund_product WHERE refund_no = ?", BigDecimal.class, refundNo)).isEqualByComparingTo("200");
        // the review takes the first line only and fails on the second: what it wrote is undone, the refund waits for review
        assertThat(ok(answer)).isFalse();
        assertThat(status(refundNo)).isEqualTo(1);
        // No refund_product row has update_time set, so nothing of the failed review was kept.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM refund_product WHERE refund_no = ? AND update_time IS NOT NULL", Integer.class, refundNo)).isZero();
    }

    @Test
    public void refundPayAndTheQuartzJobsPayOutBankRefunds() throws Exception {
        JSONObject a = order(BANK, null);
        JSONObject b = order(BANK, null);
        JSONObject c = order(BANK, null);
        call("/refundApi/refundDirect?orderNo={o}&userEmailOrUserId=bob", null, a.getString("externalOrderNo"));
        call("/refundApi/refundDirect?orderNo={o}&userEmailOrUserId=bob", null, b.getString("externalOrderNo"));
        call("/refundApi/refundDirect?orderNo={o}&userEmailOrUserId=bob", null, c.getString("externalOrderNo"));
        String ra = refundNo(a);
        String rb = refundNo(b);
        String rc = refundNo(c);

        // not yet 5 minutes since the review: the run leaves it
        call("/refundApi/refundPay", null);
        assertThat(status(ra)).isEqualTo(2);

        age(ra);
        call("/refundApi/refundPay", null);
        assertThat(status(ra)).isEqualTo(4);
        // For the bank pay type the paid collect holds 2, not 1; the mall status then becomes 27.
        assertThat(collects(ra)).containsExactly(entry(7, 2));
        assertThat(a.getJSONObject("mall").getIntValue("orderStatus")).isEqualTo(27);

        age(rb);
        call("/refundQuartzApi/refundCsmsQuartzJob", null);
        assertThat(status(rb)).isEqualTo(4);

        age(rc);
        // triggerJob runs asynchronously, so the loop polls up to 100 times at 100 ms, about 10
        // seconds, until rc reaches 4.
        scheduler.triggerJob(JobKey.jobKey("refundQuartzJob"));
        for (int i = 0; i < 100 && status(rc) != 4; i++) {
            Thread.sleep(100);
        }
        assertThat(status(rc)).isEqualTo(4);
    }

    @Test
    public void flushOrderCloseTellsTheMallOfEveryOrderRefundedInFull() {
        JSONObject o = order(BANK, null);
        // A refund row inserted directly at status 4 with 88 checked of 88 paid is what
        // flushOrderClose looks for.
        jdbc.update("INSERT INTO refund (refund_no, order_main_no, order_no, pay_amount, refund_amount_check, refund_status, create_time, update_time) "
                + "VALUES (?, ?, ?, 88, 88, 4, NOW(), NOW())", "F" + System.nanoTime(), o.getString("externalMainOrderNo"), o.getString("externalOrderNo"));
        assertThat(ok(call("/refundApi/flushOrderClose", null))).isTrue();
        assertThat(o.getJSONObject("mall").getIntValue("orderStatus")).isEqualTo(27);
        assertThat(o.getJSONObject("mall").getIntValue("refundAll")).isEqualTo(1);
    }

    /**
     * Builds an entry that assertions can compare with the entries of the map collects returns.
     */
    static Map.Entry<Integer, Integer> entry(int k, int v) {
        return new AbstractMap.SimpleEntry<>(k, v);
    }
}
