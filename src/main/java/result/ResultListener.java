/*
 * Callback for switching the transfer screen to a given tab for one transfer's reference and
 * status.
 */
package result;

/**
 * Told which transfer tab to show, with the reference number and status to show it for.
 */
public interface ResultListener {
    void onPageSelected(int tab, String refno, String status);
}
