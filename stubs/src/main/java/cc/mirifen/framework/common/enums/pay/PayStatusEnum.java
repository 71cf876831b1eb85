package cc.mirifen.framework.common.enums.pay;

/**
 * Stand-in for the maker's framework enum cc.mirifen.framework.common.enums.pay.PayStatusEnum:
 * status of a payment request. Members are those that csmsapi calls; the value is this stand-in's choice
 * (csmsapi's bank pay code writes 4 for a failed request and 5 for a paid one beside it).
 */
public enum PayStatusEnum {

    TO_PAY_SUCCESS(3, "支付单已创建，待支付");

    private final int value;
    private final String name;

    PayStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
