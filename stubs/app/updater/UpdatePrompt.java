// Stand-in for the app-updater library's update prompt (not served by Maven Central): the installed version is the latest, so it shows nothing.
package updater;

import android.content.Context;

import updatetypes.DisplayMode;
import updatetypes.UpdateSource;

public class UpdatePrompt {

    public UpdatePrompt(Context context) {
    }

    public UpdatePrompt setSource(UpdateSource source) {
        return this;
    }

    public UpdatePrompt setDisplayMode(DisplayMode mode) {
        return this;
    }

    public UpdatePrompt setShowUpToDate(Boolean show) {
        return this;
    }

    /** Shows nothing: without the store the app is always up to date. */
    public void start() {
    }
}
