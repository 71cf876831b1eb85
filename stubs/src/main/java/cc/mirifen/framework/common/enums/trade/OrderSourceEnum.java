package cc.mirifen.framework.common.enums.trade;

/**
 * Stand-in for the maker's framework enum cc.mirifen.framework.common.enums.trade.OrderSourceEnum:
 * order source, for display. Members are those that csmsapi calls. The sources listed are those that csmsapi's
 * code names, with the values of csmsapi's own cc.mirifen.csmsapi.enums.order.OrderSourceEnum and its comments
 * (36 定向卡实物, 37 回收计划).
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
    CARD_PREPAY_SHOP(34, "预付卡-门店"),
    CARD_DIRECTED_GOODS(36, "定向卡实物"),
    RECYCLE_PLAN(37, "回收计划");

    private final int value;
    private final String name;

    OrderSourceEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The name of the source, "" for a source that is not listed. */
    public static String getName(int value) {
        for (OrderSourceEnum e : values()) {
            if (e.value == value) {
                return e.name;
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
