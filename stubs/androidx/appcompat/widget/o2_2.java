// Stand-in for an internal of AndroidX AppCompat (an obfuscated listener interface that R8 merged into
// ActionCallback), so that the class compiles. None of its members is called from the app.
package androidx.appcompat.widget;

public interface o2_2 {
}
