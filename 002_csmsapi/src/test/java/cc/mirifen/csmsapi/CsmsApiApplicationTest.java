/*
 * Checks the running service over HTTP with the rest template from ServiceTestBase. The shop list
 * must answer status 200 with one entry per OrderShopEnum constant, and the status-change endpoint
 * must answer a text built from the status passed in.
 */
package cc.mirifen.csmsapi;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The whole service starts against MariaDB and answers through its own wiring.
 */
public class CsmsApiApplicationTest extends ServiceTestBase {

    @Test
    public void shopListAnswersTheShopsOfOrderShopEnum() {
        Map<?, ?> answer = rest.getForObject("/shop/shopList", Map.class);
        assertThat(answer.get("status")).isEqualTo(200);
        List<?> shops = (List<?>) answer.get("value");
        assertThat(shops).hasSize(cc.mirifen.csmsapi.enums.order.OrderShopEnum.values().length);
        assertThat(shops.get(0).toString()).contains("shopId=", "shopName=");
    }

    @Test
    public void eurekaStatusChangesThroughTheLocalEurekaClient() {
        assertThat(rest.getForObject("/eurekaChangeStatus?status=up", String.class)).isEqualTo("Mall Service:up!");
    }
}
