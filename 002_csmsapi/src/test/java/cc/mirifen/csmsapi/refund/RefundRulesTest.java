/*
 * Checks the rules the refund flow rests on. A direct refund whose total differs from its
 * products' sum is rejected and nothing is written. The payout run skips a balance part larger
 * than what was paid, refused and cancelled refunds, and an order of source 28. A part the WeChat
 * gateway refuses stays unpaid while the run goes on. Each case is judged by refund status,
 * collect is_success and the STAND_IN payment lists.
 */
package cc.mirifen.csmsapi.refund;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/**
 * The rules that the refund flow rests on: amounts, refusal, cancel after review, a payout channel that fails (the
 * WeChat gateway refusing a refund).
 */
public class RefundRulesTest extends RefundTestSupport {

    @Test
    public void aDirectRefundWhoseAmountIsNotWhatTheProductsPaidIsRefusedAndLeavesNoRefund() {
        JSONObject o = order(WX_BALANCE, null);
        // 150 is asked while the order's products sum to 60+40=100. The answer is 500 with both
        // figures in the message, no refund row and no after-sale entry.
        Map<String, Object> answer = call("/refund/refundPrepayCard?orderNo={o}&refundAmount=150", null, o.getString("externalOrderNo"));
        assertThat(answer.get("status")).isEqualTo(500);
        assertThat((String) answer.get("message")).contains("总退款金额[150]和商品退款金额加和[100]不相等");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM refund WHERE order_no = ?", Integer.class, o.getString("externalOrderNo"))).isZero();
        assertThat(o.containsKey("afterSales")).isFalse();
    }

    @Test
    public void aBalanceRefundAboveWhatTheOrderPaidByBalanceIsNotPaidOut() {
        JSONObject o = order(WX_BALANCE, null);
        // The 50 asked by balance is over the 40 paid, so the run leaves the refund at 2, the
        // pay-type-8 collect at 0 and records no balance change.
        apply(o, 0, "0", "50"); // the order paid 40 by balance
        String refundNo = refundNo(o);
        check(o, refundNo, "agree");
        age(refundNo);

        call("/refundApi/refundPay", null);
        assertThat(status(refundNo)).isEqualTo(2);
        assertThat(collects(refundNo)).containsEntry(8, 0);
        assertThat(changes(o.getString("externalMainOrderNo"))).isEmpty();
    }

    @Test
    public void refusedAndCancelledAfterReviewRefundsAreNotPaidOut() {
        JSONObject o = order(WX_BALANCE, null);
        apply(o, 0, "0", "24");
        String refused = refundNo(o);
        check(o, refused, "refuse");
        apply(o, 1, "0", "16");
        String cancelled = refundNo(o);
        check(o, cancelled, "agree");
        assertThat(ok(call("/refundApi/refundCancel?refundNo={r}&orderNo={o}", null, cancelled, o.getString("externalOrderNo")))).isTrue();
        // Both refunds are aged so that only their status, not their age, keeps them out of the
        // run.
        age(refused);
        age(cancelled);

        call("/refundApi/refundPay", null);
        assertThat(status(refused)).isEqualTo(3);
        assertThat(status(cancelled)).isEqualTo(5);
        assertThat(collects(cancelled)).containsEntry(8, 0);
        assertThat(changes(o.getString("externalMainOrderNo"))).isEmpty();
    }

    @Test
    public void aPrepaidCardChannelRefundIsNotPaidOutWithTheResultOfTheRefundBeforeIt() {
        JSONObject paid = order(WX_BALANCE, null);
        apply(paid, 0, "36", "0");
        String first = refundNo(paid);
        check(paid, first, "agree");
        // Passing 28 gives this copy a different order source.
        JSONObject channel = order(WX_BALANCE, 28);
        apply(channel, 0, "36", "0");
        String next = refundNo(channel);
        check(channel, next, "agree");
        // first in the run: the WeChat refund, then the prepaid-card channel's, whose money the run does not pay
        jdbc.update("UPDATE refund SET update_time = '2000-01-01 00:00:00' WHERE refund_no = ?", first);
        jdbc.update("UPDATE refund SET update_time = '2000-01-01 00:00:01' WHERE refund_no = ?", next);

        call("/refundApi/refundPay", null);
        assertThat(status(first)).isEqualTo(4);
        assertThat(status(next)).isEqualTo(2);
        assertThat(collects(next)).containsEntry(2, 0);
        // payment returns an empty object when no entry matches, so isEmpty means no WeChat refund
        // was made on this trade.
        assertThat(payment("wechatRefunds", "out_trade_no", pay(channel, 2))).isEmpty();
    }

    @Test
    public void aPayoutThatTheWechatGatewayRefusesLeavesItsPartUnpaidWhileTheRunGoesOn() {
        JSONObject wx = order(WX_BALANCE, null);
        // the WeChat trade was refunded in full elsewhere: nothing of it is left for the gateway to refund
        payments("wechatRefunds", "out_trade_no", pay(wx, 2), "out_refund_no", "M" + System.nanoTime(), "refund_id", "1", "refund_fee", 6000L, "total_fee", 6000L);
        apply(wx, 0, "36", "24");
        String mixed = refundNo(wx);
        check(wx, mixed, "agree");
        JSONObject bank = order(BANK, null);
        call("/refundApi/refundDirect?orderNo={o}&userEmailOrUserId=bob", null, bank.getString("externalOrderNo"));
        String next = refundNo(bank);
        age(mixed);
        age(next);

        call("/refundApi/refundPay", null);
        // the WeChat part stays unpaid with its record unpaid; the balance part is paid and ends the refund
        assertThat(collects(mixed)).containsEntry(2, 0).containsEntry(8, 1);
        assertThat(status(mixed)).isEqualTo(4);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM refund_record r JOIN refund_pay_collect c ON r.refund_pay_detail_no = c.refund_pay_collect_no "
                + "WHERE c.refund_no = ? AND r.is_success = 0", Integer.class, mixed)).isEqualTo(1);
        // Splitting on the trade number gives 2 pieces, so the number appears once: no new WeChat
        // refund was stored.
        assertThat(STAND_IN.state().getJSONObject("payments").getJSONArray("wechatRefunds").toJSONString().split(pay(wx, 2))).hasSize(2);
        // The bank refund aged with it is still paid, so the run carried on past the refusal.
        assertThat(status(next)).isEqualTo(4);
    }
}
