// Stand-in for an internal of AndroidX AppCompat (its obfuscated window-callback wrapper), so that
// ToolbarActionBar code R8 merged into own classes (MultiTaskHandler) compiles. It passes every call to
// the wrapped callback through AppCompat's public WindowCallbackWrapper.
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

public class k0_2 extends WindowCallbackWrapper {
    public k0_2(Window.Callback wrapped) {
        super(wrapped);
    }
}
