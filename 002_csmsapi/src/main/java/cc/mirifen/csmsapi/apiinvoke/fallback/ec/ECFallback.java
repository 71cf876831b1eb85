/*
 * Serves as the Hystrix fallback factory for the EC client. The object create returns throws a
 * RuntimeException with one shared message from all four methods, whether the return type is
 * BaseJsonVo, String or List. A failed trade or material query therefore never produces a default
 * value.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.ec;

import cc.mirifen.bd.entity.bo.MaterialEntityBO;
import cc.mirifen.bd.entity.vo.MaterialClassVO;
import cc.mirifen.csmsapi.apiinvoke.ec.ECInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ECFallback implements FallbackFactory<ECInvoke> {

    @Override
    public ECInvoke create(Throwable throwable) {
        return new ECInvoke() {
            @Override
            public BaseJsonVo getTradesByTids(String shopId, String tids) {
                throw new RuntimeException("BD服务无法调用");
            }

            // Even though this variant returns a plain String, it throws like the rest, so no
            // empty text reaches the caller.
            @Override
            public String loadList() {
                throw new RuntimeException("BD服务无法调用");
            }

            @Override
            public List<MaterialEntityBO> getMaterials(String classId, String status) {
                throw new RuntimeException("BD服务无法调用");
            }

            @Override
            public List<MaterialClassVO> loadItemsByParantCode(String code) {
                throw new RuntimeException("BD服务无法调用");
            }
        };
    }
}
