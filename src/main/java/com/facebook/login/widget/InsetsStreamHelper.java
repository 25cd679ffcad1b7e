package com.facebook.login.widget;

import android.graphics.Insets;
import android.view.WindowInsets;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's outline helpers that R8 placed in this package (not Facebook SDK code).
 */
public final class InsetsStreamHelper {

    private InsetsStreamHelper() {
    }

    /** Insets with only the given top value. */
    public static Insets topInsets(int top) {
        return Insets.of(0, top, 0, 0);
    }

    /** A builder that starts from insets. */
    public static WindowInsets.Builder insetsBuilder(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    /** Copies the whole stream into the file; the caller closes both. */
    public static void copyStream(InputStream in, FileOutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
