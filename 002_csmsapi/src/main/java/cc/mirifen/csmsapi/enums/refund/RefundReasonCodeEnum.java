/*
 * Pairs each refund reason with an integer code from 1 to 10 and a Chinese display label, and
 * offers lookups in both directions that scan values() in declaration order.
 */
package cc.mirifen.csmsapi.enums.refund;

import java.util.Arrays;
import java.util.List;

/**
 * 退货理由代码
 */

public enum RefundReasonCodeEnum {

    BUY_ERROR(1,"拍错/拍多/不喜欢"),
    GOOD_ERROR(2,"商品成分描述不符"),
    GOOD_RESULT_ERROR(3,"效果与商品描述不符"),
    MASS_ERROR(4,"质量问题"),
    PRODUCE_DATE_ERROR(5,"生产日期/保质期描述不符"),
    GOOD_PROPERTY_ERROR(6,"图片/产地/批号/规则等描述不符"),

    GOOD_DELIVER_ERROR(7,"卖家发错货"),
    BRAND_ERROR(8,"假冒品牌"),
    GOOD_LACK(9,"收到商品少件或破损"),

    OTHER_QUESTION(10,"其他");

    private int value;
    private String name;


    /**
     * Arrays.asList over the fresh values() array gives a fixed-size list in declaration order, so
     * add or remove on it throws.
     */
    public static List<RefundReasonCodeEnum> getList(){
        return Arrays.asList(RefundReasonCodeEnum.values());
    }

    /**
     * Unknown codes such as 11 fall through the loop and return an empty string rather than null.
     */
    public static String getName(int value){
        RefundReasonCodeEnum[] ls = RefundReasonCodeEnum.values();
        for (RefundReasonCodeEnum rs : ls) {
            if(rs.getValue() == value){
                return rs.getName();
            }
        }
        return "";
    }

    /**
     * Matching is an exact equals on the label; an unmatched label returns 0, which no constant
     * uses as its code.
     */
    public static int getValue(String name){
        RefundReasonCodeEnum[] ls = RefundReasonCodeEnum.values();
        for (RefundReasonCodeEnum rs : ls) {
            if(rs.getName().equals(name)){
                return rs.getValue();
            }
        }
        return 0;
    }

    RefundReasonCodeEnum(int value, String name){
        this.value = value;
        this.name = name;
    }


    public int getValue() {
        return value;
    }

    /**
     * Each enum constant is one shared instance, so this changes the code that every later lookup
     * sees.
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

    @Override
    public String toString() {
        return "RefundReasonCodeEnum{" +
                "value='" + value + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
