/*
 * Handles failed calls to the balance account service. create returns an object whose five methods
 * all throw a RuntimeException with the same message, so no refund, manual credit, debit or card
 * toggle ever looks complete when the remote call did not succeed.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.order;

import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.csmsapi.apiinvoke.order.BalanceAccountInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component
public class BalanceAccountFallback implements FallbackFactory<BalanceAccountInvoke> {

    /**
     * @param throwable 异常信息
     * @Description 当断路的时候，执行此方法
     **/
    @Override
    public BalanceAccountInvoke create(Throwable throwable) {
        return new BalanceAccountInvoke() {
            // No BalanceChangeDTO is made up here. Throwing ensures a caller cannot record a
            // refund of refundAmount against tradeNo based on a fallback reply.
            @Override
            public BaseJsonVo<BalanceChangeDTO> refundOrder(String customerId, String tradeNo, BigDecimal refundAmount, String operator) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> refundCharge(String customerId, String tradeNo, String operator) {
                throw new RuntimeException("balance服务调不通了");
            }

            // Manual credits and debits follow the same rule: the amount is never read, so a null
            // or negative BigDecimal yields the same exception.
            @Override
            public BaseJsonVo<BalanceChangeDTO> increaseManual(String customerId, BigDecimal increaseAmount, String operator, String detailSubTypeDesc) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> reduceManual(String customerId, BigDecimal reduceAmount, String operator, String remark) {
                throw new RuntimeException("balance服务调不通了");
            }

            // The card status change also throws instead of reporting success.
            @Override
            public BaseJsonVo toggleSpecialCard(String cardNo, Integer status, String operator) {
                throw new RuntimeException("balance服务调不通了");
            }
        };
    }
}
