package app.storytelling.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link Handler}-based timer that performs regular updates on a given thread.
 * Timers have to be manually started and stopped/paused, otherwise timers will continue to send messages.
 */
public class IntervalTimer {

    private static final Logger logger = LoggerFactory.getLogger(IntervalTimer.class);

    /**
     * Listener that is notified of timer updates.
     */
    public interface TimerListener {
        /**
         * Callback method that is invoked when the {@link IntervalTimer#interval} has elapsed.
         */
        void onTimerElapsed(final IntervalTimer timer);
    }

    private final long interval;

    private final TimerListener listener;

    private long elapsed;

    private final boolean fastTick;

    private Handler handler;

    private final HandlerThread thread;

    private long startTime;

    private final TimerCallback callback;

    /**
     * Handler on the main {@link android.os.Looper}; the timer listener is notified through it.
     */
    private final Handler mainHandler;

    /**
     * One callback serves both handlers. Code 1 arrives on the timer thread and runs a tick; code
     * 2 arrives on the main looper and notifies the listener. Any other code returns false, so the
     * Handler's own handling still applies.
     */
    private static class TimerCallback implements Handler.Callback {
        private final IntervalTimer timer;

        TimerCallback(final IntervalTimer timer) {
            this.timer = timer;
        }

        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    timer.onTick();
                    return true;
                case 2:
                    timer.notifyListener();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * @param thread   the {@link HandlerThread} to run the timer on
     * @param interval the total timer interval in milliseconds
     * @param listener the {@link TimerListener} that is notified when the timer has elapsed
     */
    public IntervalTimer(final HandlerThread thread, final long interval, final TimerListener listener) {
        this(thread, interval, listener, false);
    }

    /**
     * @param thread   the {@link HandlerThread} to run the timer on
     * @param interval the total timer interval in milliseconds
     * @param listener the {@link TimerListener} that is notified when the timer has elapsed
     * @param fastTick true if the timer should tick in small increments of at most 50 milliseconds,
     * false if the timer should only tick at the interval
     */
    public IntervalTimer(final HandlerThread thread, final long interval, final TimerListener listener, final boolean fastTick) {
        this.thread = thread;
        this.interval = interval;
        this.listener = listener;
        this.fastTick = fastTick;
        this.callback = new TimerCallback(this);
        // This shares the callback with the timer-thread handler, so message 2 posted here calls
        // notifyListener on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper(), this.callback);
    }

    /**
     * Clears pending ticks on the timer thread and any listener notification queued on the main
     * thread. Before the first start, handler is still null, so only the main queue is touched.
     */
    private void cancelPending() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        mainHandler.removeMessages(2);
    }

    private void ensureHandler() {
        if (handler == null) {
            // The handler is created lazily on the first start or restart, so the HandlerThread
            // must already be started by then.
            handler = new Handler(thread.getLooper(), callback);
        }
    }

    private static long nowMillis() {
        // Monotonic clock, so changes to the wall clock never shift the measured time.
        return System.nanoTime() / 1_000_000L;
    }

    private void scheduleNextTick() {
        final long remaining = interval - elapsed;
        // The delay never overshoots the remaining time. With interval 1000 and elapsed 980,
        // fastTick gives min(50, 20) = 20 and normal mode gives min(1000, 20) = 20.
        final long nextDelay = Math.min(fastTick ? 50L : interval, remaining);
        handler.sendEmptyMessageDelayed(1, nextDelay);
    }

    /**
     * Cancels all timer tasks. This should be used when discarding timer instances. No more {@link TimerListener#onTimerElapsed(IntervalTimer)}
     * events will be received after calling this method.
     */
    public void cancel() {
        cancelPending();
    }

    protected void notifyListener() {
        listener.onTimerElapsed(this);
    }

    protected void onTick() {
        // Elapsed time is re-read from the clock instead of summing the delays, so late message
        // delivery does not accumulate drift.
        elapsed = nowMillis() - startTime;
        if (elapsed < interval) {
            scheduleNextTick();
        } else {
            mainHandler.sendEmptyMessage(2);
        }
    }

    public void pause() {
        cancelPending();
        elapsed = nowMillis() - startTime;
        startTime = 0L;
    }

    /**
     * Starts the timer.
     */
    public void start() {
        cancelPending();
        ensureHandler();
        // Resumes from a pause: with elapsed 300, startTime becomes now minus 300, so ticks
        // continue where they stopped.
        startTime = nowMillis() - elapsed;
        scheduleNextTick();
    }

    public void restart() {
        cancelPending();
        ensureHandler();
        startTime = nowMillis();
        elapsed = 0;
        scheduleNextTick();
    }

    /**
     * Does not schedule anything; a following start runs the full interval.
     */
    public void reset() {
        cancelPending();
        startTime = 0L;
        elapsed = 0L;
    }
}
