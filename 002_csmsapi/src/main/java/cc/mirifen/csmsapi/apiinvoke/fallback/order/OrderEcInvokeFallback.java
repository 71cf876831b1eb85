/*
 * Serves as the Hystrix fallback factory for the OMS order client. When a call fails, create
 * returns an implementation in which all thirteen methods throw a RuntimeException. The first
 * seven use a generic message and the last six a message naming the oms service. Order creation,
 * queries, after-sale steps, updates, transfers, type checks, manual pulls and the token lookup
 * all fail loudly instead of returning defaults.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.order;

import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class OrderEcInvokeFallback implements FallbackFactory<OrderEcInvoke> {

    /**
     * @param throwable 异常信息
     * @Description 当断路的时候，执行此方法
     **/
    @Override
    public OrderEcInvoke create(Throwable throwable) {
        return new OrderEcInvoke() {
            // Adding an order throws, so a caller cannot take the fallback for a created order.
            @Override
            public BaseJsonVo addOrder(WxOrderEntityVO wxOrderEntityVo) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo getOrderList(WxOrderRequest wxOrderRequest) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo getOrderDetailList(WxOrderRequest wxOrderRequest) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo getOrderProductList(WxOrderRequest wxOrderRequest) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo afterSaleAdd(List<WxOrderEntityVO> wxOrderEntityVoList) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo afterSaleAgree(List<WxOrderEntityVO> wxOrderEntityVoList) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo upstatusByOrderMainNo(WxOrderEntityVO wxOrderEntityVo) {
                throw new RuntimeException("服务跪了");
            }

            // From this method on, the message names the oms service, which tells log readers
            // which group of methods failed.
            @Override
            public BaseJsonVo<WxOrderEntityVO> updateMainOrderByOrderMainNo(WxOrderEntityVO wxOrderEntityVo) {
                throw new RuntimeException("oms服务调不通了");
            }

            @Override
            public BaseJsonVo<WxOrderEntityVO> updateSunOrderByOid(WxOrderEntityVO wxOrderEntityVo) {
                throw new RuntimeException("oms服务调不通了");
            }

            @Override
            public BaseJsonVo orderTransferByOrderNosByNoPickupDate(List<String> orderNos) {
                throw new RuntimeException("oms服务调不通了");
            }

            // As the Integer methods throw instead of returning null, a caller unboxing the result
            // to int never hits a NullPointerException from the fallback; it gets this
            // RuntimeException.
            @Override
            public Integer ifIsCowOrderByOrderNo(String orderNo) {
                throw new RuntimeException("oms服务调不通了");
            }

            @Override
            public Integer ifIsCowOrderByProductIds(List<String> productIds) {
                throw new RuntimeException("oms服务调不通了");
            }

            @Override
            public BaseJsonVo pullOrderManualByOrderId(String shopId, String tids) {
                throw new RuntimeException("oms服务调不通了");
            }

            // The token lookup throws as well, so no empty or placeholder credential string ever
            // reaches the caller.
            @Override
            public String getTokenAppIdSecret() {
                throw new RuntimeException("oms服务调不通了");
            }

        };
    }
}
