/*
 * Chooses an SDK helper from the Android API level, which is read once when SdkInfo is loaded.
 */
package app.sdk;

import org.jetbrains.annotations.NotNull;

import app.helper.LegacySdkHelper;
import app.helper.SdkHelper;
import app.modern.ModernSdkHelper;
import app.sdkbase.SdkSelectorBase;

public class SdkVersionSelector extends SdkSelectorBase {
    public SdkVersionSelector() {
        super(0);
    }

    public SdkVersionSelector(int mode) {
        // The mode argument is ignored; both constructors pass 0 to the base class.
        super(0);
    }

    public final SdkHelper createHelper() {
        Integer sdkInt = SdkInfo.SDK_INT;
        // A level below 34, such as 33, gives the legacy helper; 34 or above, or an unknown level
        // (null), gives the modern one.
        return sdkInt != null && sdkInt.intValue() < 34 ? new LegacySdkHelper() : new ModernSdkHelper(0);
    }

    public static final class SdkInfo {
        @NotNull
        public static final SdkInfo INSTANCE = new SdkInfo();
        /**
         * Computed once when SdkInfo is initialized; any failure during the lookup yields null
         * rather than an exception.
         */
        public static final Integer SDK_INT = readSdkInt();

        // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive.
        private static Integer readSdkInt() {
            Integer sdkInt;
            try {
                Class<?> clazz = Class.forName("android.os.Build$VERSION");
                Object sdkIntValue = clazz.getField("SDK_INT").get(null);
                sdkInt = sdkIntValue instanceof Integer ? (Integer) sdkIntValue : null;
            } catch (Throwable throwable) {
                sdkInt = null;
            }
            return sdkInt != null && sdkInt.intValue() > 0 ? sdkInt : null;
        }
    }
}
