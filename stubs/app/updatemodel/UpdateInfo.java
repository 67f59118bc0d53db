// Stand-in for the app-updater library's update result (library not served by Maven Central).
package updatemodel;

public class UpdateInfo {

    private final String latestVersion;

    public UpdateInfo(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
