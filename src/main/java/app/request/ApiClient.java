/*
 * Holds one lazily built ApiService per base URL in static fields, creating each on first request
 * from RxSchedulers.getInstance() with that URL and caching it for later calls. Assign the URL
 * fields before the matching getter first runs, because the service takes the URL at creation and
 * later URL changes have no effect while the field stays set. Only defaultUrl has a preset value.
 */
package app.request;

import com.zalnovio.sdk.net.ApiService;
import app.rx.RxSchedulers;

public final class ApiClient {
    public static String primaryUrl;
    public static String secondaryUrl;
    public static String tertiaryUrl;
    public static String defaultUrl = "https://api.example";
    public static String fallbackUrl;

    public static ApiService primaryService;
    public static ApiService secondaryService;
    public static ApiService defaultService;
    public static ApiService fallbackService;

    public static ApiService getPrimaryService() {
        if (primaryService == null) {
            synchronized (ApiClient.class) {
                // The second check under the class lock makes two threads that both pass the outer
                // check build only one service; all four getters share this lock.
                if (primaryService == null) {
                    primaryService = (ApiService) RxSchedulers.getInstance().baseUrl(primaryUrl).create();
                }
            }
        }
        return primaryService;
    }

    public static ApiService getSecondaryService() {
        if (secondaryService == null) {
            synchronized (ApiClient.class) {
                if (secondaryService == null) {
                    secondaryService = (ApiService) RxSchedulers.getInstance().baseUrl(secondaryUrl).create();
                }
            }
        }
        return secondaryService;
    }

    public static ApiService getDefaultService() {
        if (defaultService == null) {
            synchronized (ApiClient.class) {
                if (defaultService == null) {
                    defaultService = (ApiService) RxSchedulers.getInstance().baseUrl(defaultUrl).create();
                }
            }
        }
        return defaultService;
    }

    public static ApiService getFallbackService() {
        if (fallbackService == null) {
            synchronized (ApiClient.class) {
                if (fallbackService == null) {
                    fallbackService = (ApiService) RxSchedulers.getInstance().baseUrl(fallbackUrl).create();
                }
            }
        }
        return fallbackService;
    }
}
