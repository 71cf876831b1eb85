/*
 * Quartz job that calls refundPay on PayRefundInterface on each scheduled run, logging the start
 * and the end.
 */
package cc.mirifen.csmsapi.quartz.job;

import cc.mirifen.csmsapi.iservice.pay.PayRefundInterface;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @descript 定时扫描退款
 */
public class RefundQuartzJob extends AbstractJob{
    private static final Logger logger = LoggerFactory.getLogger(RefundQuartzJob.class);

    @Autowired
    private PayRefundInterface payRefundInterface;

    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        logger.info("++++++++++++++RefundQuartzJob++++++++++++start");

        payRefundInterface.refundPay();

        logger.info("++++++++++++++RefundQuartzJob++++++++++++end");

        // Returns no result; an exception from refundPay propagates out of doExecute to
        // AbstractJob.
        return null;
    }
}
