/*
 * Declares a Feign client for OMS after-sales orders. Applying for and agreeing to refunds take
 * full AfterSalesOrder lists, while refusing and cancelling take only lists of after-sale numbers.
 * Each call POSTs a JSON body and returns a raw BaseJsonVo, and OrderRefundInvokeFallback covers
 * failures.
 */
package cc.mirifen.csmsapi.apiinvoke.order;

import cc.mirifen.csmsapi.apiinvoke.fallback.order.OrderRefundInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.request.aftersales.AfterSalesOrder;

import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * OMS-V2 售后单
 */
@FeignClient(name = "mirifen-oms", fallbackFactory = OrderRefundInvokeFallback.class, configuration = FeignConfig.class)
public interface OrderRefundInvoke {

    /**
     * The whole list travels in one request, so a batch of orders gets a single BaseJsonVo result.
     */
    @RequestMapping(value = "/orderRefundApi/applyForRefund", method = RequestMethod.POST)
    BaseJsonVo applyForRefund(@RequestBody List<AfterSalesOrder> param);

    @RequestMapping(value = "/orderRefundApi/agreerRefund", method = RequestMethod.POST)
    BaseJsonVo agreerRefund(@RequestBody List<AfterSalesOrder> orders);

    /**
     * Refusal and cancellation identify orders only by number strings, so no amounts or order
     * details are sent.
     */
    @RequestMapping(value = "/orderRefundApi/refusedToRefund", method = RequestMethod.POST)
    BaseJsonVo refusedToRefund(@RequestBody List<String> afterSaleNos);

    @RequestMapping(value = "/orderRefundApi/cancelAfterRefund", method = RequestMethod.POST)
    BaseJsonVo cancelAfterRefund(@RequestBody List<String> afterSaleNos);
}
