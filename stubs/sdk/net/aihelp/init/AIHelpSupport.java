/*
 * Stand-in for the AIHelp customer-support SDK's entry class (an AAR). There is no support UI or server:
 * it keeps what it is given for a test to read, counts the support replies the user has not read, and
 * tells the registered listeners of each arrival. The event text is {"msgCount":N}, the unread count.
 */
package net.aihelp.init;

import android.content.Context;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.LoginConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.event.Acknowledgment;
import net.aihelp.event.AsyncEventListener;
import net.aihelp.event.EventType;

import java.util.EnumMap;
import java.util.Map;

public final class AIHelpSupport {
    public static Context context;
    public static String domainName;
    public static String appId;
    public static String language;
    public static boolean loggingEnabled;
    public static LoginConfig loginConfig;
    public static UserConfig userConfig;
    public static String pushToken;
    public static PushPlatform pushPlatform;
    /** The entrance last opened, given by id or by ApiConfig. */
    public static String shownEntranceId;
    /** The ApiConfig last shown; null when the last show was by id. */
    public static ApiConfig shownApiConfig;
    private static int unreadCount;
    private static final Map<EventType, AsyncEventListener> LISTENERS = new EnumMap<>(EventType.class);

    public static void initialize(Context context, String domainName, String appId, String language) {
        AIHelpSupport.context = context;
        AIHelpSupport.domainName = domainName;
        AIHelpSupport.appId = appId;
        AIHelpSupport.language = language;
    }

    public static void show(String entranceId) {
        shownEntranceId = entranceId;
        shownApiConfig = null;
        unreadCount = 0;
    }

    public static void show(ApiConfig apiConfig) {
        show(apiConfig.entranceId);
        shownApiConfig = apiConfig;
    }

    public static void login(LoginConfig config) {
        loginConfig = config;
        userConfig = config.userConfig;
    }

    public static void logout() {
        loginConfig = null;
        userConfig = null;
        unreadCount = 0;
    }

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
    }

    public static void resetUserInfo() {
        userConfig = null;
    }

    public static void enableLogging(boolean enable) {
        loggingEnabled = enable;
    }

    public static void updateSDKLanguage(String sdkLanguage) {
        language = sdkLanguage;
    }

    public static void setPushTokenAndPlatform(String token, PushPlatform platform) {
        pushToken = token;
        pushPlatform = platform;
    }

    public static void registerAsyncEventListener(EventType eventType, AsyncEventListener listener) {
        LISTENERS.put(eventType, listener);
    }

    /** The unread count arrives through the MESSAGE_ARRIVAL listener. */
    public static void fetchUnreadMessageCount() {
        fire(EventType.MESSAGE_ARRIVAL);
    }

    /** Test hook: a support reply arrives for the user. */
    public static void receiveReply() {
        unreadCount++;
        fire(EventType.MESSAGE_ARRIVAL);
    }

    private static void fire(EventType eventType) {
        AsyncEventListener listener = LISTENERS.get(eventType);
        if (listener != null) {
            listener.onAsyncEventReceived("{\"msgCount\":" + unreadCount + "}", new Acknowledgment());
        }
    }
}
