/*
 * Reports whether a package is installed by asking the package manager for its info.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether an app (such as a fingerprint device's RD service) is installed. */
public class PackageInstallChecker {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public boolean isPackageInstalled(Context context, String packageName) {
            try {
                // Flags 0 ask for no extra detail; only whether the lookup succeeds matters.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package throws NameNotFoundException, which becomes false.
                return false;
            }
        }
    }
}
