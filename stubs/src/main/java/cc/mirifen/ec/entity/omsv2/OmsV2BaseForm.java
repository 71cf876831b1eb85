package cc.mirifen.ec.entity.omsv2;

import java.io.Serializable;

/** Stand-in for the mirifen-ec service class OmsV2BaseForm: a stock occupation request (occupy and give back) and its answer. Members are those that csmsapi calls. */
public class OmsV2BaseForm implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private ProcessOrderFrom occupy;
    private ProcessOrderFrom fallback;
    private Integer status;
    private String message;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public ProcessOrderFrom getOccupy() {
        return occupy;
    }

    public void setOccupy(ProcessOrderFrom occupy) {
        this.occupy = occupy;
    }

    public ProcessOrderFrom getFallback() {
        return fallback;
    }

    public void setFallback(ProcessOrderFrom fallback) {
        this.fallback = fallback;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
