/*
 * Checks the /refundApi jobs that read a Tmall refund from the gateway and write it to the refund
 * tables. tmallRefund seeds a tmall order copy and a matching refund in the STAND_IN state, and
 * call posts SHOP as the body with the refund id in the query. Agree and the test job depend on an
 * earlier tmallRefundApply, because they change the row it made, while refuse writes its own row.
 */
package cc.mirifen.csmsapi.third;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.junit.Test;

/**
 * Tmall refunds read from the Tmall gateway (TmallRefundInvoke at tmall.refund.url) into the refund tables.
 */
public class TmallRefundTest extends ThirdRefundTestBase {

    /**
     * The shop identity sent as the body of every call; its shopId equals the shopId put on each
     * seeded refund.
     */
    private static final String SHOP = "{\"platform\":\"淘宝\",\"shopId\":\"1325743461067264010\",\"appKey\":\"tmall_app_mirifen\","
            + "\"sessionKey\":\"tmall_session_mirifen\"}";

    /** a Tmall order of the stand-in with a refund of refundFee (of 120) on it; answers the refund id */
    private String tmallRefund(String refundFee) {
        String tid = no();
        String oid = no();
        order("tmall", tid, oid);
        String id = no();
        // refundId, tid and oid go in as bare JSON numbers, which works because no() gives digits
        // only. modified is the current time, written as date text by WriteDateUseDateFormat.
        refund("{\"platform\":\"tmall\",\"shopId\":\"1325743461067264010\",\"refundId\":" + id + ",\"tid\":" + tid + ",\"oid\":" + oid
                + ",\"status\":\"WAIT_SELLER_AGREE\",\"num\":1,\"totalFee\":\"120.00\",\"payment\":\"120.00\",\"refundFee\":\"" + refundFee
                + "\",\"reason\":\"商品破损\",\"refundPhase\":\"onsale\",\"hasGoodReturn\":false,\"created\":\"2024-05-04 10:00:00\","
                + "\"modified\":" + JSONObject.toJSONString(new Date(), SerializerFeature.WriteDateUseDateFormat) + "}");
        return id;
    }

    private Map<?, ?> call(String job, String refundId) {
        // SHOP is parsed into a new JSONObject for each call.
        return rest.postForObject("/refundApi/" + job + "?refundId=" + refundId, JSONObject.parseObject(SHOP), Map.class);
    }

    @Test
    public void tmallRefundApplyMakesAWaitingRefundWithItsProducts() {
        String id = tmallRefund("30.00");
        assertThat(call("tmallRefundApply", id).get("status")).isEqualTo(200);
        Map<String, Object> row = row(id);
        assertThat(row.get("refund_status")).isEqualTo(1);
        assertThat(row.get("data_platform")).isEqualTo("taobao_mall");
        assertThat(row.get("create_id")).isEqualTo("IMPORT_FROM_TMALL");
        // The refundFee of 30.00 becomes refund_amount_apply, not the 120.00 total.
        assertThat(row.get("refund_amount_apply").toString()).isEqualTo("30.00");
        assertThat(products(id)).isEqualTo(1);
    }

    @Test
    public void tmallRefundAgreeMarksTheRefundSuccessAndCancelsThePrepaidPlansAboveHalf() throws InterruptedException {
        // A refund of 100.00 on a 120.00 payment, the case the test name calls above half.
        String id = tmallRefund("100.00");
        call("tmallRefundApply", id);
        // The oid stored on the product row links the prepaid plan to this refund.
        String oid = jdbc.queryForObject("SELECT oid FROM refund_product WHERE refund_no = ?", String.class, id);
        // The plan has 12 deliveries, 3 of them done, and status 1. Its order and card numbers
        // come from the refund id, so they are unique.
        JSONObject plan = JSONObject.parseObject("{\"orderMainNo\":\"MK" + id + "\",\"oid\":\"" + oid + "\",\"cardNo\":\"MK" + id
                + "\",\"planNum\":12,\"deliveredNum\":3,\"status\":1}");
        // The plan is added under the STAND_IN lock, and the agree handling is expected to set
        // this same object's status to -1.
        synchronized (STAND_IN.state()) {
            STAND_IN.state().getJSONObject("payments").getJSONArray("prepayPlans").add(plan);
        }
        assertThat(call("tmallRefundAgree", id).get("status")).isEqualTo(200);
        assertThat(row(id).get("refund_status")).isEqualTo(4);
        // The cancellation is awaited for up to 50 × 100 ms = 5 s, since it may land after the
        // call answers.
        for (int i = 0; i < 50 && plan.getIntValue("status") != -1; i++) {
            Thread.sleep(100);
        }
        assertThat(plan.getIntValue("status")).isEqualTo(-1);
    }

    @Test
    public void tmallRefundRefuseMakesARefusedRefund() {
        String id = tmallRefund("30.00");
        // Refuse still writes a row without an apply call, with refund_status 3.
        assertThat(call("tmallRefundRefuse", id).get("status")).isEqualTo(200);
        assertThat(row(id).get("refund_status")).isEqualTo(3);
    }

    @Test
    public void tmallRefundAnswersItsDeprecation() {
        // Any refund id gets the deprecation message.
        assertThat(call("tmallRefund", "1").get("message").toString()).startsWith("该接口已弃用");
    }

    @Test
    public void aRefundIdThatTheGatewayDoesNotKnowMakesNoRefund() {
        // No refund was seeded for this fresh number, so the job answers 500 with the id and
        // writes no row.
        String id = no();
        Map<?, ?> answer = call("tmallRefundApply", id);
        assertThat(answer.get("status")).isEqualTo(500);
        assertThat(answer.get("message")).isEqualTo("退款单不存在:" + id);
        assertThat(row(id)).isNull();

        // a refund of an item that the order does not hold
        String tid = no();
        // The order's first oid is a fresh number and the refund names another one, so the item
        // lookup fails and the message ends with the tid.
        order("tmall", tid, no());
        String other = no();
        refund("{\"platform\":\"tmall\",\"shopId\":\"1325743461067264010\",\"refundId\":" + other + ",\"tid\":" + tid + ",\"oid\":" + no()
                + ",\"status\":\"WAIT_SELLER_AGREE\",\"num\":1,\"totalFee\":\"120.00\",\"payment\":\"120.00\",\"refundFee\":\"30.00\",\"reason\":\"商品破损\","
                + "\"refundPhase\":\"onsale\",\"hasGoodReturn\":false,\"created\":\"2024-05-04 10:00:00\"}");
        assertThat(call("tmallRefundApply", other).get("message")).isEqualTo("要退的商品不存在" + tid);
        assertThat(row(other)).isNull();
    }

    @Test
    public void syncTmallRefundsAnswersTheRefundsOfTheConfiguredShop() {
        String id = tmallRefund("30.00");
        // The list comes back as maps, whose toString shows refundId=<id> for the refund just
        // seeded.
        Map<?, ?> answer = rest.getForObject("/refundApi/syncTmallRefunds", Map.class);
        assertThat(answer.get("status")).isEqualTo(200);
        assertThat(((List<?>) answer.get("value")).toString()).contains("refundId=" + id);
    }

    @Test
    public void testAgreesTheTmallRefundsStillOpen() {
        String id = tmallRefund("30.00");
        call("tmallRefundApply", id);
        // The test job agrees the open refund, so the row made by the apply call turns to 4.
        assertThat(rest.getForObject("/refundApi/test", Map.class).get("value")).isEqualTo("处理完成");
        assertThat(row(id).get("refund_status")).isEqualTo(4);
    }
}
