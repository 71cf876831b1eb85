/*
 * Declares a serializable type whose only member is its serialVersionUID constant.
 */
package cc.mirifen.csmsapi.entity.pay;

import java.io.Serializable;

/**
 * 微信支付回调
 */
public class WechatNotifyEntity implements Serializable {
    private static final long serialVersionUID = 8344096175752552376L;
}
