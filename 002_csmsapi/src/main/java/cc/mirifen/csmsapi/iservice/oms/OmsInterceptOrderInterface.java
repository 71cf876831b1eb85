/*
 * Declares after-sale create and agree operations for a refund, each overloaded to take either a
 * list of WeChat order objects or a refund parameter object, and each returning a BaseJsonVo.
 */
package cc.mirifen.csmsapi.iservice.oms;

import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import java.util.List;

public interface OmsInterceptOrderInterface {
    BaseJsonVo afterSaleAdd(List<WxOrderEntityVO> wxOrderList, RefundEntity refundEntity);
    BaseJsonVo afterSaleAgree(List<WxOrderEntityVO> wxOrderList, RefundEntity refundEntity);

    BaseJsonVo afterSaleAdd(RefundParamVO refundParam, RefundEntity refundEntity);
    BaseJsonVo afterSaleAgree(RefundParamVO refundParam, RefundEntity refundEntity);
}
