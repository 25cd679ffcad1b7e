/*
 * Turns a resolved message into a flying banner and manages the rows those banners fly in.
 * layoutMessages walks the message fragments, downloading remote images one at a time and
 * re-entering itself at the next fragment; once past the end it builds the text and picks how to
 * fetch a background, ending in a loader callback or a post to the handler. addMessage builds the
 * FlyView matching a MessageItem, claims a row in slots and starts it, while clearAll drops
 * pending messages and views and resets the counter.
 */
package app.elbedor.view;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.PlainFlyMessageTask;

import app.telrafen.member.TypedHandler;
import app.dialog.MessageStore;
import app.view.ActionCallback;
import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.FlyBgLoader;
import com.elbetix.utils.MediaFileLoader;
import com.elbetix.utils.SpanUtils;
import com.showself.R;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import render.PkRefreshTask;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public final class FlyMessageManager {

	public LinkedList views;
	
	public FrameLayout container;
	
	public TelraFenActivity activity;
	
	public Context context;
	
	/**
	 * One entry per row; 1 marks a row taken by addMessage, anything else is free. Row i sits i *
	 * 50dp above the container bottom.
	 */
	public int[] slots;
	
	/**
	 * Incremented per added message and reset to 0 by clearAll.
	 */
	public int count;
	
	/**
	 * Receives the items FlyMessageTask sends as message 111; clearAll removes everything still
	 * queued on it.
	 */
	public TypedHandler cacheManager;

	/**
	 * Posts from this class and FlyJsonCallback are skipped while this is null.
	 */
	public Handler handler;

	/**
	 * Resumable walk from startIndex: each call handles at most one Image fragment and returns,
	 * continuing by recursion or from the download callback, so images resolve in order before the
	 * text is built. A startIndex at or past the list size goes straight to building and routing
	 * the message.
	 */
	public void layoutMessages(List fragmentList, int startIndex, JSONObject extras) {
		List fragments = fragmentList;

		TelraFenActivity activity = this.activity;
		if (fragments.size() > startIndex) {

			for (int position = startIndex; position < fragments.size(); position++) {
				// Type is compared by enum name; non-image fragments are passed over unchanged.
				if ("Image".equals(((ResolvedMessage.Fragment) fragments.get(position)).getType().name())) {

					Object value = ((ResolvedMessage.Fragment) fragments.get(position)).getValue();
					String path;
					// A null value is treated like an empty path.
					if (value == null || TextUtils.isEmpty(path = (String) value)) {
						path = "";
					}

					// remote images are downloaded first, the callback continues with the next fragment
					if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
						// FragmentPathCallback writes the downloaded file path into this fragment
						// and resumes at position + 1.
						MediaFileLoader loader = new MediaFileLoader(path, ".png", new FragmentPathCallback(this, fragments, position, extras));
						loader.start();
					} else {
						((ResolvedMessage.Fragment) fragments.get(position)).setValue("");
						// Non-http values were blanked just above, so only downloaded paths
						// survive into the built text; the walk then continues synchronously at
						// the next fragment.
						layoutMessages(fragments, position + 1, extras);
					}
					// This return matters: the rest of the walk belongs to the recursive call or
					// the download callback, and continuing the loop would handle later fragments
					// twice.
					return;
				} else if (position == fragments.size() - 1) {
					// Reaching the last fragment with no image pending re-enters with the list
					// size, which falls to the building branch; e.g. [Text, Text] from 0 recurses
					// once with startIndex 2.
					layoutMessages(fragments, fragments.size(), extras);
				}
			}
		} else {
			// Every image fragment is settled by now, so the spans are built from final values.
			SpannableStringBuilder sb = SpanUtils.buildMessageText(fragments, activity, false);
			// With flyingEnabled 0 nothing is loaded or shown.
			if (activity.flyingEnabled != 0) {

				int uid = extras.optInt("uid");
				int subtype = extras.optInt("subtype");
				String avatar = extras.optString("avatar");
				String nickname = extras.optString("nickname");
				String content = sb.toString();
				String bgPath = extras.optString("flyBgNew");

				// First route: flyBgNew set with subtype 2 downloads that background and hands the
				// text to a MessageStore callback built with 25.
				if (!TextUtils.isEmpty(bgPath) && subtype == 2) {
					String path = ResourceManager.getPublicMsgBgUrl(bgPath);
					MediaFileLoader loader = new MediaFileLoader(path, ".png", new MessageStore(this, content, 25));
					loader.start();
					return;
				}

				// Subtype 3 loads through FlyBgLoader even when flyBgNew is empty, then continues
				// in PkRefreshTask with the sender fields.
				if (subtype == 3) {
					String path = ResourceManager.getPublicMsgBgUrl(bgPath);
					FlyBgLoader loader = new FlyBgLoader(path, new PkRefreshTask(this, nickname, content, avatar, uid, subtype));
					loader.load();
					return;
				}

				// A vip of 1 or less, missing vip included since optInt gives 0, or no background
				// posts a plain message directly. Otherwise the JSON is loaded and FlyJsonCallback
				// posts the styled item; e.g. vip 2, flyBgNew set, subtype 0 takes that last path.
				if (extras.optInt("vip") <= 1 || TextUtils.isEmpty(bgPath)) {
					Handler handler = this.handler;
					if (handler != null) {
						handler.post(new PlainFlyMessageTask(this, avatar, nickname, content, uid));
					}
					return;
				}

				String path = ResourceManager.getPublicMsgBgUrl(bgPath);
				FlyBgLoader loader = new FlyBgLoader(path, new FlyJsonCallback(this, nickname, content, avatar, uid));
				loader.load();
			}
			return;
		}

	}
	
	/**
	 * Shows the container only when flyingEnabled is exactly 1, then empties views, drops
	 * everything queued on cacheManager, stops child animations and removes every child.
	 */
	public void clearAll() {
		container.setVisibility(activity.flyingEnabled == 1 ? View.VISIBLE : View.GONE);
		views.clear();
		if (cacheManager != null) {
			cacheManager.removeCallbacksAndMessages(null);
		}
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).clearAnimation();
		}
		container.removeAllViews();
		count = 0;
	}

	public void addMessage(MessageItem item) {
		
		FlyView flyView;
		
		// Checks run in order: a non-empty imagePath wins over style, then style 3, style 10, and
		// any other style gets FlyImageView. Each branch inflates its layout and assigns the child
		// views and speed that show reads, since the views never look them up themselves.
		if (!TextUtils.isEmpty(item.imagePath)) {
			// Text banners also get context, which show uses to build the nine-patch; their speed
			// of 8000 makes them slower than the 5000 of the others.
			flyView = new FlyTextView(context);
			((FlyTextView) flyView).context = context;
			LayoutInflater.from(context).inflate(R.layout.fly_text_view, (FlyTextView) flyView);
			TextView textView = (TextView) ((FlyTextView) flyView).findViewById(R.id.flying_content);
			((FlyTextView) flyView).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			((FlyTextView) flyView).textView = textView;
			((FlyTextView) flyView).speed = 8000;
		} else if (item.style == 3) {
			flyView = new FlyTwoBgView(context);
			View.inflate(context, R.layout.fly_two_bg_view, (FlyTwoBgView) flyView);
			((FlyTwoBgView) flyView).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			((FlyTwoBgView) flyView).titleView = (TextView) ((FlyTwoBgView) flyView).findViewById(R.id.fly_title);
			((FlyTwoBgView) flyView).subtitleView = (TextView) ((FlyTwoBgView) flyView).findViewById(R.id.fly_subtitle);
			// The subtitle is capped at 10 ems only in left-to-right layouts.
			if (!Utils.isRtl()) {
				((FlyTwoBgView) flyView).subtitleView.setEms(10);
			}
			((FlyTwoBgView) flyView).avatarView = (ImageView) ((FlyTwoBgView) flyView).findViewById(R.id.fly_avatar);
			((FlyTwoBgView) flyView).bubbleLayout = (RelativeLayout) ((FlyTwoBgView) flyView).findViewById(R.id.title_layout);
			((FlyTwoBgView) flyView).bgView = (ImageView) ((FlyTwoBgView) flyView).findViewById(R.id.fly_bg);
			((FlyTwoBgView) flyView).speed = 5000;
		} else if (item.style == 10) {
			// Style 10 is what FlyJsonCallback produces; this view adds a badge to the
			// FlyTwoBgView fields.
			flyView = new FlyFourBgView(context);
			View.inflate(context, R.layout.fly_four_bg_view, (FlyFourBgView) flyView);
			((FlyFourBgView) flyView).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			((FlyFourBgView) flyView).titleView = (TextView) ((FlyFourBgView) flyView).findViewById(R.id.fly_title);
			((FlyFourBgView) flyView).subtitleView = (TextView) ((FlyFourBgView) flyView).findViewById(R.id.fly_subtitle);
			if (!Utils.isRtl()) {
				((FlyFourBgView) flyView).subtitleView.setEms(10);
			}
			((FlyFourBgView) flyView).avatarView = (ImageView) ((FlyFourBgView) flyView).findViewById(R.id.fly_avatar);
			((FlyFourBgView) flyView).bubbleLayout = (RelativeLayout) ((FlyFourBgView) flyView).findViewById(R.id.title_layout);
			((FlyFourBgView) flyView).bgView = (ImageView) ((FlyFourBgView) flyView).findViewById(R.id.fly_bg);
			((FlyFourBgView) flyView).badgeView = (ImageView) ((FlyFourBgView) flyView).findViewById(R.id.fly_badge);
			((FlyFourBgView) flyView).speed = 5000;
		} else {
			flyView = new FlyImageView(context);
			View.inflate(context, R.layout.fly_image_view, (FlyImageView) flyView);
			((FlyImageView) flyView).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			((FlyImageView) flyView).titleView = (TextView) ((FlyImageView) flyView).findViewById(R.id.fly_title);
			((FlyImageView) flyView).imageView = (ImageView) ((FlyImageView) flyView).findViewById(R.id.fly_avatar);
			((FlyImageView) flyView).subtitleView = (TextView) ((FlyImageView) flyView).findViewById(R.id.fly_subtitle);
			if (!Utils.isRtl()) {
				((FlyImageView) flyView).subtitleView.setEms(10);
			}
			((FlyImageView) flyView).speed = 5000;
		}
		// init must run before show, which reads the container and screen width it stores.
		flyView.init(activity, container, new ActionCallback(this, 20));
		
		// take the first free row; row 0 is used when all rows are busy
		int position = 0;
		// E.g. slots {1, 0, 1} becomes {1, 1, 1} and the view takes row 1; with {1, 1, 1}, or an
		// empty array, nothing changes and row 0 is used.
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != 1) {
				position = i;
				slots[position] = 1;
				break;
			}
		}
		count++;
		// The row gives the bottom margin in 50dp steps and is stored as the view's index for
		// getIndex.
		flyView.show(item, AppUtils.dpToPxDefault(50.0F) * position, position);
	}
}
