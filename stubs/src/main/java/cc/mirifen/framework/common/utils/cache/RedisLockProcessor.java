package cc.mirifen.framework.common.utils.cache;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.framework.autoproxy.AbstractBeanFactoryAwareAdvisingPostProcessor;
import org.springframework.aop.support.AopUtils;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * Stand-in for the maker's framework Redis lock aspect: proxies the beans that have {@link RedisLock} methods and
 * runs each such call under an exclusive lock held in this JVM, with the annotation's semantics: the name is
 * key plus the {@link RedisLockParameter} argument values, a held lock lapses after expire seconds, a caller waits
 * at most waitTime seconds. A caller that does not get the lock gets BaseJsonVo.error (when the method answers
 * a BaseJsonVo) or an IllegalStateException.
 */
@Component
public class RedisLockProcessor extends AbstractBeanFactoryAwareAdvisingPostProcessor implements MethodInterceptor {

    private final Map<String, Lease> leases = new HashMap<>();

    public RedisLockProcessor() {
        this.advisor = new DefaultPointcutAdvisor(AnnotationMatchingPointcut.forMethodAnnotation(RedisLock.class), this);
        setBeforeExistingAdvisors(true);
        setProxyTargetClass(true);
    }

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        Class<?> targetClass = invocation.getThis() == null ? null : AopUtils.getTargetClass(invocation.getThis());
        Method method = AopUtils.getMostSpecificMethod(invocation.getMethod(), targetClass);
        RedisLock lock = AnnotationUtils.findAnnotation(method, RedisLock.class);
        if (lock == null) {
            return invocation.proceed();
        }
        String name = lockName(lock.key(), method, invocation.getArguments());
        Lease lease = acquire(name, lock.expire() * 1000L, lock.waitTime() * 1000L);
        if (lease == null) {
            String message = "操作正在处理中，请稍后再试[" + name + "]";
            if (method.getReturnType().isAssignableFrom(BaseJsonVo.class)) {
                return BaseJsonVo.error(message);
            }
            throw new IllegalStateException(message);
        }
        try {
            return invocation.proceed();
        } finally {
            release(name, lease);
        }
    }

    private static String lockName(String key, Method method, Object[] args) {
        StringBuilder name = new StringBuilder(key);
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length && i < args.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof RedisLockParameter) {
                    name.append(':').append(args[i]);
                }
            }
        }
        return name.toString();
    }

    private Lease acquire(String name, long expireMs, long waitMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + waitMs;
        synchronized (leases) {
            while (true) {
                long now = System.currentTimeMillis();
                Lease held = leases.get(name);
                if (held == null || held.expiresAt <= now) {
                    Lease lease = new Lease(now + expireMs);
                    leases.put(name, lease);
                    return lease;
                }
                if (now >= deadline) {
                    return null;
                }
                leases.wait(Math.max(1L, Math.min(held.expiresAt, deadline) - now));
            }
        }
    }

    private void release(String name, Lease lease) {
        synchronized (leases) {
            if (leases.get(name) == lease) { // a lapsed lease may already belong to another caller
                leases.remove(name);
                leases.notifyAll();
            }
        }
    }

    private static final class Lease {
        private final long expiresAt;

        private Lease(long expiresAt) {
            this.expiresAt = expiresAt;
        }
    }
}
