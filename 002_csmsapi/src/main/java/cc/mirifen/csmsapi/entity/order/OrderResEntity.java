/*
 * Serializable bean carrying an order's number, its type, sub-type and status codes, an external
 * order number with its status, and an integer orderIsCw. It stores values only, with no
 * validation and no defaults other than null.
 */
package cc.mirifen.csmsapi.entity.order;

import java.io.Serializable;

public class OrderResEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible edits to the
     * class, so change it only when older serialized forms must be rejected.
     */
    private static final long serialVersionUID = -3711721541685237204L;

    private String orderNo;
    private Integer orderType;
    private Integer orderSonType;
    private Integer orderStatus;

    private String externalOrderNo;
    /**
     * Unlike orderStatus, the external status is held as a String rather than an Integer code.
     */
    private String externalOrderStatus;
    private Integer orderIsCw;



    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderSonType() {
        return orderSonType;
    }

    public void setOrderSonType(Integer orderSonType) {
        this.orderSonType = orderSonType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getExternalOrderStatus() {
        return externalOrderStatus;
    }

    public void setExternalOrderStatus(String externalOrderStatus) {
        this.externalOrderStatus = externalOrderStatus;
    }

    public Integer getOrderIsCw() {
        return orderIsCw;
    }

    public void setOrderIsCw(Integer orderIsCw) {
        this.orderIsCw = orderIsCw;
    }
}
