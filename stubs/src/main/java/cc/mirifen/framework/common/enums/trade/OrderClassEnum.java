package cc.mirifen.framework.common.enums.trade;

/**
 * Stand-in for the maker's framework enum cc.mirifen.framework.common.enums.trade.OrderClassEnum:
 * order class, for display. Members are those that csmsapi calls. The only class that csmsapi's code names is 20,
 * an order that is refunded like a prepaid card's goods order (RefundDirectService).
 */
public enum OrderClassEnum {

    CARD_GOODS(20, "卡券提货订单");

    private final int value;
    private final String name;

    OrderClassEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The name of the class, "" for a class that is not listed. */
    public static String getName(int value) {
        for (OrderClassEnum e : values()) {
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
