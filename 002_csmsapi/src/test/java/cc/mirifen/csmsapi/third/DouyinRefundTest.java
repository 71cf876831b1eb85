/*
 * Drives the Douyin after-sale notice jobs end to end. Each test seeds an order copy and an
 * after-sale in the STAND_IN state, calls a /refundSyncCsmsAPi job with the app credentials as
 * query parameters, then reads the refund, refund_product and refund_pay_detail tables through
 * jdbc. douyinRefund must run before notice, because the handler fetches the after-sale by id and
 * answers a not-found message otherwise. Agree is preceded by an Apply call so a row exists, while
 * Refuse, the plain notice and Full are called alone and write the row themselves.
 */
package cc.mirifen.csmsapi.third;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/**
 * Douyin after-sale notices of /refundSyncCsmsAPi: the after-sale read from the Douyin open platform (douyin.open.url).
 */
public class DouyinRefundTest extends ThirdRefundTestBase {

    /** a Douyin order of the stand-in with an after-sale (status, type) of 66.00 on it; answers the after-sale id */
    private String douyinRefund(int status, int type) {
        // Fresh numbers from no() keep each test's order and after-sale apart from other tests and
        // from earlier runs on the same database.
        String tid = no();
        String oid = no();
        // The doudian seed order is copied with its shop order id and first sku order id replaced,
        // so the after-sale below points at it.
        order("doudian", tid, oid);
        String id = no();
        // Amounts are in cents: refund_amount 6600 is the 66.00 the tests expect in
        // refund_amount_apply. The line asks for 1 of 3 items, and the return tracking number is
        // SF plus the id.
        refund("{\"platform\":\"douyin\",\"after_sale_info\":{\"after_sale_id\":\"" + id + "\",\"after_sale_status\":" + status
                + ",\"after_sale_type\":" + type + ",\"refund_amount\":6600,\"apply_time\":1714795200,\"reason\":\"不想要了\"},"
                + "\"order_info\":{\"shop_order_id\":\"" + tid + "\",\"related_order_info\":[{\"sku_order_id\":\"" + oid + "\","
                + "\"item_quantity\":3,\"pay_amount\":13200,\"after_sale_item_count\":1}]},"
                + "\"logistics_info\":{\"return\":{\"company_name\":\"顺丰\",\"tracking_no\":\"SF" + id + "\"}}}");
        return id;
    }

    /**
     * Sends a GET to the named job with the after-sale id and the Douyin app key, secret and
     * token, and answers the JSON body as a map. extra is appended raw, so it must start with &.
     */
    private Map<?, ?> notice(String job, String id, String extra) {
        return rest.getForObject("/refundSyncCsmsAPi/" + job + "?afterSaleId=" + id + "&appKey=dy_app_mirifen"
                + "&appSecret=dy_secret_mirifen&accessToken=dy_token_mirifen" + extra, Map.class);
    }

    @Test
    public void douRefundNoticeApplyMakesAWaitingRefund() {
        // The apply job stores status 6 with type 0 as waiting (refund_status 1) and as
        // refund_type 2.
        String id = douyinRefund(6, 0);
        assertThat(notice("douRefundNoticeApply", id, "").get("status")).isEqualTo(200);
        Map<String, Object> row = row(id);
        assertThat(row.get("refund_status")).isEqualTo(1);
        assertThat(row.get("data_platform")).isEqualTo("doudian_mall");
        assertThat(row.get("create_id")).isEqualTo("IMPORT_FROM_DOUDIAN");
        assertThat(row.get("refund_amount_apply").toString()).isEqualTo("66.00");
        assertThat(row.get("refund_type")).isEqualTo(2);
        assertThat(row.get("logistics_no")).isEqualTo("SF" + id);
        // One refund_product row for the single sku line.
        assertThat(products(id)).isEqualTo(1);
        // Every pay detail row of the refund carries pay type -1 with this name; containsOnly also
        // allows several such rows.
        assertThat(jdbc.queryForList("SELECT CONCAT(paytype_id, ':', paytype_name) FROM refund_pay_detail WHERE refund_no = ?", String.class, id))
                .containsOnly("-1:其他");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAfterSaleOfSeveralItemsTellsTheOmsEachItemsCountAndTheAmountOnce() {
        String tid = no();
        String oid = no();
        // other is a sku id that the copied order does not hold; it appears only in the
        // after-sale's lines.
        String other = no();
        // o is the same object that order() put into the STAND_IN orders, so whatever the handling
        // writes to its afterSales shows up here.
        JSONObject o = order("doudian", tid, oid);
        String id = no();
        refund("{\"platform\":\"douyin\",\"after_sale_info\":{\"after_sale_id\":\"" + id + "\",\"after_sale_status\":6,\"after_sale_type\":2,"
                + "\"refund_amount\":6600,\"apply_time\":1714795200,\"reason\":\"不想要了\"},\"order_info\":{\"shop_order_id\":\"" + tid + "\",\"related_order_info\":["
                + "{\"sku_order_id\":\"" + oid + "\",\"item_quantity\":3,\"pay_amount\":13200,\"after_sale_item_count\":1},"
                + "{\"sku_order_id\":\"" + other + "\",\"item_quantity\":2,\"pay_amount\":8800,\"after_sale_item_count\":2}]}}");
        assertThat(notice("douRefundNoticeApply", id, "").get("status")).isEqualTo(200);
        // Reads the products of the first after-sale recorded on the order: each line's oid with
        // its after_sale_item_count, in the after-sale's order.
        List<Map<String, Object>> items = (List<Map<String, Object>>) o.getJSONArray("afterSales").getJSONObject(0).get("products");
        assertThat(items).extracting(i -> i.get("oid") + "*" + i.get("productNum")).containsExactly(oid + "*1", other + "*2");
        // The lines' refundSumMoney add up to 66, so the 6600 cents are counted once and not once
        // per line.
        assertThat(items.stream().map(i -> new BigDecimal(i.get("refundSumMoney").toString())).reduce(BigDecimal.ZERO, BigDecimal::add)).isEqualByComparingTo("66");
    }

    @Test
    public void aRepeatedNoticeKeepsOneRefundWithItsProducts() {
        String id = douyinRefund(6, 2);
        // The first notice creates the row; the second must still answer 200 without adding a
        // refund or a product row.
        notice("douRefundNoticeApply", id, "");
        assertThat(notice("douRefundNoticeApply", id, "").get("status")).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM refund WHERE refund_no = ?", Integer.class, id)).isEqualTo(1);
        assertThat(products(id)).isEqualTo(1);
    }

    @Test
    public void douRefundNoticeAgreeMarksTheRefundSuccess() {
        // With platform status 12 the agree job turns the row made by the apply call into
        // refund_status 4.
        String id = douyinRefund(12, 2);
        notice("douRefundNoticeApply", id, "");
        assertThat(notice("douRefundNoticeAgree", id, "").get("status")).isEqualTo(200);
        assertThat(row(id).get("refund_status")).isEqualTo(4);
    }

    @Test
    public void douRefundNoticeRefuseMakesARefusedRefund() {
        // There is no apply call first: refuse writes the row itself, with refund_status 3.
        String id = douyinRefund(27, 2);
        assertThat(notice("douRefundNoticeRefuse", id, "").get("status")).isEqualTo(200);
        assertThat(row(id).get("refund_status")).isEqualTo(3);
    }

    @Test
    public void douRefundNoticeTakesTheStatusOfTheAfterSale() {
        // The generic notice maps after-sale status 7 to refund_status 2.
        String id = douyinRefund(7, 0);
        assertThat(notice("douRefundNotice", id, "").get("status")).isEqualTo(200);
        assertThat(row(id).get("refund_status")).isEqualTo(2);
    }

    @Test
    public void douRefundNoticeFullTakesTheStatusOfItsParameter() {
        String id = douyinRefund(6, 2);
        // The status comes from tmallRefundStatusEnum=CLOSED and gives 5, although the after-sale
        // still says 6.
        assertThat(notice("douRefundNoticeFull", id, "&tmallRefundStatusEnum=CLOSED").get("status")).isEqualTo(200);
        assertThat(row(id).get("refund_status")).isEqualTo(5);
    }

    @Test
    public void anUnknownAfterSaleOrAWrongSecretMakesNoRefund() {
        String unknown = no();
        // An id absent from the STAND_IN refunds answers a message holding that id, and no row is
        // written.
        assertThat(notice("douRefundNoticeApply", unknown, "").get("message").toString()).contains("售后单不存在:" + unknown);
        assertThat(row(unknown)).isNull();
        String id = douyinRefund(6, 2);
        // The credentials are the same but appSecret is wrong, so the signature check fails and no
        // row is written, even though the after-sale exists.
        Map<?, ?> answer = rest.getForObject("/refundSyncCsmsAPi/douRefundNoticeApply?afterSaleId=" + id
                + "&appKey=dy_app_mirifen&appSecret=wrong&accessToken=dy_token_mirifen", Map.class);
        assertThat(answer.get("message").toString()).contains("签名错误");
        assertThat(row(id)).isNull();
    }
}
