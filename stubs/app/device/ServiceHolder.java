// Stand-in for the shuzilm device-ID SDK's service binding (not served; see cn.shuzilm.core): the
// bound service once connected; nothing binds it here, so it stays null.
package app.device;

public final class ServiceHolder {
    public static DeviceService service;

    private ServiceHolder() {
    }
}
