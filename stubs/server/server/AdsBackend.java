// Stands in for the SDK backend's ad side: the config's ad switch and ad unit ids (the older flat map channel_ad
// and, per network and format, scene id to unit id in channel_ads), and the ad report path h5/gg, which takes
// an AdReportData JSON body; SdkServer.requests() keeps each report.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdsBackend {
    static void install(SdkServer server) {
        server.config.put("is_client_ad_report", 1);
        server.config.put("channel_ad", Map.of("reward_daily", "admob-legacy-daily"));
        server.config.put("channel_ads", Map.of("admob", units("admob"), "max", units("max")));
        server.handle("h5/gg", false, request -> {
            JSONObject report = JSON.parseObject(request.body);
            if (report == null || report.getString("action_type") == null || report.getString("ad_type") == null) {
                throw new SdkServer.Failure(1, "action_type and ad_type are required");
            }
            return null;
        });
    }

    private static Map<String, Object> units(String network) {
        Map<String, Object> formats = new LinkedHashMap<>();
        for (String format : new String[]{"rewardedAd", "interstitialAd", "bannerAd", "appOpenAd"}) {
            formats.put(format, Map.of("daily", network + "-" + format + "-daily", "shop", network + "-" + format + "-shop"));
        }
        return formats;
    }
}
