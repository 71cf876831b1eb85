/*
 * Mutable pair of a date string and an int inventory count. The date is kept as unparsed text, and
 * the count defaults to 0.
 */
package cc.mirifen.csmsapi.vo.order;

/**
 * 可配送日期
 */
public class DeliverDateVo {
    private String deliverDate;
    private int inventory;

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }
}
