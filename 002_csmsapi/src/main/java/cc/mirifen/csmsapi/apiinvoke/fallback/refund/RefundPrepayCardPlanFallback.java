/*
 * Provides the circuit-breaker fallback for refund-plan calls: create returns an implementation
 * whose single method refundOrderPlan throws a RuntimeException naming the mall service, so a
 * failed remote refund reaches the caller as an exception and never as a normal result.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.refund;

import cc.mirifen.csmsapi.apiinvoke.refund.RefundPrepayCardPlanInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component
public class RefundPrepayCardPlanFallback implements FallbackFactory<RefundPrepayCardPlanInvoke> {

    /**
     * 当断路的时候，执行此方法
     */
    @Override
    public RefundPrepayCardPlanInvoke create(Throwable throwable) {
        return new RefundPrepayCardPlanInvoke() {
            @Override
            public BaseJsonVo<String> refundOrderPlan(String orderMainNo, BigDecimal refundAmount, String remark, String operator) {
                throw new RuntimeException("mirifen-mall服务跪了");
            }
        };
    }
}
