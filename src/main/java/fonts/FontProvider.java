/*
 * Converts the app's FontRequest into an androidx.core FontRequest, runs the provider query and
 * copies the status code and each returned font into a ResultHolder.
 */
package fonts;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontsContractCompat;

import java.util.List;

import dialog.ResultHolder;

/**
 * Asks the font provider a kind-0 FontRequest names (authority, package, query, certificates) for
 * its fonts, through androidx.core's FontsContractCompat.
 */
public abstract class FontProvider {

    public static ResultHolder fetchFonts(Context context, FontRequest request) throws PackageManager.NameNotFoundException {
        androidx.core.provider.FontRequest providerRequest = new androidx.core.provider.FontRequest(
                (String) request.primary, (String) request.secondary, (String) request.tertiary, (List) request.quinary);
        // No cancellation signal is passed, so the query runs to the end once started.
        FontsContractCompat.FontFamilyResult family = FontsContractCompat.fetchFonts(context, null, providerRequest);
        ResultHolder holder = new ResultHolder();
        holder.arg = family.getStatusCode();
        FontsContractCompat.FontInfo[] infos = family.getFonts();
        // When the provider returns no font array, target stays null, so callers must check it as
        // well as arg.
        if (infos != null) {
            FontEntry[] entries = new FontEntry[infos.length];
            for (int i = 0; i < infos.length; i++) {
                // Each entry takes its result code from its FontInfo.
                entries[i] = new FontEntry(infos[i]);
            }
            holder.target = entries;
        }
        return holder;
    }
}
