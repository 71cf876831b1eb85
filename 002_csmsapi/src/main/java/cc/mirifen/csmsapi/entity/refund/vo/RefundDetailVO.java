/*
 * Declares a serializable type whose only member is its serialVersionUID constant.
 */
package cc.mirifen.csmsapi.entity.refund.vo;

import java.io.Serializable;

/**
 * 退款单详情
 */
public class RefundDetailVO implements Serializable {
    private static final long serialVersionUID = 3663899276715339004L;
}
