/*
 * Declares a Feign client for mall-service calls about products, promotions, platform pay types,
 * order main records, their payments and coupon return. Every call sends plain request parameters:
 * GET for the reads and POST for returnCashTicketCustomerByCsms. Most return a raw BaseJsonVo;
 * only the product info, promotion info, payment-by-trade-number and prepay point results are
 * typed. OrderProductInvokeFallback handles failures.
 */
package cc.mirifen.csmsapi.apiinvoke.order;

import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.csmsapi.apiinvoke.fallback.order.OrderProductInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 商城商品、商城订单主单及支付信息
 */
@FeignClient(name = "mirifen-mall", fallbackFactory = OrderProductInvokeFallback.class, configuration = FeignConfig.class)
public interface OrderProductInvoke {

    /**
     * productType is sent as text; the result is a raw BaseJsonVo, so the caller converts the
     * product data itself.
     */
    @RequestMapping(value = "/orderProductApi/getProductsAll", method = RequestMethod.GET)
    BaseJsonVo getProductsAll(@RequestParam("productType") String productType);

    @RequestMapping(value = "/orderProductApi/getProductInfoById", method = RequestMethod.GET)
    BaseJsonVo<MallProductResInfoDto> getProductInfoById(@RequestParam("proId") String proId);

    /**
     * groupNum is a primitive int, so a caller holding a null Integer fails on unboxing before any
     * request is made; the result is a list of product DTOs rather than one.
     */
    @RequestMapping(value = "/orderProductApi/getPromotionInfoById", method = RequestMethod.GET)
    BaseJsonVo<List<MallProductResInfoDto>> getPromotionInfoById(@RequestParam("promotionId") String promotionId, @RequestParam("groupNum") int groupNum);

    /**
     * Both ids are primitive ints, so each request must carry a number for platformId and for
     * payTypeSubId.
     */
    @RequestMapping(value = "/orderProductApi/getPlatFormPayType", method = RequestMethod.GET)
    BaseJsonVo getPlatFormPayType(@RequestParam("platformId") int platformId, @RequestParam("payTypeSubId") int payTypeSubId);

    /**
     * getMallOrderMainInfoByCsms and getOrderPayListByCsms take the same orderMainNo, so a caller
     * needing both the main record and its payments makes two separate remote calls.
     */
    @RequestMapping(value = "/orderProductApi/getMallOrderMainInfoByCsms", method = RequestMethod.GET)
    BaseJsonVo getMallOrderMainInfoByCsms(@RequestParam("orderMainNo") String orderMainNo);

    @RequestMapping(value = "/orderProductApi/getOrderPayListByCsms", method = RequestMethod.GET)
    BaseJsonVo getOrderPayListByCsms(@RequestParam("orderMainNo") String orderMainNo);

    /**
     * Keyed by tradeNo instead of the order main number, and typed as MallOrderPayDto rather than
     * raw.
     */
    @RequestMapping(value = "/orderProductApi/getOrderPayByTradeNoByCsms", method = RequestMethod.GET)
    BaseJsonVo<MallOrderPayDto> getOrderPayByTradeNoByCsms(@RequestParam("tradeNo") String tradeNo);

    /**
     * Sent as a POST with query parameters, not a body; cashticketId is a primitive int, so it
     * must be supplied.
     */
    @RequestMapping(value = "/orderProductApi/returnCashTicketCustomerByCsms", method = RequestMethod.POST)
    BaseJsonVo returnCashTicketCustomerByCsms(@RequestParam("cashticketId") int cashticketId, @RequestParam("orderMainNo") String orderMainNo);

    /**
     * 充值订单赠送的积分
     */
    @RequestMapping(value = "/orderProductApi/getOrderPrepayCardPoint", method = RequestMethod.GET)
    BaseJsonVo<String> getOrderPrepayCardPoint(@RequestParam("orderNoOrOrderMainNo") String orderNoOrOrderMainNo);
}
