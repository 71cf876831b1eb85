/*
 * Supplies the Hystrix fallback for the OmsOrderInvoke Feign client: when a call to mirifen-oms
 * fails, create builds a replacement whose two methods each throw a RuntimeException with one
 * fixed message, so callers get an exception instead of a default result.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.order;

import cc.mirifen.csmsapi.apiinvoke.order.OmsOrderInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class OmsOrderInvokeFallback implements FallbackFactory<OmsOrderInvoke> {
    @Override
    public OmsOrderInvoke create(Throwable throwable) {
        return new OmsOrderInvoke() {
            @Override
            public BaseJsonVo addOrder(WxOrderEntityVO wxOrderEntityVO) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo<WxOrderEntityVO> upstatusByOrderMainNo(WxOrderEntityVO wxOrderEntityVO) {
                throw new RuntimeException("服务跪了");
            }
        };
    }
}
