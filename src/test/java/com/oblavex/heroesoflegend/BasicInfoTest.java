/*
 * Checks under Robolectric that the elapsed-time helper follows the simulated boot clock. It also
 * checks that setGCMinfo on a launched game activity fills BasicInfo's static push settings, and
 * what those settings hold after a call whose notification id is not a number.
 */
package com.oblavex.heroesoflegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbetor.time.AndroidSystemTime;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoTest {

    @Test
    public void elapsedRealTimeFollowsTheBootClock() {
        long before = AndroidSystemTime.GetElapsedRealTime();
        // Idling the main looper for five seconds moves Robolectric's simulated clock forward, so
        // the second read must be exactly 5000 ms larger (a first read of 100 must give 5100).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(before + 5000, AndroidSystemTime.GetElapsedRealTime());
    }

    @Test
    public void setGCMinfoOnTheLaunchedActivitySetsTheSettings() {
        BasicInfo game = Robolectric.buildActivity(BasicInfo.class).setup().get();
        // Launching the activity is expected to make it UnityPlayer.currentActivity, which is
        // where the plug-in finds the game.
        assertEquals(game, UnityPlayer.currentActivity);

        game.setGCMinfo("sender-1", "reg-1", "http://push.example", "PROVIDER", "code-1", "42", "OFF", "ON", "user-7");
        assertEquals("sender-1", BasicInfo.PROJECT_ID);
        assertEquals("reg-1", BasicInfo.RegistrationId);
        assertEquals("PROVIDER", BasicInfo.MAXONSOFT_CONTENT_PROVIDER);
        assertEquals("code-1", BasicInfo.MAXONSOFT_CONTROL_CODE);
        assertEquals(42, BasicInfo.NOTIFICATION_ID);
        assertEquals("OFF", BasicInfo.VIBRATE);
        assertEquals("ON", BasicInfo.SOUND);
        assertEquals("user-7", BasicInfo.GAME_USER_ID);

        // The id "forty" makes the call throw NumberFormatException. The asserts after it expect
        // the four fields set before the id to hold the new values, while the id and every field
        // after it keep the first call's values (42, OFF, ON, user-7). So the settings are written
        // in order and the write stops at the failed parse.
        assertThrows(NumberFormatException.class, () -> game.setGCMinfo(
                "sender-2", "reg-2", "http://push.example", "P2", "code-2", "forty", "ON", "OFF", "user-8"));
        assertEquals("sender-2", BasicInfo.PROJECT_ID);
        assertEquals("reg-2", BasicInfo.RegistrationId);
        assertEquals("P2", BasicInfo.MAXONSOFT_CONTENT_PROVIDER);
        assertEquals("code-2", BasicInfo.MAXONSOFT_CONTROL_CODE);
        assertEquals(42, BasicInfo.NOTIFICATION_ID);
        assertEquals("OFF", BasicInfo.VIBRATE);
        assertEquals("ON", BasicInfo.SOUND);
        assertEquals("user-7", BasicInfo.GAME_USER_ID);
    }
}
