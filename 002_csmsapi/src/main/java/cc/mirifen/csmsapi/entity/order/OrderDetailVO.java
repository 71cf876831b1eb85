/*
 * Carries the full detail of one order for display: main and sub order numbers, coded fields each
 * paired with a name field, buyer, dates, payment split into cash, coupon and balance parts,
 * consignee, waybill and store. It also holds lists of coupon rows, groups, products, refunds and
 * modifications, and three nested inner classes model the group, product and refund rows. The
 * class only stores data: no field is computed from another, and every list stays null until its
 * setter runs.
 */
package cc.mirifen.csmsapi.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 订单详情（主单、套装、商品、退款）
 */
public class OrderDetailVO implements Serializable {
    /**
     * A fixed value so that serialized detail objects stay readable after compatible field
     * changes; the nested row classes declare none of their own.
     */
    private static final long serialVersionUID = 8296841389847726932L;

    /**
     * orderMainNo and orderNo are separate Strings with no check between them, so either can be
     * set without the other.
     */
    private String orderMainNo;
    private String orderNo;
    /**
     * orderSource and orderSourceName are separate fields, like each code and name pair below;
     * setting one never updates the other, so whoever sets the code must fill the name.
     */
    private Integer orderSource;
    private String orderSourceName;
    private Integer orderClass;
    private String orderClassName;
    private Integer orderStatus;
    private String orderStatusName;
    private Integer orderType;
    private String orderTypeName;
    private Integer orderSonType;
    private String orderSonTypeName;
    private Integer orderIsCw;
    private String orderIsCwName;
    /**
     * shopId and shopName, and later storeId and storeName, are two distinct pairs; nothing here
     * relates a shop to a store.
     */
    private String shopId;
    private String shopName;
    /**
     * orderFlowSign and flowErroMessage are independent, so a message may be present alongside any
     * flag value or none.
     */
    private Integer orderFlowSign;
    private String orderFlowSignName;
    private String flowErroMessage;
    /**
     * isPending is an Integer flag, not a boolean, so null, 0 and any other number can all appear.
     */
    private Integer isPending;
    /**
     * sourceOrderMainNo is a String separate from orderMainNo; nothing here requires it to be set
     * or to differ.
     */
    private String sourceOrderMainNo;
    private String buyerId;
    private String buyerName;
    private String buyerAvatar;
    private String remark;
    /**
     * Each Date field stores the reference it is given, and its getter returns that same object,
     * so mutating the Date elsewhere changes this VO.
     */
    private Date createTime;
    private Date payTime;
    private Date pickupDate;
    private Date deliverDate;
    /**
     * orderAmount, payAmount and the part amounts are stored independently, and the class never
     * checks that the parts add up. For example, cashAmount 30.00 and balanceAmount 20.00 with
     * payAmount 60.00 is accepted as is. Compare these values with compareTo, since
     * BigDecimal.equals treats 2.0 and 2.00 as different.
     */
    private BigDecimal orderAmount;
    private BigDecimal payAmount;
    /** 运费 */
    private BigDecimal freight;
    private BigDecimal cashAmount;
    private BigDecimal orderCouponAmount;
    /**
     * balanceAmount sits beside balanceStoreAmount, balanceFreeAmount and balanceGiftAmount, and
     * no code here relates the total to those three parts.
     */
    private BigDecimal balanceAmount;
    private BigDecimal balanceStoreAmount;
    private BigDecimal balanceFreeAmount;
    private BigDecimal balanceGiftAmount;
    /** 赠送积分 */
    private BigDecimal specialCardPoint;
    /**
     * These two payment identifiers are plain Strings copied in by whoever fills the VO, with no
     * format check.
     */
    private String wechatPayTradeNo;
    private String wechatPaySerialNo;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeProvinceName;
    private String consigneeCityName;
    private String consigneeAreaId;
    private String consigneeAreaName;
    /**
     * consigneeAddr and consigneeAddrEntire are both stored; consigneeAddrEntire is not rebuilt
     * from the province, city, area or address fields, so changing one of them leaves it as it
     * was.
     */
    private String consigneeAddr;
    private String consigneeAddrEntire;
    /** 运单号 */
    private String wayNo;
    private String wayName;
    private String storeId;
    private String storeName;
    /**
     * orderCouponDetails and orderModifyDetails are lists of untyped Maps, so their keys and value
     * types depend on whoever fills them and are not checked.
     */
    private List<Map<String, Object>> orderCouponDetails;
    /**
     * Lists are held by reference: the getter returns the same list, so adding to it changes this
     * VO.
     */
    private List<OrderGroupVO> orderGroups;
    private List<OrderProductVO> orderProducts;
    private List<OrderRefundDetailVO> orderRefundDetails;
    private List<Map<String, Object>> orderModifyDetails;

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderSourceName() {
        return orderSourceName;
    }

    public void setOrderSourceName(String orderSourceName) {
        this.orderSourceName = orderSourceName;
    }

    public Integer getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(Integer orderClass) {
        this.orderClass = orderClass;
    }

    public String getOrderClassName() {
        return orderClassName;
    }

    public void setOrderClassName(String orderClassName) {
        this.orderClassName = orderClassName;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public Integer getOrderSonType() {
        return orderSonType;
    }

    public void setOrderSonType(Integer orderSonType) {
        this.orderSonType = orderSonType;
    }

    public String getOrderSonTypeName() {
        return orderSonTypeName;
    }

    public void setOrderSonTypeName(String orderSonTypeName) {
        this.orderSonTypeName = orderSonTypeName;
    }

    public Integer getOrderIsCw() {
        return orderIsCw;
    }

    public void setOrderIsCw(Integer orderIsCw) {
        this.orderIsCw = orderIsCw;
    }

    public String getOrderIsCwName() {
        return orderIsCwName;
    }

    public void setOrderIsCwName(String orderIsCwName) {
        this.orderIsCwName = orderIsCwName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Integer getOrderFlowSign() {
        return orderFlowSign;
    }

    public void setOrderFlowSign(Integer orderFlowSign) {
        this.orderFlowSign = orderFlowSign;
    }

    public String getOrderFlowSignName() {
        return orderFlowSignName;
    }

    public void setOrderFlowSignName(String orderFlowSignName) {
        this.orderFlowSignName = orderFlowSignName;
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

    public String getSourceOrderMainNo() {
        return sourceOrderMainNo;
    }

    public void setSourceOrderMainNo(String sourceOrderMainNo) {
        this.sourceOrderMainNo = sourceOrderMainNo;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerAvatar() {
        return buyerAvatar;
    }

    public void setBuyerAvatar(String buyerAvatar) {
        this.buyerAvatar = buyerAvatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Date getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        this.pickupDate = pickupDate;
    }

    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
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

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public BigDecimal getOrderCouponAmount() {
        return orderCouponAmount;
    }

    public void setOrderCouponAmount(BigDecimal orderCouponAmount) {
        this.orderCouponAmount = orderCouponAmount;
    }

    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public BigDecimal getBalanceStoreAmount() {
        return balanceStoreAmount;
    }

    public void setBalanceStoreAmount(BigDecimal balanceStoreAmount) {
        this.balanceStoreAmount = balanceStoreAmount;
    }

    public BigDecimal getBalanceFreeAmount() {
        return balanceFreeAmount;
    }

    public void setBalanceFreeAmount(BigDecimal balanceFreeAmount) {
        this.balanceFreeAmount = balanceFreeAmount;
    }

    public BigDecimal getBalanceGiftAmount() {
        return balanceGiftAmount;
    }

    public void setBalanceGiftAmount(BigDecimal balanceGiftAmount) {
        this.balanceGiftAmount = balanceGiftAmount;
    }

    public BigDecimal getSpecialCardPoint() {
        return specialCardPoint;
    }

    public void setSpecialCardPoint(BigDecimal specialCardPoint) {
        this.specialCardPoint = specialCardPoint;
    }

    public String getWechatPayTradeNo() {
        return wechatPayTradeNo;
    }

    public void setWechatPayTradeNo(String wechatPayTradeNo) {
        this.wechatPayTradeNo = wechatPayTradeNo;
    }

    public String getWechatPaySerialNo() {
        return wechatPaySerialNo;
    }

    public void setWechatPaySerialNo(String wechatPaySerialNo) {
        this.wechatPaySerialNo = wechatPaySerialNo;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeProvinceName() {
        return consigneeProvinceName;
    }

    public void setConsigneeProvinceName(String consigneeProvinceName) {
        this.consigneeProvinceName = consigneeProvinceName;
    }

    public String getConsigneeCityName() {
        return consigneeCityName;
    }

    public void setConsigneeCityName(String consigneeCityName) {
        this.consigneeCityName = consigneeCityName;
    }

    public String getConsigneeAreaId() {
        return consigneeAreaId;
    }

    public void setConsigneeAreaId(String consigneeAreaId) {
        this.consigneeAreaId = consigneeAreaId;
    }

    public String getConsigneeAreaName() {
        return consigneeAreaName;
    }

    public void setConsigneeAreaName(String consigneeAreaName) {
        this.consigneeAreaName = consigneeAreaName;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public String getConsigneeAddrEntire() {
        return consigneeAddrEntire;
    }

    public void setConsigneeAddrEntire(String consigneeAddrEntire) {
        this.consigneeAddrEntire = consigneeAddrEntire;
    }

    public String getWayNo() {
        return wayNo;
    }

    public void setWayNo(String wayNo) {
        this.wayNo = wayNo;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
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

    public List<Map<String, Object>> getOrderCouponDetails() {
        return orderCouponDetails;
    }

    public void setOrderCouponDetails(List<Map<String, Object>> orderCouponDetails) {
        this.orderCouponDetails = orderCouponDetails;
    }

    /**
     * Returns null when no groups were set, so callers iterating the result must check for null
     * first; the same holds for the product and refund lists.
     */
    public List<OrderGroupVO> getOrderGroups() {
        return orderGroups;
    }

    public void setOrderGroups(List<OrderGroupVO> orderGroups) {
        this.orderGroups = orderGroups;
    }

    public List<OrderProductVO> getOrderProducts() {
        return orderProducts;
    }

    public void setOrderProducts(List<OrderProductVO> orderProducts) {
        this.orderProducts = orderProducts;
    }

    public List<OrderRefundDetailVO> getOrderRefundDetails() {
        return orderRefundDetails;
    }

    public void setOrderRefundDetails(List<OrderRefundDetailVO> orderRefundDetails) {
        this.orderRefundDetails = orderRefundDetails;
    }

    public List<Map<String, Object>> getOrderModifyDetails() {
        return orderModifyDetails;
    }

    public void setOrderModifyDetails(List<Map<String, Object>> orderModifyDetails) {
        this.orderModifyDetails = orderModifyDetails;
    }

    /**
     * 套装
     */
    public class OrderGroupVO implements Serializable {
        /**
         * OrderGroupVO is a non-static inner class, so an instance can only be created through an
         * enclosing OrderDetailVO, as detail.new OrderGroupVO(), and serializing it also writes
         * that enclosing object.
         */
        private String cguid;
        /**
         * oid is a plain String; linking a group to its product rows is left to callers that match
         * values.
         */
        private String oid;
        private Integer groupType;
        private String groupName;
        /**
         * groupNum is a boxed Integer and may be null when the count was never set.
         */
        private Integer groupNum;

        public String getCguid() {
            return cguid;
        }

        public void setCguid(String cguid) {
            this.cguid = cguid;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public Integer getGroupType() {
            return groupType;
        }

        public void setGroupType(Integer groupType) {
            this.groupType = groupType;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public Integer getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(Integer groupNum) {
            this.groupNum = groupNum;
        }
    }

    /**
     * 商品
     */
    public class OrderProductVO implements Serializable {
        /**
         * OrderProductVO is also a non-static inner class, so it needs an enclosing OrderDetailVO
         * to be created, and serializing it includes that outer object.
         */
        private String cguid;
        private String oid;
        /**
         * parentOid and groupId are plain Strings with no object link to an OrderGroupVO, so
         * grouping products means matching these values against group fields in caller code.
         */
        private String parentOid;
        private String groupId;
        private String cbarcode;
        private String productName;
        private Integer productNum;
        private BigDecimal productOriginPrice;
        private BigDecimal productPrice;
        /**
         * productAmount is stored, not computed: productNum 2 with productPrice 9.90 does not set
         * 19.80 here, and productOriginPrice is likewise independent of productPrice.
         */
        private BigDecimal productAmount;

        public String getCguid() {
            return cguid;
        }

        public void setCguid(String cguid) {
            this.cguid = cguid;
        }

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

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getCbarcode() {
            return cbarcode;
        }

        public void setCbarcode(String cbarcode) {
            this.cbarcode = cbarcode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Integer getProductNum() {
            return productNum;
        }

        public void setProductNum(Integer productNum) {
            this.productNum = productNum;
        }

        public BigDecimal getProductOriginPrice() {
            return productOriginPrice;
        }

        public void setProductOriginPrice(BigDecimal productOriginPrice) {
            this.productOriginPrice = productOriginPrice;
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
    }

    /**
     * 退款
     */
    public class OrderRefundDetailVO implements Serializable {
        /**
         * OrderRefundDetailVO is a non-static inner class as well, so it is created through an
         * enclosing OrderDetailVO and serialized together with it.
         */
        private String refundNo;
        /**
         * refundType, afterSaleType and refundStatus are Strings, unlike the Integer codes on the
         * outer order, so code reading them compares text with equals.
         */
        private String refundType;
        private String afterSaleType;
        /**
         * refundAmountCheck is a BigDecimal kept as given; nothing here sums refunds or checks
         * them against the order's payAmount.
         */
        private BigDecimal refundAmountCheck;
        private String refundStatus;
        private String refundReason;
        /**
         * createId and createTime describe the refund row's creation, apart from the order's own
         * createTime.
         */
        private String createId;
        /**
         * This Date is also stored and returned by reference, so changing it outside changes the
         * row.
         */
        private Date createTime;

        public String getRefundNo() {
            return refundNo;
        }

        public void setRefundNo(String refundNo) {
            this.refundNo = refundNo;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }

        public String getAfterSaleType() {
            return afterSaleType;
        }

        public void setAfterSaleType(String afterSaleType) {
            this.afterSaleType = afterSaleType;
        }

        public BigDecimal getRefundAmountCheck() {
            return refundAmountCheck;
        }

        public void setRefundAmountCheck(BigDecimal refundAmountCheck) {
            this.refundAmountCheck = refundAmountCheck;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }
    }
}
