/*
 * Serializable type with a fixed serialVersionUID and no fields of its own.
 */
package cc.mirifen.csmsapi.entity.refund.vo;

import java.io.Serializable;

/**
 * 退款单列表查询参数
 */
public class RefundQueryParam implements Serializable {
    private static final long serialVersionUID = 6303276328665577606L;
}
