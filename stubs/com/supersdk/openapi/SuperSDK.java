// Stand-in for the SuperSDK platform SDK (sign-in and payment channels), which can't be had here.
package com.supersdk.openapi;

import android.app.Activity;

import com.youzu.bcore.base.BCoreLog;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SuperSDK {
    private static boolean isLogOpen = false;
    private static OnSuperSDKListener listener;
    private static final Set<String> forbidden = new HashSet<String>();

    public static void openLog(boolean isOpen) {
        isLogOpen = isOpen;
    }

    public static void init(Activity act, OnSuperSDKListener l) {
        listener = l;
        l.onSuperSDK("platform", "init", "{\"code\":0}");
    }

    public static void forbidModule(String module) {
        forbidden.add(module);
    }

    // Logs the call while the log is open; answers the params, none for a forbidden module.
    private static JSONObject call(String module, String func, Map<String, Object> params) {
        if (isLogOpen) {
            BCoreLog.e("SuperSDK", module + "." + func + " " + params);
        }
        return params == null || forbidden.contains(module) ? new JSONObject() : new JSONObject(params);
    }

    public static void invoke(String module, String func, Map<String, Object> params) {
        JSONObject p = call(module, func, params);
        if (!forbidden.contains(module)) {
            listener.onSuperSDK(module, func, p.toString());
        }
    }

    public static int invokeInt(String module, String func, Map<String, Object> params) {
        return call(module, func, params).optInt("value");
    }

    public static boolean invokeBool(String module, String func, Map<String, Object> params) {
        return call(module, func, params).optBoolean("value");
    }

    public static float invokeFloat(String module, String func, Map<String, Object> params) {
        return (float) call(module, func, params).optDouble("value", 0);
    }

    public static String invokeString(String module, String func, Map<String, Object> params) {
        return call(module, func, params).optString("value", null);
    }
}
