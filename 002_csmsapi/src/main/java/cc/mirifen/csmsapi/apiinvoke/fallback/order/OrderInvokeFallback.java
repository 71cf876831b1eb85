/*
 * Supplies the Hystrix fallback for the OrderInvoke Feign client. When a remote call fails, Feign
 * asks create for a replacement OrderInvoke, and each of its six methods throws a RuntimeException
 * carrying the same fixed message. No caller therefore receives a substituted BaseJsonVo, and
 * every failure surfaces as an exception.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.order;

import cc.mirifen.csmsapi.apiinvoke.order.OrderInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.orders.dto.order.OmsEcOrderDetailInfoDto;
import cc.mirifen.orders.dto.order.OmsEcOrderInfoParamDto;
import cc.mirifen.orders.dto.order.OmsEcOrderResInfoDto;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class OrderInvokeFallback implements FallbackFactory<OrderInvoke> {
    /**
     * The cause of the failed call arrives as throwable, but the returned methods do not pass it
     * on, so the exceptions they throw carry only the fixed message.
     */
    @Override
    public OrderInvoke create(Throwable throwable) {
        return new OrderInvoke() {
            @Override
            public BaseJsonVo addOrder(WxOrderEntityVO wxOrderEntityVO) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo getOrderInfoByPage(OmsEcOrderInfoParamDto omsEcOrderInfoParamDto) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo<List<OmsEcOrderDetailInfoDto>> getOrderDetailInfo(OmsEcOrderInfoParamDto omsEcOrderInfoParamDto) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo getOrderProductInfo(OmsEcOrderInfoParamDto omsEcOrderInfoParamDto) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo<List<OmsEcOrderResInfoDto>> queryOmsOrderInfo(OmsEcOrderInfoParamDto omsEcOrderInfoParamDto) {
                throw new RuntimeException("服务跪了");
            }

            // Like the other methods, checkOrder throws here instead of returning a check result,
            // so callers cannot tell an unreachable service from a failed check without catching
            // the exception.
            @Override
            public BaseJsonVo checkOrder(String externalOrderNo) {
                throw new RuntimeException("服务跪了");
            }
        };
    }
}
