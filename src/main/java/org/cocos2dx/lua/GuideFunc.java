/*
 * Shows a single white, centred caption near the bottom of the Cocos2d-x screen, and reports on or
 * opens the app's notification settings. Static fields hold the activity, the FrameLayout that
 * holds the GL surface view, and the caption view. initTools fills the first two, and
 * setTextViewText calls it on demand, creates the caption once on the UI thread, and afterwards
 * only replaces its text. destoryTextView removes the caption and clears the field, so the next
 * setTextViewText builds a fresh one.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GuideFunc {
    private static String TAG = "GuideFunc";

    private static Cocos2dxActivity mActivity;
    private static FrameLayout mLayout;
    private static TextView _textView = null;

    public static void initTools() {
        Log.d(TAG,"initTools");
        // Assumes the context is a Cocos2dxActivity whose GL surface view sits directly in a
        // FrameLayout; otherwise one of the casts fails.
        mActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        mLayout = (FrameLayout)mActivity.getGLSurfaceView().getParent();
    }

    public static void setTextViewText(final String text) {
        Log.d(TAG, String.format("Text %s", text));
        // Initialised lazily here only; destoryTextView, isNotificationsEnabled and
        // openNotificationSettingsForApp also use mActivity but never call initTools.
        if (mActivity == null || mLayout == null)  {
            initTools();
        }
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Created once and reused later. Example on a 1080x1920 display with a 126 px
                // bottom inset: width 880 leaves 100 px on each side, and topMargin is
                // 1920-200-126 = 1594.
                if (_textView == null) {
                    _textView = new TextView(mActivity);
                    int surface_width = mActivity.getResources().getDisplayMetrics().widthPixels;
                    int surface_height = mActivity.getResources().getDisplayMetrics().heightPixels;
                    int width = surface_width - 200;
                    int height = 150;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height); //设置width，height
                    WindowInsets rootWindowInsets = mActivity.getWindow().getDecorView().getRootWindowInsets();
                    // The top edge sits 200 px above the bottom of the screen, so a 150 px view
                    // leaves a 50 px gap. The bottom inset then lifts it above the navigation bar.
                    params.topMargin = surface_height - 200;
                    params.leftMargin = 100;
                    // Insets are null while the decor view is not attached, which leaves the
                    // margin unadjusted.
                    if (rootWindowInsets != null) {
                        //更新底部topMargin
                        params.topMargin -= rootWindowInsets.getSystemWindowInsetBottom(); //导航栏
                    }
                    _textView.setTextSize(15);
                    _textView.setWidth(width);
                    _textView.setHeight(height);
                    _textView.setGravity(Gravity.CENTER); // 设置居中
                    _textView.setTextColor(Color.rgb(255, 255, 255));

                    mLayout.addView(_textView, params);
                }
                SpannableString msp = new SpannableString(text);
                _textView.setText(msp);
            }
        });
    }

    public static void destoryTextView(){
        Log.d(TAG, String.format("destoryTextView"));
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The guard makes a second call, or a call before any text was shown, do nothing.
                if(_textView != null){
                    mLayout.removeView(_textView);
                    _textView = null;
                }

            }
        });

    }

    public static int isNotificationsEnabled() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(mActivity);
        boolean isOpened = notification.areNotificationsEnabled();
        // Reports the state as 1 or 0 rather than as a boolean.
        if (isOpened) {
            return 1;
        }
        else {
            return 0;
        }
    }

    public static void openNotificationSettingsForApp() {
        // Links to this app's notification settings.
        Context context = mActivity;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package and uid are put under several keys, both the plain names and the platform's
        // extra name; because the context is an Activity, no new-task flag is needed to start the
        // settings screen.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        context.startActivity(intent);
    }
}
