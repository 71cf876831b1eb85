/*
 * Declares a Feign client for changing mall orders and reporting after-sales results back. Three
 * edit calls POST an EditOrderAddressDTO body, two calls send plain request parameters, and
 * refundProducts posts a list. All return BaseJsonVo<String>, and failures go through
 * MallOrderInvokeFallback.
 */
package cc.mirifen.csmsapi.apiinvoke.order;

import cc.mirifen.csmsapi.apiinvoke.fallback.order.MallOrderInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.EditOrderAddressDTO;
import cc.mirifen.mallapi.dto.RefundProductDTO;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 商城订单修改及售后同步
 */
@FeignClient(name = "mirifen-mall", fallbackFactory = MallOrderInvokeFallback.class, configuration = FeignConfig.class)
public interface MallOrderInvoke {

    /**
     * editOrderAddress, editOrderDeliverDate and editOrderProducts share EditOrderAddressDTO, so
     * the endpoint path, not the DTO type, chooses which change is requested.
     */
    @RequestMapping(value = "/mallOrderApi/editOrderAddress", method = RequestMethod.POST)
    BaseJsonVo<String> editOrderAddress(@RequestBody EditOrderAddressDTO editOrderAddressDTO);

    @RequestMapping(value = "/mallOrderApi/editOrderDeliverDate", method = RequestMethod.POST)
    BaseJsonVo<String> editOrderDeliverDate(@RequestBody EditOrderAddressDTO editOrderAddressDTO);

    @RequestMapping(value = "/mallOrderApi/editOrderProducts", method = RequestMethod.POST)
    BaseJsonVo<String> editOrderProducts(@RequestBody EditOrderAddressDTO editOrderAddressDTO);

    /**
     * Unlike the DTO-based edits, this sends orderNo, deliverDate and operator as query
     * parameters. deliverDate is a String, so its format is whatever the caller produces, and it
     * is not checked here.
     */
    @RequestMapping(value = "/mallOrderApi/editDeliverDateByForce", method = RequestMethod.POST)
    BaseJsonVo<String> editDeliverDateByForce(@RequestParam("orderNo") String orderNo, @RequestParam("deliverDate") String deliverDate, @RequestParam("operator") String operator);

    /**
     * 售后后更新商城订单的退款状态
     * @param refundAll   是否整单退完
     * @param orderStatus 订单状态
     */
    @RequestMapping(value = "/mallOrderApi/refundOrderStatusByForce", method = RequestMethod.POST)
    BaseJsonVo<String> refundOrderStatusByForce(@RequestParam("orderNo") String orderNo, @RequestParam("refundAll") Integer refundAll, @RequestParam("orderStatus") Integer orderStatus);

    /**
     * The whole list goes in one JSON request body, so an empty list still makes one remote call.
     */
    @RequestMapping(value = "/mallOrderApi/refundProducts", method = RequestMethod.POST)
    BaseJsonVo<String> refundProducts(@RequestBody List<RefundProductDTO> refundProductDTOList);
}
