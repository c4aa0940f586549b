/*
 * Hands RemoteMessage data payloads to MyFirebaseMessagingService.onMessageReceived and checks the
 * results through the notification manager's shadow and through WorkManager. The checks cover the
 * posted notification's channel, title, text, big picture fetched from the stub server and tap
 * intent, plus the work tagged with MyWorker's class name. The service, manager and shadow are
 * per-test fields. WorkManager is rebuilt in the @Before method so that work counts start at zero
 * in each test.
 */
package com.prirara.videostatus.hukostatus.firebaseclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.RemoteMessage;
import com.prirara.videostatus.hukostatus.Host;
import com.prirara.videostatus.hukostatus.effect_demo.Splash_Screen;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages handed to the messaging service; Robolectric installs no manifest providers, so each test starts WorkManager afresh through the declared initializer. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    private final NotificationManager manager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    @Before
    public void startWorkManagerThroughTheManifestsInitializer() throws Exception {
        // WorkManager refuses to initialize twice, so the static default instance and the delegate
        // are cleared first; otherwise one left from an earlier test would block the provider's
        // initialization and carry its work records over.
        Field old = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        old.setAccessible(true);
        old.set(null, null);
        WorkManagerImpl.setDelegate(null);
        Application app = RuntimeEnvironment.getApplication();
        // The initializer is found by the authority the manifest gives it, the package name plus
        // .workmanager-init, and its class is loaded by name, so the test follows whatever
        // initializer the manifest declares.
        ProviderInfo p = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".workmanager-init", 0);
        Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
    }

    private RemoteMessage message(String title, String image) throws Exception {
        // Every message carries the same text; only the title and the image file name under the
        // stub server's media path vary between messages.
        return new RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", title)
                .addData("message", "New effects").addData("image", Host.server().baseUrl() + "media/" + image).build();
    }

    private List<WorkInfo> work() {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosByTag(MyWorker.class.getName()).get();
        } catch (Exception e) {
            // Checked exceptions from the future are rethrown as AssertionError so this can be
            // called inside wait lambdas as well as plain assertions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void dataMessagePostsPictureNotificationThatOpensSplashAndRunsWorkerOnce() throws Exception {
        service.onMessageReceived(message("Hello", "thumb_red.png"));

        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("huko_default", n.getChannelId());
        // The channel must exist on the manager, not only be named on the notification.
        assertEquals("huko_default", manager.getNotificationChannel("huko_default").getId());
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New effects", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(64, picture.getWidth());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(Splash_Screen.class.getName(), tap.getComponent().getClassName());
        // Exactly one MyWorker run must be recorded for the message, and it must have succeeded.
        Host.waitFor(() -> work().size() == 1 && work().get(0).getState() == WorkInfo.State.SUCCEEDED);
    }

    @Test
    public void noDataPostsNothingAndAFailedImageStillPostsTheTextReplacingTheLast() throws Exception {
        // A message without data is ignored entirely: no notification is posted and no work is
        // enqueued.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").build());
        assertEquals(0, notifications.size());
        assertEquals(0, work().size());

        service.onMessageReceived(message("First", "thumb_red.png"));
        service.onMessageReceived(message("Second", "missing.png"));
        // Both notifications share one slot, so the second replaces the first; its image fetch
        // failed, yet it is still posted without a picture, and each of the two messages enqueued
        // its own worker.
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("Second", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(2, work().size());
    }
}
