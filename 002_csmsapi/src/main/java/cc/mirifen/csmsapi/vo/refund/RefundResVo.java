/*
 * Holds one refund with its order numbers, order source, after-sale type, paid amount, coupon
 * flags, an upper amount and its product lines as RefundProductResVo. It is a Serializable bean
 * with plain getters and setters, and the list getter returns the stored list itself.
 */
package cc.mirifen.csmsapi.vo.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 售后单及可退商品
 */
public class RefundResVo implements Serializable {
    /**
     * Fixed serialization ID; changing it makes earlier-serialized instances unreadable.
     */
    private static final long serialVersionUID = -7063543553698025L;

    private String refundNo;
    private String orderNo;
    private String orderMainNo;
    private Integer orderSource;
    private String afterSaleType;
    private BigDecimal payAmount;
    /**
     * isRefundCoupon is a nullable Integer reached through getIsRefundCoupon, so bean tools name
     * its property isRefundCoupon. The primitive couponPay is reached through isCouponPay, is
     * named couponPay, and reads false until set.
     */
    private Integer isRefundCoupon;
    private boolean couponPay;
    /**
     * refundNumAmountMax is only stored; nothing here checks payAmount or the product lines
     * against it.
     */
    private BigDecimal refundNumAmountMax;
    private List<RefundProductResVo> refundProductResVoList;

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public String getAfterSaleType() {
        return afterSaleType;
    }

    public void setAfterSaleType(String afterSaleType) {
        this.afterSaleType = afterSaleType;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getIsRefundCoupon() {
        return isRefundCoupon;
    }

    public void setIsRefundCoupon(Integer isRefundCoupon) {
        this.isRefundCoupon = isRefundCoupon;
    }

    public BigDecimal getRefundNumAmountMax() {
        return refundNumAmountMax;
    }

    public void setRefundNumAmountMax(BigDecimal refundNumAmountMax) {
        this.refundNumAmountMax = refundNumAmountMax;
    }

    public List<RefundProductResVo> getRefundProductResVoList() {
        return refundProductResVoList;
    }

    public void setRefundProductResVoList(List<RefundProductResVo> refundProductResVoList) {
        this.refundProductResVoList = refundProductResVoList;
    }

    public boolean isCouponPay() {
        return couponPay;
    }

    public void setCouponPay(boolean couponPay) {
        this.couponPay = couponPay;
    }
}
