/*
 * Declares refund sync endpoints under /refundSyncCsmsAPi. They comprise a bulk call that takes a
 * list of RefundSyncParamDTO in the body, a family of dou notice calls and one xiaohongshu notice
 * call. Each dou call is keyed by afterSaleId and carries appKey, appSecret and accessToken as
 * required request parameters. douRefundNoticeFull also takes the status as a string. The
 * xiaohongshu call instead takes appId, returnsId, packageId, Integer type fields, a BigDecimal
 * fee and a Long updateTime.
 */
package cc.mirifen.csmsapi.api.refund;

import cc.mirifen.csmsapi.dto.refund.RefundSyncParamDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The prefix is spelled /refundSyncCsmsAPi with a capital P, and path matching is case sensitive,
 * so callers must use exactly this spelling.
 */
@RequestMapping("/refundSyncCsmsAPi")
public interface RefundSyncApi {
    @RequestMapping("/refundSyncCsms")
    BaseJsonVo refundSyncCsms(@RequestBody List<RefundSyncParamDTO> list);

    @RequestMapping("/douRefundNoticeApply")
    BaseJsonVo douRefundNoticeApply(@RequestParam("afterSaleId") String afterSaleId, @RequestParam("appKey") String appKey,
                                    @RequestParam("appSecret") String appSecret, @RequestParam("accessToken") String accessToken);

    @RequestMapping("/douRefundNoticeAgree")
    BaseJsonVo douRefundNoticeAgree(@RequestParam("afterSaleId") String afterSaleId, @RequestParam("appKey") String appKey,
                                    @RequestParam("appSecret") String appSecret, @RequestParam("accessToken") String accessToken);

    @RequestMapping("/douRefundNoticeRefuse")
    BaseJsonVo douRefundNoticeRefuse(@RequestParam("afterSaleId") String afterSaleId, @RequestParam("appKey") String appKey,
                                     @RequestParam("appSecret") String appSecret, @RequestParam("accessToken") String accessToken);

    @RequestMapping("/douRefundNotice")
    BaseJsonVo douRefundNotice(@RequestParam("afterSaleId") String afterSaleId, @RequestParam("appKey") String appKey,
                               @RequestParam("appSecret") String appSecret, @RequestParam("accessToken") String accessToken);

    /**
     * tmallRefundStatusEnum arrives as a plain String, so turning it into a status is left to the
     * implementation.
     */
    @RequestMapping("/douRefundNoticeFull")
    BaseJsonVo douRefundNoticeFull(@RequestParam("afterSaleId") String afterSaleId, @RequestParam("appKey") String appKey, @RequestParam("appSecret") String appSecret,
          @RequestParam("accessToken") String accessToken, @RequestParam("tmallRefundStatusEnum") String tmallRefundStatusEnum);

    @RequestMapping("/xiaohongshuRefundNotice")
    BaseJsonVo xiaohongshuRefundNotice(@RequestParam("appId")String appId,
                                       @RequestParam("appSecret")String appSecret,
                                       @RequestParam("accessToken")String accessToken,
                                       @RequestParam("returnsId")String returnsId,
                                       @RequestParam("packageId")String packageId,
                                       @RequestParam("returnType")Integer returnType,
                                       @RequestParam("request_from")Integer request_from,
                                       @RequestParam("refundFee")BigDecimal refundFee,
                                       @RequestParam("updateTime")Long updateTime);
}
