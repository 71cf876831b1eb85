/*
 * Handles failed calls to the mall customer-info service. When a call fails, Feign's Hystrix
 * support calls create, which hands back an implementation that throws a RuntimeException from all
 * four methods. Callers therefore get an exception, never a CustomerInfoDTO.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.customer;

import cc.mirifen.csmsapi.apiinvoke.customer.CustomerInfoInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class CustomerInfoInvokeFallback implements FallbackFactory<CustomerInfoInvoke> {

    /**
     * 当断路的时候，执行此方法
     */
    @Override
    public CustomerInfoInvoke create(Throwable throwable) {
        return new CustomerInfoInvoke() {
            @Override
            public BaseJsonVo<cc.mirifen.mallapi.dto.CustomerInfoDTO> getCustomerInfoByID(String customerId) {
                throw new RuntimeException("mirifen-mall服务跪了");
            }

            @Override
            public BaseJsonVo<cc.mirifen.mallapi.dto.CustomerInfoDTO> getCustomerInfoByToken(String session) {
                throw new RuntimeException("mirifen-mall服务跪了");
            }

            @Override
            public BaseJsonVo<cc.mirifen.mallapi.dto.CustomerInfoDTO> getCustomerInfoByOpenID(String openId) {
                throw new RuntimeException("mirifen-mall服务跪了");
            }

            // The argument-free job trigger throws as well, so whatever invokes it must catch the
            // exception itself if it is to keep running.
            @Override
            public BaseJsonVo levelUpEverydayJob() {
                throw new RuntimeException("mirifen-mall服务跪了");
            }
        };
    }
}
