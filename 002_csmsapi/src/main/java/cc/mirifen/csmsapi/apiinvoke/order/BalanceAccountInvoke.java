/*
 * Declares a Feign client for the balance service's account endpoints. It covers returning order
 * payments or top-up orders to a member's balance, manual increases and reductions, and enabling
 * or disabling a special card. Every method POSTs its arguments as request parameters rather than
 * as a body. The typed methods return a BaseJsonVo wrapping a BalanceChangeDTO, and failures go to
 * BalanceAccountFallback through the fallbackFactory.
 */
package cc.mirifen.csmsapi.apiinvoke.order;

import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.csmsapi.apiinvoke.fallback.order.BalanceAccountFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 会员余额账户
 */
@FeignClient(name = "mirifen-balance", fallbackFactory = BalanceAccountFallback.class, configuration = FeignConfig.class)
public interface BalanceAccountInvoke {

    /**
     * 订单余额支付部分退回余额
     * @param tradeNo 订单主单号
     */
    @RequestMapping(value = "/balanceAccountApi/refundOrder", method = RequestMethod.POST)
    BaseJsonVo<BalanceChangeDTO> refundOrder(@RequestParam("customerId") String customerId, @RequestParam("tradeNo") String tradeNo, @RequestParam("refundAmount") BigDecimal refundAmount, @RequestParam("operator") String operator);

    /**
     * 储值充值单退款(按储值退款规则计算)
     */
    @RequestMapping(value = "/balanceAccountApi/refundCharge", method = RequestMethod.POST)
    BaseJsonVo<BalanceChangeDTO> refundCharge(@RequestParam("customerId") String customerId, @RequestParam("tradeNo") String tradeNo, @RequestParam("operator") String operator);

    /**
     * increaseAmount travels as a query parameter, so the BigDecimal is sent as its text form; for
     * example, 12.50 is sent as "12.50". The fourth parameter is detailSubTypeDesc, whereas
     * reduceManual takes remark, so the two calls are not interchangeable.
     */
    @RequestMapping(value = "/balanceAccountApi/increaseManual", method = RequestMethod.POST)
    BaseJsonVo<BalanceChangeDTO> increaseManual(@RequestParam("customerId") String customerId, @RequestParam("increaseAmount") BigDecimal increaseAmount, @RequestParam("operator") String operator, @RequestParam("detailSubTypeDesc") String detailSubTypeDesc);

    @RequestMapping(value = "/balanceAccountApi/reduceManual", method = RequestMethod.POST)
    BaseJsonVo<BalanceChangeDTO> reduceManual(@RequestParam("customerId") String customerId, @RequestParam("reduceAmount") BigDecimal reduceAmount, @RequestParam("operator") String operator, @RequestParam("remark") String remark);

    /**
     * 启用/停用特殊卡
     * @param status 状态(-1 停用)
     */
    @RequestMapping(value = "/balanceAccountApi/toggleSpecialCard", method = RequestMethod.POST)
    BaseJsonVo toggleSpecialCard(@RequestParam("cardNo") String cardNo, @RequestParam("status") Integer status, @RequestParam("operator") String operator);
}
