/*
 * Clock backed by System.currentTimeMillis, giving milliseconds since the Unix epoch.
 */
package app.time;

public class SystemClock implements Clock {

    public SystemClock() {
        // make constructor public
    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

}
