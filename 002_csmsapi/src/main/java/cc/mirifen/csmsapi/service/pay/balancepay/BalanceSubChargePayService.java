package cc.mirifen.csmsapi.service.pay.balancepay;

import cc.mirifen.csmsapi.service.pay.PayStrategyInterface;

import org.springframework.stereotype.Component;

//余额支付子方式，沿用BalancePayService的实现
@Component("balancePay.balanceSubChargePay")
public class BalanceSubChargePayService extends BalancePayService implements PayStrategyInterface{

}
