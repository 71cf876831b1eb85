/*
 * Carries one product line of a refund for syncing (refund and line numbers, product, price and
 * quantity, paid and refund amounts split into applied and checked cash and balance parts, group
 * data, and creator and updater audit fields) as a plain mutable bean whose getters return the
 * stored objects.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 退款商品同步信息
 */
public class RefundProductSyncDTO implements Serializable {
    private static final long serialVersionUID = 5230677436802877360L;

    private String refundProductNo;
    /**
     * RefundSyncDTO carries a refundNo field of the same name and type, which is the shared key
     * between a refund and its product lines.
     */
    private String refundNo;
    private String productId;
    private String productName;
    private BigDecimal productPrice;
    /**
     * Quantity is an Integer here while OrderProductParamDto uses BigDecimal; converting a
     * fractional BigDecimal quantity into this field with intValue drops the fraction.
     */
    private Integer productNum;
    /**
     * All money fields are BigDecimal, which keeps exact decimal values; the class itself does no
     * arithmetic or rounding on them.
     */
    private BigDecimal payAmount;
    private BigDecimal productRefundAmount;
    /**
     * The apply and check amounts come in cash and balance pairs; no code in this class links the
     * four values to productRefundAmount or to each other.
     */
    private BigDecimal refundCashAmountApply;
    private BigDecimal refundBalanceAmountApply;
    private BigDecimal refundCashAmountCheck;
    private BigDecimal refundBalanceAmountCheck;
    /**
     * isGroup is a boxed Integer that may be null; groupId and groupName are independent fields
     * and are neither cleared nor checked against it.
     */
    private Integer isGroup;
    private String groupId;
    private String groupName;
    /**
     * The create and update audit pairs are plain values: setting updateTime does not touch
     * createTime, and both Dates are held by reference, not copied.
     */
    private String createId;
    private Date createTime;
    private String updateId;
    private Date updateTime;

    public String getRefundProductNo() {
        return refundProductNo;
    }

    public void setRefundProductNo(String refundProductNo) {
        this.refundProductNo = refundProductNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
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

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getProductRefundAmount() {
        return productRefundAmount;
    }

    public void setProductRefundAmount(BigDecimal productRefundAmount) {
        this.productRefundAmount = productRefundAmount;
    }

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

    public Integer getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(Integer isGroup) {
        this.isGroup = isGroup;
    }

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

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
