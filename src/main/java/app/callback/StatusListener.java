/*
 * Single-method callback passing balance, status and message strings together.
 */
package app.callback;

public interface StatusListener {

    void onStatus(String balance, String status, String msg);
}
