package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RefundParamDto implements Serializable {
    private static final long serialVersionUID = 4685592304632374811L;

    /**
     * 退款编号
     */
    private String refundNo;
    /**
     * 主订单编号
     */
    private String orderMainNo;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 订单总金额
     */
    private BigDecimal orderAmount;

    /**
     * 退款类型
     */
    private String refundType;

    /**
     * 申请退款总金额
     */
    private BigDecimal refundAmountApply;
    /**
     * 审核退款总金额
     */
    private BigDecimal refundAmountCheck;

    /**
     * 发起退款原因
     */
    private String refundReason;
    /**
     * 发起退款原因编号
     */
    private String refundReasonCode;

    /**
     * 优惠券是否退回
     */
    private int isRefundCoupon;

    /**
     * 申请退款商品清单信息
     */
    private List<RefundProductParamDto> refundProductList;

    /**
     * 页面类型
     */
    private int pageType;

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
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

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getRefundAmountApply() {
        return refundAmountApply;
    }

    public void setRefundAmountApply(BigDecimal refundAmountApply) {
        this.refundAmountApply = refundAmountApply;
    }

    public BigDecimal getRefundAmountCheck() {
        return refundAmountCheck;
    }

    public void setRefundAmountCheck(BigDecimal refundAmountCheck) {
        this.refundAmountCheck = refundAmountCheck;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundReasonCode() {
        return refundReasonCode;
    }

    public void setRefundReasonCode(String refundReasonCode) {
        this.refundReasonCode = refundReasonCode;
    }

    public int getIsRefundCoupon() {
        return isRefundCoupon;
    }

    public void setIsRefundCoupon(int isRefundCoupon) {
        this.isRefundCoupon = isRefundCoupon;
    }

    public List<RefundProductParamDto> getRefundProductList() {
        return refundProductList;
    }

    public void setRefundProductList(List<RefundProductParamDto> refundProductList) {
        this.refundProductList = refundProductList;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
