package cc.mirifen.framework.common.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.thread.ThreadPool:
 * a shared executor for background work. Members are those that csmsapi calls.
 */
public class ThreadPool {

    private static final AtomicInteger COUNT = new AtomicInteger();

    private static final ThreadFactory FACTORY = runnable -> {
        Thread thread = new Thread(runnable, "framework-pool-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    };

    public static final ExecutorService services =
            Executors.newFixedThreadPool(Math.max(4, Runtime.getRuntime().availableProcessors() * 2), FACTORY);
}
