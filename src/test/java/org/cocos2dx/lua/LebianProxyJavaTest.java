/*
 * Checks that LebianProxyJava.queryUpdate hands the LebianSdk update result back to a Lua callback
 * as decimal text. The stub's result is changed between two queries to the same function id, and
 * the GL thread is drained before the recorded values are read.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import com.excelliance.assetsonly.LebianSdk;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LebianProxyJavaTest {
    @Test
    public void updateResultReachesLuaAsDecimalText() {
        Robolectric.buildActivity(AppActivity.class).setup();
        LebianProxyJava.queryUpdate(401);
        LebianSdk.setUpdateResult(3);
        LebianProxyJava.queryUpdate(401);
        // Puts the stub back so later tests see no update.
        LebianSdk.setUpdateResult(LebianSdk.NO_UPDATE);
        Cocos2dxGLSurfaceView.waitForGLThread();
        // The query made before any result was set gives "0" and the second gives "3", in call
        // order.
        assertEquals(Arrays.asList("0", "3"), Cocos2dxLuaJavaBridge.valuesFor(401));
    }
}
