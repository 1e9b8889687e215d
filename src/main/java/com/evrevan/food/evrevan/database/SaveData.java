/*
 * Wraps one private SharedPreferences file with typed save and get pairs; a value must be read
 * with the getter of the type it was saved with, since reading it with another getter throws
 * ClassCastException.
 */
package com.evrevan.food.evrevan.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's session (token, id, name and flags) in SharedPreferences. An unset string reads
 * as empty, an unset flag as false and an unset number as 0.
 */
public class SaveData {
    private static final String PREFERENCE_NAME = "evrevan_preferences";
    private SharedPreferences sharedPreferences;

    public SaveData(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        // Each save opens its own editor and applies it: memory is updated at once and the disk
        // write happens in the background, so saving several keys is not one atomic step.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public boolean getboolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }
}
