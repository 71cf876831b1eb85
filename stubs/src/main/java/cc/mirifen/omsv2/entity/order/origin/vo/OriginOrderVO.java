package cc.mirifen.omsv2.entity.order.origin.vo;

import cc.mirifen.omsv2.entity.order.origin.OriginOrderEntity;

/** Stand-in for the mirifen-oms service (omsv2) class OriginOrderVO: an OMS order with the display names of its codes. Members are those that csmsapi calls. */
public class OriginOrderVO extends OriginOrderEntity {
    private static final long serialVersionUID = 1L;

    private String orderStatusName;
    private String orderTypeName;
    private String orderSonTypeName;
    private String orderIsCwName;
    private String orderFlowSignName;

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getOrderSonTypeName() {
        return orderSonTypeName;
    }

    public void setOrderSonTypeName(String orderSonTypeName) {
        this.orderSonTypeName = orderSonTypeName;
    }

    public String getOrderIsCwName() {
        return orderIsCwName;
    }

    public void setOrderIsCwName(String orderIsCwName) {
        this.orderIsCwName = orderIsCwName;
    }

    public String getOrderFlowSignName() {
        return orderFlowSignName;
    }

    public void setOrderFlowSignName(String orderFlowSignName) {
        this.orderFlowSignName = orderFlowSignName;
    }
}
