/*
 * Provides the refund scheduled-job endpoint plus platform list and update endpoints. The job
 * first runs the XhsRefundInterface batch sync, logging and swallowing any exception from it, and
 * then returns the result of refundPay. A failed sync therefore never stops the payment refund
 * step.
 */
package cc.mirifen.csmsapi.api.refund;

import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.csmsapi.iservice.pay.PayRefundInterface;
import cc.mirifen.csmsapi.iservice.refund.PlatformInterface;
import cc.mirifen.csmsapi.iservice.refund.third.XhsRefundInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 售后模块quartz服务类
 */
@RestController
public class RefundQuartzApiImpl implements RefundQuartzApi {
    Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired private PayRefundInterface payRefundInterface;
    @Autowired private PlatformInterface platformInterface;
    @Autowired private XhsRefundInterface xhsRefundInterface;
    @Override
    public BaseJsonVo refundCsmsQuartzJob() {
        try{
            xhsRefundInterface.batchSyncXiaoHongShuRefund();
        }catch (Exception e){
            logger.error("执行小红书批量查询售后单异常",e);
        }

        // Runs even when the batch sync above threw.
        return payRefundInterface.refundPay();
    }

    @Override
    public BaseJsonVo<List<PlatformDTO>> listPlatformInfo(@RequestBody PlatformDTO platformDTO) {
        // Both platform endpoints pass the request body straight through and return the service's
        // response.
        return platformInterface.listPlatformInfo(platformDTO);
    }

    @Override
    public BaseJsonVo updatePlatformLastUpdateTimeByParam( @RequestBody PlatformDTO platformDTO) {
        return platformInterface.updatePlatformLastUpdateTimeByParam(platformDTO);
    }

}
