/*
 * Handles failed calls to the OMS-V2 after-sale service. The object create returns throws a
 * RuntimeException from all four methods: apply, agree, refuse and cancel. An after-sale action
 * therefore never looks accepted when the service cannot be reached.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.order;

import cc.mirifen.csmsapi.apiinvoke.order.OrderRefundInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.request.aftersales.AfterSalesOrder;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @Description 售后单调用
 */
@Component
public class OrderRefundInvokeFallback implements FallbackFactory<OrderRefundInvoke> {

    /**
    * @Description 当断路的时候，执行此方法
    * @param cause 错误信息
    */
    @Override
    public OrderRefundInvoke create(Throwable cause) {

        return new OrderRefundInvoke(){

            // Applying for a refund throws before the order list is used, so an empty list fails
            // the same way as a full one.
            @Override
            public BaseJsonVo applyForRefund(List<AfterSalesOrder> param) {
                throw new RuntimeException("OMS-V2服务无法调通");
            }

            @Override
            public BaseJsonVo agreerRefund(List<AfterSalesOrder> orders) {
                throw new RuntimeException("OMS-V2服务无法调通");
            }

            // Refusing and cancelling take after-sale numbers instead of orders, but they end in
            // the same exception.
            @Override
            public BaseJsonVo refusedToRefund(List<String> afterSaleNos) {
                throw new RuntimeException("OMS-V2服务无法调通");
            }

            @Override
            public BaseJsonVo cancelAfterRefund(List<String> afterSaleNos) {
                throw new RuntimeException("OMS-V2服务无法调通");
            }
        };
    }
}
