/*
 * Declares the operations each payment channel strategy supplies: pay, payment callback, status
 * query, close, refund and refund callback, each returning a BaseJsonVo; PayService picks an
 * implementation by bean name.
 */
package cc.mirifen.csmsapi.service.pay;

import cc.mirifen.csmsapi.entity.pay.PayInputEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;

/**
 * 定义支付策略接口，由实现此接口的具体类进行不同的支付方式
 */
public interface PayStrategyInterface {
	public BaseJsonVo pay(PayInputEntity payInputEntity);
	
	public <T> BaseJsonVo payNotify(T notifyInputEntity);

	public <T> BaseJsonVo payNotify(Map<String, Object> map);
	
	public BaseJsonVo paySearch(PayInputEntity payInputEntity);
	
	BaseJsonVo payClose(PayInputEntity inputEntity);

	public BaseJsonVo payRefund(PayInputEntity inputEntity);

	public <T> BaseJsonVo refundNotify(T notifyInputEntity);

}
