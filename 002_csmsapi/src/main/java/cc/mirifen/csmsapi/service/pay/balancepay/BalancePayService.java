/*
 * Balance payment strategy, registered under the bean name balancePay. Only payRefund does work:
 * it looks up the order's payment record by trade number and refuses unless that payment
 * succeeded. It then asks the balance account service to credit the refund and reports the amount
 * in a WechatRefundReturnEntity; the other strategy methods return null.
 */
package cc.mirifen.csmsapi.service.pay.balancepay;

import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.csmsapi.apiinvoke.order.BalanceAccountInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderProductInvoke;
import cc.mirifen.csmsapi.entity.pay.PayInputEntity;
import cc.mirifen.csmsapi.entity.pay.WechatRefundReturnEntity;
import cc.mirifen.csmsapi.service.pay.PayStrategyInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("balancePay")
public class BalancePayService extends BaseService implements PayStrategyInterface {

	@Autowired
	private OrderProductInvoke orderProductInvoke;
	
	@Autowired
	private BalanceAccountInvoke balanceAccountInvoke;

	@Override
	public BaseJsonVo pay(PayInputEntity inputEntity) {
		return null;
	}

	@Override
	public <T> BaseJsonVo payNotify(T notifyInputEntity) {
		return null;
	}

	@Override
	public <T> BaseJsonVo payNotify(Map<String, Object> map) {
		return null;
	}

	@Override
	public BaseJsonVo paySearch(PayInputEntity inputEntity) {
		return null;
	}

	@Override
	public BaseJsonVo payClose(PayInputEntity inputEntity) {
		return null;
	}

	@Override
	public BaseJsonVo payRefund(PayInputEntity inputEntity) {
		BaseJsonVo result = new BaseJsonVo();
		logger.info(">>>>>>>>"+JsonUtils.toJson(inputEntity,true));
		if (inputEntity == null) {
			result.setError("\u652f\u4ed8\u4fe1\u606f\u4e0d\u5b58\u5728");
			return result;
		}
		// Remote lookup of the payment record; a failed call and a missing record both end in the
		// same error below.
		BaseJsonVo<MallOrderPayDto> orderPayJson  = orderProductInvoke.getOrderPayByTradeNoByCsms(inputEntity.getTradeNo());
		logger.info("========CouponPayService///payRefund======orderPayJson={}", JSON.toJSONString(orderPayJson));
		MallOrderPayDto mallOrderPayDto=null;
		if(orderPayJson.isSuccess()){
			mallOrderPayDto = orderPayJson.getValue();
		}
		if (mallOrderPayDto == null) {
			result.setError("\u652f\u4ed8\u4fe1\u606f\u4e0d\u5b58\u5728");
			return result;
		}
		// Only a record whose issuccess flag equals 1 can be refunded; any other value returns an
		// error before any money moves.
		if (mallOrderPayDto.getIssuccess()!=1) {
			result.setError("\u6ca1\u6709\u652f\u4ed8\u6210\u529f\uff0c\u4e0d\u80fd\u9000\u8fd8");
			return result;
		}
		// The refund goes to the customer's balance against the main order number for the
		// requested amount, with an empty string as the last argument.
		BaseJsonVo<BalanceChangeDTO> balanceChange = balanceAccountInvoke.refundOrder(inputEntity.getCustomerId(), inputEntity.getOrderMainNo(), inputEntity.getRefundAmount(), "");
		if(balanceChange.isSuccess()){
			// Balance refunds reuse the WeChat refund return shape: the fee is the requested
			// amount as text, and there is no third-party refund id, so the id is empty.
			WechatRefundReturnEntity wechatRefundReturnEntity = new WechatRefundReturnEntity();
			wechatRefundReturnEntity.setRefundFee(inputEntity.getRefundAmount().toString());
			wechatRefundReturnEntity.setThirdRefundId("");
			result.setValue(wechatRefundReturnEntity);
		}else{
			result.setError("\u8c03\u7528\u4f59\u989d\u7cfb\u7edf\u9000\u6b3e\u5931\u8d25");
		}
		return result;
	}

	@Override
	public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
		return null;
	}

}
