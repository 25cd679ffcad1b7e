/*
 * A GLSurfaceView subclass that is inflated from XML attributes and passes every touch event
 * through to the base class for handling.
 */
package com.elbetix.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.show.listener.FocusListener;

public class PushGLSurfaceView extends GLSurfaceView {

	public PushGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
		}
		return super.onTouchEvent(event);
	}

	public void setFocusListener(FocusListener focusListener)
	{

	}

}
