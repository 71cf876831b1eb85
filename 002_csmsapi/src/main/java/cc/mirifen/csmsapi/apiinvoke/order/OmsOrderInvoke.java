/*
 * Declares a Feign client for the mirifen-oms service that posts WeChat order data as JSON bodies,
 * using the shared FeignConfig and sending failures to OmsOrderInvokeFallback.
 */
package cc.mirifen.csmsapi.apiinvoke.order;

import cc.mirifen.csmsapi.apiinvoke.fallback.order.OmsOrderInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient(name = "mirifen-oms", url = "", fallbackFactory = OmsOrderInvokeFallback.class, configuration = FeignConfig.class)
public interface OmsOrderInvoke {

    @RequestMapping(value = "/wx/order/addOrder", method = RequestMethod.POST)
    BaseJsonVo addOrder(@RequestBody WxOrderEntityVO wxOrderAddVo);

    /**
     * The same WxOrderEntityVO type carries the status update, and the response is typed as a
     * BaseJsonVo wrapping a WxOrderEntityVO, unlike the raw BaseJsonVo that addOrder returns.
     */
    @RequestMapping(value = "/wx/order/updateStatusByOrderMainNo",method = RequestMethod.POST)
    BaseJsonVo<WxOrderEntityVO> upstatusByOrderMainNo(@RequestBody WxOrderEntityVO wxOrderUpdateVo);
}
