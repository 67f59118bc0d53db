/*
 * Single-method callback passing a title, a message and an action string.
 */
package app.callback;

public interface DialogListener {

    void onDialog(String title, String msg, String action);
}
