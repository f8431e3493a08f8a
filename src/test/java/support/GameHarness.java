/*
 * Test helpers that reset SDK, tracker and ad state kept in static fields, start AppActivity, then
 * step the game until a condition holds. Almost every wait goes through settleUntil, which
 * alternates running the main looper and draining the GL thread. awaitLua and awaitDialog build on
 * it, and Lua replies are read back from Cocos2dxLuaJavaBridge.valuesFor by function id. startSdk
 * and loginAsGuest replay Lua's order at start: callbacks registered, then initSDK, then
 * startLogin and a tap in the chooser.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.thinkingdata.analytics.TDAnalytics;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ResourceUtil;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AwInSDKJava;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.LoginController;
import app.ads.AdjustTracker;
import app.ads.EventReporter;
import app.ads.ThinkingAnalyticsState;
import app.appsflyer.AppsFlyerTracker;
import app.google.FirebaseTracker;
import socket.SocketBootstrap;

/**
 * Starts the game's activity as a fresh process would (the SDK's once-per-process flags cleared)
 * and lets the main looper, the network threads and the GL thread run.
 */
public final class GameHarness {
    /**
     * All static state is reset before the activity is built, because setup runs the activity's
     * lifecycle at once and anything read then must already be fresh.
     */
    public static ActivityController<AppActivity> startGame() {
        try {
            // the bridge's signed-in account, as Lua's process starts without one
            java.lang.reflect.Field dataBean = AwInSDKJava.class.getDeclaredField("dataBean");
            dataBean.setAccessible(true);
            // For a static field the instance argument is ignored, so the first null stands for
            // "no instance" and the second clears the value.
            dataBean.set(null, null);
            // and the SDK's login of this process
            java.lang.reflect.Field user = com.zalnovio.sdk.util.SPUtils.class.getDeclaredField("userJson");
            user.setAccessible(true);
            user.set(null, "");
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once with an AssertionError, instead of
            // surfacing later as wrong state.
            throw new AssertionError(e);
        }
        AwInSDK.appInitialized = false;
        AwInSDK.activityInitialized = false;
        SocketBootstrap.initialized = false;
        // the trackers, their switches and what their stand-ins recorded start anew
        AdjustTracker.adjustInitialized = false;
        AdjustTracker.adjustDisabled = false;
        AdjustTracker.attributionSaved = false;
        // The pending fallback timer is cancelled so it cannot fire into the next game; the field
        // itself keeps its old value.
        if (AdjustTracker.adjustFallbackTimer != null) AdjustTracker.adjustFallbackTimer.cancel(true);
        ThinkingAnalyticsState.initialized = false;
        // Analytics starts switched off here, unlike the other trackers' disabled flags, which
        // start false.
        ThinkingAnalyticsState.analyticsDisabled = true;
        AppsFlyerTracker.initialized = false;
        AppsFlyerTracker.disabled = false;
        EventReporter.started = false;
        FirebaseTracker.analytics = null;
        FirebaseTracker.enabled = false;
        Constants.IS_ENTER_GAME_MAIN = false;
        Adjust.config = null;
        Adjust.EVENTS.clear();
        AppsFlyerLib.getInstance().started = false;
        AppsFlyerLib.getInstance().events.clear();
        TDAnalytics.appId = null;
        TDAnalytics.accountId = null;
        TDAnalytics.superProperties = new JSONObject();
        TDAnalytics.EVENTS.clear();
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear();
        app.ads2.AdmobManager.initialized = false;
        app.ads3.AdLoader.sdkInitialized = false;
        app.ads.RewardedAdLoader.initialized = false;
        LoginController.isSdkReady = false;
        LoginController.isLoggedIn = false;
        com.zalnovio.sdk.util.PermissionsUtil.hasPermission = false;
        ui.NotificationSwitch.enabled = false;
        AwInSDK.mMessageReceivedListener = null;
        app.request.AdReporter.eventUrl = null;
        app.request.ApiClient.defaultService = null;
        app.request.ApiClient.primaryService = null;
        // setup() takes the activity through create, start, post-create, resume and visible in one
        // call.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // The float ball is reset only after setup, since it must point at the activity just
        // created.
        newFloatBall(game.get());
        return game;
    }

    /** FloatBallHelper is made once per process, on the activity of that time: it starts anew on this game's; no tap is recent. */
    private static void newFloatBall(Activity activity) {
        try {
            for (java.lang.reflect.Field field : FloatBallHelper.class.getDeclaredFields()) {
                // Static and primitive fields are skipped, so every object field of the single
                // instance is nulled except activity, which takes the new game's activity.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) continue;
                field.setAccessible(true);
                field.set(FloatBallHelper.get(), field.getName().equals("activity") ? activity : null);
            }
            java.lang.reflect.Field firstLoad = FloatBallHelper.class.getDeclaredField("isFirstLoad");
            firstLoad.setAccessible(true);
            // isFirstLoad is static and set back to true, so the helper acts as on its first load
            // again.
            firstLoad.set(null, true);
            java.lang.reflect.Field lastClick = com.zalnovio.sdk.util.ClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        FloatBallHelper.FLOAT_URL = null;
        FloatBallHelper.isShowFloat = false;
        FloatBallHelper.isClose = false;
        FloatBallHelper.isGameClose = false;
        FloatBallHelper.isLastLoadFloatUrl = false;
    }

    /** Runs the main looper and the GL thread until done holds, for at most ten seconds. */
    public static void settleUntil(BooleanSupplier done) {
        // The deadline is real wall-clock time, not looper time, so a done check that calls
        // advance can move the looper clock far without spending it.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs every main-looper task that is due now, without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
            // Then waits for the GL thread's queued work, which may post back to the main looper;
            // the next round runs that.
            Cocos2dxGLSurfaceView.waitForGLThread();
            // done is checked only after both have run, so even a condition that is already true
            // gets one round of work first.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep gives the network threads time to answer before the next round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The showing dialog that holds a view with this id name, or null. */
    public static Dialog shownDialogWith(String idName) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dialogs that were shown and later dismissed, so isShowing
            // filters out the closed ones; the first open match wins.
            if (dialog.isShowing() && dialog.findViewById(ResourceUtil.getId(dialog.getContext(), idName)) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Runs the game, its clock moving on 100 ms a round, until Lua function id has had n values; returns the last. */
    public static String awaitLua(int id, int n) {
        settleUntil(() -> {
            // Each round moves the looper clock 100 ms, so delayed tasks come due too. With 10 ms
            // sleeps, the ten-second deadline allows at most about a thousand rounds, which is
            // roughly 100 s of looper time.
            advance(100);
            // n counts every value ever recorded for this id, so callers pass the count taken
            // before their call plus one.
            return Cocos2dxLuaJavaBridge.valuesFor(id).size() >= n;
        });
        List<String> values = Cocos2dxLuaJavaBridge.valuesFor(id);
        // Only the newest value is returned, even when several arrived in the same round.
        return values.get(values.size() - 1);
    }

    /** Lua's start: callbacks login id+1, logout id+2, bind id+3 set, initSDK(id), until Lua has its init callback. */
    public static void startSdk(int id) {
        AwInSDKJava.setLoginSuccessCallBack(id + 1);
        AwInSDKJava.setLogoutCallBack(id + 2);
        AwInSDKJava.setBindCallBack(id + 3);
        // Init replies from earlier in the process count too, so the wait is for one more than are
        // recorded now: with 2 already recorded, it waits for 3.
        int inits = Cocos2dxLuaJavaBridge.valuesFor(id).size();
        AwInSDKJava.initSDK(id);
        awaitLua(id, inits + 1);
    }

    /** startSdk(id), then startLogin and Guest tapped in the chooser; the login JSON Lua got. */
    public static JSONObject loginAsGuest(int id) throws Exception {
        startSdk(id);
        // The same count-then-wait pattern on the login callback, e.g. id 7600 logs in through
        // 7601.
        int logins = Cocos2dxLuaJavaBridge.valuesFor(id + 1).size();
        AwInSDKJava.startLogin();
        tapLoginType("Guest");
        // Lua's login value is parsed as JSON, so a non-JSON value throws JSONException from here.
        return new JSONObject(awaitLua(id + 1, logins + 1));
    }

    /** Taps the row with this label (Guest, Email, Google, Google Play, Facebook, VK) in the shown login or save-progress chooser. */
    public static void tapLoginType(String label) throws InterruptedException {
        if (label.equals("Guest")) Thread.sleep(500); // the guest row ignores a tap within 0.5 s of the last
        Dialog chooser = awaitDialog("recyclerView");
        ViewGroup rows = chooser.findViewById(ResourceUtil.getId(chooser.getContext(), "recyclerView"));
        // Rows are matched on their shown label text exactly, and the first matching row is
        // clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(ResourceUtil.getId(chooser.getContext(), "tv_login_type"));
            if (name.getText().toString().equals(label)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no login type " + label);
    }

    /** Settles until a dialog holding a view with this id name shows; returns it. */
    public static Dialog awaitDialog(String idName) {
        settleUntil(() -> shownDialogWith(idName) != null);
        // Looked up again after settling; nothing runs between the two lookups, so the dialog that
        // ended the wait is found.
        return shownDialogWith(idName);
    }

    /** Clicks the view with this id name in the dialog. */
    public static void click(Dialog dialog, String idName) {
        // A view name that is not in the dialog gives a NullPointerException rather than an
        // assertion message.
        dialog.findViewById(ResourceUtil.getId(dialog.getContext(), idName)).performClick();
    }

    /** Answers the sign-in screen the game started (skipping other started screens) with RESULT_OK and this result, e.g. GoogleSignIn.resultFor(email). */
    public static void signIn(Intent result) {
        ShadowActivity activity = shadowOf(AppActivity.getAppActivity());
        while (true) {
            // Each round waits for the next screen started for a result, then takes it off the
            // queue.
            settleUntil(() -> activity.peekNextStartedActivityForResult() != null);
            Intent started = activity.getNextStartedActivityForResult().intent;
            // Only an intent aimed at the app's own package counts as the sign-in screen; any
            // other is dropped and the loop waits for the next.
            if (AppActivity.getAppActivity().getPackageName().equals(started.getPackage())) {
                // receiveResult delivers RESULT_OK and this result to the activity's
                // onActivityResult for the request that started the screen.
                activity.receiveResult(started, Activity.RESULT_OK, result);
                return;
            }
        }
    }
}
