/*
 * Declares a Feign client for the refund endpoints of a separate service. The client can fetch
 * pending refund applications for a shop, approve or refuse one, submit return-shipment details,
 * and look up a single refund. Shop context travels either as a BaseShop request body or as a
 * String parameter named baseShop, depending on the call. No HTTP method is declared on these
 * mappings, so the verb is left to the Feign contract in use.
 */
package cc.mirifen.csmsapi.apiinvoke.tmall;

import cc.mirifen.csmsapi.apiinvoke.fallback.tmall.TmallRefundInvokeFallback;
import cc.mirifen.csmsapi.config.FeignConfig;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.model.BaseShop;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Because url is set from the tmall.refund.url property, requests go to that address rather than
 * to an instance looked up by the "mirifen-tmall" name. Leaving the property unset stops the
 * client from resolving.
 */
@FeignClient(value = "mirifen-tmall", url = "${tmall.refund.url}",fallbackFactory = TmallRefundInvokeFallback.class,configuration = FeignConfig.class)
public interface TmallRefundInvoke {

    /**
     * 同步店铺下所有申请售后的售后单
     */
    @RequestMapping(value = "/refund/getReceiveRefund")
    BaseJsonVo getReceiveRefund(@RequestBody BaseShop base);

    /**
     * 售后单同意或拒绝申请
     */
    @RequestMapping(value = "/refund/refundOrRefuse")
    BaseJsonVo refundOrRefuse(
            @RequestParam("refundId") String refundId,
            @RequestParam("refundCashType") String refundCashType,
            @RequestParam("refundProductType") String refundProductType,
            @RequestParam("operator") String operator,
            @RequestParam("baseShop") String baseShop,
            @RequestParam("refundAmount") String refundAmount,
            @RequestParam("msgCode") String msgCode
    );

    /**
     * Unlike getRefund, this call passes the shop as a String request parameter rather than as a
     * BaseShop body, so the caller must serialise it first.
     */
    @RequestMapping(value = "/refund/returnGoodsRefill")
    BaseJsonVo returnGoodsRefill(
            @RequestParam("refundId") String refundId,
            @RequestParam("wayBillNo") String wayBillNo,
            @RequestParam("companyCode") String companyCode,
            @RequestParam("baseShop") String baseShop
    );

    /**
     * Sends refundId as a request parameter and the BaseShop as the request body in the same call.
     */
    @RequestMapping(value = "/refund/getRefund")
    BaseJsonVo getRefund(
            @RequestParam("refundId") String refundId,
            @RequestBody BaseShop base
    );
}
