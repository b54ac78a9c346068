package com.oblavex.heroesoflegend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.time.AndroidSystemTime;
import com.oblavex.sdk.BridgeActivity;
import com.oblavex.sdk.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part and no more: Android launches the game's activity, then the game's scripts
 * call the plug-in. Prints what the game receives and the banner shown. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample {

    @Test
    public void startTheGame() throws InterruptedException {
        BasicInfo game = Robolectric.buildActivity(BasicInfo.class).setup().get();
        game.setGCMinfo("sender-1", "Android", "http://mailsvc.example/pushsvc", "MAXONSOFT_WHM2", "gcm-whm2-regid", "100002", "ON", "ON", "user-1");
        System.out.println("Boot clock: " + AndroidSystemTime.GetElapsedRealTime() + " ms");
        BridgeActivity.setInitialize(System.getProperty("appkey"));

        // Let the banner's report and image downloads finish on their background threads.
        Dialog banner = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 50 && banner != null && ((ImageView) banner.findViewById(R.id.game_icon)).getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("Unity <- " + item.msg);
        }
        if (banner != null && banner.isShowing()) {
            System.out.println("Banner shown: " + ((TextView) banner.findViewById(R.id.game_title)).getText());
        } else {
            System.out.println("No banner shown");
        }
    }
}
