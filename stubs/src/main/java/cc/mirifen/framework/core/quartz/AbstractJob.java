package cc.mirifen.framework.core.quartz;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import cc.mirifen.framework.core.common.SpringGetBeanUtil;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.core.quartz.AbstractJob:
 * a Quartz job whose instance gets its @Autowired fields from the Spring context before it runs
 * doExecute; doExecute's answer becomes the job's result and its failures a JobExecutionException.
 */
public abstract class AbstractJob implements Job {

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            SpringGetBeanUtil.getApplicationContext().getAutowireCapableBeanFactory().autowireBean(this);
            context.setResult(doExecute(context));
        } catch (JobExecutionException e) {
            throw e;
        } catch (Exception e) {
            throw new JobExecutionException(getClass().getName() + " failed: " + e.getMessage(), e);
        }
    }

    protected abstract Object doExecute(JobExecutionContext context) throws Exception;
}
