package cc.mirifen.csmsapi.iservice.refund.third;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;

public interface XhsRefundInterface {
    BaseJsonVo batchSyncXiaoHongShuRefund();

    BaseJsonVo xiaohongshuRefundNotice(String refundId, String refundOid, String articleId, String reason, String desc,
                                       Integer changeSubtype, Integer totalRefundStage, BigDecimal amount, Long ctime,
                                       Integer isTest);


}
