/*
 * Drives the binder from EmulatorCheckService.onBind with raw Parcel transactions: code 1 returns
 * an int check result, code 2 stops the service and then the process, and INTERFACE_TRANSACTION
 * returns the interface name.
 */
package emulator.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;

import com.snail.antifake.jni.EmulatorCheckService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class EmulatorCheckStubTest {
    /**
     * Written as the interface token of every call and expected back from INTERFACE_TRANSACTION.
     */
    private static final String DESCRIPTOR = "com.snail.antifake.IEmulatorCheck";

    @Test
    public void binderAnswersTheCheckStopsItsServiceAndNamesItsInterface() throws Exception {
        EmulatorCheckService service = Robolectric.buildService(EmulatorCheckService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        assertEquals(0, transact(binder, 1).readInt());
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        // Replacing the build fingerprint changes the answer from 0 to 1, so the check is read
        // fresh on every call.
        assertEquals(1, transact(binder, 1).readInt());

        transact(binder, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The stop is seen at once, but the process kill only after 500 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        Parcel reply = Parcel.obtain();
        binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
        assertEquals(DESCRIPTOR, reply.readString());
    }

    private static Parcel transact(IBinder binder, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        assertTrue(binder.transact(code, data, reply, 0));
        // Rethrows any exception the binder wrote and moves past the reply header, so the caller's
        // readInt reads the result.
        reply.readException();
        return reply;
    }
}
