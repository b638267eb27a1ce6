/*
 * Reports the active connection as WIFI, MOBILE or NONE, from ConnectivityManager's active network
 * info.
 */
package com.pelrinia.shucheng.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetWorkUtil {

	public enum NetType {
		WIFI, MOBILE, NONE
	}

	/**
	 * 当前网络类型，没有连接时为NONE
	 */
	public static NetType getAPNType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetType.NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetType.WIFI;
		}
		// Every connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
		// MOBILE.
		return NetType.MOBILE;
	}
}
