/*
 * Describes one product line of an OrderAddParamDto (product id, name, cbarcode, quantity, sell
 * price and two integer flags) as a plain mutable bean with null defaults.
 */
package cc.mirifen.csmsapi.dto.order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 新建订单的商品参数
 */
public class OrderProductParamDto implements Serializable {
    private static final long serialVersionUID = 4290167676683620962L;

    private String productId;
    private String productName;
    private String cbarcode;
    /**
     * Quantity is a BigDecimal, so fractional amounts pass through unchanged; RefundProductSyncDTO
     * keeps its productNum as an Integer instead.
     */
    private BigDecimal productNum;
    private BigDecimal sellPrice;
    /**
     * Both flags are boxed Integers that stay null when not set; unboxing them without a check
     * throws NullPointerException.
     */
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

    public BigDecimal getProductNum() {
        return productNum;
    }

    public void setProductNum(BigDecimal productNum) {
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
