// Stand-in for the app-updater library's display mode enum (library not served by Maven Central).
package updatetypes;

public enum DisplayMode {
    DIALOG
}
