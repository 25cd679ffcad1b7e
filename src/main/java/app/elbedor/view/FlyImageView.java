/*
 * Shows one flying message with title, subtitle and a clickable image loaded from the item's
 * imageUrl; addMessage uses it for any item without imagePath whose style is neither 3 nor 10.
 * show binds the item, measures, adds the view to the container at the given bottom margin and
 * translates it across the screen, reporting the animation end to an AnimationEndDispatcher.
 */
package app.elbedor.view;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrafen.member.ActionClickListener;
import app.telrafen.ui.AnimationEndDispatcher;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import app.view.ActionCallback;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

public final class FlyImageView extends RelativeLayout implements FlyView {

	public FrameLayout container;
	
	public TextView titleView;
	
	public TextView subtitleView;
	
	public ImageView imageView;
	
	public int index;
	
	public int width;
	
	public int speed;
	
	public int screenWidth;
	
	public ActionCallback listener;
	
	public TelraFenActivity activity;
	
	public FlyImageView(Context context) {
		super(context);
	}
	
	@Override
	public void init(TelraFenActivity context, FrameLayout container, ActionCallback listener) {
		
		this.container = container;
		
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		
		this.listener = listener;
		
		activity = context;
	}

	@Override
	public void show(MessageItem item, int margin, int index) {
		this.index = index;
		titleView.setText(item.text);
		
		subtitleView.setText(item.subtitle);
		
		GlideImageLoader loader = ManagerHolder.manager.getOrCreateInstance();
		loader.loadUrl(item.imageUrl, imageView);
		
		imageView.setOnClickListener(new ActionClickListener(this, item, 19));

		// Measuring after the text is set gives the width used for both layout and travel
		// distance.
		measure(0, 0);
		width = getMeasuredWidth();
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.setMargins(0, 0, 0, margin);
		container.addView(this, layoutParams);
		
		TranslateAnimation animation;
		// LTR starts at screenWidth, just off the right edge, and ends at -width, fully off the
		// left; RTL mirrors this.
		if (Utils.isRtl()) {
			animation = new TranslateAnimation(-width, screenWidth, 0, 0);
		} else {
			animation = new TranslateAnimation(screenWidth, -width, 0, 0);
		}
		// E.g. screenWidth 1080, width 360, speed 5000: 1440 * 5000 / 1080 = 6666 ms after int
		// division.
		animation.setDuration((screenWidth + width) * speed / screenWidth);
		animation.setAnimationListener(new AnimationEndDispatcher(this, 3));
		
		startAnimation(animation);
	}

	@Override
	public int getIndex() {
		return index;
	}

}
