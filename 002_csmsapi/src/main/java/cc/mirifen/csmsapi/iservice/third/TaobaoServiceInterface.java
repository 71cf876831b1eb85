/*
 * Contract for turning a Refund into a Taobao message, returning the outcome as a BaseJsonVo.
 */
package cc.mirifen.csmsapi.iservice.third;

import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface TaobaoServiceInterface {
    /**
     * 消息
     * @param refund
     * @return
     */
    BaseJsonVo taobaoAssembleMessage(Refund refund);
}
