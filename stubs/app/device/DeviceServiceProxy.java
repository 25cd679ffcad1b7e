// Stand-in for the shuzilm device-ID SDK's service binding (not served; see cn.shuzilm.core): the
// client side of the bound service: each call is one binder transaction on remote.
package app.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceServiceProxy implements DeviceService {
    private static final int TRANSACTION_REPORT = IBinder.FIRST_CALL_TRANSACTION;

    public final IBinder remote;

    public DeviceServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void report(String first, String second, String third) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(first);
            data.writeString(second);
            data.writeString(third);
            remote.transact(TRANSACTION_REPORT, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
