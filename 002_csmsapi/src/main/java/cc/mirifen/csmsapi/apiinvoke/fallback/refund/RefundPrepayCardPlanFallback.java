package cc.mirifen.csmsapi.apiinvoke.fallback.refund;

import cc.mirifen.csmsapi.apiinvoke.refund.RefundPrepayCardPlanInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RefundPrepayCardPlanFallback implements FallbackFactory<RefundPrepayCardPlanInvoke> {

    private static final Logger logger = LoggerFactory.getLogger(RefundPrepayCardPlanFallback.class);

    /**
     * 当断路的时候，执行此方法
     */
    @Override
    public RefundPrepayCardPlanInvoke create(Throwable throwable) {
        logger.error("mirifen-mall(预付卡计划退款)服务调用失败", throwable);
        return new RefundPrepayCardPlanInvoke() {
            @Override
            public BaseJsonVo<String> refundOrderPlan(String orderMainNo, BigDecimal refundAmount, String remark, String operator) {
                return BaseJsonVo.error("mirifen-mall服务跪了");
            }
        };
    }
}
