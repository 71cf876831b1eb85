/*
 * Mutable holder for a single signing key string, null until set.
 */
package cc.mirifen.csmsapi.service.pay.bankpay.entity;

/**
 * 银行支付签名信息(签名密钥)
 */
public class BankPayInfo {
    private String payKey;

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }
}
