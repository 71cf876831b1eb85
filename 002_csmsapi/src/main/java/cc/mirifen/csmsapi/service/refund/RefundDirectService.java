/*
 * Runs a refund for one order from start to finish. It first finds the original order, trying the
 * number as an order number and then as a main-order number. It then picks a refund parameter
 * builder bean by the order's source and builds the parameters. It applies for the refund and
 * checks it as approved. The builder's refundAfter step runs only after a successful check, and
 * the whole call runs in one Spring transaction.
 */
package cc.mirifen.csmsapi.service.refund;

import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundDirectInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundInterface2;
import cc.mirifen.csmsapi.service.refund.buildparam.RefundBuildParamCommon;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 退货退款接口
 */
@Service
public class RefundDirectService implements RefundDirectInterface {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    OrderInterface orderInterface;

    @Autowired
    RefundInterface2 refundInterface;

    @Transactional
    @Override
    public BaseJsonVo refundDirect(String orderNo, String userEmailOrUserId, BigDecimal refundAmount) {
        RefundBuildParamCommon refundBuildParamCommon = null;


        BaseJsonVo<OriginOrderVO> originOrderRst = orderInterface.getOriginOrder(orderNo);
        if (!originOrderRst.isSuccess()) {
            //可能传的是大单号
            originOrderRst = orderInterface.getOriginOrderByOrderMainNo(orderNo);
            if (!originOrderRst.isSuccess()) {
                return BaseJsonVo.error("原单不存在");
            }
            orderNo = originOrderRst.getValue().getExternalOrderNo();
        }
        OriginOrderVO originOrderVO = originOrderRst.getValue();
        Integer orderSource = originOrderVO.getOrderSource();
        Integer orderClass = originOrderVO.getOrderClass();
        //这些渠道统一按26的退款逻辑处理
        if (orderSource == 26 || orderSource == 28 || orderSource == 29
                || orderSource == 30 || orderSource == 31 || orderSource == 32 || orderSource == 33
                || orderSource == 34 || orderSource == 36
                || orderSource == 42 || orderClass == 20) {
            orderSource = 26;
        }

        try {
            // With source 26 this looks up the bean "refund-build-26". Any exception from the
            // lookup, such as no bean by that name, falls back to the general builder bean.
            refundBuildParamCommon = (RefundBuildParamCommon) SpringGetBeanUtil.getBean("refund-build-" + orderSource);
        } catch (Exception e) {
            logger.info("订单[{}]没有特别设置这个微信渠道[{}]的退款，将使用通用退款逻辑",
                    orderNo, originOrderVO.getOrderSource());
            refundBuildParamCommon = (RefundBuildParamCommon) SpringGetBeanUtil.getBean("refundBuildParamCommon");
        }
        BaseJsonVo<RefundParamVO> refundParamVORst = refundBuildParamCommon.buildRefundParamVO(orderNo, userEmailOrUserId, refundAmount);
        if (!refundParamVORst.isSuccess()) {
            // Error results from building, applying or checking are returned as they are. Because
            // they are returned rather than thrown, Spring's default rollback rules do not undo
            // the transaction for them.
            return refundParamVORst;
        }

        RefundParamVO refundParamVO = refundParamVORst.getValue();
        BaseJsonVo<RefundEntity> refundApplyRst = refundInterface.apply(refundParamVO);
        if (!refundApplyRst.isSuccess()) {
            return refundApplyRst;
        }

        refundParamVO.setAfterSaleStatus("2"); // 默认审核成功
        BaseJsonVo<RefundEntity> checkRst = refundInterface.check(refundParamVO);

        if (checkRst.isSuccess()) {
            // refundAfter receives the same parameter object, including the status set above.
            refundBuildParamCommon.refundAfter(refundParamVO);
        }
        return checkRst;
    }

}
