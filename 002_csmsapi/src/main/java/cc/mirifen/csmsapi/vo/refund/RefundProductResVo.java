/*
 * Describes one product line of a refund: its keys, product price and quantity, paid and refund
 * amounts, cash and balance amounts at an apply stage and a check stage, a group, upper limits and
 * a list of pay detail entities. It is a Serializable bean whose setters and getters store and
 * return values unchanged, and no method computes or compares amounts.
 */
package cc.mirifen.csmsapi.vo.refund;

import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 售后商品及可退上限
 */
public class RefundProductResVo implements Serializable {
    /**
     * Fixed serialization ID; changing it stops earlier-serialized instances from being read back.
     */
    private static final long serialVersionUID = -1353087062862179047L;

    /**
     * refundProductNo and refundNo are separate strings, and nothing here ties this line to a
     * RefundResVo holding the same refundNo.
     */
    private String refundProductNo;
    private String refundNo;
    private String oid;
    private String productId;
    private String productName;
    /**
     * All amounts are BigDecimal and null until set, so arithmetic on an unset one throws
     * NullPointerException. The class applies no scale or rounding, so each value keeps whatever
     * scale the setter received.
     */
    private BigDecimal productPrice;
    private Integer productNum;
    private BigDecimal payAmount;
    private BigDecimal productRefundAmount;
    /**
     * Cash and balance are kept apart for both the apply and the check amounts, and this class
     * does not compare either pair with the other or with the max fields.
     */
    private BigDecimal refundCashAmountApply;
    private BigDecimal refundBalanceAmountApply;
    private BigDecimal refundCashAmountCheck;
    private BigDecimal refundBalanceAmountCheck;
    private String groupId;
    private String groupName;
    /**
     * productRefundMax is a boxed Integer count, while the two limits after it are amounts; all
     * three are null until set and are only stored here, never enforced.
     */
    private Integer productRefundMax;
    private BigDecimal productCashAmountMax;
    private BigDecimal productBalanceAmountMax;
    /**
     * Serializing this object also serializes this list, so the concrete list type and every
     * element must be serializable or writeObject throws NotSerializableException.
     */
    private List<RefundPayDetailEntity> refundPayDetailEntityList;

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

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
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

    public Integer getProductRefundMax() {
        return productRefundMax;
    }

    public void setProductRefundMax(Integer productRefundMax) {
        this.productRefundMax = productRefundMax;
    }

    public BigDecimal getProductCashAmountMax() {
        return productCashAmountMax;
    }

    public void setProductCashAmountMax(BigDecimal productCashAmountMax) {
        this.productCashAmountMax = productCashAmountMax;
    }

    public BigDecimal getProductBalanceAmountMax() {
        return productBalanceAmountMax;
    }

    public void setProductBalanceAmountMax(BigDecimal productBalanceAmountMax) {
        this.productBalanceAmountMax = productBalanceAmountMax;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object.
     */
    public List<RefundPayDetailEntity> getRefundPayDetailEntityList() {
        return refundPayDetailEntityList;
    }

    public void setRefundPayDetailEntityList(List<RefundPayDetailEntity> refundPayDetailEntityList) {
        this.refundPayDetailEntityList = refundPayDetailEntityList;
    }
}
