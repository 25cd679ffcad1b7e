// Stand-in for an internal of AndroidX AppCompat (an obfuscated toolbar callback interface that R8
// merged into MultiTaskHandler), so that the class compiles. None of its members is called from the app.
package androidx.appcompat.widget;

public interface u0 {
}
