package cc.mirifen.bd.entity.vo;

import java.io.Serializable;

/** Stand-in for the mirifen-bd service class MaterialClassVO: a material class of the base data. Members are those that csmsapi calls. */
public class MaterialClassVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
