/*
 * Carries one order product line: its order and product identifiers, unit and total price, ordered
 * and delivered quantities, and the ticket and promotion amounts attached to it. It is a
 * serializable bean whose getters and setters store and return fields as given, with no validation
 * and no derived values.
 */
package cc.mirifen.csmsapi.dto.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderProductDto implements Serializable {
    private String orderProductNo;

    private String orderMainNo;

    private String orderNo;

    private String channelOrderproductNo;

    private Integer groupType;

    private String groupId;

    private String productId;

    private String productName;

    /**
     * BigDecimal keeps prices exact in decimal. Nothing here ties unitPrice, quantity and
     * totalPrice together. For example, setting unitPrice to 9.90 and quantity to 3 leaves
     * totalPrice null until 29.70 is set explicitly.
     */
    private BigDecimal unitPrice;

    /**
     * Integer, Short and BigDecimal fields stay null until set, so code that unboxes quantity or
     * deliverQuantity must check for null first.
     */
    private Integer quantity;

    /**
     * deliverQuantity is stored apart from quantity, and nothing checks that it stays at or below
     * quantity.
     */
    private Integer deliverQuantity;

    //商品金额
    private BigDecimal totalPrice;

    private String activityNo;

    /**
     * ticketFlag and ticketAmount are independent, so a flag can be set without an amount and the
     * reverse.
     */
    private Short ticketFlag;

    private BigDecimal ticketAmount;

    private BigDecimal originalPrice;

    private String promotionProductId;

    /**
     * collageNewAmount, collageMulAmount and fullCutAmount are separate amounts; this class never
     * subtracts them from totalPrice or originalPrice.
     */
    private BigDecimal collageNewAmount;

    private BigDecimal collageMulAmount;

    private BigDecimal fullCutAmount;

    /**
     * 促销活动Id
     */
    private String promotionId;

    /**
     * A fixed serialVersionUID lets serialized instances still be read after compatible class
     * changes. Changing the value makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getOrderProductNo() {
        return orderProductNo;
    }

    public void setOrderProductNo(String orderProductNo) {
        this.orderProductNo = orderProductNo;
    }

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

    public String getChannelOrderproductNo() {
        return channelOrderproductNo;
    }

    public void setChannelOrderproductNo(String channelOrderproductNo) {
        this.channelOrderproductNo = channelOrderproductNo;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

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

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getDeliverQuantity() {
        return deliverQuantity;
    }

    public void setDeliverQuantity(Integer deliverQuantity) {
        this.deliverQuantity = deliverQuantity;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    public Short getTicketFlag() {
        return ticketFlag;
    }

    public void setTicketFlag(Short ticketFlag) {
        this.ticketFlag = ticketFlag;
    }

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPromotionProductId() {
        return promotionProductId;
    }

    public void setPromotionProductId(String promotionProductId) {
        this.promotionProductId = promotionProductId;
    }

    public BigDecimal getCollageNewAmount() {
        return collageNewAmount;
    }

    public void setCollageNewAmount(BigDecimal collageNewAmount) {
        this.collageNewAmount = collageNewAmount;
    }

    public BigDecimal getCollageMulAmount() {
        return collageMulAmount;
    }

    public void setCollageMulAmount(BigDecimal collageMulAmount) {
        this.collageMulAmount = collageMulAmount;
    }

    public BigDecimal getFullCutAmount() {
        return fullCutAmount;
    }

    public void setFullCutAmount(BigDecimal fullCutAmount) {
        this.fullCutAmount = fullCutAmount;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

}
