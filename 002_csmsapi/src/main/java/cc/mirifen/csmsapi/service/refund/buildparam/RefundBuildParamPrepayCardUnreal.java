/*
 * Prepares and finishes refunds for orders that buy a directed stored-value card itself. The built
 * parameters refund money as cash only, and after the refund the card order is refunded through
 * the card service.
 */
package cc.mirifen.csmsapi.service.refund.buildparam;

import cc.mirifen.csmsapi.apiinvoke.balance.SpecialCardInvoke;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

//27-定向储值卡的卡订单
@Component("refund-build-27")
public class RefundBuildParamPrepayCardUnreal extends RefundBuildParamCommon {

    @Autowired
    SpecialCardInvoke specialCardInvoke;

    @Override
    public BaseJsonVo<RefundParamVO> buildRefundParamVO(String orderNo, String userNameOrEmail, BigDecimal refundAmount) {
        BaseJsonVo<RefundParamVO> refundParamVORst = super.buildRefundParamVO(orderNo, userNameOrEmail, refundAmount);
        // A failed base result is returned unchanged before its value is read.
        if (!refundParamVORst.isSuccess()) {
            return refundParamVORst;
        }

        BigDecimal amount = refundParamVORst.getValue().getRefundAmountApply();//未指定金额时按实付金额退
        refundParamVORst.getValue().setRemark("退定向卡的卡订单");//退款原因
        refundParamVORst.getValue().setIsRefundCoupon(0);

        // The apply and check totals are both set to the same amount the base builder produced.
        refundParamVORst.getValue().setRefundAmountApply(amount);
        refundParamVORst.getValue().setRefundAmountCheck(amount);

        // Every product line receives the whole amount as cash and a zero balance. With two lines
        // and an amount of 100, each line carries 100.
        refundParamVORst.getValue().getRefundProductList().forEach(refundProductParamVO -> {
            refundProductParamVO.setNeedRefundMoney(true);
            refundProductParamVO.setRefundCashAmountApply(amount);
            refundProductParamVO.setRefundCashAmountCheck(amount);
            refundProductParamVO.setRefundBalanceAmountApply(BigDecimal.ZERO);
            refundProductParamVO.setRefundBalanceAmountCheck(BigDecimal.ZERO);
        });

        return refundParamVORst;
    }

    @Override
    public BaseJsonVo refundAfter(RefundParamVO refundParamVO) {
        // The result of the shared post-refund step is ignored.
        super.refundAfter(refundParamVO);

        // Passes the remark, the checked amount and the user. The call's result is returned
        // whether it succeeded or failed.
        BaseJsonVo rst = specialCardInvoke.refundSpecialCardOrder(refundParamVO.getRemark(), refundParamVO.getRefundAmountCheck(), refundParamVO.getUserNameOrEmail());

        if (!rst.isSuccess()) {
            return rst;
        }

        return rst;
    }
}
