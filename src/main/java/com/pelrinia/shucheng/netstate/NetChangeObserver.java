package com.pelrinia.shucheng.netstate;

/**
 * 网络状态改变的通知类
 */

public class NetChangeObserver {

	/**
	 * 联网回调
	 */
	public void onConnect(NetWorkUtil.NetType type) {

	}

	/** 当前没有网络 */
	public void onDisConnect() {

	}

}
