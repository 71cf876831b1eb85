/*
 * Acts as the Hystrix fallback factory for the mall product and payment client. create returns an
 * object whose nine methods all throw a RuntimeException with the same message, covering product
 * and promotion lookups, pay types, order and payment queries, cash-ticket return and prepay-card
 * points. Callers get an exception in place of a result.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.order;

import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.csmsapi.apiinvoke.order.OrderProductInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class OrderProductInvokeFallback implements FallbackFactory<OrderProductInvoke> {

    /**
     * @param throwable 异常信息
     * @Description 当断路的时候，执行此方法
     **/
    @Override
    public OrderProductInvoke create(Throwable throwable) {
        return new OrderProductInvoke() {
            @Override
            public BaseJsonVo getProductsAll(String productType) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo<MallProductResInfoDto> getProductInfoById(String proId) {
                throw new RuntimeException("服务跪了");
            }

            // promotionId and groupNum are not checked. groupNum is a primitive int and cannot be
            // null, so any value, including zero, reaches the same throw.
            @Override
            public BaseJsonVo<List<MallProductResInfoDto>> getPromotionInfoById(String promotionId, int groupNum) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo getPlatFormPayType(int platformId, int payTypeSubId) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo getMallOrderMainInfoByCsms(String orderMainNo) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo getOrderPayListByCsms(String orderMainNo) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo<MallOrderPayDto> getOrderPayByTradeNoByCsms(String tradeNo) {
                throw new RuntimeException("服务跪了");
            }

            // Returning a cash ticket throws, so the ticket is never treated as returned when the
            // call fails.
            @Override
            public BaseJsonVo returnCashTicketCustomerByCsms(int cashticketId, String orderMainNo) {
                throw new RuntimeException("服务跪了");
            }

            // The order number is declared final but is never read, so both order numbers and main
            // order numbers lead to the same exception.
            @Override
            public BaseJsonVo<String> getOrderPrepayCardPoint(final String orderNoOrOrderMainNo) {
                throw new RuntimeException("服务跪了");
            }

        };
    }
}
