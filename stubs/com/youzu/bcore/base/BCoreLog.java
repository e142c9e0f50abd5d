// Replacement for SuperSDK's log class, which can't be had here: writes to Android's log.
package com.youzu.bcore.base;

import android.util.Log;

public class BCoreLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
