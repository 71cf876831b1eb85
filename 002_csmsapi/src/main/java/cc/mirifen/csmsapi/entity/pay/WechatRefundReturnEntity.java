/*
 * Holds the outcome of a refund as five strings: the refund bill number, the third-party refund
 * id, a refund fee, a coupon refund fee and a coupon refund count, each with a plain getter and
 * setter.
 */
package cc.mirifen.csmsapi.entity.pay;

import java.io.Serializable;

/**
 * 退款返回
 */
public class WechatRefundReturnEntity implements Serializable {
    private static final long serialVersionUID = 3677506670575143877L;

    /** 退款单号 */
    private String refunBillNo;
    /** 第三方退款单号 */
    private String thirdRefundId;
    /**
     * Kept as text, not BigDecimal, so parse it before any arithmetic, and expect null when it was
     * never set.
     */
    private String refundFee;
    private String couuponRefundFee;
    /**
     * A count stored as a string, so empty or non-numeric text passes through unchecked.
     */
    private String couponRefundCount;

    public String getRefunBillNo() {
        return refunBillNo;
    }

    public void setRefunBillNo(String refunBillNo) {
        this.refunBillNo = refunBillNo;
    }

    public String getThirdRefundId() {
        return thirdRefundId;
    }

    public void setThirdRefundId(String thirdRefundId) {
        this.thirdRefundId = thirdRefundId;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public String getCouuponRefundFee() {
        return couuponRefundFee;
    }

    public void setCouuponRefundFee(String couuponRefundFee) {
        this.couuponRefundFee = couuponRefundFee;
    }

    public String getCouponRefundCount() {
        return couponRefundCount;
    }

    public void setCouponRefundCount(String couponRefundCount) {
        this.couponRefundCount = couponRefundCount;
    }
}
