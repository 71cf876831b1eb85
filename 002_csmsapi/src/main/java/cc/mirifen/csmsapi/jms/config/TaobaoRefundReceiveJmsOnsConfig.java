/*
 * Holds the Aliyun ONS connection settings and the refund-receive group and tag, injected from
 * configuration properties. Because the bean is refresh-scoped, a configuration refresh rebuilds
 * it with new values. ConsumerListener reads these getters only when it builds the refund consumer
 * bean.
 */
package cc.mirifen.csmsapi.jms.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * @descript 天猫聚石塔退款同步Jms配置
 */
@Component
@RefreshScope
public class TaobaoRefundReceiveJmsOnsConfig {

    /**
     * 阿里云访问key
     */
    @Value("${aliyun.ons.accessKey}")
    private String accessKey;
    /**
     * 阿里云加密key
     */
    @Value("${aliyun.ons.secretKey}")
    private String secretKey;
    /**
     * 阿里云链接地址
     */
    @Value("${aliyun.ons.addr}")
    private String addr;
    /**
     * 阿里云Jms主题topic
     */
    @Value("${aliyun.ons.topic}")
    private String topic;
    /**
     * 接收退款消息
     */
    @Value("${tmall.refund.receive.group}")
    private String refundReceiveGroup;
    /**
     * 接收退款消息标签
     */
    @Value("${tmall.refund.receive.tag}")
    private String refundReceiveTag;

    /**
     * Passed to the consumer as AccessKey; together with the secret key it authenticates the ONS
     * connection.
     */
    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * The topic and refund tag together form the consumer's subscription: only messages on this
     * topic that match the tag expression are delivered.
     */
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getRefundReceiveGroup() {
        return refundReceiveGroup;
    }

    public void setRefundReceiveGroup(String refundReceiveGroup) {
        this.refundReceiveGroup = refundReceiveGroup;
    }

    public String getRefundReceiveTag() {
        return refundReceiveTag;
    }

    public void setRefundReceiveTag(String refundReceiveTag) {
        this.refundReceiveTag = refundReceiveTag;
    }
}
