/*
 * Builds and registers the Aliyun ONS consumer that receives refund messages. It takes its
 * settings from TaobaoRefundReceiveJmsOnsConfig and delivers each matched message to
 * RefundReceiveConsumerService. Spring calls start after the bean is created and shutdown when the
 * context closes.
 */
package cc.mirifen.csmsapi.jms.listener;

import cc.mirifen.csmsapi.jms.config.TaobaoRefundReceiveJmsOnsConfig;
import cc.mirifen.csmsapi.jms.service.RefundReceiveConsumerService;

import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.ONSFactory;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class ConsumerListener {

    private Logger log = LoggerFactory.getLogger(ConsumerListener.class.getName());

    @Autowired
    private TaobaoRefundReceiveJmsOnsConfig refundReceiveJmsOnsConfig;

    @Autowired
    private RefundReceiveConsumerService refundReceiveConsumerService;


    /**
     * @return
     * @descript 接收退款信息消息
     */
    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public Consumer refundReceiveConsumer() {
        Properties properties = new Properties();
        // These keys are the property names the ONS client reads; the group id identifies this
        // consumer group.
        properties.put("GROUP_ID", refundReceiveJmsOnsConfig.getRefundReceiveGroup());
        properties.put("AccessKey", refundReceiveJmsOnsConfig.getAccessKey());
        properties.put("SecretKey", refundReceiveJmsOnsConfig.getSecretKey());
        properties.put("NAMESRV_ADDR", refundReceiveJmsOnsConfig.getAddr());
        Consumer consumer = ONSFactory.createConsumer(properties);
        // Spring invokes start through initMethod only after this method returns, so the
        // subscription and listener are in place before any message can be pulled.
        consumer.subscribe(refundReceiveJmsOnsConfig.getTopic(), refundReceiveJmsOnsConfig.getRefundReceiveTag(),
                refundReceiveConsumerService);
        log.info("=========refundReceiveConsumer Started======");
        return consumer;
    }
}
