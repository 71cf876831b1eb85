package cc.mirifen.framework.core.common;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.core.common.SpringGetBeanUtil:
 * a Spring bean that keeps the application context and hands out its beans to code that is not a bean
 * (static access). Members are those that csmsapi calls.
 */
@Component
public class SpringGetBeanUtil implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    public static ApplicationContext getApplicationContext() {
        if (context == null) {
            throw new IllegalStateException("the Spring application context is not started yet");
        }
        return context;
    }

    public static Object getBean(String name) {
        return getApplicationContext().getBean(name);
    }

    public static <T> T getBean(Class<T> type) {
        return getApplicationContext().getBean(type);
    }
}
