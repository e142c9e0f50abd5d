/*
 * Packs a callback into JSON for Unity, e.g. ("platform","init","ok") →
 * {"modulename":"platform","methodname":"init","result":"ok"}.
 */
package com.yz.unity;

import org.json.JSONException;
import org.json.JSONObject;

public class YzSDKUtils {
    public static String getCallBackJson(String moduleName, String methodName, String result)
    {
        try {
            JSONObject obj = new JSONObject();
            obj.put("modulename", moduleName);
            obj.put("methodname", methodName);
            obj.put("result", result);
            return obj.toString();
        }
        catch (JSONException ex)
        {

        }
        // Reached only if a put fails; the caller gets an empty string instead of an exception.
        return "";
    }
}
