/*
 * Serves as the Hystrix fallback factory for the address and card client. Both methods throw a
 * RuntimeException with one generic message, so failures reach the caller unchanged.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.customer;

import cc.mirifen.csmsapi.apiinvoke.customer.CustomerInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class CustomerInvokeFallback implements FallbackFactory<CustomerInvoke> {

    /**
     * @param throwable 异常信息
     * @Description 当断路的时候，执行此方法
     **/
    @Override
    public CustomerInvoke create(Throwable throwable) {
        return new CustomerInvoke() {
            @Override
            public BaseJsonVo getAddressByParam(String addrId) {
                throw new RuntimeException("服务跪了");
            }

            // No order number is read before the throw, so even a null orderMainNo ends in this
            // exception.
            @Override
            public BaseJsonVo disabledCardByCardOrderMainNo(String orderMainNo) {
                throw new RuntimeException("服务跪了");
            }
        };
    }
}
