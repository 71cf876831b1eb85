/*
 * Describes one product line in a refund request: the item's identity, its price and quantity as
 * given, and its refund split into cash and balance parts, each kept both as applied and as
 * checked. Each line can hold its own list of payment-detail records, giving RefundParamDto a
 * three-level tree of request, product lines and payment details. Every field is a reference type
 * and starts as null. No setter validates or converts its input, and nothing here keeps the cash
 * and balance parts summing to productRefundAmount.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RefundProductParamDto implements Serializable {
    /**
     * This is a fixed serialization identifier: changing it breaks deserialization of product
     * lines that were written with the old value.
     */
    private static final long serialVersionUID = 3255391309517317969L;
    /**
     * 退款商品编号
     */
    private String refundProductNo;
    /**
     * 商品编号
     */
    private String productId;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品总数量
     */
    private String productNum;
    /**
     * 商品单价
     */
    private BigDecimal productPrice;
    /**
     * 申请商品总退款金额
     */
    private BigDecimal productRefundAmount;
    /**
     * 申请商品退现金金额
     */
    private BigDecimal refundCashAmountApply;
    /**
     * 申请商品退本地金额
     */
    private BigDecimal refundBalanceAmountApply;
    /**
     * 审核商品退现金金额
     */
    private BigDecimal refundCashAmountCheck;
    /**
     * 审核商品退本地金额
     */
    private BigDecimal refundBalanceAmountCheck;

    private List<RefundPayDetailParamDto> refundPayDetailEntityList;

    /**
     * 订单商品行号
     */
    private String oid;

    /**
     * 套装ID
     */
    private String groupId;

    /**
     * 套装名称
     */
    private String groupName;

    public String getRefundProductNo() {
        return refundProductNo;
    }

    public void setRefundProductNo(String refundProductNo) {
        this.refundProductNo = refundProductNo;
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

    /**
     * The quantity is held as text, so any arithmetic needs parsing first, and a null or
     * non-numeric value fails at that point rather than here.
     */
    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    /**
     * BigDecimal equality also compares scale, so 10.0 and 10.00 are not equal under equals, while
     * compareTo treats them as equal.
     */
    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public BigDecimal getProductRefundAmount() {
        return productRefundAmount;
    }

    public void setProductRefundAmount(BigDecimal productRefundAmount) {
        this.productRefundAmount = productRefundAmount;
    }

    /**
     * The applied cash and balance parts are stored separately: cash 30 and balance 20 match a
     * productRefundAmount of 50 only if the caller keeps them consistent, since nothing here sums
     * them.
     */
    public BigDecimal getRefundCashAmountApply() {
        return refundCashAmountApply;
    }

    public void setRefundCashAmountApply(BigDecimal refundCashAmountApply) {
        this.refundCashAmountApply = refundCashAmountApply;
    }

    public BigDecimal getRefundBalanceAmountApply() {
        return refundBalanceAmountApply;
    }

    public void setRefundBalanceAmountApply(BigDecimal refundBalanceAmountApply) {
        this.refundBalanceAmountApply = refundBalanceAmountApply;
    }

    /**
     * The checked cash amount is kept apart from the applied one at 552, so reading it never falls
     * back to the applied value when it is null.
     */
    public BigDecimal getRefundCashAmountCheck() {
        return refundCashAmountCheck;
    }

    public void setRefundCashAmountCheck(BigDecimal refundCashAmountCheck) {
        this.refundCashAmountCheck = refundCashAmountCheck;
    }

    public BigDecimal getRefundBalanceAmountCheck() {
        return refundBalanceAmountCheck;
    }

    public void setRefundBalanceAmountCheck(BigDecimal refundBalanceAmountCheck) {
        this.refundBalanceAmountCheck = refundBalanceAmountCheck;
    }

    /**
     * Returns the stored payment-detail list itself, or null when none was set.
     */
    public List<RefundPayDetailParamDto> getRefundPayDetailEntityList() {
        return refundPayDetailEntityList;
    }

    public void setRefundPayDetailEntityList(List<RefundPayDetailParamDto> refundPayDetailEntityList) {
        this.refundPayDetailEntityList = refundPayDetailEntityList;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * The group id and the group name at 608 are set separately, and neither is filled in or
     * checked from the other.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
