/*
 * Builds the package-manager resolve flags value with no flag bits set.
 */
package com.adjust.sdk;

import android.content.pm.PackageManager;

public abstract class ResolveFlagsProvider {
    public static PackageManager.ResolveInfoFlags createResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }
}
