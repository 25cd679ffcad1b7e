/*
 * Wraps a list or scroll view in a vertical layout so that dragging down from its top edge pulls a
 * header into view and starts a refresh. The constructor adds the header as the first child, with
 * a negative top margin equal to its measured height. onFinishInflate appends a hidden footer
 * after the XML children and picks out the scrolling child. onInterceptTouchEvent uses raw screen
 * coordinates to decide whether a downward drag begins at the top of that child. Once it claims
 * the gesture, onTouchEvent shifts the header margin by a fraction of each finger step; on release
 * the header is either pinned open as refreshing or hidden again. A refreshing header stays open
 * until the next touch goes down.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elbetix.ui.R;

import app.telrafen.ui.FooterRefreshListener;
import app.telrafen.ui.LandscapeHeaderRefreshListener;

import java.text.SimpleDateFormat;

public class PullToRefreshLandscapeView extends LinearLayout
{
	public final View headerView;
	public View footerView;
	public final ProgressBar headerProgress;
	public ProgressBar footerProgress;
	public final TextView headerText;
	public final TextView headerTime;
	public final LayoutInflater inflater;
	public final RotateAnimation flipUpAnimation;
	public final RotateAnimation flipDownAnimation;

	/**
	 * Raw screen coordinates of the last touch. onTouchEvent moves downY forward on every move, so
	 * the deltas there are per step, not measured from the first touch.
	 */
	public int downX;
	public int downY;
	/**
	 * Measured once in the constructor. It serves both as the hidden top margin and as the lower
	 * edge of the range in which the header counts as being pulled.
	 */
	public final int headerHeight;
	public int footerHeight;

	/**
	 * Vertical slop in pixels that a downward drag must exceed before this view takes the gesture
	 * from its child.
	 */
	private final static int PADDING = 13;
	private final static int PULL_UP_STATE = 0;
	private final static int PULL_DOWN_STATE = 1;
	private final static int RELEASE_To_REFRESH = 3;
	private final static int PULL_To_REFRESH = 2;
	private final static int REFRESHING = 4;
	/**
	 * Starts at PULL_UP_STATE because that constant is 0, the default of an int field; headerState
	 * and footerState also start at 0 until a gesture sets them.
	 */
	public int pullState;

	// 是否响应滑动操作
	public boolean swipeSlide = false;
	// 刷新移动的累加值
	public float movePercent = 0.3f;

	public ImageView footerArrow;
	public TextView footerText;

	public int headerState;
	public int footerState;

	public AdapterView adapterView;
	public ScrollView scrollView;

	public PullToRefreshLandscapeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss");

		flipUpAnimation = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		// The header is added while the constructor runs, before the XML children are inflated in,
		// so it ends up at child index 0.
		headerView = inflater.inflate(R.layout.pull_head_landscape, this, false);
		headerText = (TextView) headerView.findViewById(R.id.txt_flush_tips);
		headerTime = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_head_progress);

		// The height is needed now for the margin and layout params, before any layout pass has
		// run, so the header is measured by hand.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A top margin of minus the full height puts the header just above the visible area; for
		// example, a 120 px header gets a -120 margin.
		layoutParams.topMargin = -headerHeight;

		addView(headerView, layoutParams);
	}

	/**
	 * Measures a detached view against an unbounded space. A missing layout is treated as
	 * match-parent by wrap-content, and only a fixed width constrains the width. A positive fixed
	 * height is measured exactly; any other height yields the content's natural height.
	 */
	public static void measureView(final View child)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if(p == null)
		{
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec = 0;
		if(lpHeight > 0)
		{
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		}else
		{
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private int getFooterTopMargin()
	{
		return ((LayoutParams) footerView.getLayoutParams()).topMargin;
	}

	private int getHeaderTopMargin()
	{
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	/**
	 * Despite its name, this writes the footer's top margin, which is the value getFooterTopMargin
	 * reads back on release.
	 */
	private void setFooterBottomMargin(int bottomMargin)
	{
		LayoutParams layoutParams = (LayoutParams) footerView.getLayoutParams();
		layoutParams.topMargin = bottomMargin;
		footerView.setLayoutParams(layoutParams);
		invalidate();
	}
	/**
	 * @param topMargin
	 *            大于或等于0时说明是下拉要刷新,小于0时是却只完全隐藏header.
	 */
	private void setHeaderTopMargin(int topMargin)
	{
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	@Override
	public final void onAttachedToWindow()
	{
		if(isInEditMode())
		{
			return;
		}
		super.onAttachedToWindow();
	}

	@Override
	public final void onFinishInflate()
	{
		super.onFinishInflate();
		// onFinishInflate runs after the XML children are added, so addView places the footer
		// last.
		footerView = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
		footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_refresh_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);

		footerView.setVisibility(View.GONE);
		addView(footerView, layoutParams);

		int count = getChildCount();
		// Three children means the header, at least one XML child and the footer.
		if(count < 3)
		{
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		// The loop stops before the last child, which is the footer. If several children match a
		// type, the last one found wins.
		for(int i = 0; i < count - 1; ++i)
		{
			View view = getChildAt(i);
			if(view instanceof AdapterView<?>)
			{
				adapterView = (AdapterView<?>) view;
			}
			if(view instanceof ScrollView)
			{
				scrollView = (ScrollView) view;
			}
		}
		if(adapterView == null && scrollView == null)
		{
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev)
	{
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downY = y;
			downX = x;
			// A new touch while refreshing closes the header and restores the pull prompt.
			if(headerState == REFRESHING)
			{
				headerState = PULL_To_REFRESH;
				setHeaderTopMargin(-headerHeight);
				headerProgress.setVisibility(View.GONE);
				headerText.setText(R.string.txt_flush_head);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - downY;
			int moveX = x - downX;

			// With swipeSlide on, mostly horizontal moves go to the child. For example, moveX 30
			// and deltaY 10 pass both checks (30 > 20 and 30 > 20), so the gesture is not
			// intercepted.
			if (swipeSlide) {
				int tempMx = Math.abs(moveX);
				int tempMY = Math.abs(deltaY);
				if (Math.abs(moveX) > 20 && tempMx > tempMY * 2) {
					return false;
				}
			}

			final int paddingY = PADDING;
			boolean autoState = false;
			// The drag must exceed 13 px and nothing may be refreshing. For example, deltaY 13 is
			// ignored, while deltaY 14 gives newDeltaY 1.
			if(deltaY > paddingY && (headerState != REFRESHING && footerState != REFRESHING))
			{
				int newDeltaY = deltaY - paddingY;
				if(adapterView != null)
				{
					if(newDeltaY > 0)
					{
						final View child = adapterView.getChildAt(0);
						// An adapter view with no child views, such as an empty list, never lets
						// the pull start.
						if(child == null)
						{
							return false;
						}else if(adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0)
						{
							pullState = PULL_DOWN_STATE;
							autoState = true;
						}else
						{
							int top = child.getTop();
							int padding = adapterView.getPaddingTop();
							// This allows for the list's top padding. For example, paddingTop 16
							// and child top 10 differ by 6, which is within 8, so the pull starts.
							if((adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8))
							{
								autoState = true;
								pullState = PULL_DOWN_STATE;
							}
						}
					}else if(newDeltaY < 0)
					{
						return false;
					}
				}
				if(scrollView != null)
				{
					final View child = scrollView.getChildAt(0);
					// A scroll view allows the pull only when it is scrolled fully to the top.
					if(newDeltaY > 0 && scrollView.getScrollY() == 0)
					{
						pullState = PULL_DOWN_STATE;
						autoState = true;
					}else if(newDeltaY < 0)
					{
						final int childHeight = child.getMeasuredHeight();
						final int height = getHeight();
						if(childHeight <= scrollView.getScrollY() + height)
						{
							pullState = PULL_UP_STATE;
							autoState = true;
						}
					}
				}
				// Returning true steals the rest of the gesture, so later moves arrive in
				// onTouchEvent.
				return autoState;
			}
			break;
		}
		return false;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getRawY();
			int deltaY = y - downY;

			if(PULL_DOWN_STATE == pullState)
			{
				LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
				// The step is scaled by movePercent, and the int cast truncates toward zero. For
				// example, a -150 margin and a 3 px step give -150 + 0.9 = -149.1, which becomes
				// -149.
				float newTopMargin = layoutParams.topMargin + deltaY * movePercent;
				layoutParams.topMargin = (int)newTopMargin;
				headerView.setLayoutParams(layoutParams);
				invalidate();
				// The state check makes the release prompt change only once, when the margin first
				// reaches 0.
				if (layoutParams.topMargin >= 0 && headerState != RELEASE_To_REFRESH)
				{
					headerText.setText(R.string.txt_flush_refresh);
					headerTime.setVisibility(View.VISIBLE);
					headerState = RELEASE_To_REFRESH;
				}else if(layoutParams.topMargin < 0 && layoutParams.topMargin > -headerHeight)
				{ // 拖动时没有释放
					headerText.setText(R.string.txt_flush_head);
					headerState = PULL_To_REFRESH;
				}
			}
			downY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The footer margin is read on every release, so this relies on onFinishInflate having
			// created footerView.
			int topMargin = getHeaderTopMargin();
			int bottomMargin = getFooterTopMargin();
			if(pullState == PULL_DOWN_STATE)
			{
				// A header pulled fully into view (margin 0 or more) starts refreshing and snaps
				// to 0; anything less hides it again.
				if(topMargin >= 0)
				{
					headerState = REFRESHING;
					setHeaderTopMargin(0);
					headerProgress.setVisibility(View.VISIBLE);
					headerText.setText(R.string.txt_Refreshinfg_data);
				}else
				{
					setHeaderTopMargin(-headerHeight);
				}
			}else if(pullState == PULL_UP_STATE)
			{
				int marginAbs = Math.abs(bottomMargin);
				// The footer threshold is half the two heights combined. For example, a 150 px
				// header and a 100 px footer give 125, so a margin of -125 or beyond starts
				// loading and is pinned at -125.
				int footerAbs = (headerHeight + footerHeight) / 2;
				if(marginAbs >= footerAbs)
				{
					footerState = REFRESHING;
					setFooterBottomMargin(-footerAbs);
					footerArrow.setVisibility(View.GONE);
					footerArrow.clearAnimation();
					footerArrow.setImageDrawable(null);
					footerProgress.setVisibility(View.VISIBLE);
					footerText.setText(R.string.txt_loading_more);
				}else
				{
					setFooterBottomMargin(0);
				}
			}
			break;
		}
		// The event is always passed on to the base class, whether or not the header moved.
		return super.onTouchEvent(event);
	}

	/**
	 * 设置header文字的颜色.
	 *
	 * @param color
	 */
	public void setHeaderTextColor(String color)
	{
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse; both
		// header texts get the same color.
		headerText.setTextColor(Color.parseColor(color));
		headerTime.setTextColor(Color.parseColor(color));
	}

	/**
	 * 是否响应滑动操作.
	 *
	 * @param isSwipeSlide
	 */
	public void setIsSwipeSlide(boolean isSwipeSlide)
	{
		swipeSlide = isSwipeSlide;
	}

	public void setLastUpdated(CharSequence lastUpdated)
	{
		// Null hides the timestamp row. A drag that reaches the release point makes it visible
		// again.
		if(lastUpdated != null)
		{
			headerTime.setVisibility(View.VISIBLE);
			headerTime.setText(lastUpdated);
		}else
		{
			headerTime.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置下移/上移的累加值
	 */
	public void setMovePercent(float movePercent)
	{
		// This scales each finger step into header movement. At the default 0.3 a 10 px drag moves
		// the header 3 px, while 1 would track the finger exactly.
		this.movePercent = movePercent;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener footerRefreshListener)
	{
	}

	public void setOnHeaderRefreshListener(LandscapeHeaderRefreshListener headerRefreshListener)
	{
	}
}
