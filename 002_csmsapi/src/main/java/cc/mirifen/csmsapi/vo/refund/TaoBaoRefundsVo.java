/*
 * Holds one refund as five strings: refund, trade and line identifiers, a status and a fee, with
 * plain getters and setters.
 */
package cc.mirifen.csmsapi.vo.refund;

/**
 * 聚石塔推送的售后单
 */
public class TaoBaoRefundsVo {
    private String refundId;
    private String tid;
    private String oid;
    private String status;
    /**
     * refundFee is text, not a number, so code that uses it as an amount must parse it and handle
     * null or malformed values.
     */
    private String refundFee;

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }
}
