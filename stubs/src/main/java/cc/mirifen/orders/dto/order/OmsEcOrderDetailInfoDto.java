package cc.mirifen.orders.dto.order;

import java.io.Serializable;

/** Stand-in for the mirifen-orders service class OmsEcOrderDetailInfoDto: an order group line. Members are those that csmsapi calls. */
public class OmsEcOrderDetailInfoDto implements Serializable {
    private static final long serialVersionUID = 1L;
}
