/*
 * Stores and reads one boolean flag under the key isOrder in the preferences file named order, so
 * both methods must keep the same file name and key.
 */
package com.pelrinia.shucheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencedUtils {
   private static String order="order";
    public static void setBoolean(Context mContext, Boolean b) {
        SharedPreferences sp = mContext.getSharedPreferences(order, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isOrder", b);
        editor.commit();
    }

    public static boolean getBoolean(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(order, 0);
        // Returns false until setBoolean has stored a value.
        boolean isOrder = sp.getBoolean("isOrder", false);
        return isOrder;
    }
}
