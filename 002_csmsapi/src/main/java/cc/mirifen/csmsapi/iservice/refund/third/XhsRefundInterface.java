/*
 * Declares two refund operations that return BaseJsonVo: a batch sync with no arguments, and a
 * notice that takes app credentials, a returns id and package id, a refund fee, an update time and
 * a prior status.
 */
package cc.mirifen.csmsapi.iservice.refund.third;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

public interface XhsRefundInterface {
    BaseJsonVo batchSyncXiaoHongShuRefund();

    BaseJsonVo xiaohongshuRefundNotice(String appId, String appSecret, String accessToken, String returnsId, String packageId,
                                       Integer returnType, Integer returnFrom, BigDecimal refundFee, Long updateTime,
                                       Integer oldStatus);


}
