/*
 * Declares a Feign client that asks the mall service to push an order, or only its status, to OMS.
 * Both calls POST query parameters and return BaseJsonVo<String>, and MallOrderSyncInvokeFallback
 * handles failures.
 */
package cc.mirifen.csmsapi.apiinvoke.order;

import cc.mirifen.csmsapi.apiinvoke.fallback.order.MallOrderSyncInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 商城订单同步到OMS
 */
@FeignClient(name = "mirifen-mall", fallbackFactory = MallOrderSyncInvokeFallback.class, configuration = FeignConfig.class)
public interface MallOrderSyncInvoke {

    /**
     * @param orderNo 商城订单号(主单号或子单号)
     */
    @RequestMapping(value = "/mallOrderSyncApi/syncOrderToOMS", method = RequestMethod.POST)
    BaseJsonVo<String> syncOrderToOMS(@RequestParam("orderNo") String orderNo);

    /**
     * Sends two status values, ecOrderStatus as a String and orderStatus as an Integer; both pass
     * through unchanged, and neither is checked against the other here.
     */
    @RequestMapping(value = "/mallOrderSyncApi/orderStatusSyncToOMS", method = RequestMethod.POST)
    BaseJsonVo<String> orderStatusSyncToOMS(@RequestParam("orderNo") String orderNo, @RequestParam("ecOrderStatus") String ecOrderStatus, @RequestParam("orderStatus") Integer orderStatus);
}
