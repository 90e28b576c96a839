package tortalia.mlm.prj.biz.profitoffer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (the login among them) in one SharedPreferences file. The context is
 * read only when a value is read or written, so it may still be null when this is built.
 */
public class DeviceResourceManager {

    private static final String PREFERENCES = "DeviceResourceManager";

    private final Context mContext;

    public DeviceResourceManager(Context context) {
        mContext = context;
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The text stored under the key, or null when there is none. */
    public String getDataFromSharedPref(String key) {
        return preferences().getString(key, null);
    }

    public String getDataFromSharedPref(String key, boolean isString) {
        return getDataFromSharedPref(key);
    }

    public boolean getDataFromSharedPref(String key, boolean defaultValue, boolean isBoolean) {
        return preferences().getBoolean(key, defaultValue);
    }

    /** Stores the text under the key; null removes the key. commit writes at once, else in the background. */
    public void addToSharedPref(String key, String value, boolean commit) {
        SharedPreferences.Editor editor = value == null ? preferences().edit().remove(key)
                : preferences().edit().putString(key, value);
        save(editor, commit);
    }

    public void addToSharedPref(String key, boolean value, boolean commit) {
        save(preferences().edit().putBoolean(key, value), commit);
    }

    private static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
