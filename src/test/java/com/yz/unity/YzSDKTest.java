/*
 * Tests YzSDK's calls where SuperSDK answers each call with its own params and UnityPlayer records
 * each message sent to Unity. Each test starts with a confirmed receiver and an empty message
 * list, then checks the callback result, the SuperSDK call log or a typed return value.
 */
package com.yz.unity;

import static org.junit.Assert.*;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YzSDKTest {
    @Before
    public void start() {
        YzSDK.setGameObject("SDK", "OnCallBack");
        YzSDK.setReceiveCallBack();
        YzSDK.init(Robolectric.buildActivity(Activity.class).setup().get());
        // The receiver is confirmed before init, and the init message is dropped so each test sees
        // only its own messages.
        UnityPlayer.messages.clear();
    }

    // Checks that the receiver got one message, from module.func; answers its result.
    private static JSONObject result(String call) throws JSONException {
        // Exactly one: a resend or any stray message fails here.
        assertEquals(1, UnityPlayer.messages.size());
        String[] m = UnityPlayer.messages.get(0);
        JSONObject json = new JSONObject(m[2]);
        assertEquals("SDK.OnCallBack " + call, m[0] + "." + m[1] + " "
                + json.getString("modulename") + "." + json.getString("methodname"));
        // result is a JSON string inside the callback JSON, so it is parsed a second time.
        return new JSONObject(json.getString("result"));
    }

    @Test
    public void callbackReachesUnityOnceWithNestedParams() throws Exception {
        YzSDK.invoke("pay", "buy", "{\"item\":{\"id\":3},\"tags\":[\"a\"]}");
        JSONObject result = result("pay.buy");
        assertEquals(3, result.getJSONObject("item").getInt("id"));
        assertEquals("a", result.getJSONArray("tags").getString(0));
    }

    @Test
    public void invokeSendsNullForNoParamsAndThrowsForNonObjects() throws Exception {
        YzSDK.invoke("pay", "list", "");
        YzSDK.invoke("pay", "list", null);
        for (int i = 0; i < 2; i++) {
            // The log prints the params map, and "null" there shows that both "" and null reached
            // SuperSDK as no map.
            assertEquals("pay.list null", ShadowLog.getLogsForTag("SuperSDK").get(i).msg);
        }
        // A JSON array is not an object, so invoke throws instead of sending.
        assertThrows(JSONException.class, () -> YzSDK.invoke("pay", "list", "[1]"));
    }

    @Test
    public void typedInvokesReturnTheAnswer() throws Exception {
        assertEquals(7, YzSDK.invokeInt("user", "level", "{\"value\":7}"));
        assertTrue(YzSDK.invokeBool("user", "isLogin", "{\"value\":true}"));
        assertEquals(1.5f, YzSDK.invokeFloat("user", "rate", "{\"value\":1.5}"), 0);
        assertEquals("Ann", YzSDK.invokeString("user", "name", "{\"value\":\"Ann\"}"));
    }

    @Test
    public void forbiddenModuleGetsNothingThrough() throws Exception {
        YzSDK.forbidMoudle("share");
        YzSDK.invoke("share", "post", "{\"text\":\"hi\"}");
        // A forbidden module gets an empty object, whose missing value optInt answers as 0.
        assertEquals(0, YzSDK.invokeInt("share", "count", "{\"value\":2}"));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void initOpensTheCallLogAndOpenLogClosesIt() throws Exception {
        YzSDK.invoke("user", "logout", "");
        YzSDK.openLog(false);
        YzSDK.invoke("user", "logout", "");
        // Only the first logout is logged: init left the log open, and openLog(false) closed it.
        assertEquals(1, ShadowLog.getLogsForTag("SuperSDK").size());
    }

    @Test
    public void closeSplashHidesTheLogo() throws Exception {
        YzSDK.closeSplash();
        assertFalse(result("platform.showLogo").getBoolean("showLogo"));
    }
}
