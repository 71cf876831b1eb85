package cc.mirifen.omsv2.entity.order.origin;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the mirifen-oms service (omsv2) class OriginOrderEntity: an order (main order row) of the OMS. Members are those that csmsapi calls. */
public class OriginOrderEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String externalOrderNo;
    private String externalMainOrderNo;
    private String externalOrderStatus;
    private String sourceOrderMainNo;
    private Integer orderSource;
    private Integer orderClass;
    private Integer orderStatus;
    private Integer orderType;
    private Integer orderSonType;
    private Integer orderIsCw;
    private Integer orderFlowSign;
    private String flowErroMessage;
    private Integer isPending;
    private String shopId;
    private String shopCode;
    private String shopName;
    private String buyerId;
    private String buyerNickname;
    private String customerId;
    private String customerName;
    private String remark;
    private Date createdTime;
    private Date payTime;
    private Date pickupTime;
    private Date deliveryTime;
    private Integer psTims;
    private BigDecimal orderAmount;
    private BigDecimal payAmount;
    private BigDecimal postAmount;
    private BigDecimal cashAmount;
    private BigDecimal payCouponPerAmount;
    private BigDecimal payBalancePerAmount;
    private BigDecimal payBalanceChargePerAmount;
    private BigDecimal payBalanceFreePerAmount;
    private BigDecimal payBalanceGiftPerAmount;
    private Integer payType;
    private String tradeNo;
    private String thirdTradeNo;
    private String consigneeName;
    private String consigneeMobile;
    private String consigneeProvince;
    private String consigneeCity;
    private String consigneeArea;
    private String consigneeAreaid;
    private String consigneeAddress;
    private String logisticsNo;
    private String logisticsName;
    private String storeId;
    private String storeName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getExternalOrderStatus() {
        return externalOrderStatus;
    }

    public void setExternalOrderStatus(String externalOrderStatus) {
        this.externalOrderStatus = externalOrderStatus;
    }

    public String getSourceOrderMainNo() {
        return sourceOrderMainNo;
    }

    public void setSourceOrderMainNo(String sourceOrderMainNo) {
        this.sourceOrderMainNo = sourceOrderMainNo;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public Integer getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(Integer orderClass) {
        this.orderClass = orderClass;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderSonType() {
        return orderSonType;
    }

    public void setOrderSonType(Integer orderSonType) {
        this.orderSonType = orderSonType;
    }

    public Integer getOrderIsCw() {
        return orderIsCw;
    }

    public void setOrderIsCw(Integer orderIsCw) {
        this.orderIsCw = orderIsCw;
    }

    public Integer getOrderFlowSign() {
        return orderFlowSign;
    }

    public void setOrderFlowSign(Integer orderFlowSign) {
        this.orderFlowSign = orderFlowSign;
    }

    public String getFlowErroMessage() {
        return flowErroMessage;
    }

    public void setFlowErroMessage(String flowErroMessage) {
        this.flowErroMessage = flowErroMessage;
    }

    public Integer getIsPending() {
        return isPending;
    }

    public void setIsPending(Integer isPending) {
        this.isPending = isPending;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerNickname() {
        return buyerNickname;
    }

    public void setBuyerNickname(String buyerNickname) {
        this.buyerNickname = buyerNickname;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Integer getPsTims() {
        return psTims;
    }

    public void setPsTims(Integer psTims) {
        this.psTims = psTims;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getPostAmount() {
        return postAmount;
    }

    public void setPostAmount(BigDecimal postAmount) {
        this.postAmount = postAmount;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public BigDecimal getPayCouponPerAmount() {
        return payCouponPerAmount;
    }

    public void setPayCouponPerAmount(BigDecimal payCouponPerAmount) {
        this.payCouponPerAmount = payCouponPerAmount;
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

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public void setConsigneeProvince(String consigneeProvince) {
        this.consigneeProvince = consigneeProvince;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public String getConsigneeArea() {
        return consigneeArea;
    }

    public void setConsigneeArea(String consigneeArea) {
        this.consigneeArea = consigneeArea;
    }

    public String getConsigneeAreaid() {
        return consigneeAreaid;
    }

    public void setConsigneeAreaid(String consigneeAreaid) {
        this.consigneeAreaid = consigneeAreaid;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
