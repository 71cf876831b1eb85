/*
 * Holds one product's ID and name with a delay date and integer delay and inventory figures, set
 * and read through plain getters and setters that add no checks or logic.
 */
package cc.mirifen.csmsapi.vo.order;

/**
 * 商品的库存及延迟配送信息
 */
public class GroupProductEntity {
    private String productId;
    private String productName;
    /**
     * The delay date is kept as text; this class neither parses nor validates it, so its format is
     * whatever the caller set.
     */
    private String delayDate;
    /**
     * The int fields start at 0, so a figure never set reads the same as a real zero.
     */
    private int delay;
    private int inventoryCount;
    private int inventory;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDelayDate() {
        return delayDate;
    }

    public void setDelayDate(String delayDate) {
        this.delayDate = delayDate;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getInventoryCount() {
        return inventoryCount;
    }

    public void setInventoryCount(int inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }
}
