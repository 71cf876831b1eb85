/*
 * Declares a Feign client for the mirifen-orders service, resolved by service name because no url
 * is set. Five endpoints are POSTs that send a JSON body; checkOrder alone is a GET that passes
 * the external order number as a query parameter. Failures go to OrderInvokeFallback, which throws
 * instead of returning data.
 */
package cc.mirifen.csmsapi.apiinvoke.order;

import cc.mirifen.csmsapi.apiinvoke.fallback.order.OrderInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.orders.dto.order.OmsEcOrderDetailInfoDto;
import cc.mirifen.orders.dto.order.OmsEcOrderInfoParamDto;
import cc.mirifen.orders.dto.order.OmsEcOrderResInfoDto;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "mirifen-orders"
        , fallbackFactory = OrderInvokeFallback.class
        , configuration = FeignConfig.class
)
public interface OrderInvoke {

    /**
     * This maps to the same path as OmsOrderInvoke.addOrder, but the request goes to
     * mirifen-orders rather than mirifen-oms, so which service receives the order depends on which
     * client is injected.
     */
    @RequestMapping(value = "/wx/order/addOrder", method = RequestMethod.POST)
    BaseJsonVo addOrder(@RequestBody WxOrderEntityVO wxOrderAddVo);

    @RequestMapping(value = "/omsEcOrder/queryOmsOrderInfoByPage", method = RequestMethod.POST)
    BaseJsonVo getOrderInfoByPage(@RequestBody OmsEcOrderInfoParamDto omsEcOrderInfoParamDto);

    @RequestMapping(value = "/omsEcOrder/getOmsOrderDetail", method = RequestMethod.POST)
    BaseJsonVo<List<OmsEcOrderDetailInfoDto>> getOrderDetailInfo(@RequestBody OmsEcOrderInfoParamDto omsEcOrderInfoParamDto);

    @RequestMapping(value = "/omsEcOrder/getOmsOrderProduct", method = RequestMethod.POST)
    BaseJsonVo getOrderProductInfo(@RequestBody OmsEcOrderInfoParamDto omsEcOrderInfoParamDto);

    @RequestMapping(value = "/omsEcOrder/queryOmsOrderInfo", method = RequestMethod.POST)
    BaseJsonVo<List<OmsEcOrderResInfoDto>> queryOmsOrderInfo(@RequestBody OmsEcOrderInfoParamDto omsEcOrderInfoParamDto);


    /**
     * The order number travels as the externalOrderNo query parameter rather than in a body, which
     * matches the GET method.
     */
    @RequestMapping(value = "/omsEcOrder/checkOrder", method = RequestMethod.GET)
    BaseJsonVo checkOrder(@RequestParam(value = "externalOrderNo") String externalOrderNo);
}
