/*
 * Plain LayoutInflater.Factory that passes every view creation in an inflated layout to
 * AppCompatDelegate.createView, so AppCompat decides which class each XML tag becomes.
 */
package app.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

public final class AppCompatInflaterFactory implements LayoutInflater.Factory {
    public final AppCompatDelegate delegate;

    public AppCompatInflaterFactory(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        // This factory form receives no parent view, so null is passed as the parent.
        return delegate.createView(null, name, context, attrs);
    }
}
