/*
 * Builds and starts DemoPushService under Robolectric and checks the package manager reports it in
 * the separate ":pushservice" process.
 */
package com.norvitec.strategy.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoPushServiceTest {
    @Test
    public void registeredPushServiceStarts() throws Exception {
        DemoPushService service = Robolectric.buildService(DemoPushService.class).create().startCommand(0, 1).get();
        ServiceInfo info = service.getPackageManager().getServiceInfo(new ComponentName(service, DemoPushService.class), 0);
        assertNotNull(info);
        // The process name comes from the service's manifest entry, so this fails if the service
        // moves back into the main process.
        assertEquals("com.norvitec.strategy.gp:pushservice", info.processName);
    }
}
