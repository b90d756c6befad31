/*
 * Stand-in for the DPreference library (not served by any registry): the members the app calls,
 * kept in Context.getSharedPreferences under the given name.
 */
package me.dozen.dpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class DPreference {

    private final SharedPreferences preferences;

    public DPreference(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getPrefInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setPrefInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getPrefLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setPrefLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void removePreference(String key) {
        preferences.edit().remove(key).apply();
    }
}
