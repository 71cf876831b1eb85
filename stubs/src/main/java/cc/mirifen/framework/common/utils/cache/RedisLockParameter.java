package cc.mirifen.framework.common.utils.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's framework annotation cc.mirifen.framework.common.utils.cache.RedisLockParameter:
 * marks the argument(s) of a {@link RedisLock} method whose values complete the lock's name,
 * so that calls for different values do not wait for each other.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface RedisLockParameter {
}
