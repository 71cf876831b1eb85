/*
 * Tests the Xiaohongshu notice and the two batch jobs that resync open after-sales. xhsRefund
 * seeds an order copy under a package id and an after-sale in the STAND_IN state, and notice sends
 * the app credentials and both ids. platformStatus then changes an after-sale's status on the
 * platform side, giving the batch jobs a change to pick up. Each batch test calls notice first, so
 * a row with refund_status 1 exists before the job runs.
 */
package cc.mirifen.csmsapi.third;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/**
 * Xiaohongshu after-sales read from the open platform's gateway (xhs.gateway.url) through the SDK's AfterSaleClient:
 * the notice of /refundSyncCsmsAPi, and the batch sync of the open ones (/refund/test, /refundQuartzApi/refundCsmsQuartzJob).
 */
public class XhsRefundTest extends ThirdRefundTestBase {

    /** a Xiaohongshu order of the stand-in (package P...) with an after-sale of the return type on it; answers {returnsId, packageId} */
    private String[] xhsRefund(int returnType) {
        // The order number is the package id, and its first oid is built from it and the item id
        // I1 that the after-sale lists.
        String packageId = "P" + no();
        order("xiaohongshu", packageId, packageId + "_I1");
        String returnsId = "R" + no();
        // status 1 and expectRefundFee 25.5 are what the notice turns into refund_status 1 and
        // 25.50; createdAt is in epoch milliseconds.
        refund("{\"platform\":\"xiaohongshu\",\"returnsId\":\"" + returnsId + "\",\"returnType\":" + returnType + ",\"status\":1,"
                + "\"reason\":\"少件\",\"createdAt\":1714788000000,\"expectRefundFee\":25.5,"
                + "\"items\":[{\"itemId\":\"I1\",\"refundedCount\":1,\"returnPrice\":25.5}]}");
        return new String[]{returnsId, packageId};
    }

    private Map<?, ?> notice(String[] ids) {
        // returnType=4 and refundFee=25.5 are fixed in the query whatever the seeded type, so the
        // exchange test relies on the type read from the gateway.
        return rest.getForObject("/refundSyncCsmsAPi/xiaohongshuRefundNotice?appId=xhs_app_mirifen&appSecret=xhs_secret_mirifen"
                + "&accessToken=xhs_token_mirifen&returnsId=" + ids[0] + "&packageId=" + ids[1]
                + "&returnType=4&request_from=1&refundFee=25.5&updateTime=1714788000000", Map.class);
    }

    /**
     * Sets the status of every seeded after-sale with this returnsId, under the STAND_IN lock that
     * the order and refund helpers also take.
     */
    private static void platformStatus(String returnsId, int status) {
        synchronized (STAND_IN.state()) {
            for (Object r : STAND_IN.state().getJSONObject("thirdRefunds").getJSONArray("refunds")) {
                if (returnsId.equals(((JSONObject) r).getString("returnsId"))) {
                    ((JSONObject) r).put("status", status);
                }
            }
        }
    }

    @Test
    public void xiaohongshuRefundNoticeMakesARefundFromTheAfterSaleDetail() {
        String[] ids = xhsRefund(4);
        assertThat(notice(ids).get("status")).isEqualTo(200);
        Map<String, Object> row = row(ids[0]);
        assertThat(row.get("refund_status")).isEqualTo(1);
        assertThat(row.get("order_no")).isEqualTo(ids[1]);
        assertThat(row.get("data_platform")).isEqualTo("xiaohongshu_mall");
        assertThat(row.get("create_id")).isEqualTo("IMPORT_FROM_XHS");
        assertThat(row.get("refund_amount_apply").toString()).isEqualTo("25.50");
        assertThat(products(ids[0])).isEqualTo(1);
    }

    @Test
    public void anExchangeIsNotSynced() {
        // returnType 2 is an exchange: the notice answers a message and writes no row.
        String[] ids = xhsRefund(2);
        assertThat(notice(ids).get("message")).isEqualTo("换货订单不需要同步");
        assertThat(row(ids[0])).isNull();
    }

    @Test
    public void anAfterSaleThatTheGatewayDoesNotKnowMakesNoRefund() {
        // Neither id was ever seeded, so the gateway knows neither.
        String[] ids = {"R" + no(), "P" + no()};
        Map<?, ?> answer = notice(ids);
        assertThat(answer.get("status")).isEqualTo(500);
        assertThat(answer.get("message").toString()).contains("售后单不存在:" + ids[0]);
        assertThat(row(ids[0])).isNull();
    }

    @Test
    public void refundTestSyncsTheOpenRefundsWhoseStatusMoved() {
        String[] moved = xhsRefund(4);
        String[] same = xhsRefund(4);
        notice(moved);
        notice(same);
        // Only moved changes on the platform, to status 4, while same keeps status 1.
        platformStatus(moved[0], 4);
        // The batch job syncs moved to refund_status 4 and leaves same at 1.
        assertThat(rest.getForObject("/refund/test", Map.class).get("status")).isEqualTo(200);
        assertThat(row(moved[0]).get("refund_status")).isEqualTo(4);
        assertThat(row(same[0]).get("refund_status")).isEqualTo(1);
    }

    @Test
    public void refundCsmsQuartzJobSyncsTheXiaohongshuRefundsFirst() {
        // Return type 1, moved to platform status 9, which the quartz job turns into refund_status
        // 3; the job's answer is not checked.
        String[] ids = xhsRefund(1);
        notice(ids);
        platformStatus(ids[0], 9);
        rest.getForObject("/refundQuartzApi/refundCsmsQuartzJob", Map.class);
        assertThat(row(ids[0]).get("refund_status")).isEqualTo(3);
    }
}
