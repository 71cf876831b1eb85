package cc.mirifen.csmsapi;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The whole service starts against MariaDB and answers through its own wiring.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CsmsApiApplicationTest {

    @Autowired
    private TestRestTemplate rest;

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
