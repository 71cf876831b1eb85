/*
 * Serializable order-detail type that declares no fields or methods besides its serialVersionUID.
 */
package cc.mirifen.csmsapi.dto.order;

import java.io.Serializable;

/**
 * 订单明细
 */
public class OrderDetailDto implements Serializable {
    private static final long serialVersionUID = 1538697355224726361L;
}
