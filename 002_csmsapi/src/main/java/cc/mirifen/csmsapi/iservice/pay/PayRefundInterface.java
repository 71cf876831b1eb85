/*
 * Contract for carrying out refunds: a no-argument entry point, a refund of one pay-detail item
 * against a WeChat order, and a refund by main order number.
 */
package cc.mirifen.csmsapi.iservice.pay;

import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

/**
 * All three methods return BaseJsonVo results.
 */
public interface PayRefundInterface {


    /**
     * 退款入口
     * @return
     */
    public BaseJsonVo refundPay();


    /**
     * 进行多个支付单的退款操作
     */
    public BaseJsonVo mikeRefund(WxOrderEntityVO wxOrderEntity, RefundEntity refundEntity, RefundPayDetailEntity item);




    /**
     * sql封装
     */
    public BaseJsonVo milkRefundNew(String orderMainNo, RefundEntity refundEntity);

}
