/*
 * Declares a serializable type whose only member is its serialVersionUID constant.
 */
package cc.mirifen.csmsapi.entity.refund.vo;

import java.io.Serializable;

/**
 * 退款单列表项
 */
public class RefundListVO implements Serializable {
    private static final long serialVersionUID = 3537983481986281903L;
}
