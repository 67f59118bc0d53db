// Stand-in for the app-updater library's error enum (library not served by Maven Central).
package updatetypes;

public enum UpdateError {
    VERSION_NOT_FOUND
}
