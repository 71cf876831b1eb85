package cc.mirifen.ec.entity;

import java.io.Serializable;

/** Stand-in for the mirifen-ec service class OrderOccupyDetailEntity: a stock occupation line. Members are those that csmsapi calls. */
public class OrderOccupyDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
