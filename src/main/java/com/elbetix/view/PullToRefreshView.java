/*
 * Wraps a list or scroll view in a vertical layout so that dragging down from its top edge pulls a
 * header into view and starts a refresh, which the caller ends with resetHeader. The header is
 * added above the visible area in the constructor, and the footer is added last in
 * onFinishInflate. onInterceptTouchEvent claims a downward drag that starts at the top of the
 * scrolling child, and onTouchEvent moves the header margin step by step. On a release past the
 * threshold it calls onHeaderRefreshing, which pins the header and notifies any listeners set.
 * While the header is refreshing no new pull is taken, and it stays open until resetHeader hides
 * it and stamps the current time.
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

import app.telrafen.ui.PullFooterRefreshListener;
import app.telrafen.ui.FinishListener;

import java.text.SimpleDateFormat;

public class PullToRefreshView extends LinearLayout
{
	/**
	 * Used by resetHeader to append the current time to the "last updated" text.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss");
	public final View headerView;
	public View footerView;
	public final ProgressBar headerProgress;
	public ProgressBar footerProgress;
	public final TextView headerText;
	public final TextView headerTime;
	public final LayoutInflater inflater;
	public final RotateAnimation flipUpAnimation;
	public final RotateAnimation flipDownAnimation;

	public int downX;
	/**
	 * Raw screen positions. downY advances on each move handled in onTouchEvent, so each delta
	 * there covers only one step.
	 */
	public int downY;
	/**
	 * Measured in the constructor. It is both the hidden margin and the lower bound of the range
	 * that counts as pulling.
	 */
	public final int headerHeight;
	public int footerHeight;

	private final static int PADDING = 13;
	private final static int PULL_UP_STATE = 0;
	private final static int PULL_DOWN_STATE = 1;
	private final static int RELEASE_To_REFRESH = 3;
	private final static int PULL_To_REFRESH = 2;
	private final static int REFRESHING = 4;
	/**
	 * The default of 0 equals PULL_UP_STATE, so a fresh view counts as pulling up until a drag is
	 * intercepted.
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

	/**
	 * The two listener slots are set by separate overloads of setOnHeaderRefreshListener; both can
	 * be set, and each is called on refresh.
	 */
	public FinishListener headerListener;
	public OnHeaderRefreshListener headerRefreshListener;

	/**
	 * Listener of the screens that take the view itself with the refresh call.
	 */
	public interface OnHeaderRefreshListener
	{
		void onHeaderRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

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
		// Added before the XML children are inflated in, so the header becomes child 0.
		headerView = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		headerText = (TextView) headerView.findViewById(R.id.txt_flush_tips);
		headerTime = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_head_progress);

		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A margin of minus the measured height puts the header just above the top edge until a
		// pull moves it.
		layoutParams.topMargin = -headerHeight;

		addView(headerView, layoutParams);
	}

	/**
	 * Switches the header to refreshing, pins it at margin 0 and shows the progress bar. It then
	 * calls the FinishListener first and the OnHeaderRefreshListener second, skipping either if
	 * unset. It can also be called directly to show the refreshing state without a gesture.
	 */
	public final void onHeaderRefreshing()
	{
		headerState = REFRESHING;
		setHeaderTopMargin(0);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.txt_Refreshinfg_data);

		if(headerListener != null)
		{
			headerListener.onFinish();
		}
		if(headerRefreshListener != null)
		{
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	/**
	 * Ends a refresh. It hides the header, restores the pull prompt and sets headerState back to
	 * PULL_To_REFRESH, so the next downward drag can be intercepted again.
	 */
	public final void resetHeader()
	{
		setHeaderTopMargin(-headerHeight);
		headerText.setText(R.string.txt_flush_head);
		headerProgress.setVisibility(View.GONE);
		headerState = PULL_To_REFRESH;

		String lastUpdated = getResources().getString(R.string.lastupdate);
		Long currenttime = System.currentTimeMillis();
		// The formatted time is appended straight after the resource string, with no separator
		// added here.
		lastUpdated += dateFormat.format(currenttime);
		setLastUpdated(lastUpdated);
	}

	/**
	 * Measures a view that is not yet attached. Without layout params it assumes match-parent by
	 * wrap-content; a positive height is measured exactly, otherwise the natural content height is
	 * used.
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
	 * Writes the footer's top margin under a bottom-margin name; the release code reads it back
	 * through getFooterTopMargin.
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
		// onFinishInflate runs after the XML children exist, so the footer added here is the last
		// child.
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
		// The minimum of three is the header, at least one XML child and the footer.
		if(count < 3)
		{
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		// count - 1 leaves out the footer. When several children match, the later one is kept.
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
			// Touch-down only records the start point; a header left refreshing stays open here
			// until resetHeader is called.
			downY = y;
			downX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - downY;
			int moveX = x - downX;

			// When swipeSlide is set, a move with more than 20 px horizontally and over twice as
			// much horizontal as vertical travel goes to the child. For example, dx 45 and dy 20
			// is not intercepted.
			if (swipeSlide) {
				int tempMx = Math.abs(moveX);
				int tempMY = Math.abs(deltaY);
				if (Math.abs(moveX) > 20 && tempMx > tempMY * 2) {
					return false;
				}
			}

			final int paddingY = PADDING;
			boolean autoState = false;
			// While either state is REFRESHING, nothing is intercepted and all moves reach the
			// child. Otherwise the drag must pass the 13 px slop, so deltaY 20 gives newDeltaY 7.
			if(deltaY > paddingY && (headerState != REFRESHING && footerState != REFRESHING))
			{
				int newDeltaY = deltaY - paddingY;
				if(adapterView != null)
				{
					if(newDeltaY > 0)
					{
						final View child = adapterView.getChildAt(0);
						// A list with no laid-out children cannot start a pull.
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
							// Top padding is allowed for within 8 px. For example, paddingTop 12
							// and child top 5 differ by 7, so the pull starts.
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
					// A scroll view may start the pull only at scrollY 0.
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
				// True hands the remaining events of this gesture to onTouchEvent.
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
				// Each step moves the header by deltaY times movePercent, truncated toward zero.
				// For example, a margin of -100 and a 20 px step with 0.3 give -94.
				float newTopMargin = layoutParams.topMargin + deltaY * movePercent;
				layoutParams.topMargin = (int)newTopMargin;
				headerView.setLayoutParams(layoutParams);
				invalidate();
				// The state guard sets the release prompt only once, when the margin first reaches
				// 0. Between -headerHeight and 0 the pull prompt is shown.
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
			int topMargin = getHeaderTopMargin();
			// Read on every release; footerView exists only after onFinishInflate.
			int bottomMargin = getFooterTopMargin();
			if(pullState == PULL_DOWN_STATE)
			{
				// Reaching margin 0 or more triggers onHeaderRefreshing and the listeners; a
				// shorter pull collapses the header without notifying anyone.
				if(topMargin >= 0)
				{
					onHeaderRefreshing();
				}else
				{
					setHeaderTopMargin(-headerHeight);
				}
			}else if(pullState == PULL_UP_STATE)
			{
				int marginAbs = Math.abs(bottomMargin);
				// The footer threshold is the mean of the two heights. For example, 140 and 100
				// give 120, so a margin at or past -120 starts loading and is pinned at -120.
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
		return super.onTouchEvent(event);
	}

	/**
	 * 设置header文字的颜色.
	 *
	 * @param color
	 */
	public void setHeaderTextColor(String color)
	{
		headerText.setTextColor(Color.parseColor(color));
		// Color.parseColor throws IllegalArgumentException for an unparseable string; the same
		// color goes to both header texts.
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
		// Null hides the timestamp row. resetHeader always passes a non-null string, so it shows
		// the row again.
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
		// This is the factor applied to each finger step in onTouchEvent. Larger values make the
		// header reach the refresh point with a shorter drag.
		this.movePercent = movePercent;
	}

	public void setOnFooterRefreshListener(PullFooterRefreshListener footerRefreshListener)
	{
	}

	public void setOnHeaderRefreshListener(FinishListener headerRefreshListener)
	{
		// Stored apart from the OnHeaderRefreshListener overload, so setting one leaves the other
		// in place.
		this.headerListener = headerRefreshListener;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener)
	{
		this.headerRefreshListener = headerRefreshListener;
	}
}
