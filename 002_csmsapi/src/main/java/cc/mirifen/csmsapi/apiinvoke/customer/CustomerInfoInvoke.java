/*
 * Declares the Feign client for the mirifen-mall customer endpoints. All of them come from the
 * mall CustomerInfoApi, and CustomerInfoInvokeFallback supplies the stub used when a call fails.
 */
package cc.mirifen.csmsapi.apiinvoke.customer;

import cc.mirifen.csmsapi.apiinvoke.fallback.customer.CustomerInfoInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.mallapi.api.CustomerInfoApi;

import org.springframework.cloud.netflix.feign.FeignClient;

@FeignClient(name = "mirifen-mall", fallbackFactory = CustomerInfoInvokeFallback.class, configuration = FeignConfig.class)
public interface CustomerInfoInvoke extends CustomerInfoApi {
}
