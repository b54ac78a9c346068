/*
 * Drives push handling under Robolectric. A RECEIVE broadcast goes through the app's receiver,
 * which must answer RESULT_OK and start GCMIntentService with the same extras. The service must
 * then turn pushes into notifications, log registrations and build an inbox-style notification.
 * The helpers read posted notifications from the shadow NotificationManager and start the service
 * the way Android does, then poll, because its work is finished on another thread.
 */
package com.oblavex.heroesoflegend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int resultCode;

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent push(String action) {
        // Every push built here carries the package name as its category.
        return new Intent(action).addCategory("com.oblavex.heroesoflegend");
    }

    /** Runs the intent through the service the way Android starts it, and waits for its worker. */
    private void startService(Intent intent) throws InterruptedException {
        // The count taken before start lets the loop below notice a newly posted notification.
        int before = notifications().size();
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
        // Polls up to 100 times at 50 ms, about five seconds. If nothing is posted, it returns
        // quietly after that time, and the test's own asserts then fail.
        for (int i = 0; i < 100 && notifications().size() == before; i++) Thread.sleep(50);
    }

    @Test
    public void receiverHandsThePushOnToTheServiceWithResultOk() throws Exception {
        Intent message = push("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Raid").putExtra("msg", "Boss is up");
        // The final receiver of an ordered broadcast runs after the app's receiver, so
        // getResultCode shows what that receiver set. Because the broadcast starts as
        // RESULT_CANCELED, an OK here can only come from the app's receiver.
        app.sendOrderedBroadcast(message, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resultCode = getResultCode();
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        // Idling delivers the queued broadcast and its final receiver on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, resultCode);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("Boss is up", started.getStringExtra("msg"));

        startService(started);
        assertEquals("Raid", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void serviceTurnsPushesIntoNotificationsAndRegistrations() throws Exception {
        startService(push("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Raid").putExtra("msg", "Boss is up"));
        Notification n = notifications().get(0);
        assertEquals("Raid", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Boss is up", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Boss is up", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The pattern means no delay, then 1000 ms of vibration.
        assertArrayEquals(new long[] {0, 1000}, n.vibrate);
        assertEquals(app.getResources().getIdentifier("app_icon_small", "drawable", app.getPackageName()), n.getSmallIcon().getResId());
        assertEquals(BasicInfo.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        // Called directly, not through startService, so the registration is handled before the
        // next line and the log needs no wait. A REGISTRATION intent with only registration_id
        // reaches onRegistered.
        service.onHandleIntent(push("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-42"));
        assertTrue(ShadowLog.getLogsForTag("VENDOR_GCM").stream().anyMatch(l -> l.msg.equals("registered : reg-42")));

        // Even with an empty intent, onBtnInBox must post an inbox-style notification with these
        // three fixed lines. It is taken as the last one posted.
        service.onBtnInBox(service, new Intent());
        Notification inbox = notifications().get(notifications().size() - 1);
        assertArrayEquals(new CharSequence[] {"첫 번째 줄", "두 번째 줄", "세 번째 줄"},
                inbox.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
    }
}
