/*
 * Single-method callback that receives a string with a ConnectionStateInfo.
 */
package app.callback;

import app.connection.ConnectionStateInfo;

public interface EventCallback {
    void onEvent(String str, ConnectionStateInfo connectionStateInfo);
}
