/*
 * Gives Feign's Hystrix layer a fallback for MallOrderSyncInvoke whose two order-sync methods
 * throw a RuntimeException rather than return a BaseJsonVo, so a failed remote call still reaches
 * the caller as an exception.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.order;

import cc.mirifen.csmsapi.apiinvoke.order.MallOrderSyncInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class MallOrderSyncInvokeFallback implements FallbackFactory<MallOrderSyncInvoke> {
    @Override
    public MallOrderSyncInvoke create(final Throwable cause) {
        return new MallOrderSyncInvoke() {

            @Override
            public BaseJsonVo<String> syncOrderToOMS(String orderNo) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo<String> orderStatusSyncToOMS(String orderNo, String ecOrderStatus, Integer orderStatus) {
                throw new RuntimeException("服务跪了");
            }
        };
    }
}
