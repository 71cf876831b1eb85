/*
 * Refund order statuses with int codes 1 to 5 and display names; the values of
 * TmallRefundStatusEnum are these same codes.
 */
package cc.mirifen.csmsapi.enums.refund;

/**
 * 售后单状态(1 新增售后单待审核, 2 审核通过, 3 审核拒绝, 4 退款完成, 5 已取消)
 */
public enum RefundStatusEnum {

    REFUND_APPLY(1, "待审核"),
    REFUND_AGREEE(2, "审核通过"),
    REFUND_DISAGREEE(3, "审核拒绝"),
    REFUND_FINISH(4, "退款完成"),
    REFUND_CANCEL(5, "已取消");

    private int value;
    private String name;

    /**
     * Static lookup from code to display name, separate from the instance getName(). getName(4)
     * gives "退款完成". A code outside 1 to 5, such as the 0 that TmallRefundStatusEnum.getValue
     * returns, gives the empty string.
     */
    public static String getName(int value) {
        RefundStatusEnum[] ls = RefundStatusEnum.values();
        for (RefundStatusEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    RefundStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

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
