// Stand-in for the app-updater library's checker (not served by Maven Central): the store can't be reached, so the installed version is the latest.
package updater;

import android.content.Context;
import android.content.pm.PackageManager;

import updatemodel.UpdateInfo;
import updatetypes.UpdateError;

public class UpdateChecker {

    public interface Listener {

        void onFailed(UpdateError error);

        void onSuccess(UpdateInfo update, Boolean isUpdateAvailable);
    }

    private final Context context;
    private Listener listener;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public UpdateChecker setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Reports the installed versionName as the latest version, with no update available. */
    public void start() {
        try {
            String installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            listener.onSuccess(new UpdateInfo(installed), false);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onFailed(UpdateError.VERSION_NOT_FOUND);
        }
    }
}
