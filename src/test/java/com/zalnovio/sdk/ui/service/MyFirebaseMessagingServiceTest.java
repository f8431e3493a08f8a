/*
 * Checks that the service the manifest registers for FCM turns a push into a system notification
 * only while the game is paused, passes that message to the SDK's listener, and sends a new token
 * to the backend. Each push runs onMessageReceived on a separate single thread, as FCM delivers
 * it, and waits for it to finish so the assertions that follow see its effects. Without the
 * POST_NOTIFICATIONS permission, the same paused push produces neither a notification nor a
 * listener call.
 */
package com.zalnovio.sdk.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import support.GameHarness;
import support.GameRule;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /** FCM hands messages to the service on a thread of its own. */
    private static final ExecutorService FCM = Executors.newSingleThreadExecutor();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Collects what AwInSDK.mMessageReceivedListener receives; JUnit builds a new test instance
     * per test, so each test starts with an empty list.
     */
    private final List<RemoteMessage> handed = new ArrayList<>();
    @Rule public final GameRule run = new GameRule();

    @Test
    public void aPushInTheBackgroundBecomesTheSdksNotificationAndANewTokenReachesTheBackend() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        GameHarness.startSdk(7400);
        MyFirebaseMessagingService service = fcmService();
        AwInSDK.mMessageReceivedListener = handed::add;

        push(service, "Gift", "Your daily gift is ready");
        // The game is still in the foreground here, so no notification with id 1000 is posted.
        assertNull(notifications().getNotification(1000));
        run.game.pause();
        RemoteMessage gift = push(service, "Gift", "Your daily gift is ready");
        Notification shown = notifications().getNotification(1000);
        assertEquals("Gift", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your daily gift is ready", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.aw_icon_account_visitor_selected, shown.getSmallIcon().getResId());
        assertEquals("10100", shown.getChannelId());
        // List.of(gift) holds only the second message, so this also proves the foreground push
        // never reached the listener.
        assertEquals(List.of(gift), handed);

        service.onNewToken("fcm-token-1");
        // settleUntil keeps polling until the token request appears with the new token as its
        // firebase_token parameter.
        GameHarness.settleUntil(() -> run.backend.requests().stream().anyMatch(r ->
                r.path.equals("/user-center/v1/user/firebase/notice") && "fcm-token-1".equals(r.params.get("firebase_token"))));
    }

    @Test
    public void withoutTheNotificationPermissionAPushIsDropped() throws Exception {
        GameHarness.startSdk(7500);
        MyFirebaseMessagingService service = fcmService();
        AwInSDK.mMessageReceivedListener = handed::add;
        run.game.pause();

        push(service, "Gift", "Your daily gift is ready");
        assertNull(notifications().getNotification(1000));
        assertTrue(handed.isEmpty());
    }

    /** The service the manifest names for FCM's MESSAGING_EVENT, created as Android creates it. */
    private MyFirebaseMessagingService fcmService() throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolving the MESSAGING_EVENT action through the package manager makes the test fail if
        // the manifest stops registering a service for it.
        String name = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        // asSubclass rejects a class that is not a Service, and the cast fails if the manifest
        // names some other service; create() runs onCreate before the test uses it.
        return (MyFirebaseMessagingService) Robolectric.buildService(Class.forName(name).asSubclass(Service.class), event).create().get();
    }

    private static RemoteMessage push(MyFirebaseMessagingService service, String title, String body) throws Exception {
        RemoteMessage message = new RemoteMessage(Map.of(), title, body);
        FCM.submit(() -> service.onMessageReceived(message)).get();
        return message;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
