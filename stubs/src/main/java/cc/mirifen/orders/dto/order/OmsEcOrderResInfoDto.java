package cc.mirifen.orders.dto.order;

import java.io.Serializable;

/** Stand-in for the mirifen-orders service class OmsEcOrderResInfoDto: an order. Members are those that csmsapi calls. */
public class OmsEcOrderResInfoDto implements Serializable {
    private static final long serialVersionUID = 1L;
}
