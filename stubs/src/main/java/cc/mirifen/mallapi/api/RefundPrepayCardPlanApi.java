package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Stand-in for the mirifen-mall service API RefundPrepayCardPlanApi (extended by the Feign client
 * RefundPrepayCardPlanInvoke): refunds of prepaid (milk) card plans. Members are those that csmsapi calls.
 */
public interface RefundPrepayCardPlanApi {

    /** 退奶卡计划：按订单号退款，返回被退的卡号 */
    @RequestMapping(value = "/refundPrepayapi/refundOrderPlan", method = RequestMethod.POST)
    BaseJsonVo<String> refundOrderPlan(@RequestParam("orderMainNo") String orderMainNo,
                                       @RequestParam("refundAmount") BigDecimal refundAmount,
                                       @RequestParam("remark") String remark,
                                       @RequestParam("operator") String operator);
}
