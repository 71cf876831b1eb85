/*
 * Serves as the Hystrix fallback factory for the mini-shop refund client. Both the create and the
 * update call throw a RuntimeException after a failure, so neither path returns a BaseJsonVo.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.minishop;

import cc.mirifen.csmsapi.apiinvoke.minishop.MiniShopRefundInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundDTO;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundUpdateDTO;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class MiniShopRefundInvokeFallback implements FallbackFactory<MiniShopRefundInvoke> {


    /**
     * 当断路的时候，执行此方法
     */
    @Override
    public MiniShopRefundInvoke create(Throwable throwable) {
        return new MiniShopRefundInvoke() {

            // The fallback neither creates nor updates a refund record; the caller has to treat
            // the exception as the result and decide whether to retry.
            @Override
            public BaseJsonVo<String> createMiniShopRefund(MiniShopRefundDTO miniShopRefundDTO) {
                throw new RuntimeException("mirifen-mall服务跪了");
            }

            @Override
            public BaseJsonVo<String> updateMiniShopRefund(MiniShopRefundUpdateDTO miniShopRefundUpdateDTO) {
                throw new RuntimeException("mirifen-mall服务跪了");
            }
        };
    }
}
