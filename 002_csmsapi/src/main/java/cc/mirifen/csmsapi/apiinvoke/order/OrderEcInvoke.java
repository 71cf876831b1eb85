/*
 * Declares a Feign client for the OMS service's order endpoints: adding and listing orders,
 * reading details and products, after-sale interception and agreement, status and order updates,
 * transfers, checks and a manual pull. Most calls POST a WxOrderEntityVO or WxOrderRequest as a
 * JSON body and get back a raw BaseJsonVo, so the caller must know the data type. Two checks
 * return a bare Integer and one call returns a bare String, each decoded straight from the
 * response body without the BaseJsonVo wrapper. OrderEcInvokeFallback supplies the behaviour on
 * failure.
 */
package cc.mirifen.csmsapi.apiinvoke.order;

import cc.mirifen.csmsapi.apiinvoke.fallback.order.OrderEcInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * OMS 订单(原单)查询、修改及售后拦单
 */
@FeignClient(name = "mirifen-oms", fallbackFactory = OrderEcInvokeFallback.class, configuration = FeignConfig.class)
public interface OrderEcInvoke {

    /**
     * Returns a raw BaseJsonVo, so whatever data the add call sends back is not typed by this
     * signature.
     */
    @RequestMapping(value = "/orderEcApi/addOrder", method = RequestMethod.POST)
    BaseJsonVo addOrder(@RequestBody WxOrderEntityVO wxOrderEntityVo);

    /**
     * 订单分页列表(JqGridData)
     */
    @RequestMapping(value = "/orderEcApi/getOrderList", method = RequestMethod.POST)
    BaseJsonVo getOrderList(@RequestBody WxOrderRequest wxOrderRequest);

    /**
     * The three read calls take the same WxOrderRequest, so the path alone picks which view comes
     * back, and a field the caller sets may matter to one endpoint and not to another.
     */
    @RequestMapping(value = "/orderEcApi/getOrderDetailList", method = RequestMethod.POST)
    BaseJsonVo getOrderDetailList(@RequestBody WxOrderRequest wxOrderRequest);

    @RequestMapping(value = "/orderEcApi/getOrderProductList", method = RequestMethod.POST)
    BaseJsonVo getOrderProductList(@RequestBody WxOrderRequest wxOrderRequest);

    /**
     * 售后申请(拦单)
     */
    @RequestMapping(value = "/orderEcApi/afterSaleAdd", method = RequestMethod.POST)
    BaseJsonVo afterSaleAdd(@RequestBody List<WxOrderEntityVO> wxOrderEntityVoList);

    /**
     * 售后同意
     */
    @RequestMapping(value = "/orderEcApi/afterSaleAgree", method = RequestMethod.POST)
    BaseJsonVo afterSaleAgree(@RequestBody List<WxOrderEntityVO> wxOrderEntityVoList);

    /**
     * This call returns a raw BaseJsonVo, while the two update calls below declare a typed
     * WxOrderEntityVO result.
     */
    @RequestMapping(value = "/orderEcApi/upstatusByOrderMainNo", method = RequestMethod.POST)
    BaseJsonVo upstatusByOrderMainNo(@RequestBody WxOrderEntityVO wxOrderEntityVo);

    /**
     * updateMainOrderByOrderMainNo and updateSunOrderByOid take the same VO type and differ only
     * by path, so the caller chooses main-order or sub-order handling by choosing the method.
     */
    @RequestMapping(value = "/orderEcApi/updateMainOrderByOrderMainNo", method = RequestMethod.POST)
    BaseJsonVo<WxOrderEntityVO> updateMainOrderByOrderMainNo(@RequestBody WxOrderEntityVO wxOrderEntityVo);

    @RequestMapping(value = "/orderEcApi/updateSunOrderByOid", method = RequestMethod.POST)
    BaseJsonVo<WxOrderEntityVO> updateSunOrderByOid(@RequestBody WxOrderEntityVO wxOrderEntityVo);

    /**
     * Sends the order numbers as one JSON array body, so an empty list still makes a request.
     */
    @RequestMapping(value = "/orderEcApi/orderTransferByOrderNosByNoPickupDate", method = RequestMethod.POST)
    BaseJsonVo orderTransferByOrderNosByNoPickupDate(@RequestBody List<String> orderNos);

    /**
     * 是否牛场(冷链直发)订单
     */
    @RequestMapping(value = "/orderEcApi/ifIsCowOrderByOrderNo", method = RequestMethod.GET)
    Integer ifIsCowOrderByOrderNo(@RequestParam("orderNo") String orderNo);

    /**
     * Unlike ifIsCowOrderByOrderNo, this is a POST because the product id list travels in the
     * body. The result is a bare Integer decoded from the response, not wrapped in BaseJsonVo.
     */
    @RequestMapping(value = "/orderEcApi/ifIsCowOrderByProductIds", method = RequestMethod.POST)
    Integer ifIsCowOrderByProductIds(@RequestBody List<String> productIds);

    /**
     * 按店铺手工拉取三方平台订单
     */
    @RequestMapping(value = "/orderEcApi/pullOrderManualByOrderId", method = RequestMethod.POST)
    BaseJsonVo pullOrderManualByOrderId(@RequestParam("shopId") String shopId, @RequestParam("tids") String tids);

    /**
     * 三方平台应用连接配置(appId、appSecret、token)
     */
    @RequestMapping(value = "/orderEcApi/getTokenAppIdSecret", method = RequestMethod.GET)
    String getTokenAppIdSecret();
}
