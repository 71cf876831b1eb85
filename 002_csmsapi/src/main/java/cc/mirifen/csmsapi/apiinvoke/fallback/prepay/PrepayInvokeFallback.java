package cc.mirifen.csmsapi.apiinvoke.fallback.prepay;

import cc.mirifen.csmsapi.apiinvoke.prepay.PrepayInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PrepayInvokeFallback implements FallbackFactory<PrepayInvoke> {

    private static final Logger logger = LoggerFactory.getLogger(PrepayInvokeFallback.class);

    /**
     * 当断路的时候，执行此方法
     */
    @Override
    public PrepayInvoke create(Throwable throwable) {
        logger.error("mirifen-mall(预付卡)服务调用失败", throwable);
        return new PrepayInvoke() {
            @Override
            public BaseJsonVo refundOrderPlanNum(String orderMainNo, String operator) {
                return BaseJsonVo.error("mirifen-mall服务跪了");
            }

            @Override
            public BaseJsonVo cancleDouDianPlanByOid(String oid) {
                return BaseJsonVo.error("mirifen-mall服务跪了");
            }
        };
    }
}
