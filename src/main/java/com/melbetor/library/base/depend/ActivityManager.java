/*
 * Keeps a process-wide list of open activities behind a lazily created singleton; all methods are
 * synchronized, so registration and bulk finishing do not interleave.
 */
package com.melbetor.library.base.depend;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 记录打开着的Activity，供关闭单个类或全部界面使用
 */
public class ActivityManager {

    private static ActivityManager instance;

    private final ArrayList<Activity> mActivities = new ArrayList<Activity>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭该类的所有界面
     */
    public synchronized void finishActivity(Class<?> cls) {
        // Iterates over a copy because entries are removed from mActivities inside the loop; the
        // class must match exactly, so subclasses of cls stay open.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                mActivities.remove(activity);
                activity.finish();
            }
        }
    }

    public synchronized void finishAllActivity() {
        // Iterates over a copy, then clears the whole list, so entries drop out even before each
        // activity's own removeActivity runs.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
