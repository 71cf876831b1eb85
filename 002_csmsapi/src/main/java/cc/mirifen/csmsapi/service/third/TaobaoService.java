/*
 * Thin service that passes a Tmall refund message straight to
 * RefundInterface.createRefundInfoByThird and returns its BaseJsonVo unchanged, with no checks or
 * conversion of its own.
 */
package cc.mirifen.csmsapi.service.third;

import cc.mirifen.csmsapi.iservice.refund.RefundInterface;
import cc.mirifen.csmsapi.iservice.third.TaobaoServiceInterface;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 天猫退款消息：交给退款服务生成退单
 */
@Service
public class TaobaoService implements TaobaoServiceInterface {

    @Autowired
    private RefundInterface refundInterface;

    @Override
    public BaseJsonVo taobaoAssembleMessage(Refund refund) {
        return refundInterface.createRefundInfoByThird(refund);
    }
}
