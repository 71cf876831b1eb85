/*
 * Gives the refund Feign client a fallback in which all four methods, from fetching received
 * refunds to refilling a return waybill, throw a RuntimeException with the same service message.
 * Once the breaker opens or a call fails, callers must catch that exception, because no method
 * returns a BaseJsonVo.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.tmall;

import cc.mirifen.csmsapi.apiinvoke.tmall.TmallRefundInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.model.BaseShop;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class TmallRefundInvokeFallback implements FallbackFactory<TmallRefundInvoke> {

    /**
     * 当断路的时候，执行此方法
     */
    @Override
    public TmallRefundInvoke create(Throwable throwable) {
        return new TmallRefundInvoke() {
            @Override
            public BaseJsonVo getReceiveRefund(BaseShop base) {
                throw new RuntimeException("mirifen-tmall服务跪了");
            }

            // Every argument here, refundAmount included, is passed as a String; the fallback
            // reads none of them and does nothing else before throwing.
            @Override
            public BaseJsonVo refundOrRefuse(String refundId, String refundCashType, String refundProductType, String operator, String baseShop, String refundAmount, String msgCode) {
                throw new RuntimeException("mirifen-tmall服务跪了");
            }

            @Override
            public BaseJsonVo returnGoodsRefill(String refundId, String wayBillNo, String companyCode, String baseShop) {
                throw new RuntimeException("mirifen-tmall服务跪了");
            }

            @Override
            public BaseJsonVo getRefund(String refundId, BaseShop base) {
                throw new RuntimeException("mirifen-tmall服务跪了");
            }
        };
    }
}
