package app.log2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evsalix.ui.PreviewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elbetix.mycard.activity.WalletActivity;
import com.elbetix.ui.activity.ShowSelfApp;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import app.graphics.PathSegment;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OverscrollState;
import com.handmark.pulltorefresh.library.PullToRefreshBase.RefreshMode;
import androidx.appcompat.content.res.AppCompatResources;
import app.state2.AppGlobals;
import androidx.appcompat.view.ContextThemeWrapper;
import imageloader.ImageLoadRequest;

/**
 * General utility methods.
 */
public abstract class AppUtils
{

	public static boolean loggingDebug;
	public static boolean failed;
	public static boolean initialized;
	/**
	 * Whether the compat drawable loader is used. Cleared once that loader turns out
	 * to be missing.
	 */
	public static volatile boolean enabled = true;


	public static boolean ready;
	public static CallerResolver callerResolver;

	/**
	 * Close a resource. If an exception <code>ex</code> is already given, a failure while closing
	 * is added to it as a suppressed exception instead of being thrown.
	 * @param ac The resource to close, or null.
	 * @param ex The exception to add suppressed exceptions to, or null if none exists.
	 * @throws IOException if closing fails and <code>ex</code> is null.
	 */
	public static final void closeWithSuppressed(Closeable ac, Throwable ex)
			throws IOException
	{
		// A null resource is a no-op.
		if (ac != null)
		{
			// With no earlier exception, a failure while closing propagates to the caller.
			if (ex == null)
			{
				ac.close();
			}
			else
			{
				try
				{
					ac.close();
				}
				catch (Throwable t)
				{
					// The earlier exception stays the primary one; the close failure only rides
					// along with it.
					kotlin.ExceptionsKt.addSuppressed(ex, t);
				}
			}
		}
	}

	/**
	 * Print an error message to console.
	 * @param msg Message text.
	 * @param v Specific exception.
	 */
	public static final void printSlf4jError(String msg, Throwable v)
	{
		@SuppressWarnings("resource")
		PrintStream out = System.err;
		out.println(msg);
		out.println("Reported exception:");
		// v must be non-null. The message lines are printed before the trace.
		v.printStackTrace();
	}

	/**
	 * Print a message to console.
	 * @param msg Message text.
	 */
	public static final void printSlf4jInfo(String msg)
	{
		@SuppressWarnings("resource")
		PrintStream out = System.err;
		out.println("SLF4J: " + msg);
	}

	/** Returns the number of items between two views, or their pixel extent capped at the total space. */
	public static int getItemCountBetween(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild,
										   RecyclerView.LayoutManager layout, boolean measureSize)
	{
		// An empty layout, zero state.getItemCount(), or a missing child gives 0 in all three scroll helpers.
		if (layout.getChildCount() == 0 || state.getItemCount() == 0 ||
				startChild == null || endChild == null)
		{
			return 0;
		}

		if (!measureSize)
		{
			// The count includes both ends; positions 3 and 7 give 5, in either order.
			return Math.abs(layout.getPosition(startChild) - layout.getPosition(endChild)) + 1;
		}

		final int laidOutPixels = helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild);

		// The span from helper.getDecoratedStart(startChild) to helper.getDecoratedEnd(endChild) is capped at helper.getTotalSpace().
		return Math.min(helper.getTotalSpace(), laidOutPixels);
	}

	/** Returns the scroll offset, counted in items or estimated in pixels. */
	public static int getScrollOffsetBetween(RecyclerView.State state, OrientationHelper helper,
											  View startChild, View endChild, RecyclerView.LayoutManager layout, boolean measureSize,
											  boolean reverseSpace)
	{
		if (layout.getChildCount() == 0 || state.getItemCount() == 0 ||
				startChild == null || endChild == null)
		{
			return 0;
		}

		int minPosition = Math.min(layout.getPosition(startChild), layout.getPosition(endChild));
		int maxPosition = Math.max(layout.getPosition(startChild), layout.getPosition(endChild));
		final int itemsBefore;
		// Items are counted from the far end when reversed. For example, with state.getItemCount() of 20 and
		// a highest position of 14, this gives 5. Otherwise a lowest position of 10 gives 10.
		// Negative results clamp to 0.
		if (reverseSpace)
			itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
		else
			itemsBefore = Math.max(0, minPosition);
		if (!measureSize)
		{
			return itemsBefore;
		}

		final int laidOutArea = Math.abs(helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild));

		final int laidOutRange =
				Math.abs(layout.getPosition(startChild) - layout.getPosition(endChild)) + 1;
		// The average size of a laid-out item estimates the size of the items before them.
		return Math.round(itemsBefore * (laidOutArea / (float) laidOutRange)
				+ (helper.getStartAfterPadding() - helper.getDecoratedStart(startChild)));
	}

	/** Returns the scroll range, counted in items or estimated in pixels. */
	public static int getScrollExtentBetween(RecyclerView.State state, OrientationHelper helper,
											  View startChild, View endChild, RecyclerView.LayoutManager layout, boolean measureSize)
	{
		if (layout.getChildCount() == 0 || state.getItemCount() == 0 ||
				startChild == null || endChild == null)
		{
			return 0;
		}

		if (!measureSize)
		{
			return state.getItemCount();
		}

		final int laidOutArea = helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild);

		final int laidOutRange =
				Math.abs(layout.getPosition(startChild) - layout.getPosition(endChild)) + 1;
		// The average size of a laid-out item times the item count estimates the full range.
		return (int) ((float) laidOutArea / laidOutRange * state.getItemCount());
	}

	/**
	 * Parses the string of zero or more path segments. If a parameter cannot be parsed as
	 * a float, a RuntimeException is thrown.
	 * @param source The source string.
	 * @return The path segments.
	 */
	public static PathSegment[] parsePathData(String source)
	{
		// An empty string returns an empty array; a single letter such as "M" yields one segment
		// with no parameters.
		if (source == null)
			return null;
		int start = 0;
		// Searching starts at index 1 so that the command letter at index 0 is not taken as the
		// next segment start.
		int end = 1;
		ArrayList<PathSegment> list = new ArrayList<>();
		while (end < source.length())
		{
			end = nextStart(source, end);
			String s = source.substring(start, end).trim();
			if (s.length() > 0)
			{
				float[] val;
				char cmd = s.charAt(0);
				if ((cmd == 'z' || cmd == 'Z'))
				{
					val = new float[0];
				}
				else
				{
					try
					{
						// Each number takes at least one character, so the segment length bounds
						// the count. The array is trimmed to count below.
						val = new float[s.length()];
						int count = 0;
						// Index 0 is the command letter.
						int i = 1;
						while (i < s.length())
						{
							int endPos = i;
							boolean endWithNegOrDot = false;
							// whether the previous character was an exponent marker
							boolean isExponential = false;
							boolean foundDot = false;
							boolean endOfNumber = false;

							for (; endPos < s.length(); endPos++)
							{
								switch (s.charAt(endPos))
								{
									case ' ':
									case ',':
										isExponential = false;
										endOfNumber = true;
										break;
									case '-':
										// A minus sign starts the next number unless it belongs to an exponent.
										if (endPos != i && !isExponential)
										{
											endOfNumber = true;
											endWithNegOrDot = true;
										}
										isExponential = false;
										break;
									case '.':
										if (!foundDot)
										{
											foundDot = true;
										}
										else
										{
											// A second dot starts the next number.
											endOfNumber = true;
											endWithNegOrDot = true;
										}
										isExponential = false;
										break;
									case 'E':
									case 'e':
										isExponential = true;
										break;
									default:
										isExponential = false;
										break;
								}
								if (endOfNumber)
									break;
							}
							// Empty tokens, such as those from ", " or doubled separators, are
							// skipped.
							if (i < endPos)
							{
								val[count] = Float.parseFloat(
										s.substring(i, endPos));
								count++;
							}
							// A '-' or second '.' belongs to the next number, so it is not
							// skipped. For example, "1.5.5" gives 1.5 and .5, and "10-5" gives 10
							// and -5.
							if (endWithNegOrDot)
							{
								i = endPos;
							}
							else
							{
								i = endPos + 1;
							}
						}
						val = copyFloats(val, count);
					}
					catch (NumberFormatException e)
					{
						// The wrapped error names the failing segment text.
						throw new RuntimeException("error in parsing \"" + s + "\"", e);
					}
				}
				PathSegment segment = new PathSegment();
				segment.type = cmd;
				segment.params = val;
				list.add(segment);
			}
			start = end;
			end++;
		}
		// A last command made of a single letter ends the loop before it is parsed. For example,
		// "M1 2z" adds 'z' here with no parameters.
		if ((end - start) == 1 && start < source.length())
		{
			char cmd = source.charAt(start);
			float[] val = new float[0];
			PathSegment segment = new PathSegment();
			segment.type = cmd;
			segment.params = val;
			list.add(segment);
		}
		PathSegment[] out = new PathSegment[list.size()];
		return list.toArray(out);
	}

	private static int nextStart(String s, int end)
	{
		char c;

		while (end < s.length())
		{
			c = s.charAt(end);
			// Note that 'e' or 'E' are not valid path commands, but could be
			// used for floating point numbers' scientific notation.
			// Therefore, when searching for next command, we should ignore 'e'
			// and 'E'.
			if ((((c - 'A') * (c - 'Z') <= 0) || ((c - 'a') * (c - 'z') <= 0))
					&& c != 'e' && c != 'E')
			{
				return end;
			}
			end++;
		}
		// When no further command exists, the end of the string is returned.
		return end;
	}

	/** Parses path data into a new Path; returns null if the path data is null. */
	public static Path createPath(String pathData)
	{
		Path path = new Path();
		PathSegment[] nodes = parsePathData(pathData);
		if (nodes != null)
		{
			try
			{
				PathSegment.addToPath(nodes, path);
			}
			catch (RuntimeException e)
			{
				// The rethrown error carries the whole path data, not just one segment.
				throw new RuntimeException("Error in parsing " + pathData, e);
			}
		}
		else
		{
			return null;
		}
		return path;
	}

	/** Returns whether both arrays have the same segment types with the same parameter counts. */
	public static boolean isSameStructure(PathSegment[] from, PathSegment[] to)
	{
		// Null inputs never match, even when both are null.
		if (from == null || to == null)
		{
			return false;
		}
		if (from.length != to.length)
		{
			return false;
		}
		for (int i = 0; i < from.length; i++)
		{
			if (from[i].type != to[i].type || from[i].params.length != to[i].params.length)
			{
				return false;
			}
		}
		return true;
	}

	/** Copies the leading values into a new array of the given size, padding with zeros. */
	public static float[] copyFloats(float[] original, int sz)
	{
		// A negative size throws. A smaller size truncates, and a larger one pads. For example, a
		// length of 3 and sz of 5 give [a, b, c, 0, 0].
		if (sz < 0)
		{
			throw new IllegalArgumentException();
		}
		final int origSize = original.length;
		if (origSize < 0)
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		int copyLen = Math.min(origSize, sz);
		float[] result = new float[sz];
		System.arraycopy(original, 0, result, 0, copyLen);
		return result;
	}

	/** Returns a deep copy of the given path segments. */
	public static PathSegment[] copyPathData(PathSegment[] oriPathData)
	{
		if (oriPathData == null)
		{
			return null;
		}
		PathSegment[] copyPath = new PathSegment[oriPathData.length];
		for (int i = 0; i < oriPathData.length; i++)
		{
			copyPath[i] = new PathSegment();
			copyPath[i].type = oriPathData[i].type;
			// Fresh parameter arrays mean edits to the copy never reach the source segments.
			copyPath[i].params =
					copyFloats(oriPathData[i].params, oriPathData[i].params.length);
		}
		return copyPath;
	}

	/** Returns the "_data" column of the first row matching the query, or null. */
	public static String getDataColumn(PreviewActivity activity, Uri uri, String selection,
									   String[] selectionArgs)
	{
		String[] projection = {"_data"};
		Cursor cursor = null;
		try
		{
			cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst())
			{
				// A missing "_data" column throws IllegalArgumentException, which is logged below
				// and gives null.
				return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			}
		}
		catch (IllegalArgumentException e)
		{
			Log.i("UriUtils", String.format(Locale.getDefault(), "getDataColumn: _data - [%s]", e.getMessage()));
		}
		finally
		{
			// This also runs after the return above, so the cursor is always closed.
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Loads a drawable through the compat loader, applying the theme if given, and falls back
	 * to the framework loader.
	 */
	public static Drawable getDrawableCompat(Context originalContext,
											  Context context, int id, Resources.Theme theme)
	{
		try
		{
			// Once disabled, every call goes straight to the framework loader.
			if (enabled)
			{
				Context c = context;
				if (theme != null)
				{
					ContextThemeWrapper themed = new ContextThemeWrapper(context, theme);
					c = themed;
				}
				return AppCompatResources.getDrawable(c, id);
			}
		}
		catch (NoClassDefFoundError e)
		{
			// The compat loader is missing, so it is disabled for all later calls and this one
			// falls through.
			enabled = false;
		}
		catch (IllegalStateException e)
		{
			// The exception is rethrown when both contexts share a package; otherwise
			// ActivityLauncher loads it.
			if (originalContext.getPackageName().equals(context.getPackageName()))
			{
				throw e;
			}

			return ContextCompat.getDrawable(context, id);
		}
		catch (Resources.NotFoundException e)
		{
			/* Fall through. */
		}

		// The framework loader uses the given theme, or else the context's own theme.
		Resources.Theme targetTheme = theme;
		if (targetTheme == null)
		{
			targetTheme = context.getTheme();
		}

		return context.getResources().getDrawable(id, targetTheme);
	}

	/** Returns whether the active network is Wi-Fi. */
	public static boolean isNetworkConnected(Context context)
	{
		try
		{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = cm.getActiveNetworkInfo();
			if (net != null)
			{
				int type = net.getType();
				// TYPE_WIFI gives true and TYPE_MOBILE gives false. Other types, or no network
				// info, fall back to network capabilities.
				if ((type == ConnectivityManager.TYPE_WIFI))
					return true;
				if ((type == ConnectivityManager.TYPE_MOBILE))
					return false;
			}
			return isWifiConnectedDefault(cm);
		}
		catch (Throwable t)
		{
		}

		return false;
	}

	private static boolean isWifiConnectedDefault(ConnectivityManager cm)
	{
		// getActiveNetwork needs API 23, so older devices report false here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
		Network activeNetwork = cm.getActiveNetwork();
		NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
		return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
	}

	/** Returns the first value of the billing client as text. */
	public static String getChannelName()
	{
		// String concatenation turns a null value into "null" rather than throwing.
		return "" + (String) AppGlobals.billingClient.first;
	}

	/**
	 * Returns both billing client values joined by "_" when enabled, otherwise the first
	 * value of the helper.
	 */
	public static String getFullVersion()
	{
		if (AppGlobals.isEnabled)
			return (String) AppGlobals.billingClient.first + "_" +
					(String) AppGlobals.billingClient.second;
		return (String) AppGlobals.helper.first;
	}

	/** Loads the image at the given address into the view. */
	public static void loadImage(String imageUrl, ImageView view)
	{
		ImageLoadRequest request = new ImageLoadRequest(view.getContext());
		request.url = imageUrl;
		request.imageView = view;
		request.load();
	}

	/** Loads an image into the view with circle cropping enabled. */
	public static void loadCircleImage(Context context, String imageUrl, int placeholderId,
									   ImageView view)
	{
		ImageLoadRequest request = new ImageLoadRequest(context);
		request.url = imageUrl;
		request.circleCrop = true;
		request.cornerRadius = placeholderId;
		request.imageView = view;
		request.load();
	}

	/** Handles an overscroll event with no threshold and no scaling. */
	public static void handleOverScrollSimple(
			PullToRefreshBase view,
			int deltaX,
			int scrollX,
			int deltaY,
			int scrollY,
			int scrollPct,
			boolean clamped)
	{
		// A threshold of 0 and a scale of 1 move the header by exactly the overscroll amount.
		handleOverScroll(view, deltaX, scrollX, deltaY, scrollY, scrollPct, 0, 1, clamped);
	}

	/** Returns whether the HTTP method is neither GET nor HEAD. */
	public static boolean isBodyAllowed(String method)
	{
		// The comparison is case-sensitive, so "get" counts as allowing a body. A null method
		// throws.
		return !method.equals("GET") && !method.equals("HEAD");
	}

	/**
	 * Handles an overscroll event: scrolls the header while the content is pulled beyond
	 * either edge, and resets the state once it is back near an edge or touched again.
	 */
	public static void handleOverScroll(PullToRefreshBase base, int deltaX, int scrollX, int deltaY, int scrollY, int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent)
	{
		int currentScroll;
		int deltaValue;
		int scrollValue;

		// Ordinal 1 is the horizontal direction.
		if (base.getPullToRefreshScrollDirection().ordinal() != 1)
		{
			currentScroll = base.getScrollY();
			deltaValue = deltaY;
			scrollValue = scrollY;
		}
		else
		{
			currentScroll = base.getScrollX();
			deltaValue = deltaX;
			scrollValue = scrollX;
		}

		boolean canHandleEvents = base.t;
		boolean overScrollInProgress =
				base.m.getOverScrollMode() != View.OVER_SCROLL_NEVER && !base.h();
		// The header moves only when base.t is set, overscroll mode is not OVER_SCROLL_NEVER, and
		// base.h() is false.
		boolean shouldOverScrollHeader = canHandleEvents && overScrollInProgress;

		if (shouldOverScrollHeader)
		{
			RefreshMode mode = base.getMode();
			boolean showHeaderLayouts = mode.canPull();

			// Only non-touch events with movement move the header; touch events can only reset the
			// state.
			if (showHeaderLayouts && !isTouchEvent && deltaValue != 0)
			{
				int newScrollValue = deltaValue + scrollValue;
				Log.d("OverscrollHelper", "OverScroll. DeltaX: " + deltaX + ", ScrollX: " + scrollX
								+ ", DeltaY: " + deltaY + ", ScrollY: " + scrollY + ", NewY: " + newScrollValue +
								", ScrollRange: " + scrollRange + ", CurrentScroll: " + currentScroll);
				// For example, with scrollValue 0, deltaValue -30 and threshold 0, -30 is below 0,
				// so the header scrolls by (currentScroll - 30) * scaleFactor.
				if (newScrollValue < 0 - fuzzyThreshold)
				{
					// Pulled beyond the start
					if (mode.canPullFromStart())
					{
						// OVERSCROLLING is entered only while the header is still at rest.
						if (currentScroll == 0)
							base.p(OverscrollState.OVERSCROLLING);
						base.setHeaderScroll((int) ((currentScroll + newScrollValue) * scaleFactor));
						return;
					}
				}
				else if (newScrollValue > scrollRange + fuzzyThreshold)
				{
					// Pulled beyond the end
					if (mode.canPullFromEnd())
					{
						if (currentScroll == 0)
							base.p(OverscrollState.OVERSCROLLING);
						// scrollRange is subtracted so the header follows only the overshoot. For
						// example, with a range of 1000, a new value of 1040 gives 40.
						base.setHeaderScroll((int) ((currentScroll + newScrollValue - scrollRange) * scaleFactor));
						return;
					}
				}
				else if (Math.abs(newScrollValue) <= fuzzyThreshold ||
						Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold)
				{
					// Back near an edge, so overscrolling has stopped
					base.p(OverscrollState.RESET);
					return;
				}
			}
			else if (isTouchEvent && OverscrollState.OVERSCROLLING == base.getState())
			{
				base.p(OverscrollState.RESET);
			}
		}
	}

	/** Reads an asset file as UTF-8 text; returns null on failure. */
	public static String readAssetText(ShowSelfApp context, String file)
	{
		try (InputStream in = context.getResources().getAssets().open(file))
		{
			int len = in.available();
			byte[] buffer = new byte[len];
			in.read(buffer);
			// The bytes are decoded as UTF-8.
			String res = new String(buffer, "utf-8");
			return res;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// An I/O failure is printed and gives null.
		return null;
	}

	/** Sets the tooltip text of a view, using a long-press handler before API 26. */
	public static void setTooltip(CharSequence tooltipText, View view)
	{
		// API 26 and above use the platform tooltip path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			view.setTooltipText(tooltipText);
		}
		else
		{
			// Empty or null text removes the long-press and hover listeners from the view.
			TooltipCompat.setTooltipText(view, tooltipText);
		}
	}

	public static void openWallet(Context currentContext)
	{
		Intent intent = new Intent(currentContext, WalletActivity.class);
		// The status is passed as the String "0", so the receiver must read it as a string extra.
		intent.putExtra("signStatus", "0");
		currentContext.startActivity(intent);
	}
}
