/*
 * Callback contract that receives one string message per call.
 */
package app.callbacks;

public interface MessageListener {
  void onMessage(final String s);
}
