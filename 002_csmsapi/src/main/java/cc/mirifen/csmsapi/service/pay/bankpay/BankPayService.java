/*
 * Payment strategy for bank transfers. Only pay produces data: it builds a PayOutputEntity with
 * the to-pay status and the caller's payment type and subtype, and returns it inside a BaseJsonVo.
 * The search, close and refund operations and both notification callbacks put nothing into a
 * result; the generic notify returns null, and the others return a new, empty BaseJsonVo.
 */
package cc.mirifen.csmsapi.service.pay.bankpay;

import cc.mirifen.csmsapi.entity.pay.PayInputEntity;
import cc.mirifen.csmsapi.entity.pay.PayOutputEntity;
import cc.mirifen.csmsapi.service.pay.PayStrategyInterface;
import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.Map;

public class BankPayService extends BaseService implements PayStrategyInterface {

    @Override
    public BaseJsonVo pay(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();
        PayOutputEntity payOutputEntity = new PayOutputEntity();
        // The test reads the default state of a freshly built BaseJsonVo, so the output entity is
        // attached only when that default reports success.
        if (result.isSuccess()) {
            // 转账汇款 -- 待支付
            payOutputEntity.setStatus(PayStatusEnum.TO_PAY_SUCCESS.getValue());
            // Type and subtype are copied unchanged from the input so that the response names the
            // payment channel that produced the status.
            payOutputEntity.setPayTypeId(inputEntity.getPayType());
            payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());
            result.setValue(payOutputEntity);
        }
        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(T notifyInputEntity) {
        BaseJsonVo result = new BaseJsonVo();

        return null;
    }

    @Override
    public <T> BaseJsonVo payNotify(Map<String ,Object> map) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }

    @Override
    public BaseJsonVo paySearch(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }

    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();


        return result;
    }

    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }

    @Override
    public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }
}
