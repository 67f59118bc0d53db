// Stand-in for the fancy alert-dialog library's icon visibility enum (library not served by Maven Central).
package dialog;

public enum IconVisibility {
    Visible
}
