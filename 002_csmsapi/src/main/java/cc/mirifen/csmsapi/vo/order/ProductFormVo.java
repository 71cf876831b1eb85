/*
 * Holds one product's name, its promotion ID and name, and a sales count, as plain fields behind
 * getters and setters.
 */
package cc.mirifen.csmsapi.vo.order;

/**
 * 某配送日期下的在售商品
 */
public class ProductFormVo {
    private String productName;
    private String promotionId;
    private String promotionName;
    /**
     * salesCount is an int and starts at 0, so a product whose count was never set looks unsold.
     */
    private int salesCount;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }
}
