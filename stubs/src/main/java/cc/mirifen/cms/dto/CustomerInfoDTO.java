package cc.mirifen.cms.dto;

import java.io.Serializable;

/** Stand-in for the mirifen-cms service class CustomerInfoDTO: a customer as seen by a signed-in session. Members are those that csmsapi calls. */
public class CustomerInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
