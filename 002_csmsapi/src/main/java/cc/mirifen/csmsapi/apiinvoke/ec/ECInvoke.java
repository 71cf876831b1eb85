/*
 * Declares the Feign client for the mirifen-bd service, mapping trade lookups, material queries
 * and material-class queries onto its HTTP paths. Each method is one remote call, and ECFallback
 * builds the stub used when a call fails.
 */
package cc.mirifen.csmsapi.apiinvoke.ec;

import cc.mirifen.bd.entity.bo.MaterialEntityBO;
import cc.mirifen.bd.entity.vo.MaterialClassVO;
import cc.mirifen.csmsapi.apiinvoke.fallback.ec.ECFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "mirifen-bd", fallbackFactory = ECFallback.class, configuration = FeignConfig.class)
public interface ECInvoke {

    /**
     * Both arguments travel as query parameters, and the reply stays an untyped BaseJsonVo.
     */
    @RequestMapping(value = "/ec/getTradesByTids", method = RequestMethod.GET)
    BaseJsonVo getTradesByTids(@RequestParam("shopId") String shopId, @RequestParam("tids") String tids);

    /*
    发送OMS最新的加工商品到秦丝
     */
    @RequestMapping(value = "/material/loadList", method = RequestMethod.POST)
    String loadList();

    /**
     * Unlike getTradesByTids, the response body is decoded straight into a list rather than into a
     * BaseJsonVo wrapper.
     */
    @RequestMapping(value = "/material/getMaterials", method = RequestMethod.GET)
    List<MaterialEntityBO> getMaterials(@RequestParam("classId") String classId, @RequestParam("status") String status);

    @RequestMapping(value = "/materialClass/loadItemsByParantCode", method = RequestMethod.GET)
    List<MaterialClassVO> loadItemsByParantCode(@RequestParam("code") String code);

}
