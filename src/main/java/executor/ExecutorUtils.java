/*
 * Hands out RxJava schedulers: one that wraps a caller's Executor, the shared computation pool and
 * the shared I/O pool.
 */
package executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * The RxJava schedulers the engine runs its background work on.
 */
public final class ExecutorUtils {

    private ExecutorUtils() {
    }

    public static Scheduler createDispatcher(final Executor executor) {
        // Work on this scheduler runs on the executor's threads, so its concurrency follows that
        // executor.
        return Schedulers.from(executor);
    }

    public static Scheduler getScheduler() {
        return Schedulers.computation();
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
