/*
 * Declares a Feign client for after-sales refund records on the mall service. Each method POSTs a
 * DTO as the JSON request body to a /miniShopRefundApi path and returns a BaseJsonVo of String.
 * When a call fails, Feign hands control to MiniShopRefundInvokeFallback, and that factory decides
 * what the caller sees.
 */
package cc.mirifen.csmsapi.apiinvoke.minishop;

import cc.mirifen.csmsapi.apiinvoke.fallback.minishop.MiniShopRefundInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundDTO;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundUpdateDTO;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 微信小商店售后单
 */
@FeignClient(name = "mirifen-mall", fallbackFactory = MiniShopRefundInvokeFallback.class, configuration = FeignConfig.class)
public interface MiniShopRefundInvoke {

    /**
     * Create and update use separate DTO types, so a field added to one is not sent by the other.
     */
    @RequestMapping(value = "/miniShopRefundApi/createMiniShopRefund", method = RequestMethod.POST)
    BaseJsonVo<String> createMiniShopRefund(@RequestBody MiniShopRefundDTO miniShopRefundDTO);

    @RequestMapping(value = "/miniShopRefundApi/updateMiniShopRefund", method = RequestMethod.POST)
    BaseJsonVo<String> updateMiniShopRefund(@RequestBody MiniShopRefundUpdateDTO miniShopRefundUpdateDTO);
}
