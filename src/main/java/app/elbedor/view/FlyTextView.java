/*
 * Shows one text-only flying message on a nine-patch background read from the item's imagePath,
 * falling back to a built-in drawable. After init, show sets text and background, measures, adds
 * itself with a fixed 90 px height at the given bottom margin and slides across the screen,
 * reporting the end to an AnimationEndDispatcher.
 */
package app.elbedor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrafen.ui.AnimationEndDispatcher;
import app.shape.Shape;
import app.view.ActionCallback;
import com.showself.R;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

public final class FlyTextView extends RelativeLayout implements FlyView {

	public Context context;
	
	public FrameLayout container;
	
	public TextView textView;
	
	public int index;
	
	public int width;
	
	public int speed;
	
	public int screenWidth;
	
	public ActionCallback listener;
	
	public FlyTextView(Context context) {
		super(context);
	}
	
	/**
	 * The activity argument is not kept; the context field set by addMessage is used instead.
	 */
	@Override
	public void init(TelraFenActivity context, FrameLayout container, ActionCallback listener) {
		
		this.container = container;
		
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		
		this.listener = listener;
	}

	@Override
	public void show(MessageItem item, int margin, int index) {
		this.index = index;
		textView.setText(item.text);
		
		String filename = item.imagePath;
		NinePatchDrawable drawable = null;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(filename);
			if (bitmap != null) {
				// The chunk embedded in the decoded bitmap drives stretching; the bounds
				// Shape.parseLegacy reads from it become the drawable's padding.
				byte[] chunk = bitmap.getNinePatchChunk();
				Rect rect = Shape.parseLegacy(chunk).bounds;
				drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, rect, null);
			}
		} catch (Exception e) {
			// falls back to the default background below
		}
		// Null covers a missing or undecodable file and any exception while parsing the chunk.
		if (drawable == null) {
			Utils.log("活动点九图解析失败-----》》" + item.text);
			textView.setBackgroundResource(R.drawable.flying_bg);
		} else {
			textView.setBackgroundDrawable(drawable);
		}

		measure(0, 0);
		width = getMeasuredWidth();
		// Only the width comes from measure; the height is a fixed 90 px.
		final int height = 90;
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.setMargins(0, 0, 0, margin);
		container.addView(this, layoutParams);
		
		TranslateAnimation animation;
		if (Utils.isRtl()) {
			animation = new TranslateAnimation(-width, screenWidth, 0, 0);
		} else {
			animation = new TranslateAnimation(screenWidth, -width, 0, 0);
		}
		// With speed 8000, screenWidth 1080 and width 270 give 1350 * 8000 / 1080 = 10000 ms.
		animation.setDuration((screenWidth + width) * speed / screenWidth);
		animation.setAnimationListener(new AnimationEndDispatcher(this, 2));
		
		startAnimation(animation);
	}

	@Override
	public int getIndex() {
		return index;
	}

}
