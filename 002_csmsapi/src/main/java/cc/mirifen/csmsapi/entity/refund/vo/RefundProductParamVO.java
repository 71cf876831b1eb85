/*
 * Mutable serializable bean for one product line of a refund: identifiers, quantity and price,
 * refund amounts in Apply and Check variants (each split into cash and balance), a needRefundMoney
 * flag, and a list of payment detail rows. Every field starts as null except needRefundMoney,
 * which starts false. When OmsInterceptOrderService builds its refund DTO, it copies seven of
 * these fields for each product: oid, productId, productNum, groupId, productRefundAmount and the
 * two Check amounts. The rest are ignored there.
 */
package cc.mirifen.csmsapi.entity.refund.vo;

import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 退款商品参数
 */
public class RefundProductParamVO implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after fields are added or removed. Change
     * it only to reject older serialized data on purpose.
     */
    private static final long serialVersionUID = 5389554996120154847L;

    private String refundProductNo;
    private String oid;
    private String productId;
    private String productName;
    /**
     * Boxed, so it may be null. OmsInterceptOrderService turns it into text with String.valueOf,
     * which gives the string "null" for a missing count and "3" for a count of 3.
     */
    private Integer productNum;
    private String groupId;
    private String groupName;
    private BigDecimal productPrice;
    private BigDecimal productRefundAmount;
    /**
     * The Apply pair is not copied into the OMS refund DTO; only the Check pair below is, so OMS
     * receives the Check figures.
     */
    private BigDecimal refundCashAmountApply;
    private BigDecimal refundBalanceAmountApply;
    private BigDecimal refundCashAmountCheck;
    private BigDecimal refundBalanceAmountCheck;
    /**
     * Primitive, so it defaults to false and cannot be unset. Its getter uses the get prefix
     * rather than is.
     */
    private boolean needRefundMoney;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * a change made through either side is seen by both.
     */
    private List<RefundPayDetailEntity> refundPayDetailEntityList;

    public String getRefundProductNo() {
        return refundProductNo;
    }

    public void setRefundProductNo(String refundProductNo) {
        this.refundProductNo = refundProductNo;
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

    public Integer getProductNum() {
        return productNum;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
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

    public boolean getNeedRefundMoney() {
        return needRefundMoney;
    }

    public void setNeedRefundMoney(boolean needRefundMoney) {
        this.needRefundMoney = needRefundMoney;
    }

    public List<RefundPayDetailEntity> getRefundPayDetailEntityList() {
        return refundPayDetailEntityList;
    }

    public void setRefundPayDetailEntityList(List<RefundPayDetailEntity> refundPayDetailEntityList) {
        this.refundPayDetailEntityList = refundPayDetailEntityList;
    }
}
