/*
 * Gives Feign's Hystrix support a replacement client to use when a call to the CMS customer
 * service fails or its circuit is open. Spring registers the factory as a bean. On each failure,
 * create receives the cause and returns an anonymous implementation whose five methods all throw a
 * RuntimeException. The failure therefore reaches the caller as an exception, not as a substitute
 * customer record.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.customer;

import cc.mirifen.cms.dto.CustomerDetailDTO;
import cc.mirifen.cms.dto.CustomerInfoDTO;
import cc.mirifen.csmsapi.apiinvoke.customer.CmsCustomerInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class CmsCustomerInvokeFallback implements FallbackFactory<CmsCustomerInvoke> {

    /**
     * 当断路的时候，执行此方法
     */
    @Override
    public CmsCustomerInvoke create(Throwable throwable) {
        // A new anonymous object is built on every create call and keeps no state, so concurrent
        // failures do not share anything.
        return new CmsCustomerInvoke() {
            @Override
            public BaseJsonVo<CustomerInfoDTO> getCustomerInfo(String token, Integer position) {
                // Because this throws instead of returning an empty BaseJsonVo, a caller reading
                // customer info never mistakes a blank body for a successful lookup.
                throw new RuntimeException("mirifen-cms服务跪了");
            }

            @Override
            public BaseJsonVo<CustomerDetailDTO> getCustomer(String customerId, Integer refreshCache) {
                throw new RuntimeException("mirifen-cms服务跪了");
            }

            @Override
            public BaseJsonVo<CustomerDetailDTO> getCustomerByOpenId(String openId) {
                throw new RuntimeException("mirifen-cms服务跪了");
            }

            @Override
            public BaseJsonVo addMamaInvite(String openId, String customerId) {
                throw new RuntimeException("mirifen-cms服务跪了");
            }

            @Override
            public BaseJsonVo removeCustomerCache(String customerId) {
                throw new RuntimeException("mirifen-cms服务跪了");
            }
        };
    }
}
