/*
 * Acts as the Hystrix fallback factory for the product master-data client. After a failed call,
 * create returns an object whose four methods all throw a RuntimeException naming that service.
 * The caller receives an exception instead of class lists or material entities.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.ec;

import cc.mirifen.bd.entity.bo.MaterialEntityBO;
import cc.mirifen.bd.entity.vo.MaterialClassVO;
import cc.mirifen.csmsapi.apiinvoke.ec.BDProductInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BDProductFallback implements FallbackFactory<BDProductInvoke> {

    /**
     * @param throwable 异常信息
     * @Description 当断路的时候，执行此方法
     **/
    @Override
    public BDProductInvoke create(Throwable throwable) {
        return new BDProductInvoke() {
            @Override
            public BaseJsonVo loadList() {
                throw new RuntimeException("bd服务跪了");
            }

            // Since the list-returning methods throw, an empty list or a null seen by a caller
            // never comes from this fallback.
            @Override
            public List<MaterialClassVO> loadItemsByParantCode(String code) {
                throw new RuntimeException("bd服务跪了");
            }

            @Override
            public List<MaterialEntityBO> getMaterials(String classId, String status) {
                throw new RuntimeException("bd服务跪了");
            }

            // A barcode lookup that fails remotely surfaces here as an exception, not as a null
            // MaterialEntityBO.
            @Override
            public MaterialEntityBO getMaterialBycbarcode(String cbarcode) {
                throw new RuntimeException("bd服务跪了");
            }
        };
    }
}
