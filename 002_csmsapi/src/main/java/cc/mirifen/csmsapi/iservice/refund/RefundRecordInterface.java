/*
 * Contract for refund records: lookup by an example entity, updating a record with the trade
 * numbers, amount and raw sent and received data of a refund exchange, and marking a trade number
 * as successful.
 */
package cc.mirifen.csmsapi.iservice.refund;

import cc.mirifen.csmsapi.entity.refund.RefundRecordEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

public interface RefundRecordInterface extends BaseInterface<RefundRecordEntity, String> {
    /**
     * 根据退货参数获取退货记录表
     * @param refundRecord
     * @return
     */
    public RefundRecordEntity queryRefundRecordByParam(RefundRecordEntity refundRecord);

	/**
	 * refundAmount is a primitive long, so it can never be null.
	 */
	BaseJsonVo returnUpdateRecord(String tradeNo, String thirdTradeNo, long refundAmount, String sendData, String receiveData);

    BaseJsonVo updateSuccess(String tradeNo);

}
