/*
 * Prepares and finishes refunds for directed stored-value card goods orders, where no money goes
 * back through payment: the built parameters zero every requested and checked amount. After the
 * refund, the card balance is returned by cancelling the card order. Only if that succeeds is the
 * order's plan count refunded, and the last call's result is what the caller gets.
 */
package cc.mirifen.csmsapi.service.refund.buildparam;

import cc.mirifen.csmsapi.apiinvoke.balance.SpecialCardInvoke;
import cc.mirifen.csmsapi.apiinvoke.prepay.PrepayInvoke;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

//26-定向储值卡订单
@Component("refund-build-26")
public class RefundBuildParamPrepayCardReal extends RefundBuildParamCommon {
    Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    SpecialCardInvoke specialCardInvoke;

    @Autowired
    PrepayInvoke prepayInvoke;

    @Override
    public BaseJsonVo<RefundParamVO> buildRefundParamVO(String orderNo, String userNameOrEmail, BigDecimal refundAmount) {
        // The shared builder fills in the parameters. A failed result is passed back unchanged, so
        // none of the zeroing below runs on a missing value.
        BaseJsonVo<RefundParamVO> refundParamVOBaseJsonVo = super.buildRefundParamVO(orderNo, userNameOrEmail, refundAmount);
        if (!refundParamVOBaseJsonVo.isSuccess()) {
            return refundParamVOBaseJsonVo;
        }

        refundParamVOBaseJsonVo.getValue().setRemark("退定向卡实物订单");//退款原因
        refundParamVOBaseJsonVo.getValue().setIsRefundCoupon(0);

        refundParamVOBaseJsonVo.getValue().setRefundAmountApply(BigDecimal.ZERO);
        refundParamVOBaseJsonVo.getValue().setRefundAmountCheck(BigDecimal.ZERO);

        // Each product line is marked as needing no money refund, with cash and balance amounts
        // both zero, matching the zero totals set above.
        refundParamVOBaseJsonVo.getValue().getRefundProductList().forEach(refundProductParamVO -> {
            refundProductParamVO.setNeedRefundMoney(false);
            refundProductParamVO.setRefundCashAmountApply(BigDecimal.ZERO);
            refundProductParamVO.setRefundCashAmountCheck(BigDecimal.ZERO);
            refundProductParamVO.setRefundBalanceAmountApply(BigDecimal.ZERO);
            refundProductParamVO.setRefundBalanceAmountCheck(BigDecimal.ZERO);
        });

        return refundParamVOBaseJsonVo;
    }

    @Override
    public BaseJsonVo refundAfter(RefundParamVO refundParamVO) {
        // The shared post-refund step runs first, but its result is not used. The outcome comes
        // only from the card calls below.
        super.refundAfter(refundParamVO);

        logger.info("订单[{}](ORDER_SOURCE:{})返还余额到卡上参数:{}", refundParamVO.getOrderMainNo(), refundParamVO.getWxOrderSource(), JsonUtils.toJson(refundParamVO, false));
        BaseJsonVo cancelRst;
        // Source 36 cancels the directed card order with the checked refund amount. Any other
        // source cancels the special card order with the full order amount and an empty first
        // argument.
        if (refundParamVO.getWxOrderSource().intValue() == 36) { //定向卡实物
            cancelRst = specialCardInvoke.cancelDirectionCardOrder(refundParamVO.getOrderMainNo(), refundParamVO.getRefundAmountCheck(), refundParamVO.getUserNameOrEmail());
        } else {  //特期实物
            cancelRst = specialCardInvoke.cancelSpecialCardOrder("", refundParamVO.getOrderMainNo(), refundParamVO.getOrderAmount(),refundParamVO.getUserNameOrEmail());
        }
        logger.info("订单[{}](ORDER_SOURCE:{})返还余额到卡上结果:{}", refundParamVO.getOrderMainNo(), refundParamVO.getWxOrderSource(), JsonUtils.toJson(cancelRst, false));

        // The plan-count refund runs only after a successful card cancellation, and its result
        // replaces the cancellation result. A failed cancellation is returned as is.
        if (cancelRst.isSuccess()) {
            cancelRst = prepayInvoke.refundOrderPlanNum(refundParamVO.getOrderMainNo(), refundParamVO.getUserNameOrEmail());
        }

        return cancelRst;
    }
}
