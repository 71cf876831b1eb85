package cc.mirifen.common.enums.pay;

/**
 * Stand-in for the shared mirifen-common enum PaySubTypeEnum: the pay sub types of an order payment (value = paySubtypeId,
 * name = the part after "." of the Spring bean name of the pay strategy). Members are those that csmsapi calls.
 */
public enum PaySubTypeEnum {

    WECHAT_SUB_PAY(1, "wechatSubPay"),
    ALIPAYSUB_WAP_PAY(2, "alipaySubWapPay"),
    BANK_SUB_CMB_PAY(3, "bankSubCMBPay");

    private int value;
    private String name;

    PaySubTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static String getName(int value) {
        for (PaySubTypeEnum e : PaySubTypeEnum.values()) {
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
