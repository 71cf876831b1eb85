package cc.mirifen.common.enums.pay;

/**
 * Stand-in for the shared mirifen-common enum PayTypeEnum: the top pay types of an order payment (value = paytypeId,
 * name = the Spring bean name of the pay strategy). Members are those that csmsapi calls.
 */
public enum PayTypeEnum {

    WECHAT_PAY(2, "wechatPay"),
    COUPON_PAY(3, "couponPay"),
    ALIPAY_PAY(6, "aliPay"),
    BANK_PAY(7, "bankPay"),
    BALANCE_PAY(8, "balancePay");

    private int value;
    private String name;

    PayTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static String getName(int value) {
        for (PayTypeEnum e : PayTypeEnum.values()) {
            if (e.getValue() == value) {
                return e.getName();
            }
        }
        return "";
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
