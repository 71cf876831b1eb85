/*
 * Builds the replacement SpecialCardInvoke used when a mirifen-balance card call fails. All three
 * of its methods throw a RuntimeException, so cancel and refund requests surface as errors rather
 * than as empty results.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.balance;

import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.csmsapi.apiinvoke.balance.SpecialCardInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component
public class SpecialCardInvokeFallback implements FallbackFactory<SpecialCardInvoke> {

    /**
     * A new anonymous stub is built for each failure cause passed in.
     */
    @Override
    public SpecialCardInvoke create(Throwable throwable) {
        return new SpecialCardInvoke() {
            @Override
            public BaseJsonVo<BalanceChangeDTO> cancelDirectionCardOrder(String orderMainNo, BigDecimal cancelAmount, String operator) {
                // Throwing instead of returning a BaseJsonVo means an unreached balance service is
                // never mistaken for a completed balance change.
                throw new RuntimeException("mirifen-balance服务跪了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> cancelSpecialCardOrder(String cardNo, String orderMainNo, BigDecimal refundAmount, String operator) {
                throw new RuntimeException("mirifen-balance服务跪了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> refundSpecialCardOrder(String cardNo, BigDecimal refundAmount, String operator) {
                throw new RuntimeException("mirifen-balance服务跪了");
            }
        };
    }
}
