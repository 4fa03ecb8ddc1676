/*
 * Wraps one private SharedPreferences file, chosen by name. The getters return the default when a
 * key is missing, and each put edits a single key. Every put uses commit, which writes
 * synchronously on the calling thread, so many puts mean many disk writes.
 */
package com.veldalio.common;

import android.content.Context;
import android.content.SharedPreferences;

/** Named SharedPreferences with typed get and put; each put is committed at once. */
public class PreferenceStore {
	public PreferenceStore(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Reading a key stored with a different type throws ClassCastException.
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public float getFloat(String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}

	public void putFloat(String key, float value) {
		preferences.edit().putFloat(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	private final SharedPreferences preferences;
}
