package cc.mirifen.framework.common.utils.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's framework annotation cc.mirifen.framework.common.utils.cache.RedisLock:
 * runs the method of a Spring bean under an exclusive lock named by key and the values of its
 * {@link RedisLockParameter} arguments. Without Redis here the lock lives in this JVM ({@link RedisLockProcessor}).
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RedisLock {

    /** the lock's name (prefix) */
    String key();

    /** seconds after which a held lock lapses even if its holder has not finished */
    long expire();

    /** seconds to wait for the lock before giving up */
    long waitTime();
}
