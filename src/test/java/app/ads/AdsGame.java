package app.ads;

import android.widget.FrameLayout;

import cn.thinkingdata.analytics.TDAnalytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.AdInitListener;
import com.zalnovio.sdk.callback.AwAdListener;
import com.zalnovio.sdk.callback.BannerAdListener;
import com.zalnovio.sdk.callback.InterstitialAdListener;
import com.zalnovio.sdk.callback.OpenAdListener;
import com.zalnovio.sdk.callback.RewardedAdListener;

import org.cocos2dx.lua.AwInSDKJava;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import support.GameHarness;
import support.GameRule;

/**
 * The game started with the backend stand-in's ad config and trackers, as the host sets its ad listeners:
 * what they hear, the ad reports the backend got and the revenue the trackers got.
 */
final class AdsGame extends GameRule implements AutoCloseable {
    /**
     * The list is synchronized because listener calls can arrive from threads other than the test
     * thread.
     */
    final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    /**
     * This stays null until start builds it from the running game's activity.
     */
    FrameLayout container;

    AdsGame() throws Exception {
        // before() must come first so backend and game exist before the config is filled in.
        before();
        // These keys give Firebase, Adjust, AppsFlyer and ThinkingData the settings they read at
        // startup.
        backend.config.put("is_firebase", 1);
        backend.config.put("adjust", Map.of("client", Map.of("apptoken", "adjapptoken1")));
        backend.config.put("af", Map.of("android_key", "af-dev-key"));
        backend.config.put("thinking", Map.of("shushu", Map.of("APPID", "td-app", "SERVER_URL", "https://td.example")));
        // The consent form is required by default, so start goes through the form. AdmobAdsTest
        // turns this off where it needs consent settled first.
        UserMessagingPlatform.setFormRequired(true);
        // The tracker lists and the managers' static ads survive between tests in the same JVM, so
        // they are cleared before each one.
        Adjust.AD_REVENUES.clear();
        AppsFlyerAdRevenue.REVENUES.clear();
        app.ads2.RewardedAdState.resetState();
        app.ads2.InterstitialAdState.resetState();
        app.ads2.AppOpenAdState.appOpenAd = null;
        app.ads2.BannerState.bannerView = null;
        app.ads3.OpenAdManager.appOpenAd = null;
        RewardedAdLoader.resetState();
        // One proxy implements all six listener interfaces, so every callback from any ad format
        // lands in the same ordered list.
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AdInitListener.class,
                        AwAdListener.class, BannerAdListener.class, InterstitialAdListener.class, OpenAdListener.class,
                        RewardedAdListener.class},
                (proxy, method, args) -> {
                    // Each call is logged as its method name, plus ":" and the first argument when
                    // there are any. For example, onRewardedLoadFailed("Time Out") becomes
                    // "onRewardedLoadFailed:Time Out" and a no-argument call is just its name.
                    heard.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    return null;
                });
        AwInSDK.adInitListener = (AdInitListener) host;
        AwInSDK.awAdListener = (AwAdListener) host;
        AwInSDK.bannerAdListener = (BannerAdListener) host;
        AwInSDK.interstitialAdListener = (InterstitialAdListener) host;
        AwInSDK.openAdListener = (OpenAdListener) host;
        AwInSDK.rewardedAdListener = (RewardedAdListener) host;
    }

    /** Lua's initSDK; returns what the host heard until every network had started (the form answered), and clears it. */
    List<String> start() {
        // The container needs the game's activity as its context, so it is made here, once the
        // game runs.
        container = new FrameLayout(game.get());
        AwInSDKJava.initSDK(901);
        // Moves the harness clock forward so delayed startup work, including the consent step,
        // runs before waiting on initSuccess.
        GameHarness.advance(2500);
        await("initSuccess");
        // The events are copied before the list is cleared, so tests start from an empty heard
        // list while still seeing what startup produced.
        List<String> started = new ArrayList<>(heard);
        heard.clear();
        return started;
    }

    void await(String event) {
        GameHarness.settleUntil(() -> heard.contains(event));
    }

    /** Each ad report h5/gg got: action, ad type, place, ad id, status, revenue. */
    Set<String> reports(int count) {
        Set<String> reports = new TreeSet<>();
        // Waits until exactly count reports have been posted, then reads them all.
        GameHarness.settleUntil(() -> backend.requests().stream().filter(r -> r.path.equals("/h5/gg")).count() == count);
        backend.requests().stream().filter(r -> r.path.equals("/h5/gg")).forEach(r -> {
            // A TreeSet sorts the lines, so the comparison ignores the order in which reports
            // arrive. Duplicate lines would merge.
            JSONObject report = JSON.parseObject(r.body);
            reports.add(String.join(" ", report.getString("action_type"), report.getString("ad_type"),
                    report.getString("ad_place"), report.getString("ad_id"), report.getString("status"),
                    report.getString("revenue")));
        });
        return reports;
    }

    /** The impressions' revenue as Adjust got it, then how many AppsFlyer, ThinkingData and Firebase got. */
    String revenue() {
        StringBuilder text = new StringBuilder();
        for (AdjustAdRevenue revenue : Adjust.AD_REVENUES) {
            // Each Adjust entry renders as "source amount currency, ", for example "admob_sdk 0.01
            // USD, ".
            text.append(revenue.source).append(' ').append(revenue.revenue).append(' ').append(revenue.currency).append(", ");
        }
        return text + "af " + AppsFlyerAdRevenue.REVENUES.size() + ", " + tracked("Ad_Impression_Revenue");
    }

    /** How often ThinkingData and Firebase got this event. */
    String tracked(String name) {
        return "td " + TDAnalytics.EVENTS.stream().filter(e -> e.name.equals(name)).count() + ", firebase "
                + FirebaseAnalytics.getInstance(game.get()).events.stream().filter(e -> e.name.equals(name)).count();
    }

    /** The ad id and place that ThinkingData's last reward event names. */
    String rewardEvent() {
        // reduce keeps the last matching event. get throws NoSuchElementException if no reward
        // event was tracked.
        TDAnalytics.Event reward = TDAnalytics.EVENTS.stream().filter(e -> e.name.equals("te_mobile_adreward")).reduce((a, b) -> b).get();
        return reward.properties.optString("ad_id") + " " + reward.properties.optString("ad_place");
    }

    @Override
    public void close() throws Exception {
        after();
    }
}
