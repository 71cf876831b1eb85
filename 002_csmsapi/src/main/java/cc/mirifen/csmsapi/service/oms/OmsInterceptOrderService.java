/*
 * Pushes refund events to OMS through OrderEcInvoke. The RefundParamVO overloads first build a
 * RefundParamDto and ask OrderInterface.listWxOrderList for the matching WxOrderEntityVO orders.
 * They then pass that list to the list overloads, which log the refund number with the order JSON
 * and return OrderEcInvoke's BaseJsonVo unchanged. Nothing here retries or inspects the result, so
 * the caller gets OMS's answer as it comes back.
 */
package cc.mirifen.csmsapi.service.oms;

import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundProductParamDto;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.csmsapi.iservice.oms.OmsInterceptOrderInterface;
import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * OMS拦单：售后单推到OMS（申请/拒绝/取消时 afterSaleAdd，同意时 afterSaleAgree）
 */
@Service
public class OmsInterceptOrderService implements OmsInterceptOrderInterface {

    private static final Logger logger = LoggerFactory.getLogger(OmsInterceptOrderService.class);

    @Autowired
    private OrderEcInvoke orderEcInvoke;

    @Autowired
    private OrderInterface orderInterface;

    @Override
    public BaseJsonVo afterSaleAdd(List<WxOrderEntityVO> wxOrderList, RefundEntity refundEntity) {
        // refundEntity is used only for its refund number in this log line. It still must not be
        // null, since getRefundNo is called on it before the OMS call.
        logger.info("OMS拦单afterSaleAdd[refundNo={}]:{}", refundEntity.getRefundNo(), JsonUtils.toJson(wxOrderList, false));
        return orderEcInvoke.afterSaleAdd(wxOrderList);
    }

    @Override
    public BaseJsonVo afterSaleAgree(List<WxOrderEntityVO> wxOrderList, RefundEntity refundEntity) {
        logger.info("OMS拦单afterSaleAgree[refundNo={}]:{}", refundEntity.getRefundNo(), JsonUtils.toJson(wxOrderList, false));
        return orderEcInvoke.afterSaleAgree(wxOrderList);
    }

    @Override
    public BaseJsonVo afterSaleAdd(RefundParamVO refundParam, RefundEntity refundEntity) {
        // The order lookup runs first, so a failure inside listWxOrderList stops the OMS call.
        // Whatever list the lookup returns, even an empty one, is sent on.
        return afterSaleAdd(orderInterface.listWxOrderList(toRefundParamDto(refundParam)), refundEntity);
    }

    @Override
    public BaseJsonVo afterSaleAgree(RefundParamVO refundParam, RefundEntity refundEntity) {
        return afterSaleAgree(orderInterface.listWxOrderList(toRefundParamDto(refundParam)), refundEntity);
    }

    /**
     * Copies the order number, user name or email, after-sale status, type and reason, then seven
     * fields per product. A null product list becomes an empty one, so the DTO never carries null
     * there. Only the Check cash and balance amounts are copied, never the Apply ones.
     */
    private RefundParamDto toRefundParamDto(RefundParamVO refundParam) {
        RefundParamDto refundParamDto = new RefundParamDto();
        refundParamDto.setOrderNo(refundParam.getOrderNo());
        refundParamDto.setUserName(refundParam.getUserNameOrEmail());
        refundParamDto.setAfterSaleStatus(refundParam.getAfterSaleStatus());
        refundParamDto.setAfterSaleType(refundParam.getAfterSaleType());
        refundParamDto.setRefundReason(refundParam.getRefundReason());
        List<RefundProductParamDto> productList = new ArrayList<>();
        if (refundParam.getRefundProductList() != null) {
            refundParam.getRefundProductList().forEach(product -> {
                RefundProductParamDto productDto = new RefundProductParamDto();
                productDto.setOid(product.getOid());
                productDto.setProductId(product.getProductId());
                // String.valueOf on the boxed count gives "2" for 2 and the text "null" for a
                // missing count.
                productDto.setProductNum(String.valueOf(product.getProductNum()));
                productDto.setRefundCashAmountCheck(product.getRefundCashAmountCheck());
                productDto.setRefundBalanceAmountCheck(product.getRefundBalanceAmountCheck());
                productDto.setProductRefundAmount(product.getProductRefundAmount());
                productDto.setGroupId(product.getGroupId());
                productList.add(productDto);
            });
        }
        refundParamDto.setRefundProductList(productList);
        return refundParamDto;
    }
}
