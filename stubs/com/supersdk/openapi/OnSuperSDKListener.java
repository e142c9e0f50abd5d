// Stand-in for SuperSDK's callback interface, which can't be had here.
package com.supersdk.openapi;

public interface OnSuperSDKListener {
    void onSuperSDK(String moduleName, String funcName, String result);
}
