package cc.mirifen.framework.common.enums.trade;

/**
 * Stand-in for the maker's framework enum cc.mirifen.framework.common.enums.trade.OrderStatusEnum:
 * order status. Members are those that csmsapi calls. csmsapi counts an order with a status above 5 as paid;
 * PAYCONFIRM is the status of an order whose payment is still to be confirmed (csmsapi creates orders in it
 * and then calls the order service's check, which confirms the payment).
 */
public enum OrderStatusEnum {

    PAYCONFIRM(3, "付款待确认");

    private final int value;
    private final String name;

    OrderStatusEnum(int value, String name) {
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
