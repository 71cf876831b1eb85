package cc.mirifen.csmsapi.apiinvoke.balance;

import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.csmsapi.apiinvoke.fallback.balance.SpecialCardInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 特殊卡余额服务调用
 *
 */
@FeignClient(name = "mirifen-balance", fallbackFactory = SpecialCardInvokeFallback.class, configuration = FeignConfig.class)
public interface SpecialCardInvoke {

    /**
     * 方直卡退款
     *
     * @param orderMainNo
     * @param cancelAmount    退款金额
     * @param operator        操作员(自定义)
     * @return
     */
    @RequestMapping(value = "/specialCard/cancelDirectionCardOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> cancelDirectionCardOrder(@RequestParam(value = "orderMainNo") String orderMainNo, @RequestParam(value = "cancelAmount") BigDecimal cancelAmount, @RequestParam(value = "operator") String operator);


    /**
     * 礼品余额取消
     * @param cardNo          卡号
     * @param orderMainNo     订单号
     * @param refundAmount    退货金额
     * @param operator        后台操作员登陆账号(自定义)
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/specialCard/cancelSpecialCardOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> cancelSpecialCardOrder(@RequestParam(value = "cardNo") String cardNo, @RequestParam(value = "orderMainNo") String orderMainNo, @RequestParam("refundAmount") BigDecimal refundAmount, @RequestParam(value = "operator") String operator);




    /**
     * 礼品卡余额退款=到门店余额
     * @param cardNo
     * @param refundAmount
     * @param operator
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/specialCard/refundSpecialCardOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> refundSpecialCardOrder(@RequestParam("cardNo") String cardNo,@RequestParam(value = "refundAmount") BigDecimal refundAmount,@RequestParam(value = "operator") String operator);
}
