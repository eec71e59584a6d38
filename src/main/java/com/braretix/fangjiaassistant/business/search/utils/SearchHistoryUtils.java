/*
 * Keeps the search history as a most-recent-first list of at most ten keywords in shared
 * preferences, plus a separately stored user name for work-dynamic searches.
 * insertSearchHistoryKeys reads the stored list, trims and reorders it, and writes it back through
 * updateSearchHistoryKeys, which is also how clearing works.
 */
package com.braretix.fangjiaassistant.business.search.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melbetor.library.helper.SharedPreferencesHelper;

import java.util.ArrayList;

public class SearchHistoryUtils {

    private final static String KEY_SEARCH_HISTORY_KEY = "key_search_history_key";
    private final static String KEY_SEARCH_WORK_DYNAMIC_USERNAME = "key_search_work_dynamic_username";
    private final static int MAX = 10;

    public static ArrayList<String> getSearchHistoryKeys(Context context) {
        return SharedPreferencesHelper.getInstance(context).getArrayList(KEY_SEARCH_HISTORY_KEY);
    }

    public static void insertSearchHistoryKeys(Context context, String newKeyword) {
        if (TextUtils.isEmpty(newKeyword)) {
            return;
        }

        ArrayList<String> list = getSearchHistoryKeys(context);
        if (list == null) {
            list = new ArrayList<String>();
        }

        // if there are ten records and the keyword is new delete the oldest keyword
        if (list.size() == MAX && !list.contains(newKeyword)) {
            // Index 9 is the oldest entry because inserts here put new keywords at index 0; a full
            // list of ten with a new keyword drops to nine here and the insert below brings it
            // back to ten.
            list.remove(MAX - 1);
        }

        // an existing keyword is removed so it moves to the front
        for (int i = 0; i < list.size(); i++) {
            if (newKeyword.equals(list.get(i))) {
                list.remove(i);
                break;
            }
        }

        list.add(0, newKeyword);
        updateSearchHistoryKeys(context, list);
    }

    public static void clearSearchHistoryKeys(Context context) {
        updateSearchHistoryKeys(context, null);
    }

    private static void updateSearchHistoryKeys(Context context, ArrayList<String> list) {
        String key = KEY_SEARCH_HISTORY_KEY;
        // A null or empty list is written as an empty string rather than through putArrayList,
        // which is how clearSearchHistoryKeys erases the history.
        if (list == null || list.size() == 0) {
            SharedPreferencesHelper.getInstance(context).putString(key, "");
        } else {
            SharedPreferencesHelper.getInstance(context).putArrayList(key, list);
        }
    }

    public static void updateSearchWorkDynamicUserName(Context context, String name) {
        String key = KEY_SEARCH_WORK_DYNAMIC_USERNAME;
        // Null or empty names are stored as an empty string, the same value the getter returns by
        // default when nothing is stored.
        SharedPreferencesHelper.getInstance(context).putString(key,
                TextUtils.isEmpty(name) ? "" : name);
    }

    public static String getSearchWorkDynamicUserName(Context context) {
        String key = KEY_SEARCH_WORK_DYNAMIC_USERNAME;
        return SharedPreferencesHelper.getInstance(context).getString(key, "");
    }
}
