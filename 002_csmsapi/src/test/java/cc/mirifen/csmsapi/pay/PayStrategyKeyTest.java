package cc.mirifen.csmsapi.pay;

import static org.assertj.core.api.Assertions.assertThat;

import cc.mirifen.csmsapi.entity.pay.PayInputEntity;
import cc.mirifen.csmsapi.entity.pay.WechatRefundReturnEntity;
import cc.mirifen.csmsapi.iservice.pay.PayInterface;
import cc.mirifen.csmsapi.refund.RefundTestSupport;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * PayService picks the payout strategy by the key it builds: the pay type's name, and "." + the sub type's name
 * when there is a sub type and the pay type is not balance.
 */
public class PayStrategyKeyTest extends RefundTestSupport {

    @Autowired
    PayInterface payInterface;

    /**
     * Builds a refund input for order o, with the trade number of o's payment of payType; for a
     * pay type the order did not pay, pay() gives null. The refund amount is always 5.
     */
    static PayInputEntity input(JSONObject o, int payType, int paySubType) {
        PayInputEntity input = new PayInputEntity();
        input.setPayType(payType);
        input.setPaySubType(paySubType);
        input.setOrderMainNo(o.getString("externalMainOrderNo"));
        input.setCustomerId(o.getString("buyerId"));
        input.setTradeNo(pay(o, payType));
        input.setRefundAmount(new BigDecimal("5"));
        return input;
    }

    @Test
    public void balanceIgnoresItsSubTypeOthersAddIt() {
        JSONObject o = order(WX_BALANCE, null);
        // 8.2 -> "balancePay": the balance service is asked to refund
        BaseJsonVo balance = payInterface.payRefund(input(o, 8, 2));
        assertThat(balance.isSuccess()).isTrue();
        assertThat(((WechatRefundReturnEntity) balance.getValue()).getRefundFee()).isEqualTo("5");
        // The balance refund of 5 shows as a single movement of 5 under the order's main number.
        assertThat(changes(o.getString("externalMainOrderNo"))).extracting(c -> c.getBigDecimal("amount").intValue()).containsExactly(5);

        // 7.3 -> "bankPay.bankSubCMBPay": the CMB strategy answers its refund entity
        BaseJsonVo bank = payInterface.payRefund(input(order(BANK, null), 7, 3));
        assertThat(bank.isSuccess()).isTrue();
        assertThat(((WechatRefundReturnEntity) bank.getValue()).getCouponRefundCount()).isEqualTo("0");

        // 2.1 -> "wechatPay.wechatSubPay": the WeChat strategy asks the WeChat gateway, which refunds at most what the trade paid
        PayInputEntity wechat = input(o, 2, 1);
        wechat.setAppId("wx_mirifen_mall");
        wechat.setMchId("1500000001");
        wechat.setPayKey("wxpaykey0000000000000000000000001");
        wechat.setPayAmount(new BigDecimal("60"));
        // The refund is 61 while the trade paid 60, so the gateway refuses it; only the start of
        // the message is checked.
        wechat.setRefundAmount(new BigDecimal("61"));
        // The nanoTime suffix gives each run its own refund bill number.
        wechat.setRefundBillNo("K" + System.nanoTime());
        assertThat(payInterface.payRefund(wechat).getMessage()).startsWith("退款金额超过订单可退金额");
    }
}
