package cc.mirifen.bd.entity.ec.vo;

import java.io.Serializable;

/** Stand-in for the mirifen-bd service class ShopVO: a sales shop of the base data. Members are those that csmsapi calls. */
public class ShopVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
