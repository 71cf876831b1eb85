package cc.mirifen.orders.dto.order;

import java.io.Serializable;

/** Stand-in for the mirifen-orders service class OmsEcOrderInfoParamDto: an order query. Members are those that csmsapi calls. */
public class OmsEcOrderInfoParamDto implements Serializable {
    private static final long serialVersionUID = 1L;
}
