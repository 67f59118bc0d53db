// Stand-in for the app-updater library's update source enum (library not served by Maven Central).
package updatetypes;

public enum UpdateSource {
    GOOGLE_PLAY
}
