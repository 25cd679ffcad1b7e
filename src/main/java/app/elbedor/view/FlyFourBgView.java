/*
 * Shows one flying message with title, subtitle, a clickable avatar, a badge loaded from the
 * item's imageUrl and optional custom images, then slides it across the container. addMessage
 * assigns its child views and speed for style 10, and init stores the container and screen width.
 * show then binds the item, measures, adds the view at the given bottom margin and runs a
 * translate animation whose end goes to an AnimationEndDispatcher.
 */
package app.elbedor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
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

public final class FlyFourBgView extends RelativeLayout implements FlyView {

	public FrameLayout container;
	
	public TextView titleView;
	
	public TextView subtitleView;
	
	public ImageView avatarView;
	
	public RelativeLayout bubbleLayout;
	
	public ImageView bgView;

	public ImageView badgeView;
	
	public int index;
	
	public int width;
	
	public int speed;
	
	public int screenWidth;
	
	public ActionCallback listener;
	
	public TelraFenActivity activity;
	
	public FlyFourBgView(Context context) {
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
		
		avatarView.setOnClickListener(new ActionClickListener(this, item, 21));
		
		// The badge comes by URL through the shared loader, independent of the four local
		// background paths.
		GlideImageLoader loader = ManagerHolder.manager.getOrCreateInstance();
		loader.loadUrl(item.imageUrl, badgeView);
		
		// All four local paths must be non-empty before any custom image is tried; otherwise the
		// layout's own images stay.
		if (!TextUtils.isEmpty(item.avatarPath) 
				&& !TextUtils.isEmpty(item.bubbleBgPath) 
				&& !TextUtils.isEmpty(item.subtitleBgPath) 
				&& !TextUtils.isEmpty(item.bgPath)) {
			
			BitmapDrawable bubbleBitmap = null;
			try {
				Bitmap bubble = BitmapFactory.decodeFile(item.bubbleBgPath);
				if (bubble != null) {
					bubbleBitmap = new BitmapDrawable(bubble);
				}
			} catch (Exception e) {
				// the custom backgrounds are skipped when the first one fails
			}
			// Only the bubble decode is checked; once it succeeds, the other three files are
			// applied as they decode.
			if (bubbleBitmap != null) {
				bubbleLayout.setBackgroundDrawable(bubbleBitmap);
				avatarView.setImageBitmap(BitmapFactory.decodeFile(item.avatarPath));
				subtitleView.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(item.subtitleBgPath)));
				BitmapDrawable bgBitmap = new BitmapDrawable(BitmapFactory.decodeFile(item.bgPath));
				bgView.setBackgroundDrawable(bgBitmap);
			}
		}
		
		// With an unspecified spec the view reports its natural width for the text and images just
		// set, used for both layout width and travel distance.
		measure(0, 0);
		width = getMeasuredWidth();
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.setMargins(0, 0, 0, margin);
		container.addView(this, layoutParams);
		
		TranslateAnimation animation;
		if (Utils.isRtl()) {
			animation = new TranslateAnimation(-width, screenWidth, 0, 0);
		} else {
			animation = new TranslateAnimation(screenWidth, -width, 0, 0);
		}
		// Travel is screenWidth + width, so speed is the time in ms to cross one screen width:
		// 1080 and 540 with speed 5000 give 1620 * 5000 / 1080 = 7500 ms.
		animation.setDuration((long) ((screenWidth + width) * speed) / screenWidth);
		animation.setAnimationListener(new AnimationEndDispatcher(this, 5));
		
		startAnimation(animation);
	}

	@Override
	public int getIndex() {
		return index;
	}

}
