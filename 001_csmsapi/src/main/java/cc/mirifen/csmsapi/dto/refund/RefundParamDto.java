/*
 * Models a refund or after-sale request as a serializable bean that nests a list of product lines,
 * each holding its own list of payment details, so one object carries the whole request tree. The
 * applied and checked totals sit side by side, and nothing here computes one from the other or
 * checks either against orderAmount. Primitive fields read as 0 or false if their setter is never
 * called, while every String, BigDecimal and List field stays null. Getters and setters pass list
 * references straight through, so changes made through a returned list show up in this object.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RefundParamDto implements Serializable {
    /**
     * This is a fixed serialization identifier: changing it makes Java serialization reject refund
     * requests that were written with the old value.
     */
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

    /**
     * 操作人（姓名或邮箱）
     */
    private String userName;

    /**
     * 订单来源
     */
    private int orderSource;

    /**
     * 售后状态
     */
    private String afterSaleStatus;

    /**
     * 售后类型（1 未发货退款 2 发货后退款）
     */
    private String afterSaleType;

    /**
     * 备注
     */
    private String remark;

    /**
     * 退货物流公司编号
     */
    private String logisticsId;

    /**
     * 退货物流公司名称
     */
    private String logisticsName;

    /**
     * 退货运单号
     */
    private String logisticsNo;

    /**
     * 售后图片地址
     */
    private List<String> refundPics;

    /**
     * 是否卡计划/专供渠道订单
     */
    private boolean specialCardRegularOrder;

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

    /**
     * Stored only as given; the refund totals are never compared with it, so a refund larger than
     * the order amount is not caught here.
     */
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

    /**
     * The checked total is independent of the applied total at 293: setting one never updates the
     * other, and either may be null.
     */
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

    /**
     * Returns the raw int flag rather than a boolean, so an unset value reads as 0, and the class
     * does not restrict it to any fixed set of numbers.
     */
    public int getIsRefundCoupon() {
        return isRefundCoupon;
    }

    public void setIsRefundCoupon(int isRefundCoupon) {
        this.isRefundCoupon = isRefundCoupon;
    }

    /**
     * Returns the stored list itself, or null if it was never set; each element carries its own
     * nested payment-detail list.
     */
    public List<RefundProductParamDto> getRefundProductList() {
        return refundProductList;
    }

    /**
     * Keeps the caller's list reference without copying it. Because the field is not transient,
     * serializing this object also needs every element and the list implementation to be
     * serializable.
     */
    public void setRefundProductList(List<RefundProductParamDto> refundProductList) {
        this.refundProductList = refundProductList;
    }

    /**
     * Like orderSource at 365, this is a primitive int, so "not provided" cannot be told apart
     * from an explicit 0.
     */
    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getAfterSaleStatus() {
        return afterSaleStatus;
    }

    public void setAfterSaleStatus(String afterSaleStatus) {
        this.afterSaleStatus = afterSaleStatus;
    }

    /**
     * The type codes are held as strings, so a caller compares against text such as "1" or "2",
     * not int values.
     */
    public String getAfterSaleType() {
        return afterSaleType;
    }

    public void setAfterSaleType(String afterSaleType) {
        this.afterSaleType = afterSaleType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public List<String> getRefundPics() {
        return refundPics;
    }

    /**
     * Stores the given list reference as is; a null list and an empty list are both accepted and
     * kept distinct.
     */
    public void setRefundPics(List<String> refundPics) {
        this.refundPics = refundPics;
    }

    /**
     * Defaults to false when never set, so a missing value looks the same as an explicit "not
     * special".
     */
    public boolean isSpecialCardRegularOrder() {
        return specialCardRegularOrder;
    }

    public void setSpecialCardRegularOrder(boolean specialCardRegularOrder) {
        this.specialCardRegularOrder = specialCardRegularOrder;
    }
}
