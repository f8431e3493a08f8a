/*
 * Checks that a Lua error passed through BuglyProxyJava reaches CrashReport with the app id given
 * at init and the user id set before the report. The activity is built first because CrashReport's
 * context is compared with the activity's application context.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuglyProxyJavaTest {
    @Test
    public void luaErrorsAreReportedForTheUser() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        BuglyProxyJava.initBugly("bugly_app");
        BuglyProxyJava.setUserId("u42");
        BuglyProxyJava.reportException(6, "LuaError", "attempt to index a nil value", "main.lua:12");
        assertSame(activity.getApplicationContext(), CrashReport.context);
        assertEquals("bugly_app", CrashReport.appId);
        // REPORTS holds reports in arrival order, so the last entry is this test's. Extras stay
        // null because reportException is given none.
        CrashReport.Report report = CrashReport.REPORTS.get(CrashReport.REPORTS.size() - 1);
        assertEquals(6, report.category);
        assertEquals("LuaError", report.type);
        assertEquals("attempt to index a nil value", report.reason);
        assertEquals("main.lua:12", report.stack);
        assertEquals("u42", report.userId);
        assertNull(report.extras);
    }
}
