// Stand-in for an internal of the TikTok OpenSDK (sign-in, not served) that its code merged into
// app.click.ClickHandler calls: the digest of a signing certificate, and the check
// that an installed package is signed with an expected certificate.
package app.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** Lower-case hex SHA-256 of the certificate bytes. */
    public static String signatureDigest(Signature signature) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the package is installed and one of its signing certificates has the expected
     * digest (case ignored). A missing package or an empty expectation gives false.
     */
    public static boolean isSignatureValid(Context context, String packageName, String expected) {
        if (context == null || packageName == null || expected == null || expected.length() == 0) {
            return false;
        }
        Signature[] signatures;
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                if (info.signingInfo == null) {
                    return false;
                }
                signatures = info.signingInfo.hasMultipleSigners()
                        ? info.signingInfo.getApkContentsSigners()
                        : info.signingInfo.getSigningCertificateHistory();
            } else {
                signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (signatures == null) {
            return false;
        }
        for (Signature signature : signatures) {
            if (expected.equalsIgnoreCase(signatureDigest(signature))) {
                return true;
            }
        }
        return false;
    }
}
