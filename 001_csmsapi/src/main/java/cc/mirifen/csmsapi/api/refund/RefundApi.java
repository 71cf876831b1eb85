/*
 * Declares the refund HTTP endpoints under /refundApi. They cover paged listing and queries;
 * applying for, checking, cancelling and paying out refunds; and a set of tmall calls keyed by
 * refundId. Several calls that change a refund take the servlet request next to their DTO. Some
 * endpoints, such as refundPay, flushOrderClose and syncTmallRefunds, take no arguments at all.
 */
package cc.mirifen.csmsapi.api.refund;

import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundQueryDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.model.BaseShop;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/refundApi")
public interface RefundApi {
    @RequestMapping("/listRefundInfoPage")
    BaseJsonVo listRefundInfoPage(RefundQueryDTO queryDto);

    @RequestMapping("/updateLogisticsInfo")
    BaseJsonVo updateLogisticsInfo(RefundParamDto refundParamDto);

    @RequestMapping("/queryRefundList")
    BaseJsonVo queryRefundList(RefundParamDto refundParamDto);

    @RequestMapping("/refundApply")
    BaseJsonVo refundApply(HttpServletRequest request, @RequestBody RefundParamDto refundParamDto);

    /**
     * agreeStatus and msgCode are required request parameters, so a call missing either fails
     * binding before the method runs; the refund data itself comes from the body.
     */
    @RequestMapping("/refundCheck")
    BaseJsonVo refundCheck(HttpServletRequest request, @RequestBody RefundParamDto refundParamDto,
                           @RequestParam("agreeStatus") String agreeStatus, @RequestParam("msgCode") String msgCode);

    @RequestMapping("/refundCancel")
    BaseJsonVo refundCancel(HttpServletRequest request,RefundParamDto refundParamDto);

    @RequestMapping("/queryRefundProductInfo")
    BaseJsonVo queryRefundProductInfo(RefundParamDto refundParamDto);

    @RequestMapping("/refundPay")
    BaseJsonVo refundPay();

    @RequestMapping("/refundBalance")
    BaseJsonVo refundBalance(String refundId, String adminUser, HttpServletRequest request);

    @RequestMapping("/refundDirect")
    BaseJsonVo refundDirect(String refundId, String adminUser);

    /**
     * All four tmall endpoints share one shape: refundId as a required request parameter and the
     * BaseShop as the JSON body.
     */
    @RequestMapping("/tmallRefund")
    BaseJsonVo tmallRefund(@RequestParam("refundId") String refundId, @RequestBody BaseShop shop);

    @RequestMapping("/tmallRefundApply")
    BaseJsonVo tmallRefundApply(@RequestParam("refundId") String refundId, @RequestBody BaseShop shop);

    @RequestMapping("/tmallRefundAgree")
    BaseJsonVo tmallRefundAgree(@RequestParam("refundId") String refundId, @RequestBody BaseShop shop);

    @RequestMapping("/tmallRefundRefuse")
    BaseJsonVo tmallRefundRefuse(@RequestParam("refundId") String refundId, @RequestBody BaseShop shop);

    @RequestMapping("/flushOrderClose")
    BaseJsonVo flushOrderClose();

    @RequestMapping("/syncTmallRefunds")
    BaseJsonVo syncTmallRefunds();

    @RequestMapping("/test")
    BaseJsonVo test();
}
