/*
 * Stand-in for the AppsFlyer SDK's LinkGenerator (an AAR): builds the OneLink URL of its template from its
 * parameters and answers the ResponseListener on the main looper; without a template it answers an error.
 */
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkGenerator {
    private final String oneLinkId;
    private final Map<String, String> userParams = new LinkedHashMap<>();

    LinkGenerator(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    public LinkGenerator addParameter(String key, String value) {
        userParams.put(key, value);
        return this;
    }

    public Map<String, String> getUserParams() {
        return userParams;
    }

    public void generateLink(Context context, ResponseListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (oneLinkId == null || oneLinkId.isEmpty()) {
            main.post(() -> listener.onResponseError("OneLink template id is not set"));
            return;
        }
        // The real SDK asks AppsFlyer's servers for the link; this stub only builds the long URL
        // locally, with no network call.
        Uri.Builder link = Uri.parse("https://app.onelink.me/" + oneLinkId).buildUpon();
        for (Map.Entry<String, String> param : userParams.entrySet()) {
            if (param.getValue() != null) {
                link.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        String url = link.build().toString();
        main.post(() -> listener.onResponse(url));
    }

    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
