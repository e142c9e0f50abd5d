/*
 * Drives YzSDK as Unity would: names the receiver, inits, waits for the init result and confirms
 * it, then makes plain and typed calls, an empty-params call, a forbidden-module call, a call with
 * the log closed and closeSplash. After each step show prints only the new messages.
 */
package com.yz.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: plays Unity's part through YzSDK and prints what Unity receives; asserts nothing.
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Index of the first unprinted message; show advances it, so each message prints once.
     */
    private static int shown;

    // Prints the call, then what Unity received since the last one.
    private static void show(String call) {
        // With 5 messages and shown at 3 this prints "2 message(s)", then messages 3 and 4,
        // leaving shown at 5.
        System.out.println("> " + call + ": " + (UnityPlayer.messages.size() - shown) + " message(s)");
        for (; shown < UnityPlayer.messages.size(); shown++) {
            String[] m = UnityPlayer.messages.get(shown);
            System.out.println("  " + m[0] + "." + m[1] + " <- " + m[2]);
        }
    }

    @Test
    public void run() throws Exception {
        // Sends Android log output, including the SuperSDK call log, to the console.
        ShadowLog.stream = System.out;
        YzSDK.setGameObject("SDK", "OnCallBack");
        YzSDK.init(Robolectric.buildActivity(Activity.class).setup().get());
        // No time limit: waits until the init result has arrived at least twice.
        while (UnityPlayer.messages.size() < 2) {
            Thread.sleep(50);
        }
        YzSDK.setReceiveCallBack();
        Thread.sleep(300);
        show("init, then setReceiveCallBack");
        YzSDK.invoke("user", "login", "{\"id\":{\"n\":7},\"ids\":[1]}");
        show("invoke user.login");
        System.out.println("> invokeInt " + YzSDK.invokeInt("user", "level", "{\"value\":12}"));
        System.out.println("> invokeBool " + YzSDK.invokeBool("user", "isLogin", "{\"value\":true}"));
        System.out.println("> invokeFloat " + YzSDK.invokeFloat("pay", "rate", "{\"value\":0.5}"));
        System.out.println("> invokeString " + YzSDK.invokeString("user", "name", "{\"value\":\"Ann\"}"));
        YzSDK.invoke("user", "logout", "");
        show("invoke user.logout, \"\" params");
        YzSDK.forbidMoudle("share");
        YzSDK.invoke("share", "post", "{\"text\":\"hi\"}");
        show("forbidMoudle share, invoke share.post");
        YzSDK.openLog(false);
        YzSDK.invoke("user", "switch", "");
        show("openLog(false), invoke user.switch (no SuperSDK log)");
        YzSDK.closeSplash();
        show("closeSplash");
    }
}
