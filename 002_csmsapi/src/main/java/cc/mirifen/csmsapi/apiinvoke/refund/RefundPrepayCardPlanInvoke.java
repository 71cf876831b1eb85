/*
 * Turns every endpoint declared in RefundPrepayCardPlanApi into a Feign call against
 * "mirifen-mall". It uses FeignConfig and a fallback factory and adds no methods of its own.
 */
package cc.mirifen.csmsapi.apiinvoke.refund;

import cc.mirifen.csmsapi.apiinvoke.fallback.refund.RefundPrepayCardPlanFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.mallapi.api.RefundPrepayCardPlanApi;

import org.springframework.cloud.netflix.feign.FeignClient;

@FeignClient(value = "mirifen-mall", fallbackFactory = RefundPrepayCardPlanFallback.class,configuration = FeignConfig.class)
public interface RefundPrepayCardPlanInvoke extends RefundPrepayCardPlanApi {

}
