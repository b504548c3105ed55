/*
 * Supplies the current time as a long through a single method.
 */
package app.time;

public interface Clock {

    long now();

}
