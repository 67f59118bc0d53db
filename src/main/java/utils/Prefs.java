/*
 * Opens the module's own preference file on first use, through the context that AepsManager holds.
 * It then reads and writes string values keyed by enum constant names.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import core.AepsManager;

/** The AEPS module's own preferences, in the context the module was started with. */
public class Prefs {
    public static final Companion Companion = new Companion();
    private static Prefs instance;
    private final SharedPreferences preferences;

    public enum Key {
        LAST_SELECTED_DEVICE
    }

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("aeps_prefs", Context.MODE_PRIVATE);
    }

    public static final class Companion {
        public Prefs getInstance() {
            if (instance == null) {
                // The context is taken from AepsManager's instance only at the first call; later
                // calls reuse the file opened then.
                instance = new Prefs(AepsManager.Companion.getInstance().context);
            }
            return instance;
        }
    }

    public String getSharedPreference(Key key, String def) {
        // The enum constant's name is the stored key, so renaming a constant loses its saved
        // value.
        return preferences.getString(key.name(), def);
    }

    public void putSharedPreference(Key key, String value) {
        // apply writes in the background and does not report failure.
        preferences.edit().putString(key.name(), value).apply();
    }
}
