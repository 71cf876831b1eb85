/*
 * Contract for refunding a given BigDecimal amount directly against one order number.
 */
package cc.mirifen.csmsapi.iservice.refund;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

public interface RefundDirectInterface {
    BaseJsonVo refundDirect(String orderNo, String userEmailOrUserId, BigDecimal refundAmount);
}
