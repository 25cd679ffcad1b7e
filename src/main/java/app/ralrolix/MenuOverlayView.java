/*
 * Full-screen view over the root that draws a RalroLixButton's items and handles their touches.
 * layoutItems places each item's rect around the button, and onDraw paints the items through
 * per-item matrices. onTouchEvent picks an item on down, acts on it on up and forwards moves to
 * the button. tempRect is shared across events: the rect left by the down hit test is the one that
 * up tests against.
 */
package app.ralrolix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.elbetix.domain.VipPaoPaoInfo;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.view.rancemenuview.RalroLixButton;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;

import app.account.AppSession;
import app.dialog.TaggedHolder;
import app.dispatch.ListenerDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

public final class MenuOverlayView extends View {
	public static final int DEFAULT_STATE = 0;

	public RalroLixButton menu;
	public RectF hitRect, tempRect;
	public Paint paint;
	public HashMap offsets;
	public int selectedIndex;
	public Matrix[] matrices;
	public ClickDebounce clickDebounce;

	public MenuOverlayView(Context context) {
		super(context);
	}

	/**
	 * Rewrites each item's rect in place. Item 0 becomes the button rect inset by buttonInset, and
	 * every other rect's current left and top are read as an offset from the button centre. With
	 * centre (100, 200), inset 10, itemSize 40 and offset (0, 0), the rect becomes left 70, top
	 * 170, right 110, bottom 210. hitRect and tempRect end up holding the last item's rect.
	 */
	public static void layoutItems(MenuOverlayView paramMenuOverlayView) {
		RalroLixButton menu = paramMenuOverlayView.menu;
		for (int i = 0; i < menu.items.size(); i++) {
			SectorItem item = menu.items.get(i);
			RectF rect = menu.itemRects.get(item);
			if (i == 0) {
				rect.left = (menu.buttonRect.left + menu.buttonInset);
				rect.right = (menu.buttonRect.right - menu.buttonInset);
				rect.top = (menu.buttonRect.top + menu.buttonInset);
				rect.bottom = (menu.buttonRect.bottom - menu.buttonInset);
			} else {
				float left = rect.left;
				float top = rect.top;
				int j = menu.itemSize / 2;
				rect.left = (left + menu.buttonRect.centerX() - menu.buttonInset - j);
				rect.right = (left + menu.buttonRect.centerX() - menu.buttonInset + j);
				rect.top = (top + menu.buttonRect.centerY() - menu.buttonInset - j);
				rect.bottom = (top + menu.buttonRect.centerY() - menu.buttonInset + j);
				paramMenuOverlayView.hitRect.set(rect);
				paramMenuOverlayView.tempRect.set(rect);
			}
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint localPaint = this.paint;
		RalroLixButton localRalroLixButton = this.menu;
		// Draws from last to first so item 0 ends up on top; save and restore keep each matrix
		// from leaking into the next item.
		for (int i = -1 + localRalroLixButton.items.size(); i >= 0; i--) {
			canvas.save();
			canvas.concat(this.matrices[i]);
			localRalroLixButton.drawItem(canvas, localPaint, localRalroLixButton.items.get(i));
			canvas.restore();
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs and takes the root view's size.
		View decorView = getRootView();
		int width = decorView.getWidth();
		int height = decorView.getHeight();
		setMeasuredDimension(width, height);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		RectF rectF = this.tempRect;
		RalroLixButton localRalroLixButton = this.menu;
		localRalroLixButton.touchPoint.set(event.getX(), event.getY());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Ignore touches that come too soon after the previous one.
				ClickDebounce debounce = this.clickDebounce;
				// With a 500 ms interval, a down 300 ms after the previous one is dropped.
				// lastTime is updated either way, so a steady run of fast taps stays dropped.
				boolean tooSoon = System.currentTimeMillis() - debounce.lastTime <= debounce.interval;
				debounce.lastTime = System.currentTimeMillis();
				if (tooSoon)
					return false;
				this.selectedIndex = -1;
				for (int i = 0; i < localRalroLixButton.items.size(); i++) {
					SectorItem item = localRalroLixButton.items.get(i);
					Object offset = this.offsets.get(item);
					if (i == 0) {
						RectF tmph = localRalroLixButton.itemRects.get(item);
						rectF.set(tmph);
					} else {
						// Other items are tested at hitRect shifted by their stored offset, with y
						// negated; an item with no offset collapses the menu.
						rectF.set(this.hitRect);
						if (offset == null) {
							localRalroLixButton.collapse();
						} else {
							rectF.offset(((FloatOffset) offset).x, -((FloatOffset) offset).y);
						}
					}
					if (RalroLixButton.isPointInRect(localRalroLixButton.touchPoint, rectF)) {
						this.selectedIndex = i;
						break;
					}
				}
				if (localRalroLixButton.isExpanded) {
					localRalroLixButton.setItemPressed(this.selectedIndex, true);
				}
				localRalroLixButton.touchStarted = true;
				// Down is consumed only while the menu is expanded, so up and move events reach
				// this view only while the menu is open.
				return localRalroLixButton.isExpanded;
			}
			case MotionEvent.ACTION_UP: {
				if (!RalroLixButton.isPointInRect(localRalroLixButton.touchPoint, rectF)) {
					// A release outside the tested rect collapses the menu only when down hit no
					// item.
					if (this.selectedIndex < 0) {
						localRalroLixButton.collapse();
					}
					return true;
				}
				localRalroLixButton.setItemPressed(this.selectedIndex, false);
				OnMenuItemClickListener clickListener = localRalroLixButton.itemClickListener;
				if (clickListener != null) {
					int index = this.selectedIndex;
					// Index 0 is the main button and -1 means no hit, so neither of them posts a
					// bubble.
					if (index > 0) {
						// The chosen item is a chat bubble; report it to the server and remember it.
						YJLiveShowFragment fragment = (YJLiveShowFragment) ((ListenerDispatcher) clickListener).target;
						ArrayList bubbles = fragment.bubbleList;
						// Item indexes start after the main item, so item i maps to bubble i - 1.
						int bubbleIndex = index - 1;
						int id = ((VipPaoPaoInfo) bubbles.get(bubbleIndex)).getId();
						TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
						ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_HASH_MAP_TYPE);
						params.addParam(id, "id");
						String url = BaseHttpRequest.getApiUrl(1, "yrooms/bubble");
						new BaseHttpRequest(url, params, parser, fragment.hostActivity).requestMultipartPost(new AppSession(28));
						fragment.selectedBubbleId = fragment.bubbleList.get(bubbleIndex).getId();
						fragment.selectedBubbleUrl = fragment.bubbleList.get(bubbleIndex).getBubbleUrl();
					}
				}
				// Copies the chosen item's icon and level onto the main item.
				if ((localRalroLixButton.updateMainItem) && this.selectedIndex > 0) {
					SectorItem itemLow = localRalroLixButton.items.get(this.selectedIndex);
					SectorItem item2 = RalroLixButton.getMainItem(localRalroLixButton);
					if (itemLow.hasIcon) {
						item2.hasIcon = true;
						item2.icon = itemLow.icon;
					} else {
						item2.hasIcon = false;
					}
					item2.level = itemLow.level;
				}
				localRalroLixButton.collapse();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				localRalroLixButton.onItemMove(rectF, this.selectedIndex);
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
