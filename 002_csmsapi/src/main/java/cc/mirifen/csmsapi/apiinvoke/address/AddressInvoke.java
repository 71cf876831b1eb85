/*
 * Declares the Feign client for the address endpoints of the mirifen-mall service. Every mapping
 * is inherited from AddressApi, and AddressInvokeFallback builds the stub used when a call fails.
 */
package cc.mirifen.csmsapi.apiinvoke.address;

import cc.mirifen.csmsapi.apiinvoke.fallback.address.AddressInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.mallapi.api.AddressApi;

import org.springframework.cloud.netflix.feign.FeignClient;

@FeignClient(name = "mirifen-mall", fallbackFactory = AddressInvokeFallback.class, configuration = FeignConfig.class)
public interface AddressInvoke extends AddressApi {



}
