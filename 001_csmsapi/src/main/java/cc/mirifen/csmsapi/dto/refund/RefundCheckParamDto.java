/*
 * Carries the two inputs of a refund review, which refund is being checked and the amount the
 * reviewer approves, held only through plain getters and setters.
 */
package cc.mirifen.csmsapi.dto.refund;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Description: 退款单审核参数dto
 */
public class RefundCheckParamDto implements Serializable {

    private static final long serialVersionUID = 85264860463493846L;

    private String refundId;

    /**
     * BigDecimal keeps the approved amount exact; it stays null until the setter runs.
     */
    private BigDecimal refundAmountCheck;

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public BigDecimal getRefundAmountCheck() {
        return refundAmountCheck;
    }

    public void setRefundAmountCheck(BigDecimal refundAmountCheck) {
        this.refundAmountCheck = refundAmountCheck;
    }
}
