/*
 * Callback taking a response code and message; UserListAdapter implements it for server replies.
 */
package app.callback;

public interface ResponseListener {

    void onResponse(String response, String responseMsg);
}
