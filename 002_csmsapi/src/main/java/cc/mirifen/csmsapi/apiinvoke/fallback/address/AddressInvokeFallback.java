/*
 * Builds the replacement AddressInvoke that Feign's Hystrix support uses when a mirifen-mall
 * address call fails. Its one method throws instead of returning a default, so the failure reaches
 * the caller.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.address;

import cc.mirifen.csmsapi.apiinvoke.address.AddressInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.ProvinceCityAreaDTO;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class AddressInvokeFallback implements FallbackFactory<AddressInvoke> {
    @Override
    public AddressInvoke create(Throwable throwable) {
        return new AddressInvoke() {
            @Override
            public BaseJsonVo<ProvinceCityAreaDTO> getProvinceCityAreaByAreaId(Integer areaId) {
                throw new RuntimeException("mirifen-mall服务跪了");
            }
        };
    }
}
