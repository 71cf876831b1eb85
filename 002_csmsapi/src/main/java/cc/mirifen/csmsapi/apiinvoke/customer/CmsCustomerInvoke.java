/*
 * Declares the Feign client for the mirifen-cms customer endpoints. They come from the cms
 * CustomerInfoApi, not from the mall interface of the same name that CustomerInfoInvoke uses.
 */
package cc.mirifen.csmsapi.apiinvoke.customer;

import cc.mirifen.cms.api.CustomerInfoApi;
import cc.mirifen.csmsapi.apiinvoke.fallback.customer.CmsCustomerInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;

import org.springframework.cloud.netflix.feign.FeignClient;

@FeignClient(name = "mirifen-cms", fallbackFactory = CmsCustomerInvokeFallback.class, configuration = FeignConfig.class)
public interface CmsCustomerInvoke extends CustomerInfoApi {
}
