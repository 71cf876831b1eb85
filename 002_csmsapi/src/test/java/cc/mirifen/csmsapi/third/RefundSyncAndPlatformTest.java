/*
 * Posts a refund made elsewhere, with its product and pay detail lists, to refundSyncCsms and
 * checks the three tables, then reads and updates a platform row through /refundQuartzApi. Both
 * tests make their keys unique with no(), so rows from earlier runs never match.
 */
package cc.mirifen.csmsapi.third;

import static org.assertj.core.api.Assertions.assertThat;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/**
 * /refundSyncCsmsAPi/refundSyncCsms (refunds made elsewhere copied in) and the platform records of /refundQuartzApi.
 */
public class RefundSyncAndPlatformTest extends ThirdRefundTestBase {

    @Test
    public void refundSyncCsmsCopiesTheRefundsWithTheirProductsAndPayDetails() {
        // The S prefix, and the O and M prefixes built on it, give refund, order and main order
        // numbers used by this test only.
        String no = "S" + no();
        // JSON.parse yields a list of one map, posted as a JSON array; createTime is epoch
        // milliseconds and amounts are plain numbers.
        Object list = JSON.parse("[{\"refundNo\":\"" + no + "\",\"orderNo\":\"O" + no + "\",\"orderMainNo\":\"M" + no + "\","
                + "\"payAmount\":50,\"refundType\":1,\"refundAmountApply\":20,\"refundAmountCheck\":20,\"refundStatus\":4,"
                + "\"afterSaleType\":\"1\",\"dataPlatform\":\"wx_mall\",\"createId\":\"sync\",\"createTime\":1714788000000,"
                + "\"refundProductSyncDTOList\":[{\"refundProductNo\":\"RP" + no + "\",\"refundNo\":\"" + no + "\",\"productId\":\"MAT-YOG\","
                + "\"productNum\":1,\"productRefundAmount\":20}],"
                + "\"refundPayDetailSyncDTOList\":[{\"refundPayDetailNo\":\"PD" + no + "\",\"refundNo\":\"" + no + "\",\"orderNo\":\"O" + no
                + "\",\"paytypeId\":2,\"paytypeName\":\"微信\",\"refundPayAmountApply\":20,\"refundPayAmountCheck\":20,\"isSuccess\":1}]}]");
        // Success is reported in value, while the empty list below is reported in message.
        assertThat(rest.postForObject("/refundSyncCsmsAPi/refundSyncCsms", list, Map.class).get("value")).isEqualTo("成功");
        assertThat(row(no).get("refund_status")).isEqualTo(4);
        assertThat(row(no).get("order_main_no")).isEqualTo("M" + no);
        assertThat(products(no)).isEqualTo(1);
        // The check amount 20 comes back as the text 20.00, with two decimals.
        assertThat(jdbc.queryForObject("SELECT refund_pay_amount_check FROM refund_pay_detail WHERE refund_no = ?", String.class, no))
                .isEqualTo("20.00");
        assertThat(rest.postForObject("/refundSyncCsmsAPi/refundSyncCsms", Collections.emptyList(), Map.class).get("message"))
                .isEqualTo("数据为空");
    }

    @Test
    public void listPlatformInfoAndUpdatePlatformLastUpdateTimeByParamReadAndSetThePlatformTable() {
        String name = "测试平台" + no();
        // The unique name serves as both platform_id and platform_name; the shop id and key are
        // fixed.
        jdbc.update("INSERT INTO platform (platform_id, platform_name, shop_id, shop_key) VALUES (?, ?, 'S1', 'K1')", name, name);
        Map<?, ?> answer = rest.postForObject("/refundQuartzApi/listPlatformInfo", Collections.singletonMap("platformName", name), Map.class);
        List<?> platforms = (List<?>) answer.get("value");
        // There is exactly one match because no other row has this name, and its shop_key is
        // answered as shopKey.
        assertThat(platforms).hasSize(1);
        assertThat(((Map<?, ?>) platforms.get(0)).get("shopKey")).isEqualTo("K1");

        // Timestamp.valueOf reads the text in the JVM's default time zone, and getTime gives the
        // epoch milliseconds sent as lastUpdateTime.
        String body = "{\"platformName\":\"" + name + "\",\"lastUpdateTime\":" + Timestamp.valueOf("2024-05-06 07:08:09").getTime() + "}";
        assertThat(rest.postForObject("/refundQuartzApi/updatePlatformLastUpdateTimeByParam", JSON.parse(body), Map.class).get("status"))
                .isEqualTo(200);
        // startsWith lets the JDBC text carry a fraction such as .0 after the seconds.
        assertThat(jdbc.queryForObject("SELECT last_update_time FROM platform WHERE platform_id = ?", String.class, name))
                .startsWith("2024-05-06 07:08:09");
    }
}
