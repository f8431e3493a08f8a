/*
 * Receives Firebase Cloud Messaging callbacks and turns notification pushes into local
 * notifications on one channel, "10100", which onCreate registers on Android O and later.
 * onMessageReceived checks, in order, for a notification body, the uninstall-tracking key, the
 * global switch and permission flags, and a live SDK activity before it tells the SDK listener and
 * posts the notification. onNewToken stores the new token in Constants, passes it to AppsFlyer,
 * and reports it to the backend only once LoginController says the SDK is ready. All of that
 * shared state lives in static fields of other SDK classes.
 */
package com.zalnovio.sdk.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.R;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import app.ads.LoginController;

import app.request.AdReporter;

import ui.NotificationSwitch;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Assigned in onCreate, which the system runs before any message callback, so
     * onMessageReceived can use it.
     */
    public NotificationManager notificationManager;

    @Override
    public final void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        LogTool.d("创建firebase通知渠道");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the id given to the builder later in this class, or the
            // notification has no channel on O and later. IMPORTANCE_HIGH allows heads-up display.
            NotificationChannel channel = new NotificationChannel("10100", "AW_PUSH", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public final void onDeletedMessages() {
        super.onDeletedMessages();
    }


    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages, and notifications without a body, stop here and never reach the
        // listener.
        if (remoteMessage.getNotification() == null || remoteMessage.getNotification().getBody() == null) {
            return;
        }
        String body = remoteMessage.getNotification().getBody();
        String title = remoteMessage.getNotification().getTitle();
        LogTool.d("firebase推送：" + remoteMessage.getNotification().getTitle() + " " + remoteMessage.getNotification().getBody());
        // Messages carrying this data key are uninstall-tracking pushes. They are logged and never
        // shown to the user.
        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            LogTool.d("收到卸载推送");
            return;
        }

        // The app must be in the background (NotificationSwitch) and the permission granted, or
        // the push is dropped silently.
        if (!NotificationSwitch.enabled || !PermissionsUtil.hasPermission) {
            return;
        }
        // The activity's class is the tap target of the notification, so without a live activity
        // nothing can be built.
        if (AwInSDK.mActivity == null) {
            return;
        }
        // The listener fires only after every earlier filter has passed, and before the local
        // notification is posted.
        if (AwInSDK.mMessageReceivedListener != null) {
            AwInSDK.mMessageReceivedListener.onMessageReceived(remoteMessage);
        }
        Intent notificationIntent = new Intent(this, AwInSDK.mActivity.getClass());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is fixed, so the same PendingIntent is reused for every push.
        // FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "10100")
                .setSmallIcon(R.drawable.aw_icon_account_visitor_selected)
                .setContentTitle(Objects.requireNonNull(remoteMessage.getNotification()).getTitle() != null ? remoteMessage.getNotification().getTitle() : "")
                .setContentText(body)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);
        // The fixed id 1000 makes each new push replace the one already shown instead of stacking
        // with it.
        notificationManager.notify(1000, notificationBuilder.build());
    }

    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);
        LogTool.e("token changed -->" + token);
        // The token is kept globally so it can still be reported later if the SDK is not ready
        // yet.
        Constants.FIREBASE_TOKEN = token;
        // Sends the Firebase token to AppsFlyer for uninstall tracking.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);

        // Before the SDK is ready, the token is only stored, and nothing here sends it later.
        if (LoginController.isSdkReady) {
            AdReporter.reportPushToken(Constants.FIREBASE_TOKEN);
        }
    }
}
