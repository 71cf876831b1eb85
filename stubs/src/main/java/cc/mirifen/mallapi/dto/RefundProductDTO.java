package cc.mirifen.mallapi.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the mirifen-mall service (mallapi) class RefundProductDTO: a refunded product line of a shop order. Members are those that csmsapi calls. */
public class RefundProductDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderProductId;
    private Integer refundCount;
    private BigDecimal refundAmount;

    public String getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(String orderProductId) {
        this.orderProductId = orderProductId;
    }

    public Integer getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(Integer refundCount) {
        this.refundCount = refundCount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }
}
