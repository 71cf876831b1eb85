/*
 * Supplies a Feign fallback that fails fast: create builds a substitute client whose two methods
 * both throw a RuntimeException naming the mall service, so callers see an exception rather than a
 * default BaseJsonVo.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.prepay;

import cc.mirifen.csmsapi.apiinvoke.prepay.PrepayInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so that a Feign client naming this class as its fallbackFactory can
 * obtain it.
 */
@Component
public class PrepayInvokeFallback implements FallbackFactory<PrepayInvoke> {

    /**
     * 当断路的时候，执行此方法
     */
    @Override
    public PrepayInvoke create(Throwable throwable) {
        return new PrepayInvoke() {
            @Override
            public BaseJsonVo refundOrderPlanNum(String orderMainNo, String operator) {
                throw new RuntimeException("mirifen-mall服务跪了");
            }

            @Override
            public BaseJsonVo cancleDouDianPlanByOid(String oid) {
                throw new RuntimeException("mirifen-mall服务跪了");
            }
        };
    }
}
