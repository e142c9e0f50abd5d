/*
 * Bridges Unity scripts and SuperSDK. Unity calls the static methods with a module name, a
 * function name and a JSON text, which is turned into a map and forwarded to the matching
 * SuperSDK.invoke variant. Results come back through one listener. It wraps them as JSON via
 * YzSDKUtils and sends them with UnitySendMessage to the game object and method stored by
 * setGameObject. The platform init result alone is repeated on a background thread until Unity
 * calls setReceiveCallBack. The three volatile fields are shared between the Unity caller, the SDK
 * callback and that thread.
 */
package com.yz.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.supersdk.openapi.OnSuperSDKListener;
import com.supersdk.openapi.SuperSDK;
import com.unity3d.player.UnityPlayer;
import com.youzu.bcore.base.BCoreLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YzSDK {
    /**
     * Target of every UnitySendMessage. It stays empty until setGameObject runs, and the init
     * resender sends nothing while either name is empty.
     */
    private static volatile String gameObjectName = "";
    private static volatile String methodName = "";
    /**
     * Written by setReceiveCallBack and polled by the resend thread; volatile so the loop sees the
     * change.
     */
    private static volatile boolean isReceiveInitCallBack = false;
    /**
     * Copies only top-level keys with their raw values, so nested objects or arrays stay
     * JSONObject or JSONArray. For example, {"a":1,"b":{"c":2}} gives a→1 and b→a JSONObject. A
     * key whose get fails is logged and left out.
     */
    public static Map<String, Object> getMap(JSONObject jsonObj)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = jsonObj.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            try {
                map.put(key, jsonObj.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
    public static void setGameObject(String gObject, String mName) {
        BCoreLog.e("Unity", "setGameObject:" + gObject + "," + mName);
        gameObjectName = gObject;
        methodName = mName;
    }

    public static void init(Activity act) {
        SuperSDK.openLog(true);
        SuperSDK.init(act, listener);
    }

    private static OnSuperSDKListener listener = new OnSuperSDKListener() {
        @Override
        public void onSuperSDK(String moduleName, String funcName, String result) {
            BCoreLog.e("Unity", "call back:" + moduleName + funcName + result);
            // Only platform/init goes to the resender. Every other result is sent once, at once,
            // to whatever names are set at that moment.
            if(moduleName.equals("platform") && funcName.equals("init"))
            {
                saveInitCallBack(moduleName, funcName, result);
            }
            else {
                UnityPlayer.UnitySendMessage(gameObjectName, methodName, YzSDKUtils.getCallBackJson(moduleName, funcName, result));
            }
        }
    };
    /**
     * The flag is never reset. Once it is set, a later platform init result starts a thread whose
     * loop never runs, so that result is not sent.
     */
    public static void setReceiveCallBack()
    {
        isReceiveInitCallBack = true;
    }
    // Resends the init callback every 100 ms until Unity confirms it via setReceiveCallBack().
    private static void saveInitCallBack(final String moduleName, final String funcName, final String result)
    {
        BCoreLog.e("Unity", "saveInitCallBack begin");
        // Each init result gets its own thread, which ends only when the flag is set.
        Thread t = new Thread() {
            public void run() {
                while(!isReceiveInitCallBack) {
                    if (!TextUtils.isEmpty(gameObjectName) && !TextUtils.isEmpty(methodName)) {
                        UnityPlayer.UnitySendMessage(gameObjectName, methodName, YzSDKUtils.getCallBackJson(moduleName, funcName, result));
                    }
                    try {
                        Thread.sleep(100L);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt is only logged, and polling continues.
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
    }
    /**
     * A null or empty paramsStr passes a null map. Any other text must parse as a JSON object, or
     * the JSONException reaches the caller; for example, {"id":5} becomes id→5.
     */
    public static void invoke(String moduleName, String funcName, String paramsStr) throws JSONException {
        if (paramsStr != null && !"".equals(paramsStr)) {
            SuperSDK.invoke(moduleName, funcName, getMap(new JSONObject(paramsStr)));
        }
        else {
            SuperSDK.invoke(moduleName, funcName, null);
        }
    }

    /**
     * Same parameter handling as invoke; the SDK result is returned unchanged.
     */
    public static int invokeInt(String moduleName, String funcName, String paramsStr) throws JSONException {
        if (paramsStr != null && !"".equals(paramsStr)) {
            return SuperSDK.invokeInt(moduleName, funcName,getMap(new JSONObject(paramsStr)));
        } else {
            return SuperSDK.invokeInt(moduleName, funcName, null);
        }
    }

    public static boolean invokeBool(String moduleName, String funcName, String paramsStr) throws JSONException {
        if (paramsStr != null && !"".equals(paramsStr)) {
            return SuperSDK.invokeBool(moduleName, funcName,getMap(new JSONObject(paramsStr)));
        } else {
            return SuperSDK.invokeBool(moduleName, funcName, null);
        }
    }

    public static float invokeFloat(String moduleName, String funcName, String paramsStr) throws JSONException {
        if (paramsStr != null && !"".equals(paramsStr)) {
            return SuperSDK.invokeFloat(moduleName, funcName,getMap(new JSONObject(paramsStr)));
        } else {
            return SuperSDK.invokeFloat(moduleName, funcName, null);
        }
    }

    public static String invokeString(String moduleName, String funcName, String paramsStr) throws JSONException {
        if (paramsStr != null && !"".equals(paramsStr)) {
            return SuperSDK.invokeString(moduleName, funcName,getMap(new JSONObject(paramsStr)));
        } else {
            return SuperSDK.invokeString(moduleName, funcName, null);
        }
    }

    public static void forbidMoudle(String moduleName) {
        SuperSDK.forbidModule(moduleName);
    }
    public static void openLog(boolean isOpen)
    {
        SuperSDK.openLog(isOpen);
    }
    /**
     * Sends platform/showLogo with showLogo set to false.
     */
    public static void closeSplash() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("showLogo", false);
        SuperSDK.invoke("platform", "showLogo", map);
    }
}
