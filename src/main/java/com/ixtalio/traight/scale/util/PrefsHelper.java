/*
 * Thin wrapper over one private SharedPreferences file, named at construction, that reads and
 * writes int and long values with a default supplied by the caller.
 */
package com.ixtalio.traight.scale.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk later, so a getInt right after sees the
        // new value.
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
