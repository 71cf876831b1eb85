package cc.mirifen.omsv2.entity.request.aftersales;

import java.io.Serializable;

/** Stand-in for the mirifen-oms service (omsv2) class AfterSalesOrder: an after-sales order sent to the OMS. Members are those that csmsapi calls. */
public class AfterSalesOrder implements Serializable {
    private static final long serialVersionUID = 1L;
}
