package app.device;

/**
 * The bound device-ID service, once connected; null until then or after it disconnects.
 */
public final class ServiceHolder {
    public static DeviceService service;

    private ServiceHolder() {
    }
}
