package cc.mirifen.csmsapi.entity.order;

import java.math.BigDecimal;

/**
 * Describes one product line inside ApplyParamVO's old and new product lists: ids, a name, a
 * barcode, two quantities, a price and two further integers. It only stores values, and nothing
 * checks that quantities are positive or that the price is set.
 */
public class ApplyProductParamVO {
    private String productId;
    private String productName;
    private String cbarcode;
    /**
     * Both counts are Integer and may be null, and nothing here ties originProductNum to
     * productNum.
     */
    private Integer originProductNum;
    private Integer productNum;
    /**
     * BigDecimal keeps the price exact, and the bean neither scales nor rounds it.
     */
    private BigDecimal sellPrice;
    private Integer isPromotion;
    private Integer iservice;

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

    public String getCbarcode() {
        return cbarcode;
    }

    public void setCbarcode(String cbarcode) {
        this.cbarcode = cbarcode;
    }

    public Integer getOriginProductNum() {
        return originProductNum;
    }

    public void setOriginProductNum(Integer originProductNum) {
        this.originProductNum = originProductNum;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public Integer getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(Integer isPromotion) {
        this.isPromotion = isPromotion;
    }

    public Integer getIservice() {
        return iservice;
    }

    public void setIservice(Integer iservice) {
        this.iservice = iservice;
    }
}
