/*
 * Order source codes 25 to 34 with Chinese display names, one constant per code. Callers match a
 * code by comparing it with getValue().
 */
package cc.mirifen.csmsapi.enums.order;

/**
 * 订单来源(售后用到的部分)
 */
public enum OrderSourceEnum {

    RECHANGE_CARD(25, "储值充值"),
    CARDPLAN(26, "预付卡计划"),
    CARD_PREPAY(27, "预付卡"),
    CARD_PREPAY_TMALL(28, "预付卡-天猫"),
    CARD_PREPAY_JD_POP(29, "预付卡-京东POP"),
    CARD_PREPAY_CHANNEL(30, "预付卡-渠道"),
    CARD_PREPAY_JD_SELF_RUN(31, "预付卡-京东自营"),
    CARD_PREPAY_THIRD_PARTY_CHANNEL(32, "预付卡-第三方渠道"),
    CARD_PREPAY_THIRD_PARTY_STRATEGY(33, "预付卡-第三方战略"),
    CARD_PREPAY_SHOP(34, "预付卡-门店");

    private int value;
    private String name;

    OrderSourceEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the code for every user
     * of the constant in the running JVM.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
