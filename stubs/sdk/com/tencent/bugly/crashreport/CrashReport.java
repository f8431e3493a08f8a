/*
 * Stand-in for Tencent Bugly's CrashReport (an AAR). Nothing is uploaded: it keeps the set-up, the
 * user id and each posted exception, with the user id at the time, for a test to read.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CrashReport {
    public static Context context;
    public static String appId;
    public static boolean debug;
    public static String userId;
    public static final List<Report> REPORTS = new ArrayList<>();

    /**
     * Unlike Bugly's initCrashReport, this installs no crash handler, so an uncaught crash is
     * neither caught nor recorded; only postException adds a Report.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.context = context;
        CrashReport.appId = appId;
        CrashReport.debug = debug;
    }

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
    }

    public static void postException(int category, String type, String reason, String stack, Map<String, String> extras) {
        REPORTS.add(new Report(category, type, reason, stack, extras, userId));
    }

    public static final class Report {
        public final int category;
        public final String type;
        public final String reason;
        public final String stack;
        public final Map<String, String> extras;
        public final String userId;

        Report(int category, String type, String reason, String stack, Map<String, String> extras, String userId) {
            this.category = category;
            this.type = type;
            this.reason = reason;
            this.stack = stack;
            this.extras = extras;
            this.userId = userId;
        }
    }
}
