/*
 * Application subclass that keeps a static reference to itself, registers a network-state receiver
 * and observer at startup, and configures the global image loader. The observer shows a short
 * toast when connectivity is lost. unregisterNetworkStateReceiver undoes the registration.
 */
package com.pelrinia.shucheng;

import android.app.Application;
import android.widget.Toast;

import com.pelrinia.shucheng.netstate.NetChangeObserver;
import com.pelrinia.shucheng.netstate.NetWorkUtil;
import com.pelrinia.shucheng.netstate.NetworkStateReceiver;
import com.pelrinia.shucheng.utils.ImageLoaderUtils;

public class BaseApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static BaseApp app;

    public static BaseApp getInstance() {

        return app;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first in startup so getInstance already returns this instance for anything that
        // runs afterwards.
        app = this;
        // Registers the network receiver and observer; unregisterNetworkStateReceiver undoes both,
        // removing the observer first.
        initNetState();
        ImageLoaderUtils.configGlobalImageLoader(this);
    }

    /**
     * The field initializer runs during construction, before onCreate, so the observer exists when
     * initNetState registers it. Removal needs this same instance, which is why it is kept in a
     * field.
     */
    private NetChangeObserver observer = new NetChangeObserver() {
        @Override
        public void onConnect(NetWorkUtil.NetType type) {
            super.onConnect(type);
            switch (type) {
                default:
                    return;
            }
        }


        @Override
        public void onDisConnect() {
            super.onDisConnect();
            showToast("网络未连接,请打开网络!!!");
        }
    };

    private void initNetState() {
        NetworkStateReceiver.registerNetworkStateReceiver(this);
        NetworkStateReceiver.registerObserver(observer);
    }

    public void unregisterNetworkStateReceiver() {
        NetworkStateReceiver.removeRegisterObserver(observer);
        NetworkStateReceiver.unRegisterNetworkStateReceiver(this);
    }

    /**
     * Uses the application as the context, so a toast can be shown without an activity.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
