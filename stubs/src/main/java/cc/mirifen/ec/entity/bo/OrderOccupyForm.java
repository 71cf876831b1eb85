package cc.mirifen.ec.entity.bo;

import java.io.Serializable;

/** Stand-in for the mirifen-ec service class OrderOccupyForm: the result of a stock occupation. Members are those that csmsapi calls. */
public class OrderOccupyForm implements Serializable {
    private static final long serialVersionUID = 1L;
}
