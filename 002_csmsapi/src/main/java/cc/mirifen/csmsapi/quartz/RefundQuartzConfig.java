/*
 * Spring passes the JobDetail and Trigger built by the two factory beans into the next bean method
 * as parameters. The scheduler therefore starts with exactly this one job and this one trigger.
 */
package cc.mirifen.csmsapi.quartz;

import cc.mirifen.csmsapi.quartz.job.RefundQuartzJob;

import org.quartz.JobDetail;
import org.quartz.Trigger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.quartz.CronTriggerFactoryBean;
import org.springframework.scheduling.quartz.JobDetailFactoryBean;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;

/**
 * Starts the refund payout job (RefundQuartzJob) on the cron of the setting refund.quartz.cron, in an in-memory
 * Quartz scheduler. The job gets its Spring beans from AbstractJob before doExecute.
 */
@Configuration
public class RefundQuartzConfig {

    @Bean
    public JobDetailFactoryBean refundQuartzJobDetail() {
        JobDetailFactoryBean jobDetail = new JobDetailFactoryBean();
        jobDetail.setJobClass(RefundQuartzJob.class);
        jobDetail.setName("refundQuartzJob");
        // Durable, so Quartz keeps the job stored even while no trigger points at it.
        jobDetail.setDurability(true);
        return jobDetail;
    }

    @Bean
    public CronTriggerFactoryBean refundQuartzTrigger(JobDetail refundQuartzJobDetail, @Value("${refund.quartz.cron}") String cron) {
        CronTriggerFactoryBean trigger = new CronTriggerFactoryBean();
        trigger.setJobDetail(refundQuartzJobDetail);
        trigger.setName("refundQuartzTrigger");
        trigger.setCronExpression(cron);
        return trigger;
    }

    /**
     * No DataSource is set, so the schedule is rebuilt from these beans on each start and nothing
     * is carried across restarts.
     */
    @Bean
    public SchedulerFactoryBean refundQuartzScheduler(JobDetail refundQuartzJobDetail, Trigger refundQuartzTrigger) {
        SchedulerFactoryBean scheduler = new SchedulerFactoryBean();
        scheduler.setJobDetails(refundQuartzJobDetail);
        scheduler.setTriggers(refundQuartzTrigger);
        return scheduler;
    }
}
