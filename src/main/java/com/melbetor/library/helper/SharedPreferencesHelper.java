/*
 * Wraps one private SharedPreferences file in a process-wide singleton with typed getters and
 * setters. Every write calls apply, which updates the in-memory values at once and saves to disk
 * in the background. String lists are stored as one JSON array string under their key and parsed
 * back on read.
 */
package com.melbetor.library.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 所有键值存在同一个SharedPreferences文件中
 */
public class SharedPreferencesHelper {

    private static final String PREFS_NAME = "melbetor_library_prefs";

    /**
     * Created from the first Context passed to getInstance; later contexts are ignored.
     */
    private static SharedPreferencesHelper instance;

    private final SharedPreferences mPrefs;

    private SharedPreferencesHelper(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply returns before the disk write, yet a following getString in the same process
        // already sees the new value.
        mPrefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public int getInteger(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInteger(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    /**
     * 列表以JSON数组字符串保存；没有或为空串时返回空列表
     */
    public ArrayList<String> getArrayList(String key) {
        ArrayList<String> list = new ArrayList<String>();
        // An absent key and a stored empty string both yield an empty list.
        String json = mPrefs.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                // Malformed text is logged, not thrown; the list holds only items added before the
                // error.
                e.printStackTrace();
            }
        }
        return list;
    }

    public void putArrayList(String key, ArrayList<String> list) {
        // e.g. a list of a and b is stored as the text ["a","b"]; an empty list is stored as [],
        // which reads back empty.
        putString(key, new JSONArray(list).toString());
    }
}
