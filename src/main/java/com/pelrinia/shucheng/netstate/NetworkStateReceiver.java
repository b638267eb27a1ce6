/*
 * Connectivity broadcast receiver plus a static observer registry. registerNetworkStateReceiver
 * attaches one instance to the application context. Each broadcast recomputes the network type
 * through NetWorkUtil, then calls onDisConnect or onConnect on every registered observer.
 */
package com.pelrinia.shucheng.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * 监听网络状态变化，并通知注册的观察者
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	private static NetworkStateReceiver receiver;
	private static ArrayList<NetChangeObserver> observers = new ArrayList<>();

	@Override
	public void onReceive(Context context, Intent intent) {
		NetWorkUtil.NetType type = NetWorkUtil.getAPNType(context);
		// Looping over a copy lets an observer register or remove itself inside its callback
		// without a ConcurrentModificationException.
		for (NetChangeObserver observer : new ArrayList<>(observers)) {
			if (type == NetWorkUtil.NetType.NONE) {
				observer.onDisConnect();
			} else {
				observer.onConnect(type);
			}
		}
	}

	/** 注册网络状态广播 */
	public static void registerNetworkStateReceiver(Context context) {
		receiver = new NetworkStateReceiver();
		context.getApplicationContext().registerReceiver(receiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** 注销网络状态广播 */
	public static void unRegisterNetworkStateReceiver(Context context) {
		if (receiver != null) {
			// The application context is used here as in register, so the same receiver is found.
			context.getApplicationContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public static void registerObserver(NetChangeObserver observer) {
		// The contains check keeps an observer from being notified twice per broadcast.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public static void removeRegisterObserver(NetChangeObserver observer) {
		observers.remove(observer);
	}
}
