/*
 * Binder stub for the com.snail.antifake.IEmulatorCheck interface. Code 1 replies with the boolean
 * from EmulatorDetectUtil.a() as an int, and code 2 stops the hosting service. Code 2 casts this
 * to EmulatorCheckService$a, so only that subclass can serve it and any other subclass throws
 * ClassCastException.
 */
package emulator.check;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.snail.antifake.jni.EmulatorCheckService$a;
import com.snail.antifake.jni.EmulatorDetectUtil;

public abstract class EmulatorCheckStub extends Binder implements IInterface {

    public EmulatorCheckStub() {
        //绑定interface
        this.attachInterface(this, "com.snail.antifake.IEmulatorCheck");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    //执行
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            //停止检测服务，并在其 Handler 上延迟投递任务
            if (code == 2) {
                // enforceInterface throws SecurityException when the caller's token names another
                // interface, before anything is stopped.
                data.enforceInterface("com.snail.antifake.IEmulatorCheck");
                EmulatorCheckService$a binder = (EmulatorCheckService$a) this;
                binder.this$0.stopSelf();
                binder.this$0.a.postDelayed(new com.snail.antifake.jni.a_2(), 500L);
                reply.writeNoException();
                return true;
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                // Answers the standard descriptor query so callers can confirm which interface
                // this binder serves.
                reply.writeString("com.snail.antifake.IEmulatorCheck");
                return true;
            } else {
                // Binder handles its own built-in codes here and returns false for unknown ones.
                return super.onTransact(code, data, reply, flags);
            }
        } else {
            data.enforceInterface("com.snail.antifake.IEmulatorCheck");
            boolean isEmulator = EmulatorDetectUtil.a();
            reply.writeNoException();
            // writeNoException has to come first because the caller reads the exception header
            // before the value; true is sent as 1 and false as 0.
            reply.writeInt(isEmulator ? 1 : 0);
            return true;
        }
    }
}
