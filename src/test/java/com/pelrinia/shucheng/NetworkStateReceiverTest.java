/*
 * Checks that a connectivity broadcast with the default active network shows no toast and one with
 * no active network shows the disconnected toast. It also checks that after
 * unregisterNetworkStateReceiver the same broadcast shows nothing.
 */
package com.pelrinia.shucheng;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Losing the network shows the toast until the receiver is unregistered. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    @Test
    public void disconnectShowsToastUntilUnregistered() {
        BaseApp app = BaseApp.getInstance();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver runs on the paused main looper, so it must be idled before toasts are
        // counted.
        shadowOf(app.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(app.getMainLooper()).idle();
        assertEquals("网络未连接,请打开网络!!!", ShadowToast.getTextOfLatestToast());

        // Clears the earlier toast so the last assertion counts only what follows unregistering.
        ShadowToast.reset();
        app.unregisterNetworkStateReceiver();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(app.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
