/*
 * Static helpers built around the SDK's context: validation, hashing, random codes, URL editing,
 * package metadata and launching other apps. context() prefers AwInSDK.mApplication and falls back
 * to AwInSDK.mActivity, so helpers that use it work only after one of those is set. Package
 * helpers and getKeyHashValue catch failures and return "" or 0, while App.start logs and drops an
 * intent that is null or cannot be started.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.zalnovio.sdk.AwInSDK;

import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class Kits {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    /**
     * Shared by createRandom6; SecureRandom is thread-safe, so concurrent calls need no lock.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    static Context context() {
        // Null when neither field is set; packageInfo checks for that, while getKeyHashValue and
        // getAppMetaData hit a NullPointerException that their catch turns into "".
        return AwInSDK.mApplication != null ? AwInSDK.mApplication : AwInSDK.mActivity;
    }

    public static class Empty {

        /**
         * True for null, empty text, an empty collection, map or array.
         */
        public static boolean check(Object obj) {
            if (obj == null) return true;
            // Only length counts, so "  " is not empty.
            if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
            if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
            if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
            // Arrays of any component type, including primitive ones like an int[0], are measured
            // through reflection.
            if (obj.getClass().isArray()) return Array.getLength(obj) == 0;
            // Any other object, such as 0 or Boolean.FALSE, counts as non-empty.
            return false;
        }
    }

    /**
     * A new map with the same entries, sorted by key.
     */
    public static <K, V> Map<K, V> sortMapByKey(Map<K, V> map) {
        // TreeMap uses natural key order, so keys must be mutually Comparable and non-null; {b=2,
        // a=1} becomes {a=1, b=2}.
        return new TreeMap<>(map);
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean checkVerifyCode(String code) {
        // matches() needs the whole string: "123456" passes, "1234567" and " 123456" do not.
        return code != null && code.matches("\\d{6}");
    }

    public static boolean isLibraryImported(String className) {
        try {
            // Class.forName also runs the class's static initializer; any Throwable, including
            // NoClassDefFoundError or a failing initializer, counts as not imported.
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isLandscapeScreen(Activity activity) {
        // Undefined orientation returns false just like portrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Base64 SHA-1 of the app's signing certificate (the Facebook key hash); logged and returned.
     */
    public static String getKeyHashValue() {
        try {
            Context ctx = context();
            // Only the first signature is hashed, even when the package reports several.
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return "";
            Signature signature = info.signatures[0];
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            // NO_WRAP keeps the Base64 on one line, without the trailing newline the default flag
            // adds.
            String keyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            LogTool.d("KeyHash:" + keyHash);
            return keyHash;
        } catch (Exception e) {
            LogTool.e(e);
            return "";
        }
    }

    public static String createRandom6() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Each of the 6 characters is drawn uniformly from 36 symbols, giving 36^6 =
            // 2,176,782,336 possible codes.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * The url with the query parameter key set to value (replaced if present, else appended).
     */
    public static String changeParamForKey(String url, String key, String value) {
        // A null or empty url is returned unchanged.
        if (TextUtils.isEmpty(url)) return url;
        Uri uri = Uri.parse(url);
        // clearQuery keeps scheme, authority, path and fragment; the loop below rebuilds the query
        // from the original uri.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean found = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                // Repeated occurrences of key collapse to one entry at the first one's position:
                // a?k=1&x=2&k=3 with k=9 becomes a?k=9&x=2. appendQueryParameter encodes, so a
                // space becomes %20.
                if (!found) builder.appendQueryParameter(key, value);
                found = true;
            } else {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        // An absent key is appended at the end: a?x=2 becomes a?x=2&k=9.
        if (!found) builder.appendQueryParameter(key, value);
        return builder.build().toString();
    }

    public static class Package {

        /**
         * The application's meta-data value as text (numbers come back as Integer/Float), "" when
         * absent.
         */
        public static String getAppMetaData(String key) {
            try {
                Context ctx = context();
                // GET_META_DATA is required, otherwise info.metaData stays null.
                ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                Object value = bundle == null ? null : bundle.get(key);
                // A boolean true comes back as "true".
                return value == null ? "" : String.valueOf(value);
            } catch (Exception e) {
                LogTool.e(e);
                return "";
            }
        }

        public static String getVersionName() {
            PackageInfo info = packageInfo();
            return info == null || info.versionName == null ? "" : info.versionName;
        }

        public static int getVersionCode() {
            PackageInfo info = packageInfo();
            return info == null ? 0 : info.versionCode;
        }

        public static String getProcessName(Application application) {
            // Application.getProcessName exists from API 28; older releases scan the running
            // processes for this pid.
            String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
            if (TextUtils.isEmpty(name)) {
                ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null && am.getRunningAppProcesses() != null) {
                    for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                        if (process.pid == Process.myPid()) name = process.processName;
                    }
                }
            }
            // Falls back to the package name, which is the default name of the main process.
            return TextUtils.isEmpty(name) ? application.getPackageName() : name;
        }

        private static PackageInfo packageInfo() {
            Context ctx = context();
            // Null here makes getVersionName return "" and getVersionCode return 0.
            if (ctx == null) return null;
            try {
                return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    public static class App {

        /**
         * Opens url in the app packageName (its launcher when url is empty); without that app the
         * url goes to the browser.
         */
        public static void startApplication(Activity activity, String packageName, String url) {
            Intent intent;
            if (TextUtils.isEmpty(url)) {
                // getLaunchIntentForPackage returns null when the package has no launcher activity
                // or is not installed; start() then only logs.
                intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(packageName);
                // When no activity in packageName handles the url, the package restriction is
                // dropped so any app can take the intent.
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    intent.setPackage(null);
                }
            }
            start(activity, intent);
        }

        public static void startSystemEmail(Activity activity, String email) {
            // The address is appended to mailto: as given, with no encoding.
            start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        }

        public static void startSystemTel(Activity activity, String tel) {
            // ACTION_DIAL only fills in the dialer, so no CALL_PHONE permission is needed.
            start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }

        public static void openBrowser(Activity activity, String url) {
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        private static void start(Activity activity, Intent intent) {
            if (intent == null) {
                LogTool.e("no app to open");
                return;
            }
            try {
                // ActivityNotFoundException, raised when nothing handles the intent, is caught
                // below and logged.
                activity.startActivity(intent);
            } catch (Exception e) {
                LogTool.e(e);
            }
        }
    }
}
