/*
 * Tests the cross-promotion banner against the local AdServer stub. Before each test it starts the
 * stub on a free port, routes the plug-in's HTTP through it, and launches the game. Each test then
 * checks what the stub received, what Unity was told, and the banner dialog's text, image and
 * buttons. The "rules" tests sort after the others and check ImageSizer's sizes, YallaBanner's
 * edge cases and HttpConnector's answer to a non-200 reply.
 */
package com.oblavex.sdk;

import static com.oblavex.sdk.BridgeActivityTest.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblavex.heroesoflegend.BasicInfo;
import com.oblavex.sdk.banner.ImageSizer;
import com.oblavex.sdk.banner.YallaBanner;
import com.oblavex.sdk.common.HttpConnector;
import com.oblavex.sdk.model.Banner;
import com.oblavex.sdk.model.SDK_Config;
import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The banner start runs first: once a banner list has arrived, the plug-in keeps it for the process. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CrossBannerTest {
    private HttpServer server;
    private BasicInfo game;

    private void startAdServer() throws IOException {
        // Port 0 lets the system choose a free port, which is then read back from getAddress.
        server = AdServer.start(0, Paths.get("src/main/res/raw/reult_json.json"), Paths.get("stubs/adserver/images"));
        // With these JVM proxy settings, HttpURLConnection sends every plain-http request to the
        // stub, whatever its host. This is how the plug-in's example hosts reach it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Before
    public void launchGame() throws IOException {
        // RECEIVED is static, so it is emptied here to leave only this test's requests in it.
        AdServer.RECEIVED.clear();
        startAdServer();
        game = Robolectric.buildActivity(BasicInfo.class).setup().get();
    }

    @After
    public void stopAdServer() {
        // Stops at once. The proxy properties stay set until the next startAdServer overwrites
        // them.
        server.stop(0);
    }

    /** Idles the main looper until the background tasks have done what is asked. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 100 × 50 ms, about five seconds. Idling each round lets main-thread
        // callbacks from the background tasks run. The assert afterwards fails if the condition
        // never became true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String title(Dialog banner) {
        return ((TextView) banner.findViewById(R.id.game_title)).getText().toString();
    }

    @Test
    public void bannerStartReportsStatusAndShowsTheFirstBanner() throws Exception {
        // The first call uses a null key and must send nothing to the stub.
        BridgeActivity.setInitialize(null);
        assertTrue(AdServer.RECEIVED.isEmpty());

        // With the stub stopped, the list request fails. The expected result is an "init check.."
        // status and no dialog.
        server.stop(0);
        BridgeActivity.setInitialize("key-5");
        assertTrue(unityMessages().contains("MaxonsoftSDK.SetBannerStatus: init check.."));
        assertNull(ShadowDialog.getLatestDialog());

        // Restarting gives a new port, and startAdServer points the proxy at it again.
        startAdServer();
        BridgeActivity.setInitialize("key-5");
        // The list request posts "appkey=key-5" to CrossList_key.
        assertTrue(AdServer.RECEIVED.contains("CrossList_key appkey=key-5"));
        assertTrue(unityMessages().contains("MaxonsoftSDK.SetBannerStatus: ok"));
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof YallaBanner && banner.isShowing());
        assertEquals("Dragon Rally", title(banner));
        ImageView image = (ImageView) banner.findViewById(R.id.game_image_view);
        await(() -> image.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(BridgeActivity.rect_size.x, shown.getWidth());
        // The image must fill rect_size.x and keep the 320:180 ratio, so a width of 480 gives a
        // height of 480*180/320 = 270.
        assertEquals(BridgeActivity.rect_size.x * 180 / 320, shown.getHeight());
        // Showing the first entry (idx 11) must post a CrossView report for it.
        await(() -> AdServer.RECEIVED.contains("CrossView crossidx=11&appkey=key-5"));
    }

    @Test
    public void dialogButtonsShowReportAndOpenTheBannerInView() throws Exception {
        BridgeActivity.setInitialize("key-6");
        Dialog banner = ShadowDialog.getLatestDialog();
        // The next button moves to the second entry (idx 12), which updates the title and posts
        // its own view report.
        banner.findViewById(R.id.ibtn_next).performClick();
        assertEquals("Puzzle Keep", title(banner));
        await(() -> AdServer.RECEIVED.contains("CrossView crossidx=12&appkey=key-6"));

        // Download posts CrossDownload and opens the entry's store link from the game activity
        // with ACTION_VIEW.
        banner.findViewById(R.id.btn_down).performClick();
        await(() -> AdServer.RECEIVED.contains("CrossDownload crossidx=12&appkey=key-6"));
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.oblavex.puzzlekeep", store.getDataString());

        banner.findViewById(R.id.ibtn_close).performClick();
        assertFalse(banner.isShowing());
    }

    /**
     * The order is display width, display height, previous-button width (which must equal the
     * next-button height), close width, download width and download height.
     */
    private static void assertSizes(ImageSizer sizer, int... expected) {
        assertEquals(expected[0], sizer.getDisplayW());
        assertEquals(expected[1], sizer.getDisplayH());
        assertEquals(expected[2], sizer.getPrevW());
        assertEquals(expected[2], sizer.getNextH());
        assertEquals(expected[3], sizer.getCloseW());
        assertEquals(expected[4], sizer.getDownW());
        assertEquals(expected[5], sizer.getDownH());
    }

    @Test
    public void rulesImageSizerPicksButtonSizesByDisplay() {
        int portrait = Configuration.ORIENTATION_PORTRAIT, landscape = Configuration.ORIENTATION_LANDSCAPE;
        assertSizes(new ImageSizer(portrait, new Point(480, 800)), 480, 800, 90, 80, 420, 90);
        assertSizes(new ImageSizer(landscape, new Point(800, 480)), 800, 480, 90, 80, 420, 90);
        assertSizes(new ImageSizer(portrait, new Point(720, 1280)), 720, 1280, 110, 90, 620, 160);
        assertSizes(new ImageSizer(landscape, new Point(1280, 720)), 1280, 720, 110, 90, 620, 160);
        // Expected: a landscape point of 1080×1920 is given as a 1920×1080 display.
        assertSizes(new ImageSizer(landscape, new Point(1080, 1920)), 1920, 1080, 180, 120, 670, 150);
        // A 600×1024 portrait point is also expected to give a 1920×1080 display, but with a
        // larger 880×210 download button.
        assertSizes(new ImageSizer(portrait, new Point(600, 1024)), 1920, 1080, 180, 120, 880, 210);
    }

    @Test
    public void rulesBannerBearsAnEmptyListAndFallsBackToTheFirstEntry() throws Exception {
        // A Banner with no entries must show without failing, and a touch down on it must leave it
        // showing.
        YallaBanner empty = new YallaBanner(game, new Banner(), new Point(480, 800));
        empty.show();
        empty.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(empty.isShowing());

        // first is 99, which no entry's idx matches, so the banner must fall back to the first
        // entry (idx 11) and use its store link.
        Banner unknown_first = new Gson().fromJson("{\"first\":99,\"images_count\":1,\"images\":[{\"idx\":11,\"store\":\"market://details?id=x\"}]}", Banner.class);
        YallaBanner banner = new YallaBanner(game, unknown_first, new Point(480, 800));
        banner.show();
        banner.findViewById(R.id.btn_down).performClick();
        assertEquals("market://details?id=x", shadowOf(game).getNextStartedActivity().getDataString());
        // Here the download report carries SDK_Config.API_APPKEY.
        await(() -> AdServer.RECEIVED.contains("CrossDownload crossidx=11&appkey=" + SDK_Config.API_APPKEY));
    }

    @Test
    public void rulesHttpConnectorAnswersTheCodeOfANon200Reply() throws Exception {
        // The stub has no route for this path and answers 404. HttpConnector must return a JSON
        // holding that code instead of a body, and get() waits for the request to finish.
        String answer = new HttpConnector().execute("http://rest.sdk.example/api/post/Banner/Unknown", "crossidx=1").get();
        assertEquals("{\"response_code\":404}", answer);
    }
}
