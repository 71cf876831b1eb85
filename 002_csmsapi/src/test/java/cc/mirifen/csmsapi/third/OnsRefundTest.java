/*
 * Sends a Tmall refund as a real ONS message and waits until the service's consumer has written it
 * to the refund table. The producer uses the configured name-server address, topic and tag, so the
 * message reaches the subscription the service consumes. A second test calls
 * MainService.distribute directly with a body that has no platform field.
 */
package cc.mirifen.csmsapi.third;

import static org.assertj.core.api.Assertions.assertThat;

import cc.mirifen.csmsapi.jms.MainService;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.Producer;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * Tmall refund messages of Aliyun ONS: a real message through the local MQ server (stubs' MqServer) to the service's
 * consumer (ConsumerListener, RefundReceiveConsumerService, MainService.distribute, TaobaoService).
 */
public class OnsRefundTest extends ThirdRefundTestBase {

    /**
     * These are read from the same properties as the service, so producer and consumer meet on one
     * address, topic and tag.
     */
    @Value("${aliyun.ons.addr}")
    private String addr;
    @Value("${aliyun.ons.topic}")
    private String topic;
    @Value("${tmall.refund.receive.tag}")
    private String tag;
    @Autowired
    private MainService mainService;

    @Test
    public void aTmallRefundMessageEndsAsARefundRow() throws Exception {
        String tid = no();
        String oid = no();
        order("tmall", tid, oid);
        String id = no();
        // A refundFee of 45.00 on a 120.00 payment is what must land in refund_amount_apply, not
        // totalFee.
        String body = "{\"platform\":\"taobao\",\"refund\":{\"refundId\":\"" + id + "\",\"tid\":\"" + tid + "\",\"oids\":[\"" + oid + "\"],"
                + "\"status\":\"WAIT_SELLER_AGREE\",\"refundPhase\":\"onsale\",\"hasGoodReturn\":false,\"payment\":\"120.00\","
                + "\"totalFee\":\"120.00\",\"refundFee\":\"45.00\",\"reason\":\"不想要了\",\"num\":1}}";
        Properties properties = new Properties();
        // The producer's own group id; NAMESRV_ADDR below points it at the configured name server.
        properties.put("GROUP_ID", "GID_CSMS_TEST_SEND");
        properties.put("AccessKey", "local");
        properties.put("SecretKey", "local");
        properties.put("NAMESRV_ADDR", addr);
        Producer producer = ONSFactory.createProducer(properties);
        // start() must come before send.
        producer.start();
        try {
            for (int i = 0; ; i++) { // the first sends fail until the topic's route is known
                try {
                    producer.send(new Message(topic, tag, body.getBytes(StandardCharsets.UTF_8)));
                    break;
                } catch (RuntimeException e) {
                    // After 30 failed tries (31 sends, a second apart) the last error is rethrown.
                    if (i == 30) {
                        throw e;
                    }
                    Thread.sleep(1000);
                }
            }
        } finally {
            // The shutdown sits in finally so the producer stops even when every send failed.
            producer.shutdown();
        }
        for (int i = 0; i < 120 && row(id) == null; i++) { // delivery takes up to ~30 s after the consumer starts
            Thread.sleep(1000);
        }
        // row(id) is non-null here only if delivery finished within the wait.
        assertThat(row(id).get("refund_status")).isEqualTo(1);
        assertThat(row(id).get("refund_amount_apply").toString()).isEqualTo("45.00");
        assertThat(products(id)).isEqualTo(1);
    }

    @Test
    public void aMessageWithoutPlatformIsNotTaken() {
        // Without a platform field, distribute returns a result whose message reports the missing
        // platform.
        assertThat(mainService.distribute("{\"refund\":{\"refundId\":\"" + no() + "\"}}").getMessage()).isEqualTo("平台信息为空");
    }
}
