/*
 * Checks under Robolectric that YzSDK holds the init result until a receiver is named, then
 * resends it until setReceiveCallBack confirms it, then stops.
 */
package com.yz.unity;

import static org.junit.Assert.*;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// In a JVM of its own (surefire's reuseForks=false): YzSDK's init confirmation never resets.
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Test
    public void initResultIsResentToTheReceiverUntilConfirmed() throws Exception {
        YzSDK.init(Robolectric.buildActivity(Activity.class).setup().get());
        Thread.sleep(300);
        // No receiver is named yet, so nothing may arrive even after 300 ms.
        assertTrue(UnityPlayer.messages.isEmpty());

        YzSDK.setGameObject("SDK", "OnCallBack");
        // Waits at most 50 × 100 ms = 5 s for a resend.
        for (int i = 0; i < 50 && UnityPlayer.messages.size() < 2; i++) {
            Thread.sleep(100);
        }
        YzSDK.setReceiveCallBack();
        Thread.sleep(200);
        int sent = UnityPlayer.messages.size();
        assertTrue(sent >= 2);
        for (String[] m : UnityPlayer.messages) {
            assertArrayEquals(new String[] {"SDK", "OnCallBack",
                    YzSDKUtils.getCallBackJson("platform", "init", "{\"code\":0}")}, m);
        }
        Thread.sleep(300);
        // An unchanged count 300 ms after confirming shows the resending stopped.
        assertEquals(sent, UnityPlayer.messages.size());
    }
}
