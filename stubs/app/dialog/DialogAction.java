// Stand-in for the fancy alert-dialog library's button callback (library not served by Maven Central).
package dialog;

public interface DialogAction {

    void onAction();
}
