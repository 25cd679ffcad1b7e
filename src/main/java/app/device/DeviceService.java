package app.device;

/**
 * The device-ID service of the fingerprint SDK, reached through its bound binder: takes a report of
 * three values.
 */
public interface DeviceService {
    String DESCRIPTOR = "app.device.DeviceService";

    void report(String first, String second, String third) throws android.os.RemoteException;
}
