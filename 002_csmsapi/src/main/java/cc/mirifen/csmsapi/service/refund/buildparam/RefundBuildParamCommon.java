/*
 * Builds a refund request from an order fetched through OrderInterface. Order-level fields come
 * from getOriginOrder and line items from getOriginOrderProduct. If either lookup fails, the
 * method returns an error result instead of a partly filled request. The requested amount defaults
 * to the order's pay amount unless a positive amount is passed in. refundAfter is an empty hook
 * that runs in a nested transaction, and subclasses can override buildRefundParamVO to adjust the
 * built request.
 */
package cc.mirifen.csmsapi.service.refund.buildparam;

import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.csmsapi.entity.refund.vo.RefundProductParamVO;
import cc.mirifen.csmsapi.enums.refund.RefundReasonCodeEnum;
import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class RefundBuildParamCommon {
    /**
     * Injected by Spring; both build methods read order data through it.
     */
    @Autowired
    OrderInterface orderInterface;

    /**
     * orderNo is used for both lookups, while the request itself stores the external order and
     * main order numbers taken from the fetched order.
     */
    public BaseJsonVo<RefundParamVO> buildRefundParamVO(String orderNo, String userNameOrEmail, BigDecimal refundAmount) {
        BaseJsonVo<OriginOrderVO> originOrderRst = orderInterface.getOriginOrder(orderNo);
        // The lookup's own failure message is dropped and a fixed error text is returned instead.
        if (!originOrderRst.isSuccess()) {
            return BaseJsonVo.error("原单不存在");
        }
        OriginOrderVO originOrderVO = originOrderRst.getValue();

        RefundParamVO refundParamVO = new RefundParamVO();
        refundParamVO.setOrderNo(originOrderVO.getExternalOrderNo());
        refundParamVO.setOrderMainNo(originOrderVO.getExternalMainOrderNo());
        refundParamVO.setShopId(originOrderVO.getShopId());
        refundParamVO.setWxOrderSource(originOrderVO.getOrderSource());
        refundParamVO.setOriginOrderStatus(originOrderVO.getExternalOrderStatus());
        refundParamVO.setOrderAmount(originOrderVO.getOrderAmount());

        // Payment, refund and after-sale types stay null here; the after-sale status starts at
        // "1", the reason is fixed to OTHER_QUESTION and the coupon refund flag to 0.
        refundParamVO.setPayType(null);
        refundParamVO.setAfterSaleStatus("1");//新增售后单
        refundParamVO.setRefundType(null);//退款类型
        refundParamVO.setAfterSaleType(null);            //售后类型
        // Example: refundAmount 12.50 gives an apply amount of 12.50; null, 0 or -3 fall back to
        // the order's pay amount. The check amount then copies whichever was chosen.
        refundParamVO.setRefundAmountApply((refundAmount != null && refundAmount.compareTo(BigDecimal.ZERO) > 0) ? refundAmount : originOrderVO.getPayAmount());
        refundParamVO.setRefundAmountCheck(refundParamVO.getRefundAmountApply());
        refundParamVO.setRefundReasonCode(String.valueOf(RefundReasonCodeEnum.OTHER_QUESTION.getValue()));
        refundParamVO.setRefundReason(RefundReasonCodeEnum.OTHER_QUESTION.getName());
        refundParamVO.setRemark(null);
        refundParamVO.setIsRefundCoupon(0);
        refundParamVO.setUserNameOrEmail(userNameOrEmail);

        // Products are fetched after the header is filled; on failure the half-built request is
        // discarded and the error carries the product lookup's message.
        BaseJsonVo<List<RefundProductParamVO>> buildRefundProductParamVORst = buildRefundProductParamVO(orderNo);
        if (!buildRefundProductParamVORst.isSuccess()) {
            return BaseJsonVo.error(buildRefundProductParamVORst.getMessage());
        }
        refundParamVO.setRefundProductList(buildRefundProductParamVORst.getValue());
        return BaseJsonVo.success(refundParamVO);
    }


    /**
     * Returns one entry per product that has a non-empty oid. A successful lookup with no usable
     * rows still gives success with an empty list.
     */
    public BaseJsonVo<List<RefundProductParamVO>> buildRefundProductParamVO(String orderNo) {
        BaseJsonVo<List<OriginOrderProductVO>> originOrderRst = orderInterface.getOriginOrderProduct(orderNo);
        if (!originOrderRst.isSuccess()) {
            return BaseJsonVo.error("原单商品信息不存在");
        }
        List<OriginOrderProductVO> originOrderProductEntityList = originOrderRst.getValue();
        List<RefundProductParamVO> refundProductParamVOS = new ArrayList<>();
        originOrderProductEntityList.forEach(originOrderProductEntity -> {
            if (StringUtils.isEmpty(originOrderProductEntity.getOid())) {
                // Returning inside the lambda only skips this product, like continue in a loop.
                return;
            }
            RefundProductParamVO refundProductParamVO = new RefundProductParamVO();
            refundProductParamVO.setOid(originOrderProductEntity.getOid());
            refundProductParamVO.setProductId(originOrderProductEntity.getProductId());
            refundProductParamVO.setProductName(originOrderProductEntity.getProductName());
            refundProductParamVO.setProductNum(originOrderProductEntity.getProductNum().intValue());
            refundProductParamVO.setGroupId(originOrderProductEntity.getSuitId());
            refundProductParamVO.setGroupName(originOrderProductEntity.getSuitName());
            refundProductParamVO.setProductPrice(originOrderProductEntity.getProductPrice());
            refundProductParamVO.setProductRefundAmount(originOrderProductEntity.getPayAmount());
            refundProductParamVO.setRefundCashAmountApply(originOrderProductEntity.getCashAmount());
            // The check amounts copy the apply amounts for cash and balance, so each product
            // starts with its full paid cash and balance approved.
            refundProductParamVO.setRefundCashAmountCheck(refundProductParamVO.getRefundCashAmountApply());
            refundProductParamVO.setRefundBalanceAmountApply(originOrderProductEntity.getPayBalancePerAmount());
            refundProductParamVO.setRefundBalanceAmountCheck(refundProductParamVO.getRefundBalanceAmountApply());
            // Every product that is kept is flagged as needing money returned, and no payment
            // details are attached.
            refundProductParamVO.setNeedRefundMoney(true);
            refundProductParamVO.setRefundPayDetailEntityList(null);
            refundProductParamVOS.add(refundProductParamVO);

        });
        return BaseJsonVo.success(refundProductParamVOS);
    }

    /**
     * With NESTED propagation, a call made inside an existing transaction runs under a savepoint.
     * Here the method only returns success with a null value.
     */
    @Transactional(propagation = Propagation.NESTED)
    public BaseJsonVo refundAfter(RefundParamVO refundParamVO) {
        return BaseJsonVo.success(null);
    }
}
