/*
 * Tmall refund status names, each mapped by its value to a RefundStatusEnum code:
 * WAIT_SELLER_AGREE to 1, WAIT_BUYER_RETURN_GOODS to 2, SELLER_REFUSE_BUYER to 3, SUCCESS to 4 and
 * CLOSED to 5. Both lookups match the name exactly and are case-sensitive.
 */
package cc.mirifen.csmsapi.enums.refund;

/**
 * 天猫(及按天猫格式接入的三方平台)售后单状态，value 为对应的本系统售后单状态(RefundStatusEnum)
 */
public enum TmallRefundStatusEnum {

    WAIT_SELLER_AGREE(1, "WAIT_SELLER_AGREE"),
    WAIT_BUYER_RETURN_GOODS(2, "WAIT_BUYER_RETURN_GOODS"),
    SELLER_REFUSE_BUYER(3, "SELLER_REFUSE_BUYER"),
    SUCCESS(4, "SUCCESS"),
    CLOSED(5, "CLOSED");

    private int value;
    private String name;

    /**
     * 按天猫状态名取本系统售后单状态值，没有的返回 0
     */
    public static int getValue(String name) {
        // The constant's name is the receiver of equals, so a null or unknown name gives 0, which
        // RefundStatusEnum.getName turns into an empty string. "SUCCESS" gives 4.
        TmallRefundStatusEnum[] ls = TmallRefundStatusEnum.values();
        for (TmallRefundStatusEnum rs : ls) {
            if (rs.getName().equals(name)) {
                return rs.getValue();
            }
        }
        return 0;
    }

    /**
     * 按天猫状态名取枚举，未知的状态按待卖家同意处理
     */
    public static TmallRefundStatusEnum getByValue(String name) {
        TmallRefundStatusEnum[] ls = TmallRefundStatusEnum.values();
        for (TmallRefundStatusEnum rs : ls) {
            if (rs.getName().equals(name)) {
                return rs;
            }
        }
        return WAIT_SELLER_AGREE;
    }

    TmallRefundStatusEnum(int value, String name) {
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
