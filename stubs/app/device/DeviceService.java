// Stand-in for the shuzilm device-ID SDK's service binding (not served; see cn.shuzilm.core): the
// device-ID service, which takes a report of three values. No such service runs here, so nothing
// binds it; the descriptor is this stand-in's own.
package app.device;

public interface DeviceService {
    String DESCRIPTOR = "app.device.DeviceService";

    void report(String first, String second, String third) throws android.os.RemoteException;
}
