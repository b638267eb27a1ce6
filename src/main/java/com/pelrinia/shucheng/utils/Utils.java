/*
 * Reads the subscriber ID from the telephony service and returns an empty string instead of null
 * when the device reports none.
 */
package com.pelrinia.shucheng.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Utils {

    public static String getImsi(Context c) {
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String Imsi = tm.getSubscriberId();
        if (Imsi == null) {
            Imsi = "";
        }
        return Imsi;
    }
}
