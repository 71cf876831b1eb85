/*
 * Carries one cart line as bare fields behind getters and setters: product identity, bar code,
 * quantity, an optional promotion and a validity flag.
 */
package cc.mirifen.csmsapi.vo.order;

/**
 * 购物车商品
 */
public class MallProductVO {
    private String proId;
    private String proName;
    private String barCode;
    /**
     * count is a primitive int, so an unset quantity reads as 0 rather than null, and nothing here
     * rejects negative values.
     */
    private int count;
    private String promotionId;
    private String promotionName;
    /**
     * valid starts as true, so a line stays valid until something calls setValid(false).
     */
    private boolean valid = true;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    /**
     * Named getValid rather than isValid; bean tools still read it as the property valid.
     */
    public boolean getValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
