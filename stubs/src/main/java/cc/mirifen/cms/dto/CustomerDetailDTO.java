package cc.mirifen.cms.dto;

import java.io.Serializable;

/** Stand-in for the mirifen-cms service class CustomerDetailDTO: the details of a customer. Members are those that csmsapi calls. */
public class CustomerDetailDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
