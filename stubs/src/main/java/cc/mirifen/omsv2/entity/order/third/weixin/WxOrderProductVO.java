package cc.mirifen.omsv2.entity.order.third.weixin;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the mirifen-oms service (omsv2) class WxOrderProductVO: a product line of an order sent to the OMS. Members are those that csmsapi calls. */
public class WxOrderProductVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String oid;
    private String parentOid;
    private String detailId;
    private String suitId;
    private String externalOrderNo;
    private String externalMainOrderNo;
    private String externalMainOrderStatus;
    private String productId;
    private String productCode;
    private String productCbarcode;
    private String productName;
    private Integer productType;
    private Integer operation;
    private BigDecimal productNum;
    private BigDecimal productPrice;
    private BigDecimal productAmount;
    private BigDecimal productSellPrice;
    private BigDecimal productSellAmount;
    private String productSalePrice;
    private String productSaleAmount;
    private Date deliveryTime;
    private Date pickupTime;
    private String logisticsId;
    private String storeId;
    private Integer payType;
    private Integer isPromotion;
    private Integer productIsGift;
    private BigDecimal partMjzDiscount;
    private BigDecimal discountFee;
    private BigDecimal postFee;
    private BigDecimal payAmount;
    private BigDecimal cashAmount;
    private BigDecimal payBalancePerAmount;
    private BigDecimal payBalanceChargePerAmount;
    private BigDecimal payBalanceFreePerAmount;
    private BigDecimal payBalanceGiftPerAmount;
    private BigDecimal payCouponPerAmount;
    private BigDecimal payWechatPerAmount;
    private BigDecimal payAlipayPerAmount;
    private BigDecimal payUnionpayPerAmount;
    private BigDecimal refundNum;
    private BigDecimal refundSumMoney;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getParentOid() {
        return parentOid;
    }

    public void setParentOid(String parentOid) {
        this.parentOid = parentOid;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getSuitId() {
        return suitId;
    }

    public void setSuitId(String suitId) {
        this.suitId = suitId;
    }

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getExternalMainOrderNo() {
        return externalMainOrderNo;
    }

    public void setExternalMainOrderNo(String externalMainOrderNo) {
        this.externalMainOrderNo = externalMainOrderNo;
    }

    public String getExternalMainOrderStatus() {
        return externalMainOrderStatus;
    }

    public void setExternalMainOrderStatus(String externalMainOrderStatus) {
        this.externalMainOrderStatus = externalMainOrderStatus;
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

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getOperation() {
        return operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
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

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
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

    public String getProductSalePrice() {
        return productSalePrice;
    }

    public void setProductSalePrice(String productSalePrice) {
        this.productSalePrice = productSalePrice;
    }

    public String getProductSaleAmount() {
        return productSaleAmount;
    }

    public void setProductSaleAmount(String productSaleAmount) {
        this.productSaleAmount = productSaleAmount;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(Integer isPromotion) {
        this.isPromotion = isPromotion;
    }

    public Integer getProductIsGift() {
        return productIsGift;
    }

    public void setProductIsGift(Integer productIsGift) {
        this.productIsGift = productIsGift;
    }

    public BigDecimal getPartMjzDiscount() {
        return partMjzDiscount;
    }

    public void setPartMjzDiscount(BigDecimal partMjzDiscount) {
        this.partMjzDiscount = partMjzDiscount;
    }

    public BigDecimal getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(BigDecimal discountFee) {
        this.discountFee = discountFee;
    }

    public BigDecimal getPostFee() {
        return postFee;
    }

    public void setPostFee(BigDecimal postFee) {
        this.postFee = postFee;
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

    public BigDecimal getPayBalanceChargePerAmount() {
        return payBalanceChargePerAmount;
    }

    public void setPayBalanceChargePerAmount(BigDecimal payBalanceChargePerAmount) {
        this.payBalanceChargePerAmount = payBalanceChargePerAmount;
    }

    public BigDecimal getPayBalanceFreePerAmount() {
        return payBalanceFreePerAmount;
    }

    public void setPayBalanceFreePerAmount(BigDecimal payBalanceFreePerAmount) {
        this.payBalanceFreePerAmount = payBalanceFreePerAmount;
    }

    public BigDecimal getPayBalanceGiftPerAmount() {
        return payBalanceGiftPerAmount;
    }

    public void setPayBalanceGiftPerAmount(BigDecimal payBalanceGiftPerAmount) {
        this.payBalanceGiftPerAmount = payBalanceGiftPerAmount;
    }

    public BigDecimal getPayCouponPerAmount() {
        return payCouponPerAmount;
    }

    public void setPayCouponPerAmount(BigDecimal payCouponPerAmount) {
        this.payCouponPerAmount = payCouponPerAmount;
    }

    public BigDecimal getPayWechatPerAmount() {
        return payWechatPerAmount;
    }

    public void setPayWechatPerAmount(BigDecimal payWechatPerAmount) {
        this.payWechatPerAmount = payWechatPerAmount;
    }

    public BigDecimal getPayAlipayPerAmount() {
        return payAlipayPerAmount;
    }

    public void setPayAlipayPerAmount(BigDecimal payAlipayPerAmount) {
        this.payAlipayPerAmount = payAlipayPerAmount;
    }

    public BigDecimal getPayUnionpayPerAmount() {
        return payUnionpayPerAmount;
    }

    public void setPayUnionpayPerAmount(BigDecimal payUnionpayPerAmount) {
        this.payUnionpayPerAmount = payUnionpayPerAmount;
    }

    public BigDecimal getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(BigDecimal refundNum) {
        this.refundNum = refundNum;
    }

    public BigDecimal getRefundSumMoney() {
        return refundSumMoney;
    }

    public void setRefundSumMoney(BigDecimal refundSumMoney) {
        this.refundSumMoney = refundSumMoney;
    }
}
