/*
 * Tests BridgeActivity's static bridge calls from a launched game activity: toast helpers that
 * only report to Unity until setInitialize supplies a context, the test popup dialog, and the raw
 * JSON sample. What Unity receives is read back from the log tag that the UnityPlayer stub writes
 * each message under.
 */
package com.oblavex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.oblavex.heroesoflegend.BasicInfo;
import com.oblavex.sdk.banner.MyDialog;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BridgeActivityTest {
    private BasicInfo game;

    /** What the game received through UnitySendMessage. */
    static List<String> unityMessages() {
        // Each entry has the form "GameObject.method: message", which is the form of the strings
        // checked below.
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Before
    public void launchGame() {
        // These context fields are static, so they are cleared before each launch. Otherwise the
        // null-context case would depend on what earlier tests left behind.
        BridgeActivity.unity_context = null;
        BridgeActivity.unity_current_activity = null;
        game = Robolectric.buildActivity(BasicInfo.class).setup().get();
    }

    @Test
    public void toastsWaitForTheContextAndReportNullBefore() {
        BridgeActivity.getToast(game, "a");
        BridgeActivity.getHandlerTest(game, "b");
        BridgeActivity.getHandlerTest2("c");
        // Runs any posted handler tasks, so that a toast which would wait on the looper still gets
        // its chance to show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(unityMessages().contains("MaxonsoftSDK.SetLog: { SDK.Context : NULL } a"));
        assertTrue(unityMessages().contains("MaxonsoftSDK.SetLog: { SDK.Context : NULL } b"));
        assertTrue(unityMessages().contains("MaxonsoftSDK.SetLog: { unity_current_activity is NULL } c"));

        // A null key is enough for setInitialize to set the contexts that the helpers need.
        BridgeActivity.setInitialize(null);
        BridgeActivity.getToast(game, "a");
        // getToast shows its toast at once with no idling, while getHandlerTest needs the looper
        // to run, which takes the count from 1 to 2.
        assertEquals("{ ANDROID } Running on Android UI Thread..", ShadowToast.getTextOfLatestToast());
        BridgeActivity.getHandlerTest(game, "b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("{ ANDROID } Running on Android Handler.Looper Thread..", ShadowToast.getTextOfLatestToast());
        BridgeActivity.getHandlerTest2("c");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void testDialogShowsPopupAndItsButtonClosesIt() {
        BridgeActivity.setInitialize(null);
        BridgeActivity.getAlretDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialog);
        assertTrue(dialog.isShowing());
        // In this popup the game_icon view works as the close button.
        dialog.findViewById(R.id.game_icon).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void jsonFileReturnsTheRawSampleResult() throws Exception {
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class).setup().get();
        // The path is relative to the module folder, which is the working directory of these
        // tests.
        String expected = new String(Files.readAllBytes(Paths.get("src/main/res/raw/reult_json.json")), StandardCharsets.UTF_8);
        assertEquals(expected, bridge._getJsonFile());
        // The log line is the prefix, a newline, and then the whole file.
        assertTrue(unityMessages().contains("MaxonsoftSDK.SetLog: { SDK.static : _getJsonFile } \n" + expected));
    }
}
