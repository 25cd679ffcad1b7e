/*
 * Holds a fixed array of two device model name strings.
 */
package app.device;

public abstract class DeviceModels {
    public static final String[] MODELS = {
            "OPPO R9",
            "Nexus 6P"};
}
