/*
 * Lazily created singleton whose stack collects activities as BaseActivity adds and removes them.
 * AppExit calls finish on each one and then empties the stack.
 */
package com.pelrinia.shucheng.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities, so that the app can be ended from any screen.
 */
public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 退出应用：结束栈中所有activity
     */
    public void AppExit(Context context) {
        // A copy is iterated so that a removeActivity call during exit cannot change the
        // collection being looped over.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Clearing drops the references at once; a later removeActivity for an entry already gone
        // simply finds nothing.
        activityStack.clear();
    }
}
