/*
 * Declares a Feign client for the "mirifen-mall" service. Both calls are POSTs that send their
 * arguments as named request parameters. Failures are routed to PrepayInvokeFallback's factory,
 * and the client uses FeignConfig.
 */
package cc.mirifen.csmsapi.apiinvoke.prepay;

import cc.mirifen.csmsapi.apiinvoke.fallback.prepay.PrepayInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "mirifen-mall", fallbackFactory = PrepayInvokeFallback.class,configuration = FeignConfig.class)
public interface PrepayInvoke {


    /**
     * Sends orderMainNo and operator under those exact parameter names, so renaming a parameter on
     * either side breaks the binding.
     */
    @RequestMapping(value = "/refundPrepayapi/refundOrderPlanNum", method = RequestMethod.POST)
    BaseJsonVo refundOrderPlanNum(@RequestParam("orderMainNo") String orderMainNo, @RequestParam("operator") String operator);


    /**
     * Needs only the oid; no operator is passed for this cancellation.
     */
    @RequestMapping(value = "/prepayapi/cancleDouDianPlanByOid",method = RequestMethod.POST)
    BaseJsonVo cancleDouDianPlanByOid(@RequestParam("oid") String oid);
}
