/*
 * Carries optional criteria for looking up refunds: an order number, a second order number and a
 * list of status values; every field is null until set.
 */
package cc.mirifen.csmsapi.vo.refund;

import java.io.Serializable;
import java.util.List;

/**
 * 售后单查询条件
 */
public class RefundDTO implements Serializable {
    private static final long serialVersionUID = -2390272159950079278L;

    private String orderNo;
    private String otherTkOrderNo;
    /**
     * The getter returns the stored list itself, so edits made through it change this object.
     */
    private List<String> refundStatusList;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOtherTkOrderNo() {
        return otherTkOrderNo;
    }

    public void setOtherTkOrderNo(String otherTkOrderNo) {
        this.otherTkOrderNo = otherTkOrderNo;
    }

    public List<String> getRefundStatusList() {
        return refundStatusList;
    }

    public void setRefundStatusList(List<String> refundStatusList) {
        this.refundStatusList = refundStatusList;
    }
}
