/*
 * Spring bean named "refund-build-37" that reuses the common build and, only when it succeeds,
 * sets a fixed remark and keeps the coupon refund flag at 0. Failures are returned unchanged.
 */
package cc.mirifen.csmsapi.service.refund.buildparam;

import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component("refund-build-37")
public class RefundBuildParamReunion extends RefundBuildParamCommon {

    @Override
    public BaseJsonVo<RefundParamVO> buildRefundParamVO(String orderNo, String userNameOrEmail, BigDecimal refundAmount) {
        BaseJsonVo<RefundParamVO> refundParamVOBaseJsonVo = super.buildRefundParamVO(orderNo, userNameOrEmail, refundAmount);
        if (!refundParamVOBaseJsonVo.isSuccess()) {
            return refundParamVOBaseJsonVo;
        }
        // Changes the request inside the returned result, so the same wrapper is passed back.
        refundParamVOBaseJsonVo.getValue().setRemark("回收计划取消自动退运费");//退款原因
        refundParamVOBaseJsonVo.getValue().setIsRefundCoupon(0);
        return refundParamVOBaseJsonVo;
    }
}
