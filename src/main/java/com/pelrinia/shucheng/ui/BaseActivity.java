/*
 * Subclasses get AppManager bookkeeping for free, which is what lets AppManager.AppExit reach and
 * finish every open screen. An activity that does not extend this class is invisible to it.
 */
package com.pelrinia.shucheng.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pelrinia.shucheng.utils.AppManager;

/**
 * Puts each activity on AppManager's stack when it is created and takes it off when destroyed.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
