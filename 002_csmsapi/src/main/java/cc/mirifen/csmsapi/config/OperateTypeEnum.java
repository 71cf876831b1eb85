/*
 * Enumerates the three apply-form operation types, each with an int code from 1 to 3 and a display
 * name; the codes match the optType values noted on ApplyFormEntity.
 */
package cc.mirifen.csmsapi.config;

/**
 * 订单操作(申请单)类型
 */
public enum OperateTypeEnum {

    ADD_PRODUCTS(1, "补发"),
    CHANGE_PRODUCTS(2, "换货"),
    EDIT_PRODUCTS(3, "改商品");

    private int value;
    private String name;

    OperateTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * The setters change the shared enum constant, so a new value is seen everywhere in the JVM.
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
