package cc.mirifen.omsv2.entity.order.origin;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the mirifen-oms service (omsv2) class OriginOrderProductEntity: a product line of an OMS order. Members are those that csmsapi calls. */
public class OriginOrderProductEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String oid;
    private String suitId;
    private String suitName;
    private String productId;
    private String productCode;
    private String productCbarcode;
    private String productName;
    private BigDecimal productNum;
    private BigDecimal productPrice;
    private BigDecimal productSellPrice;
    private BigDecimal productSellAmount;
    private BigDecimal payAmount;
    private BigDecimal cashAmount;
    private BigDecimal payBalancePerAmount;
    private Integer payType;
    private Date pickupTime;
    private String storeId;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getSuitId() {
        return suitId;
    }

    public void setSuitId(String suitId) {
        this.suitId = suitId;
    }

    public String getSuitName() {
        return suitName;
    }

    public void setSuitName(String suitName) {
        this.suitName = suitName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCbarcode() {
        return productCbarcode;
    }

    public void setProductCbarcode(String productCbarcode) {
        this.productCbarcode = productCbarcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getProductNum() {
        return productNum;
    }

    public void setProductNum(BigDecimal productNum) {
        this.productNum = productNum;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public BigDecimal getProductSellPrice() {
        return productSellPrice;
    }

    public void setProductSellPrice(BigDecimal productSellPrice) {
        this.productSellPrice = productSellPrice;
    }

    public BigDecimal getProductSellAmount() {
        return productSellAmount;
    }

    public void setProductSellAmount(BigDecimal productSellAmount) {
        this.productSellAmount = productSellAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public BigDecimal getPayBalancePerAmount() {
        return payBalancePerAmount;
    }

    public void setPayBalancePerAmount(BigDecimal payBalancePerAmount) {
        this.payBalancePerAmount = payBalancePerAmount;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
