/*
 * Declares a serializable type whose only member is its serialVersionUID constant.
 */
package cc.mirifen.csmsapi.entity.pay;

import java.io.Serializable;

/**
 * 微信退款回调
 */
public class WechatRefundNotifyEntity implements Serializable {
    private static final long serialVersionUID = 6877776595509100899L;
}
