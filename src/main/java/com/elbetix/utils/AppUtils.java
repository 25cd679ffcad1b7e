/*
 * Static helpers shared across the app: SharedPreferences-backed storage of login, device and
 * per-user settings, parsing of in-app scheme links into Intents, request URL signing, status bar
 * and navigation bar handling, and assorted hashing, formatting and file utilities. The signed-in
 * user's data lives in the static loginInfo, which getLoginInfo fills lazily from the "login_info"
 * file and saveLoginInfo and saveServerConfig overwrite; many helpers key per-user preference
 * entries on its user id. Links pass through isAppScheme and stripSchemePrefix before
 * buildIntentFromUrl or buildIntentForLink splits the path and picks a target, and
 * startActivitySafely then launches the resulting Intent. Outgoing requests go through
 * buildRequestUrl, which resolves relative paths and hands the result to signUrl. Screen sizes and
 * the device's ROM details are cached in static fields the first time they are needed.
 */
package com.elbetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.blankj.utilcode.util.TwoValueHolder;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.SystemInfo;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.mycard.activity.WalletActivity;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.ui.activity.LoadingActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.withdraw.WithdrawActivity;
import com.elbetix.withdraw.WithdrawRecordActivity;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import com.dorsara.entity.Effect;

import app.account.AppSession;
import app.base.BaseActivity;
import app.image.GlideImageRequest;
import app.range.RoomNavigator;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtils {

	/**
	 * Lower-case hex alphabet that bytesToHex indexes with each 4-bit half of a byte.
	 */
	public static final char[] HEX_DIGITS = {
			'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'
	};

	public static int sharedState;
	/**
	 * Cache of the signed-in user's data: getLoginInfo fills it from the "login_info" preferences
	 * on first use, and saveLoginInfo and saveServerConfig overwrite it, so readers see the latest
	 * values without reading the file again.
	 */
	public static LoginResultInfo loginInfo;
	/** 语音通话进行中: 从大厅进直播间前先确认挂断, 进房后清除 */
	public static boolean inVoiceCall;
	/** 首页(HomeActivity)已创建 */
	public static boolean homeActive;

	public static boolean isInVoiceCall() {
		return inVoiceCall;
	}

	public static void setInVoiceCall(boolean flag) {
		inVoiceCall = flag;
	}

	public static void setHomeActive(boolean active) {
		homeActive = active;
	}
	/**
	 * Placeholder drawable handed to the image requests built by both loadImage and loadAppImage.
	 */
	public static final int placeholderImageRes[]={R.drawable.drawable_0201};

	//获取日活相关数据
	public static String getDailyDate() {
		// Keys carry the user id as a suffix, so each account on the device keeps its own
		// last-active date; with nothing stored yet the result is "".
		int userId = AppUtils.getLoginInfo().getUserId();
		SharedPreferences pre = ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("day_date", Context.MODE_PRIVATE);
		return pre.getString("date"+userId, "");
	}

	public static int getDailyTimes() {
		// Returns the count stored alongside the date by saveDailyDateAndTimes for the current
		// user, or 0 when none was stored.
		int userId = AppUtils.getLoginInfo().getUserId();
		SharedPreferences pre = ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("day_date", Context.MODE_PRIVATE);
		return pre.getInt("times"+userId, 0);
	}

	public static void saveDailyDateAndTimes(int times, String date) {
		// Date and count go through one editor, so both keys of the "day_date" file change
		// together in a single apply.
		int userId = AppUtils.getLoginInfo().getUserId();
		SharedPreferences pre = ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("day_date", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("date"+userId, date);
		ed.putInt("times"+userId, times);
		ed.apply();
	}
	/**
	 * 按显示宽度截断字符串（非ASCII字符计为2），超出部分以...结尾
	 * @param length
	 * @param string
	 * @return String
	 */
	public static String ellipsizeByWidth(int length, String string) {
		// The budget is length*2 display units, with ASCII counting 1 and other characters 2; with
		// length 2 and "abcdef" the loop stops after 'd' at 4 units, lastIndex is 3 and characters
		// remain, so the result is "abcd...".
		char[] chars = string.toCharArray();
		int len = 0;
		int lastIndex = 0;
		for (int i = 0; i < chars.length; i ++) {
			// The budget is checked before a character is added, so a wide character added at 3
			// units takes the total to 5 and the kept text can exceed the budget by one unit.
			if(len >= length * 2) {
				break;
			}
			if (chars[i] < 128) {
				len += 1;
			} else {
				len += 2;
			}
			lastIndex = i;
		}
		// Dots are added only when the budget was reached and characters remain: "abcd" with
		// length 2 reaches 4 units on its last character and is returned whole, without dots.
		if(len >= length * 2 && (lastIndex + 1) < chars.length ) {
			char[] chints = new char[lastIndex + 1];
			System.arraycopy(chars, 0, chints, 0, lastIndex + 1);
			return String.valueOf(chints) + "...";
		} else {
			return String.valueOf(chars);
		}
	}

	/**
	 * 记录每日下载
	 */
	public static void addDailyDownload(long size) {
		// Totals are kept per local calendar day under a "yyyy-MM-dd" key, so each call adds size
		// to today's running sum, starting from 0 on a new day; entries for earlier days stay in
		// the file.
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("daily_downloads", Context.MODE_PRIVATE);
		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String today = format.format(date);
		long downloadSize = pre.getLong(today, 0);
		SharedPreferences.Editor ed = pre.edit();
		ed.putLong(today, downloadSize+size);
		ed.apply();
	}

	/**
	 * Builds the same relative path and file name under external storage when it is mounted,
	 * otherwise under the app's internal files directory, so reads and writes agree only while the
	 * mount state stays the same between them.
	 */
	public static File getDeviceIdFile(Context context) {
		File file = null;

		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File sdcard = Environment.getExternalStorageDirectory();
			File cacheDirectory = new File(sdcard, "arayssdfs/cache/devices");
			// The directories are created before any write; the mkdirs result is not checked.
			if (!cacheDirectory.exists()) {
				cacheDirectory.mkdirs();
			}

			file = new File(cacheDirectory, "YOUDEVICESOK");
		} else {
			File sdcard = context.getFilesDir();
			File cacheDirectory = new File(sdcard, "arayssdfs/cache/devices");
			if (!cacheDirectory.exists()) {
				cacheDirectory.mkdirs();
			}

			file = new File(cacheDirectory, "YOUDEVICESOK");
		}
		return file;
	}

	/**
	 * Reads the whole file as UTF-8, one character at a time; a missing file or read error is
	 * swallowed and yields what was read so far, "" for a missing file, which getDeviceId treats
	 * as "no stored id".
	 */
	public static String readDeviceIdFile(Context context) {
		File file = getDeviceIdFile(context);
		StringBuffer buffer = new StringBuffer();
		FileInputStream in = null;
		InputStreamReader reader = null;
		BufferedReader buff = null;
		int ch = 0;

		try {
			in = new FileInputStream(file);
			reader = new InputStreamReader(in, "UTF-8");
			buff = new BufferedReader(reader);
			while ((ch = buff.read()) > -1) {
				buffer.append((char) ch);
			}
		} catch (IOException e) {
			e.getMessage();
		} finally {
			// Each of the three streams is closed in its own try block, so a failure closing one
			// still lets the others be closed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.getMessage();
				}
			}

			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.getMessage();
				}
			}

			if (buff != null) {
				try {
					buff.close();
				} catch (IOException e) {
					e.getMessage();
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Overwrites the file with id encoded as UTF-8; errors are swallowed, so a failed write only
	 * shows up when the next read returns "".
	 */
	public static void writeDeviceIdFile(Context context, String id) {
		File file = getDeviceIdFile(context);
		FileOutputStream out = null;
		OutputStreamWriter writer = null;
		try {
			out = new FileOutputStream(file);
			writer = new OutputStreamWriter(out, "UTF-8");
			writer.write(id);
		} catch (IOException e) {
			e.getMessage();
		} finally {
			// 先关闭writer，保证缓冲内容写入文件
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.getMessage();
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.getMessage();
				}
			}
		}
	}

	public static boolean isLiveShowLink(Context context, String schemeUrl) {
		// True only when called from a context whose class simple name contains "TelraFenActivity"
		// and the link is an app-scheme link whose first path segment passes the same room test as
		// the room branch of buildIntentFromUrl, with at least one more segment after it.
		if (context.getClass().getSimpleName().contains("TelraFenActivity")) {
			if (isAppScheme(schemeUrl)) {
				String path = stripSchemePrefix(schemeUrl);
				String[] params = path.split("/");
				if (params != null && params.length > 1 && "liveshow".endsWith(params[0])) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getPhoneNum(){
		// Reads the number written by saveCountryInfo from the "countryInfo" file, "" when none
		// was saved; savePhonePassword writes to the same file.
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("countryInfo",
				Context.MODE_PRIVATE);
		return pre.getString("phoneNum", "");
	}

	public static void saveCountryInfo(String regionCode, String phoneNum) {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("countryInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("regionCode", regionCode);
		ed.putString("phoneNum", phoneNum);
		ed.apply();
	}

	/**
	 * 是否为应用自定义协议头
	 *
	 * @param url
	 * @return
	 */
	public static boolean isAppScheme(String url) {
		// A pure prefix test: any non-empty string starting with either word counts, whether or
		// not "://" follows.
		return (!TextUtils.isEmpty(url) && (url.startsWith("showself") || url.startsWith("beelive")));
	}

	/**
	 * 去除showself beelive协议
	 *
	 * @return
	 */
	public static String stripSchemePrefix(String schemeUrl) {
		if (schemeUrl.startsWith("showself")) {
			return schemeUrl.substring(11);
		} else if (schemeUrl.startsWith("beelive")) {
			return schemeUrl.substring(10);
		}
		return schemeUrl;
	}

	public static void loadImage(Context context, String url, ImageView imageView) {
		// Fills a GlideImageRequest with the caller's context, the url, the target view and the
		// shared placeholder, then starts the load.
		GlideImageRequest request = new GlideImageRequest(context);
		request.url = url;
		request.target = imageView;
		request.resId = placeholderImageRes[0];
		request.load();
	}

	public static void loadAppImage(String url, ImageView imageView) {
		// Same as loadImage but builds the request from the application context, for callers that
		// have no context of their own at hand.
		GlideImageRequest request = new GlideImageRequest(ShowSelfApp.appContext);
		request.url = url;
		request.target = imageView;
		request.resId = placeholderImageRes[0];
		request.load();
	}

	/**
	 * Serialises a MessageInfo into a JSON string; latitude, longitude and "relaton" are fixed
	 * values, "_seq" carries the message id, and any failure returns "" instead of throwing.
	 */
	public static String buildMessageJson(MessageInfo info, String name) {
		try {
			JSONObject object = new JSONObject();
			object.put("message", info.getMessage());
			object.put("type", info.getType());
			object.put("to", info.getTo());
			object.put("latitude", 33.0);
			object.put("longitude", 33.0);
			object.put("name", name);
			object.put("avatar", info.getAvatar());
			object.put("url", info.getUrl());
			object.put("relaton", 0);
			object.put("dateline", info.getDateline());
			object.put("gender", info.getGender());
			object.put("duration", info.getDuration());
			object.put("thumburl", info.getThumburl());
			object.put("giftnote", info.getmGiftNote());
			object.put("_seq", info.getId());
			return object.toString();
		} catch (Exception e) {
			e.getMessage();
			return "";
		}
	}

	public static Intent buildIntentFromUrl(Context context, String schemeUrl) {
		// Links outside the app scheme open LoadingActivity as a launcher task; scheme links are
		// split on "/" and the first segment picks a branch, some setting a target activity and
		// others returning an Intent with no component that carries only extras for the caller to
		// read; null means no branch matched.
		if (!isAppScheme(schemeUrl)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.setClass(context, LoadingActivity.class);
			return intent;
		}

		String path = stripSchemePrefix(schemeUrl);
		// Because the path is split on "/", a url carried inside one segment arrives whole only
		// when the link encoded it.
		String[] params = path.split("/");
		if (params != null && params.length > 2 && "usercard".equals(params[0])) {
			// "usercard/5/1" gives uid 5 and tab 1; a non-numeric segment throws
			// NumberFormatException out of this method.
			int uid = Integer.parseInt(params[1]);
			int tab = Integer.parseInt(params[2]);
			// 主播用户卡片
			Intent intent = new Intent(context, UserProfileActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("tab", tab);
			return intent;
		} else if (params != null && "getgold".equals(params[0])) {
			Intent intent = new Intent();
			if (params.length == 1) {
				//获取财富界面
				intent.setClass(context, WalletActivity.class);
				return intent;
			} else if ("free".equals(params[1])) {
				return intent;
			} else {
				return intent;
			}
		} else if (params != null && params.length > 2 && "webview".equals(params[0])) {
			Intent intent = new Intent();
			intent.setClass(context, HtmlDisplayActivity.class);
			intent.putExtra("title", params[1]);
			intent.putExtra("url", params[2]);
			return intent;
		} else if (params != null && params.length > 1 && "webviewnotitle".equals(params[0])) {
			Intent intent = new Intent();
			intent.setClass(context, HtmlDisplayActivity.class);
			intent.putExtra("url", params[1]);
			intent.putExtra("notitle", true);
			return intent;
		} else if (params != null && params.length > 1 && "browser".equals(params[0])) {
			String browserUrl = params[1];
			if (!browserUrl.startsWith("http:")) {
				browserUrl = "https://" + Utils.decodeUrl(browserUrl);
			}
			Uri uri = Uri.parse(browserUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			return intent;
		}else if(params != null && params.length > 1 && "liveshow".endsWith(params[0]) ) {  //跳入已开播直播间
			// The room id is the numeric second segment; startActivitySafely sends Intents aimed
			// at this activity through RoomNavigator instead of launching them directly.
			int roomId = Integer.parseInt(params[1]);
			Intent intent = new Intent();
			intent.setClass(context, TelraFenActivity.class);
			intent.putExtra("roomid", roomId);
			return intent;
		} else if (params.length == 2 && "upgrade".equals(params[0])) {
			Intent intent = new Intent();
			intent.putExtra("type", "upgrade");
			String rawUrl = params[1];
			String webUrl = "";
			// The url is decoded unless it is already absolute http or https; a decoding failure
			// leaves webUrl as "", so the caller gets an empty "upgradeUrl" rather than an
			// exception.
			if(rawUrl != null && !rawUrl.startsWith("http:") && !rawUrl.startsWith("https:")){
				try {
					webUrl = Utils.decodeUrl(rawUrl);
				}catch (Exception e){}
			} else {
				webUrl = rawUrl;
			}
			intent.putExtra("upgradeUrl", webUrl);
			return intent;
		} else if (params.length == 1 && "closedialog".equals(params[0])) {
			// A component-less Intent whose only content is the "type" extra.
			Intent intent = new Intent();
			intent.putExtra("type", "closedialog");
			return intent;
		} else if (params.length == 2 && "pullupposter".equals(params[0])) {
			Intent intent = new Intent();
			intent.putExtra("type", "pullupposter");
			// Same url handling as the upgrade branch, stored under "webUrl" instead.
			String rawUrl = params[1];
			String webUrl = "";
			if(rawUrl != null && !rawUrl.startsWith("http:") && !rawUrl.startsWith("https:")){
				try {
					webUrl = Utils.decodeUrl(rawUrl);
				}catch (Exception e){}
			} else {
				webUrl = rawUrl;
			}
			intent.putExtra("webUrl", webUrl);
			return intent;
		} else if (params.length == 1 && "pullupgift".equals(params[0])) {
			Intent intent = new Intent();
			intent.putExtra("type", "pullupgift");
			return intent;
		} else if (params != null && params.length > 2 && "dialogwebview".equals(params[0])) {
			// Like "webview" but without a target class, so the caller decides how to show the
			// title and url.
			Intent intent = new Intent();
			intent.putExtra("title", params[1]);
			intent.putExtra("url", params[2]);
			return intent;
		} else if ("gotoWithdrawApply".equals(params[0])) {
			Intent intent = new Intent();
			intent.setClass(context, WithdrawActivity.class);
			return intent;
		} else if("gotoWithdrawRecord".equals(params[0])){
			Intent intent = new Intent();
			intent.setClass(context, WithdrawRecordActivity.class);
			return intent;
		} else if (params.length > 1 && "startGame".equals(params[0])) {
			Intent intent = new Intent();
			intent.putExtra("type", "startGame");
			// The game code is parsed from the second segment; a non-numeric value throws.
			intent.putExtra("gamecode", Integer.parseInt(params[1]));
			return intent;
		}
		return null;
	}

	public static Intent buildIntentForLink(Context context, String schemeUrl) {
		Intent newIntent;
		// Behaves like buildIntentFromUrl except for "webview" links with at least three segments,
		// which additionally get type 2 and showShare; every other link is handed to
		// buildIntentFromUrl unchanged.
		if (!isAppScheme(schemeUrl)) {
			newIntent = new Intent();
			newIntent.setAction(Intent.ACTION_MAIN);
			newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			newIntent.setClass(context, LoadingActivity.class);
			return newIntent;
		}

		String path = stripSchemePrefix(schemeUrl);
		String[] params = path.split("/");
		if (params != null && params.length > 2 && "webview".equals(params[0])) {
			Intent intent = new Intent();
			intent.setClass(context, HtmlDisplayActivity.class);
			intent.putExtra("title", params[1]);
			intent.putExtra("url", params[2]);
			intent.putExtra("type", 2);
			intent.putExtra("showShare", true);
			return intent;
		} else {
			return buildIntentFromUrl(context, schemeUrl);
		}
	}

	/**
	 * 把传递的数据转成md5
	 *
	 * @param data
	 * @return MD5值
	 */
	public static String md5Encode(String data) {
		MessageDigest md5 = null;
		try {
			// Missing algorithm or encoding support is rethrown as IllegalStateException, so
			// callers never handle a checked exception; the result is the 32 lower-case hex
			// characters of the MD5 of the UTF-8 bytes.
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("System doesn't support MD5 algorithm.");
		}
		try {
			md5.update(data.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("System doesn't support your  EncodingException.");
		}
		byte[] bytes = md5.digest();
		return new String(bytesToHex(bytes));
	}

	public static char[] bytesToHex(byte[] bytes) {
		// Two characters per byte, high nibble first: byte 0xA5 gives 'a' then '5'; masking with
		// 0xf0 before the unsigned shift keeps a negative byte from producing an index outside the
		// table.
		final char[] hexDigits = HEX_DIGITS;
		int len = bytes.length;
		char[] chars = new char[len << 1];
		int j = 0;
		for (int i = 0; i < len; i++) {
			chars[j++] = hexDigits[(bytes[i] & 0xf0) >>> 4];
			chars[j++] = hexDigits[bytes[i] & 0x0f];
		}
		return chars;
	}

	/**
	 * 返回一个DP值转换为一个像素值的默认视密度
	 * @param dp
	 * @return
	 */
	public static int dpToPxDefault(float dp){
		ShowSelfApp activity = ShowSelfApp.getInstance();
		// Uses the application context's density, so it gives the same value as dpToPx on any
		// context of the same display.
		return dpToPx(activity.getApplicationContext(),dp);
	}

	/**
	 * Convert a DP value to a pixel value based on the default display density
	 * on the given context.
	 */
	public static int dpToPx(Context context,float dp){
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
		// plus 0.5, truncated to 28.
		return (int)(dp*scale +0.5f);
	}

	public static String formatDuration(long duration) {
		// Shows h:mm:ss for an hour or more, otherwise m:ss: 3,725,000 ms gives "1:02:05" and
		// 65,000 gives "1:05"; the leading field is not padded and the sign is kept apart, so
		// -65,000 gives "-1:05".
		boolean neg = duration < 0;
		long amount = Math.abs(duration);
		int s = (int) ((amount / 1000) % 60);
		int m = (int) ((amount / 1000 / 60) % 60);
		int h = (int) ((amount / 1000 / 3600));
		// The US locale with the "00" pattern gives two ASCII digits whatever the device locale.
		NumberFormat format = DecimalFormat.getInstance(Locale.US);
		((DecimalFormat) format).applyPattern("00");
		if (h > 0) {
			return ((neg ? "-" : "") + h + ":" + format.format(m) + ":" + format.format(s));
		} else {
			return ((neg ? "-" : "") + m + ":" + format.format(s));
		}
	}

	/**
	 * 使当前Activity的状态栏透明
	 *
	 * @param activity
	 */
	public static void applyTransparentStatusBar(BaseActivity activity) {
		// setSystemUiVisibility replaces the whole flag set, so any flags set earlier, such as
		// light status bar icons, are cleared here.
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
	}

	public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
		// Switches dark status bar icons through a vendor-specific window class found by
		// reflection; any reflective failure, including that class being absent, returns false so
		// callers can try the next method.
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			Window window = activity.getWindow();
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags takes a value and a mask: the mask is the dark-mode bit and the value
			// either sets it or clears it.
			extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);

			// When darkening, the standard system-bar flags and the light-status-bar flag are set
			// as well; otherwise only the light-status-bar flag is removed from the current set.
			if (darkmode) {
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				window.getDecorView().setSystemUiVisibility(window.getDecorView()
						.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean setMeizuStatusBarDarkMode(Activity activity, boolean darkmode) {
		// Sets or clears a private dark-icon bit in the window's layout params by reflection and
		// reapplies the params; OR-ing the bit sets it, AND-ing with its complement clears it, and
		// any missing field returns false.
		boolean result = false;
		try {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			Field darkFlag = WindowManager.LayoutParams.class
					.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field meizuFlags = WindowManager.LayoutParams.class
					.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			meizuFlags.setAccessible(true);
			int bit = darkFlag.getInt(null);
			int value = meizuFlags.getInt(lp);
			meizuFlags.setInt(lp, darkmode ? value | bit : value & ~bit);
			activity.getWindow().setAttributes(lp);
			result = true;
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Activity 设置状态栏颜色
	 *
	 * @param activity
	 * @param mStatusBar
	 * @param color
	 */
	public static void applyActivityStatusBarColor(Activity activity, View mStatusBar, int color) {

		// On M and later the platform light-status-bar flag gives dark icons and the view is
		// tinted with the colour resource; below M the two vendor methods are tried in turn.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			mStatusBar.setBackgroundColor(activity.getResources().getColor(color));
			return;
		} else {
			boolean result = setMiuiStatusBarDarkMode(activity, true);
			if (result) {
				mStatusBar.setBackgroundColor(activity.getResources().getColor(color));
				return;
			} else {
				result = setMeizuStatusBarDarkMode(activity, true);
				if (result) {
					mStatusBar.setBackgroundColor(activity.getResources().getColor(color));
					return;
				}
			}
		}
		// Reached only below M when neither vendor method succeeded: the view is shown with the
		// fixed color_0000 resource instead of the requested colour.
		mStatusBar.setVisibility(View.VISIBLE);
		mStatusBar.setBackgroundColor(activity.getResources().getColor(R.color.color_0000));
	}

	/**
	 * Dark status bar icons for an activity whose content is a fragment: the status bar view is
	 * coloured like applyActivityStatusBarColor when it is already there; before the fragment's
	 * views exist (the view is null) only the window flags are set and the fragment colours its own.
	 */
	public static void setStatusBarBackground(Activity activity, View statusBar, int color) {
		if (statusBar != null) {
			applyActivityStatusBarColor(activity, statusBar, color);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * Fragment 设置状态栏颜色
	 *
	 * @param fragmentActivity
	 * @param mStatusBar
	 */
	public static void applyFragmentStatusBarColor(FragmentActivity fragmentActivity,
												   View mStatusBar, int color) {

		// 添加Android6 以上的沉浸式
		boolean result = false;
		// Without a view nothing is changed, not even the window flags.
		if (mStatusBar == null) {
			return;
		}
		// Unlike applyActivityStatusBarColor, the light-status-bar flag is not set here and the
		// vendor methods are called with darkmode false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			fragmentActivity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			mStatusBar.setBackgroundColor(fragmentActivity.getResources().getColor(color));
			return;
		} else {
			result = setMiuiStatusBarDarkMode(fragmentActivity, false);

			if (result) {
				mStatusBar.setBackgroundColor(fragmentActivity.getResources().getColor(color));
				return;
			} else {
				result = setMeizuStatusBarDarkMode(fragmentActivity, false);
				if (result) {
					mStatusBar.setBackgroundColor(fragmentActivity.getResources().getColor(color));
					return;
				}
			}

		}

		// Same fallback as in the activity version, used only when both vendor methods failed
		// below M.
		mStatusBar.setVisibility(View.VISIBLE);
		mStatusBar.setBackgroundColor(fragmentActivity.getResources().getColor(R.color.color_0000));
	}

	public static void setStatusBarDarkMode(BaseActivity mBaseActivity){
		// On M and later sets the layout-fullscreen and light-status-bar flags; below M tries the
		// first vendor method and, only when it fails, the second, both with darkmode false, and
		// the outcome is not reported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mBaseActivity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			return;
		} else {
			boolean result = setMiuiStatusBarDarkMode(mBaseActivity, false);
			if (result) {
				return;
			} else {
				setMeizuStatusBarDarkMode(mBaseActivity, false);
			}
		}
	}

	public static boolean isFlowRemind() {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("flowremind",
				Context.MODE_PRIVATE);
		// Reads the flag written by saveFlowRemind, false until it has been saved.
		return pre.getBoolean("flowremind", false);
	}

	public static void saveFlowRemind(boolean flag){
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("flowremind",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putBoolean("flowremind", flag);
		ed.apply();
	}

	public static boolean isContentHinted(int id, int showId) {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("gamehint",
				Context.MODE_PRIVATE);
		// The key joins id, showId and Utils.getKeySuffix(), and saveGameHint writes the same key,
		// so a hint counts as shown once saved for that combination.
		return pre.getBoolean("content" + id + showId + Utils.getKeySuffix(), false);
	}

	public static void saveGameHint(int id, int showId) {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("gamehint",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putBoolean("content" + id + showId + Utils.getKeySuffix(), true);
		// commit writes to disk before returning, unlike the apply used by most other writers
		// here.
		ed.commit();
	}

	public static void saveMallShow(int id, boolean isShow) {
		// Stores per-id visibility in the "mall" file, also with a synchronous commit.
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("mall",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putBoolean("isShow" + id, isShow);
		ed.commit();
	}

	/**
	 * 根据是否已经邀请过判断是否显示红点
	 */
	public static void saveInviteRedPoint(int userId, boolean isShow) {
		SharedPreferences pre = ShowSelfApp.appContext.getSharedPreferences("ShowInviteRedPoint",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		// The key is the user id followed by "show".
		ed.putBoolean(userId + "show", isShow);
		ed.apply();
	}

	public static void applyFullScreenStatusBar(Activity activity) {
		// Lets content draw under the status bar: on P and later it may extend into a short-edge
		// display cutout, the bar is made transparent, and a view with id status_bar_view is kept
		// in the content view to stand in for the bar's area.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			activity.getWindow().setAttributes(lp);
		}
		// The system-bar-backgrounds flag must be on and the translucent flag off for
		// setStatusBarColor to take effect.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		ViewGroup contentView = (ViewGroup) activity.findViewById(
				Window.ID_ANDROID_CONTENT);
		View statusBarView = contentView.findViewById(R.id.status_bar_view);
		// Looking the view up by id makes repeated calls reuse it instead of stacking more views;
		// an existing one is made visible and transparent.
		if (statusBarView != null) {
			if (statusBarView.getVisibility() == View.GONE) {
				statusBarView.setVisibility(View.VISIBLE);
			}
			statusBarView.setBackgroundColor(Color.argb(0, 0, 0, 0));

		} else {
			// A new view is as tall as the status bar and is appended as the last child of the
			// content view.
			int statusBarHeight = getStatusBarHeight();
			View view = new View(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					statusBarHeight);
			view.setLayoutParams(layoutParams);
			view.setBackgroundColor(Color.argb(0, 0, 0, 0));
			view.setId(R.id.status_bar_view);
			contentView.addView(view);
		}
	}

	public static int getStatusBarHeight() {
		// Reads the platform's "status_bar_height" dimension through the application resources.
		Resources resources = ShowSelfApp.appContext.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		return resources.getDimensionPixelSize(resourceId);
	}

	public static boolean isNavigationBarShown(Activity activity) {
		// First looks for a visible navigation bar background view in the decor; only when one
		// exists does it fill romInfo and then decide from a system setting (one brand below Q) or
		// from the decor's hide-navigation flag.
		boolean result = false;
		Window window = activity.getWindow();
		ViewGroup decorView = (ViewGroup) window.getDecorView();
		// A child counts only when its resource entry name is "navigationBarBackground" and it is
		// visible; an id whose name cannot be resolved does not match, and with no match the
		// method returns false without filling romInfo.
		for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
			View child = decorView.getChildAt(i);
			final int id = child.getId();
			if (id != View.NO_ID) {
				String resourceName = "";
				try {
					Resources resources = ShowSelfApp.getInstance().getResources();
					resourceName = resources.getResourceEntryName(id);
				} catch (Exception e) {

				}
				if ("navigationBarBackground".equals(resourceName) && child.getVisibility() == View.VISIBLE) {
					result = true;
					break;
				}
			}
		}
		if (result) {
			String samsung = SAMSUNG_BRANDS[0];// 三星
			// romInfo is built once per process and reused; brand and manufacturer are
			// lower-cased, and either becomes "unknown" when empty or unreadable.
			if (romInfo == null) {
				romInfo = new TwoValueHolder(1);
				String brand;
				try {
					brand = Build.BRAND;
					if (TextUtils.isEmpty(brand)) {
						brand = "unknown";
					} else {
						brand = brand.toLowerCase();
					}
				} catch (Throwable e) {
					brand = "unknown";
				}
				String manufacturer;
				try {
					manufacturer = Build.MANUFACTURER;
					if (TextUtils.isEmpty(manufacturer)) {
						manufacturer = "unknown";
					} else {
						manufacturer = manufacturer.toLowerCase();
					}
				} catch (Throwable e) {
					manufacturer = "unknown";
				}
				// The keyword arrays are tried in this order and the first hit wins, each a
				// substring test on brand or manufacturer, so a short keyword can match before a
				// later array is reached; with no hit the manufacturer string becomes the name.
				if (containsAnyKeyword(brand, manufacturer, HUAWEI_BRANDS)) {// 华为
					romInfo.name = HUAWEI_BRANDS[0];
					String rom = getSystemProperty("ro.build.version.emui");
					// The property value is split on "_" and the second part kept when there is
					// one: "X_11.0" gives "11.0", while a value without "_" is kept whole.
					String[] splitVersion = rom.split("_");
					if (splitVersion.length > 1) {
						romInfo.version = splitVersion[1];
					} else {
						romInfo.version = rom;
					}
				} else if (containsAnyKeyword(brand, manufacturer, VIVO_BRANDS)) { // vivo
					romInfo.name = VIVO_BRANDS[0];
					String rom = getSystemProperty("ro.vivo.os.build.display.id");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, XIAOMI_BRANDS)) { // 小米
					romInfo.name = XIAOMI_BRANDS[0];
					String rom = getSystemProperty("ro.build.version.incremental");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, OPPO_BRANDS)) { // OPPO
					romInfo.name = OPPO_BRANDS[0];
					String rom = getSystemProperty("ro.build.version.opporom");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, LETV_BRANDS)) { // 乐视
					romInfo.name = LETV_BRANDS[0];
					String rom = getSystemProperty("ro.letv.release.version");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, QIKU_BRANDS)) { // 奇酷
					romInfo.name = QIKU_BRANDS[0];
					String rom = getSystemProperty("ro.build.uiversion");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, ZTE_BRANDS)) { // ZTE
					romInfo.name = ZTE_BRANDS[0];
					String rom = getSystemProperty("ro.build.MiFavor_version");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, ONEPLUS_BRANDS)) { // ONEPLUS
					romInfo.name = ONEPLUS_BRANDS[0];
					String rom = getSystemProperty("ro.rom.version");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, NUBIA_BRANDS)) { // NUBIA
					romInfo.name = NUBIA_BRANDS[0];
					String rom = getSystemProperty("ro.build.rom.id");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, COOLPAD_BRANDS)) { // 酷派
					romInfo.name = COOLPAD_BRANDS[0];
					// An empty property name makes getSystemProperty skip its lookups and fall
					// back to Build.DISPLAY.
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, LG_BRANDS)) { // LG
					romInfo.name = LG_BRANDS[0];
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, GOOGLE_BRANDS)) { // 谷歌
					romInfo.name = GOOGLE_BRANDS[0];
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, SAMSUNG_BRANDS)) { // 三星
					romInfo.name = samsung;
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, MEIZU_BRANDS)) {//魅族
					romInfo.name = MEIZU_BRANDS[0];
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, LENOVO_BRANDS)) {//联想
					romInfo.name = LENOVO_BRANDS[0];
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, SMARTISAN_BRANDS)) {//锤子
					romInfo.name = SMARTISAN_BRANDS[0];
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, HTC_BRANDS)) {//htc
					romInfo.name = HTC_BRANDS[0];
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, SONY_BRANDS)) {//sony
					romInfo.name = SONY_BRANDS[0];
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, GIONEE_BRANDS)) {//金立
					romInfo.name = GIONEE_BRANDS[0];
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else if (containsAnyKeyword(brand, manufacturer, MOTOROLA_BRANDS)) {//摩托罗拉
					romInfo.name = MOTOROLA_BRANDS[0];
					String rom = getSystemProperty("");
					romInfo.version = rom;
				} else {
					romInfo.name = manufacturer;
					romInfo.version = getSystemProperty("");
				}
			}
			// 三星 Android 9 及以下通过系统设置判断导航栏是否隐藏，读取失败时按其他手机处理
			if (samsung.equals(romInfo.name) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				try {
					// A setting value of 0 returns true (bar shown); a missing setting throws and
					// falls through to the flag check below.
					int hasNavigationBarShow = Settings.Global.getInt(ShowSelfApp.getInstance().getContentResolver(), "navigationbar_hide_bar_enabled");
					return hasNavigationBarShow == 0;
				} catch (Exception e) {
				}
			}
			// Otherwise the bar counts as shown unless the decor view asks for navigation to be
			// hidden.
			result = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
		}
		return result;
	}

	/**
	 * 判断String中是否包含 String 其中一个
	 */
	public static boolean containsAnyKeyword(String source, String target, String... keyword) {
		// Substring test against either string; the first keyword found returns true, and an empty
		// keyword list gives false.
		for (String key : keyword) {
			if (source.contains(key) || target.contains(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Built lazily by isNavigationBarShown and kept for the process: name holds element 0 of the
	 * matched keyword array or the manufacturer, version the matching system property.
	 */
	public static TwoValueHolder romInfo = null;

	/**
	 * Lower-case keywords compared with the lower-cased brand and manufacturer; element 0 of each
	 * array becomes romInfo.name.
	 */
	public static final String[] HUAWEI_BRANDS = new String[]{"huawei"};//华为家族
	public static final String[] VIVO_BRANDS = new String[]{"vivo"};//vivo
	public static final String[] XIAOMI_BRANDS = new String[]{"xiaomi"};//小米
	public static final String[] OPPO_BRANDS = new String[]{"oppo"};//OPPO
	public static final String[] LETV_BRANDS = new String[]{"leeco", "letv"};//乐视
	public static final String[] QIKU_BRANDS = new String[]{"360", "qiku"};//奇酷（360）
	public static final String[] ZTE_BRANDS = new String[]{"zte"};//中兴
	public static final String[] ONEPLUS_BRANDS = new String[]{"oneplus"};//一加
	public static final String[] NUBIA_BRANDS = new String[]{"nubia"};//中兴小牛
	public static final String[] COOLPAD_BRANDS = new String[]{"coolpad", "yulong"};//酷派
	public static final String[] LG_BRANDS = new String[]{"lg", "lge"};//LG
	public static final String[] GOOGLE_BRANDS = new String[]{"google"};//谷歌
	public static final String[] SAMSUNG_BRANDS = new String[]{"samsung"};//三星
	public static final String[] MEIZU_BRANDS = new String[]{"meizu"};//魅族
	public static final String[] LENOVO_BRANDS = new String[]{"lenovo"};//联想
	public static final String[] SMARTISAN_BRANDS = new String[]{"smartisan", "deltainno"};//锤子
	public static final String[] HTC_BRANDS = new String[]{"htc"};//htc
	public static final String[] SONY_BRANDS = new String[]{"sony"};//sony
	public static final String[] GIONEE_BRANDS = new String[]{"gionee", "amigo"};//金立
	public static final String[] MOTOROLA_BRANDS = new String[]{"motorola"};//摩托罗拉

	/**
	 * 获取系统属性，取不到时使用Build.DISPLAY，仍为空则返回unknown。
	 */
	public static String getSystemProperty(String propName) {
		String value = "";
		// Lookup order is the getprop command, then build.prop under the system root, then below P
		// a reflective SystemProperties.get; the first non-empty answer wins, and an empty
		// propName skips all three.
		if (!TextUtils.isEmpty(propName)){
			String line;
			BufferedReader input = null;
			try {
				java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
				input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
				// Only the first line of the command's output is read.
				line = input.readLine();
				if (line == null) {
					line = "";
				}
			} catch (IOException ex) {
				line = "";
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
			}

			// Also taken when running getprop failed with an IOException.
			if (TextUtils.isEmpty(line)) {
				line = "";
				FileInputStream fis = null;
				try {
					Properties prop = new Properties();
					File file = new File(Environment.getRootDirectory(), "build.prop");
					fis = new FileInputStream(file);
					prop.load(fis);
					line = prop.getProperty(propName, "");
				} catch (Exception e) {

				}

				// On P and later, or when build.prop gave a value, line is used as it stands,
				// which may still be "".
				if (TextUtils.isEmpty(line) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) { // android 9 以下 采用反射机制调用系统的方式获取
					try {
						Class<?> clz = Class.forName("android.os.SystemProperties");
						Method get = clz.getMethod("get", String.class, String.class);
						value = (String) get.invoke(clz, propName, "");
					} catch (Exception e) {

					}
				} else {
					value = line;
				}
			} else {
				value = line;
			}
		}
		// An empty or literal "unknown" result is replaced by the lower-cased Build.DISPLAY; only
		// when that is empty too does the method return "unknown", so the result is never empty.
		if (TextUtils.isEmpty(value) || value.equals("unknown")) {
			try {
				String display = Build.DISPLAY;
				if (!TextUtils.isEmpty(display)) {
					value = display.toLowerCase();
				}
			} catch (Throwable e) {
			}
		}
		if (TextUtils.isEmpty(value)) {
			return "unknown";
		}
		return value;
	}

	/**
	 * 更新当前用户再本地存储中的显示隐藏对话框设置
	 *
	 * @param uid
	 */
	public static void markShowDismissed(int uid) {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		// Writes "isShow" plus the uid as false in the "userinfo" file.
		ed.putBoolean("isShow" + uid, false);
		ed.apply();
	}


	public static void updateUids(int uid, boolean add) {
		// Ids are kept as one comma-joined string: adding appends "," and the uid, so adding 5
		// then 7 to an empty list gives ",5,7"; removing deletes the id's text from the string.
		String uids = getUids();

		if (add) {
			uids = uids + "," + uid; // 将用户id添加到现有  用户id列表后面
		} else if (!TextUtils.isEmpty(uids)) {
			uids = uids.replace(uid + "", ""); // 在现有  用户id列表 删除uid
		}

		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("uids", uids);
		ed.apply();
	}

	public static String getUids() {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// "" when no list was ever saved.
		String uids = pre.getString("uids", "");
		return uids;
	}

	public static String getStoredMd5() {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("md5_info", Context.MODE_PRIVATE);
		// Returns null rather than "" when no value was stored.
		return pre.getString("md5", null);
	}

	public static void openShopPage(Activity context) {
		// Opens ResourceManager's shop url in HtmlDisplayActivity without a title bar.
		Intent intent = new Intent(context, HtmlDisplayActivity.class);
		intent.putExtra("notitle", true);
		intent.putExtra("url", ResourceManager.getShopUrl());
		context.startActivity(intent);
	}

	/** Remembers the account last signed in with, so the login screen can offer it again. */
	public static void saveAccount(String account) {
		SharedPreferences.Editor ed = ShowSelfApp.getInstance().getSharedPreferences("login_info",
				Context.MODE_PRIVATE).edit();
		ed.putString("account", account);
		ed.apply();
	}

	/** The id of the signed-in user, 0 when nobody is signed in. */
	public static int getUserId() {
		LoginResultInfo info = getLoginInfo();
		return info != null ? info.getUserId() : 0;
	}

	public static void saveUserId(int userId) {
		SharedPreferences.Editor ed = ShowSelfApp.getInstance().getSharedPreferences("login_info",
				Context.MODE_PRIVATE).edit();
		// Only the stored value changes; a loginInfo already cached keeps its old user id.
		ed.putInt("userId", userId);
		ed.apply();
	}

	/**
	 * Marks the account as signed in after a password reset, keeping the code it was verified
	 * with; the screen's view gives the context the state is stored in.
	 */
	public static void saveLoginState(String code, android.view.View view) {
		SharedPreferences.Editor ed = view.getContext().getSharedPreferences("login_info",
				Context.MODE_PRIVATE).edit();
		ed.putString("verifyCode", code);
		ed.putBoolean("loggedIn", true);
		ed.apply();
	}

	public static void savePhonePassword(String pswd) {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("countryInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		// only whether a password is used is kept (the phone screen opens on password login)
		ed.putString("phonepswd", TextUtils.isEmpty(pswd) ? "" : "1");
		ed.apply();
	}

	public static void appendLocalPhone(String phone) {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("phoneInfo",
				Context.MODE_PRIVATE);
		// Each call appends "," and the phone to the "localphone" list, duplicates included, so
		// the first call on an empty list gives "," followed by the phone.
		String ph = pre.getString("localphone", "") + "," + phone;
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("localphone", ph);
		ed.apply();
	}

	public static void saveNotifications(String notifications) {
		SharedPreferences pre;
		// With a login, the file name starts with the user id, so each account keeps its own
		// notifications; getNotifications picks the file the same way.
		if (AppUtils.getLoginInfo() != null) {
			pre = ShowSelfApp.appContext.getApplicationContext().getSharedPreferences(
					AppUtils.getLoginInfo().getUserId() + "notifications", Context.MODE_PRIVATE);
		} else {
			pre = ShowSelfApp.appContext.getApplicationContext().getSharedPreferences("notifications",
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("notifications", notifications);
		ed.apply();
	}

	/**
	 * 新闻弹窗的本地存储: 每个h5url一条, 以其md5为key
	 */
	public static String getNewsKey(String h5url) {
		// A null url is hashed as "", so every null url shares one key.
		return md5Encode(h5url == null ? "" : h5url);
	}

	public static void saveNewsHandleJson(String json) {
		// Per-user file named by the user id plus "newsHandle"; getNewsHandleJson reads it back,
		// "" when unset.
		SharedPreferences pre = ShowSelfApp.appContext.getApplicationContext().getSharedPreferences(
				AppUtils.getLoginInfo().getUserId() + "newsHandle", Context.MODE_PRIVATE);
		pre.edit().putString("newsHandle", json).apply();
	}

	public static String getNewsHandleJson() {
		SharedPreferences pre = ShowSelfApp.appContext.getApplicationContext().getSharedPreferences(
				AppUtils.getLoginInfo().getUserId() + "newsHandle", Context.MODE_PRIVATE);
		return pre.getString("newsHandle", "");
	}

	public static String getNotifications() {
		SharedPreferences pre;
		if (AppUtils.getLoginInfo() != null) {
			pre = ShowSelfApp.appContext.getApplicationContext().getSharedPreferences(
					AppUtils.getLoginInfo().getUserId() + "notifications", Context.MODE_PRIVATE);
		} else{
			pre = ShowSelfApp.appContext.getApplicationContext().getSharedPreferences("notifications",
					Context.MODE_PRIVATE);
		}
		String empty = pre.getString("notifications", "");
		return empty;
	}

	public static String getAudioChatServer() {
		SharedPreferences pre = ShowSelfApp.getInstance()
				.getSharedPreferences("audiochat", Context.MODE_PRIVATE);
		// "" when no server was saved.
		return pre.getString("server", "");
	}

	public static void saveLogName(String logName) {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("logName",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("logName", logName);
		ed.apply();
	}

	public static void saveLoginFailResponse(String response) {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("loginfail",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("response", response);
		ed.apply();
	}

	public static void trackAdjustEvent(int eventID){
		// Maps event ids 4 through 7 to fixed event tokens and reports the event through Adjust;
		// any other id keeps the initial token and still sends an event.
		String token = "";
		switch (eventID){
			case 4:
				token = "k3oph9" ;
				break;
			case 5:
				token = "ceiut3" ;
				break;
			case 6:
				token = "fgjia5" ;
				break;
			case 7:
				token = "s0zdb2" ;
				break;
		}
		AdjustEvent adjustEvent = new AdjustEvent(token);
		Adjust.trackEvent(adjustEvent);
	}


	public static void trackAdjustEventById(int rechargeId){
		// Same mapping approach for recharge ids 6 through 9.
		String token = "";
		switch (rechargeId){
			case 6 :
				token = "vcr9ax";
				break;
			case 7 :
				token = "yqeacd" ;
				break;
			case 8 :
				token = "he3hxi";
				break;
			case 9 :
				token = "8bfg97" ;
				break;
		}

		AdjustEvent adjustEvent = new AdjustEvent(token);
		Adjust.trackEvent(adjustEvent);

	}

	public static void saveLoginInfo(LoginResultInfo info) {
		// The cache is replaced first so readers see the new login at once; every field is then
		// persisted under the keys getLoginInfo reads back, and apply writes to disk in the
		// background. A null info throws on the first getter.
		loginInfo = info;
		// the user's own id in the live state, which the PK streams tell apart from the others'
		app.state2.AppGlobals.helper.value = String.valueOf(info.getUserId());
		SharedPreferences pre = ShowSelfApp.appContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("sessionId", info.getSessionId());
		ed.putString("loginToken", info.getLoginToken());
		ed.putString("userName", info.getUserName());
		ed.putInt("gender", info.getGender());
		ed.putInt("userId", info.getUserId());
		ed.putInt("showid", info.getShowid());
		ed.putInt("languageId", info.getLanguageId());
		ed.putString("email", info.getEmail());
		ed.putString("avatar", info.getAvatar());
		ed.putInt("photoNum", info.getPhotoNum());
		ed.putString("mobile", info.getMobile());
		ed.putString("accountString", info.getAccountString());
		ed.putInt("emailstatus", info.getEmailstatus());
		ed.putInt("mobilestatus", info.getMobilestatus());
		ed.putInt("notificationInterval", info.getNotificationInterval());
		ed.putInt("skyVersion", info.getSkyVersion());
		ed.putString("skey", info.getSkey());
		ed.putString("appVersion", info.getAppVersion());
		ed.putInt("alterpwd", info.getAlterpwd());
		ed.putString("appUrl", info.getAppUrl());
		ed.putInt("xmppPort", info.getXmppPort());
		ed.putString("xmppServer", info.getXmppServer());
		ed.putInt("client_timeout", info.getClient_timeout()); // 客户端http请求超时时间
		ed.putInt("client_retry_times", info.getClient_retry_times());
		ed.putInt("loginType", info.getLoginType());
		ed.putString("accessToken", info.getAccessToken());
		ed.putInt("partner", info.getPartner());
		ed.putInt("discover_index", info.getDiscover_index());
		ed.putInt("homepage_index", info.getHomepage_index());
		ed.putInt("liveshow_index", info.getLiveshow_index());
		ed.putInt("messagebox_index", info.getMessagebox_index());
		ed.putString("intro", info.getIntro());
		ed.putInt("taskDef", info.getTaskDef());
		ed.putInt("roomposter_display", info.getRoomposter_display());
		ed.putInt("pop_senconds", info.getPop_senconds());
		ed.putInt("pop_times", info.getPop_times());
		ed.putInt("priv_letter_upload_switch", info.getPriv_letter_upload_switch());
		ed.putString("annoucement", info.getAnnoucement());
		ed.putLong("regHours", info.getRegHours()); // 注册时长
		ed.putInt("gb_switch", info.getGbswitch());
		ed.putBoolean("domainReplace", info.isDomainReplace());
		ed.apply();
	}

	/** The login type of the stored login (0 when none was stored). */
	public static int getLoginType() {
		return getLoginInfo().getLoginType();
	}

	/** Stores type as the login type of the current login. */
	public static void saveLoginType(int type) {
		// Goes through getLoginInfo and saveLoginInfo, so all stored login fields are rewritten,
		// not only the type.
		LoginResultInfo info = getLoginInfo();
		info.setLoginType(type);
		saveLoginInfo(info);
	}

	public static String getSessionGroup() {
		// "" when unset; getContextHeader and getRequestContext both return this value.
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("sesssionGroup",
				Context.MODE_PRIVATE);
		return pre.getString("sesssionGroup", "");
	}

	public static void savePropUrl(Effect te) {
		SharedPreferences pre = ShowSelfApp.getInstance().getApplicationContext().getSharedPreferences("prop_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		// Stores the effect's first bundle path, or "" for a null effect.
		ed.putString("prop_url", te == null ? "" : te.getBundlePath()[0]);
		ed.apply();
	}

	public static void saveOrder(int checkId, String orderId, String purchaseData, String productId) {
		// Each checkId has its own file holding orders in numbered slots plus a running index: the
		// first call writes orderId0, purchaseData0 and productId0 and sets index to 1, the next
		// uses slot 1.
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("orderinfo" + checkId,
				Context.MODE_PRIVATE);
		int index = pre.getInt("index", 0);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString("orderId" + index, orderId);
		ed.putString("purchaseData" + index, purchaseData);
		ed.putString("productId" + index, productId);
		ed.putInt("index", index + 1);
		ed.apply();
	}

	public static void decrementOrderIndex(int checkId) {
		// Lowers the index by one so the next saveOrder overwrites the last slot; the slot's
		// entries themselves are not removed.
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("orderinfo" + checkId,
				Context.MODE_PRIVATE);
		int index = pre.getInt("index", 0);
		SharedPreferences.Editor ed = pre.edit();
		ed.putInt("index", index - 1);
		ed.apply();
	}

	/**
	 * 清除登录信息
	 */
	public static void clearLoginInfo() {
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("login_info", Context.MODE_PRIVATE);
		//清除所有信息
		pre.edit().clear().commit();
		// The backing xml is located under the app's shared_prefs directory built from the package
		// name; a failed delete is ignored.
		File preferenceFile = new File("/data/data/" + ShowSelfApp.getInstance().getPackageName
				().toString() + "/shared_prefs",
				"login_info.xml");
		if (preferenceFile.exists()) {
			boolean isDelete = preferenceFile.delete();
			if (!isDelete) {
				preferenceFile.getAbsolutePath();
			}
		}
	}

	public static void updateScreenSize(){
		WindowManager windowManager = (WindowManager) ShowSelfApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// Real metrics include the system bar areas, unlike getWindowWidth, which reports the
		// app's display area.
		windowManager.getDefaultDisplay().getRealMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * 0 until first read; getScreenWidth and getScreenHeight fill them lazily and keep them until
	 * updateScreenSize runs again, so a rotation does not refresh them by itself.
	 */
	public static int screenWidth;
	public static int screenHeight;

	public static int getScreenWidth() {
		if(screenWidth == 0){
			AppUtils.updateScreenSize();
		}
		return screenWidth;
	}

	public static int getScreenHeight() {
		if(screenHeight == 0){
			AppUtils.updateScreenSize();
		}
		return screenHeight;
	}

	public static int getWindowWidth() {
		// Not cached: measured again on each call.
		WindowManager windowManager = (WindowManager) ShowSelfApp.getInstance().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static SystemInfo getSystemInfo() {
		// Fills the shared SystemInfo instance with stored values, falling back to fixed defaults
		// (key version 5, 15 second timeout, one repeat), and returns that same instance.
		SystemInfo sysinfo = SystemInfo.getShareSystem();
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("system_info",
				Context.MODE_PRIVATE);
		sysinfo.setsKeyString(pre.getString("sKeyString", "aaaaaaaaaaaaaaaa"));
		sysinfo.setsKeyVersion(pre.getInt("sKeyVersion", 5));
		sysinfo.setDefaultTimeOutSeconds(pre.getInt("defaultTimeOutSeconds", 15));
		sysinfo.setRepeatRequestCount(pre.getInt("repeatRequestCount", 1));
		return sysinfo;
	}

	public static String md5Hex (String message) {
		try {
			// Gives the same 32-character lower-case MD5 hex as md5Encode but hashes the bytes in
			// the platform default charset, which on Android is UTF-8; any failure returns "".
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] b = md.digest(message.getBytes());
			int size = b.length;
			StringBuffer h = new StringBuffer();
			for (int i = 0; i < size; i++) {
				int u = b[i];
				// Bytes are signed, so -1 becomes 255 and prints "ff"; values below 16 get a
				// leading zero, so 10 prints "0a".
				if (u < 0) {
					u += 256;
				}
				if (u < 16) {
					h.append("0");
				}
				h.append(Integer.toHexString(u));
			}
			return h.toString().toLowerCase();
		} catch (Exception e) {
			e.getMessage();
		}
		return "";
	}

	public static String getDeviceId(Context context) {
		// A stored id is returned as it is; otherwise the MAC address without colons is hashed,
		// stored and returned, so the same device keeps producing the same id.
		String deviceId = readDeviceIdFile(context);
		StringBuffer deviceLoginInfo = new StringBuffer();

		if (deviceId == null || "".equals(deviceId)) {
			try {
				deviceLoginInfo.append(getMacAddress().replace(":", "")); // device mac id
			} catch (Exception e) {
				e.getMessage();
			}
			if (deviceLoginInfo.length() > 0) { // 能读取设备信息，生成deviceid
				deviceId = md5Hex(deviceLoginInfo.toString());
				writeDeviceIdFile(context, deviceId);
				return deviceId;
			} else { // 无法获取设备信息，随机生成deviceid
				// Without a MAC a random UUID is hashed and stored, and this call returns it with
				// its first four characters replaced by "temp", keeping the length at 32; later
				// calls read the stored hash without the prefix.
				deviceLoginInfo.append(UUID.randomUUID().toString().replace("-", ""));
				deviceId = md5Hex(deviceLoginInfo.toString());

				if (deviceLoginInfo.length() > 0) {
					writeDeviceIdFile(context, deviceId);
				}

				return "temp" + deviceId.substring(4);
			}
		} else {
			return deviceId;
		}
	}

	/**
	 * MAC address
	 *
	 * @return
	 */
	public static String getMacAddress() {
		final StringBuffer macaddr = new StringBuffer();
		try {
			// Tries eth1, then wlan0; with neither interface the result is "".
			NetworkInterface nif = NetworkInterface.getByName("eth1");
			if (nif == null)
				nif = NetworkInterface.getByName("wlan0");
			if (nif == null)
				return "";
			byte[] mac = nif.getHardwareAddress();
			for (byte b : mac) {
				// Each byte becomes two upper-case hex digits and a colon, and the trailing colon
				// is dropped: bytes 0x0A and 0xFF give "0A:FF".
				macaddr.append(String.format("%02X:", b));
			}
			if (macaddr.length() > 0)
				macaddr.deleteCharAt(macaddr.length() - 1);
		} catch (SocketException e) {
			e.getMessage();
			return "";
		}
		return macaddr.toString();
	}

	/**
	 * The address a request goes to. A relative url ("/path?query", as buildServUrl makes it) is
	 * put under the API base address of the app's setting (NetConstants); the result is then
	 * signed as signUrl does for the signed domains. jsonData is the body the signature covers.
	 */
	public static String buildRequestUrl(String url, String jsonData) {
		// A null url stays null.
		if (url == null) {
			return null;
		}
		String fullUrl = url;
		if (url.startsWith("/")) {
			String base = com.elbetix.net.NetConstants.getApiBaseUrl();
			// Exactly one slash ends up at the join whether or not the base ends with one: base
			// "B" or "B/" with "/inf/x?a=1" both give "B/inf/x?a=1".
			fullUrl = (base.endsWith("/") ? base : base + "/") + url.substring(1);
		}
		return signUrl(fullUrl, jsonData);
	}

	/**
	 * The "context" value the login reply handed out (kept as the session group); requests send
	 * it back as a header. Empty when none was stored.
	 */
	public static String getContextHeader() {
		return getSessionGroup();
	}

	/** The same context value, for the shared asynchronous client's header. */
	public static String getRequestContext() {
		return getSessionGroup();
	}

	// 需要签名的接口域名
	private static final String[] REDIRECT_DOMAINS={"https://api.app.example/v2"};

	/**
	 * The hosts that the server's replace.domain setting swaps in for others (Utils rewrites URLs
	 * to them), joined with commas; empty when none is set. Trusted like the fixed host list.
	 */
	public static String whitelistHosts() {
		// Empty replace values are skipped: replacements "a", "" and "b" give "a,b".
		StringBuilder hosts = new StringBuilder();
		for (com.elbetix.domain.ReplaceDomainBean domain : com.elbetix.rsparser.ResourceManager.getReplaceDomain()) {
			if (!TextUtils.isEmpty(domain.getReplace())) {
				if (hosts.length() > 0) {
					hosts.append(',');
				}
				hosts.append(domain.getReplace());
			}
		}
		return hosts.toString();
	}

	public static String signUrl(String url,String jsonData){
		// Returns the url unchanged unless a signable path is found; otherwise builds a sorted,
		// encoded parameter string, hashes it with MD5 and appends appId, sign and timestamp.
		boolean isContainInfo = url.contains("/inf");

		String apiPath="";//提取path

		// The path runs from "/inf" up to the "?": ".../inf/user/get?id=3" gives "/inf/user/get";
		// failing that, the part after a REDIRECT_DOMAINS entry up to the "?" is used, and a url
		// without "?" stays unsigned.
		if( isContainInfo && url.contains("?") && url.indexOf("/inf") < url.indexOf("?")){//仅处理inf api
			apiPath= url.substring(url.indexOf("/inf"),url.indexOf("?"));
		}else{
			for(int i = 0 ; i < REDIRECT_DOMAINS.length ; i ++){
				String domain = REDIRECT_DOMAINS[i];
				if(url.contains(domain) && url.contains("?") && url.indexOf(domain) < url.indexOf("?")){
					apiPath = url.substring(url.indexOf(REDIRECT_DOMAINS[i]) + REDIRECT_DOMAINS[i].length(),url.indexOf("?"));
					break;
				}
			}
		}

		if (TextUtils.isEmpty(apiPath)){
			return url;
		}

		apiPath = "path=" + apiPath; //拼装path
		String timeStamp = "timestamp=";
		long utc = 0;
		// Formatting the current time to whole seconds in GMT+08 and parsing it back in the same
		// zone yields epoch milliseconds with the milliseconds dropped, so a time ending in 123 ms
		// is signed as ending in 000.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		String strDate = sdf.format(new Date());
		try {
			utc = sdf.parse(strDate).getTime();//获取当前时间
			if(utc == -1){
				utc = System.currentTimeMillis();
			}
		} catch (ParseException e) {
			e.getMessage();
			utc = System.currentTimeMillis();
		} finally {
			timeStamp += utc;//拼装timeStamp
		}

		// Three fixed entries (appId, path, timestamp), plus jsonData when it is non-empty.
		int topLength=3;
		if(jsonData!=null && !TextUtils.isEmpty(jsonData)){
			topLength=4;
			jsonData="jsonData="+jsonData;
		}
		//签名算法
		String[] params;
		// The text after the first "?"; each "&" piece is expected to contain "=", since the key
		// and value split below depends on it.
		String queryParams = url.substring(url.indexOf("?") + 1, url.length());//提取param
		if(!TextUtils.isEmpty(queryParams)){
			String[] originParams = queryParams.split("&");
			params = new String[originParams.length + topLength];
			int originIndex = topLength;
			params[0]="appId=YOUR_APP_ID";
			params[1]=apiPath;
			params[2]=timeStamp;
			if(topLength==4){
				params[3]=jsonData;
			}
			System.arraycopy(originParams, 0, params, originIndex, originParams.length);//合并其他参数
		}else{
			params = new String[topLength];
			params[0]="appId=YOUR_APP_ID";
			params[1]=apiPath;
			params[2]=timeStamp;
			if(topLength==4){
				params[3]=jsonData;
			}
		}
		// Whole "key=value" strings are sorted before encoding, so "a=1" comes before "appId=...",
		// then "b=2", "path=..." and "timestamp=...".
		Arrays.sort(params);//字母排序
		//key,value url编码
		for (int i = 0 ; i < params.length ; i++){
			// Only the value is URL-encoded: "/inf/user/get" becomes "%2Finf%2Fuser%2Fget", and an
			// empty value stays empty.
			String key = params[i].substring(0,params[i].indexOf("="));
			String value = params[i].substring(params[i].indexOf("=") + 1);
			try{
				String encodeVlaue = "";
				if(!TextUtils.isEmpty(value)){
					encodeVlaue = URLEncoder.encode(new String(value.getBytes(), "UTF-8"),"UTF-8");
				}

				params[i] = key + "=" + encodeVlaue;
			}catch(UnsupportedEncodingException e){
				e.getMessage();
			}
		}
		//拼装排序字段
		String sortParams="";
		// The pieces are joined with "&" in sorted order, and a fixed secret is then added after a
		// final "&" before hashing.
		for(int i = 0 ; i < params.length ; i ++){
			sortParams +=  (i == 0 ? "" : "&") + params[i];
		}
		//拼装secretKey
		sortParams += "&YOUR_SIGN_SECRET";

		char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
		String md5 = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sortParams.getBytes());
			byte[] digest = md.digest();
			char[] chars = new char[digest.length * 2];
			int k = 0;
			for (int i = 0; i < digest.length; i++) {
				byte b = digest[i];
				// The same nibble split as bytesToHex; ">>>" binds tighter than "&", so the mask
				// keeps only the high nibble of a negative byte.
				chars[k++] = hexDigits[b >>> 4 & 0xf];
				chars[k++] = hexDigits[b & 0xf];
			}
			md5 = new String(chars);
		} catch (Exception e) {
			e.getMessage();
		}

		String sign = "sign=" + md5;
		// Only appId, sign and timestamp are appended; path and jsonData are covered by the
		// signature without being added to the url.
		return url + "&appId=YOUR_APP_ID&" + sign + "&" + timeStamp;
	}

	public static LoginResultInfo getLoginInfo() {
		// Never returns null: with no cache a new object is filled from "login_info" using
		// defaults (null strings, 0 numbers, languageId -1), so a signed-out user reads as user id
		// 0.
		if (loginInfo != null) {
			return loginInfo;
		} else {
			loginInfo = new LoginResultInfo();
			SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("login_info",
					Context.MODE_PRIVATE);
			loginInfo.setSessionId(pre.getString("sessionId", null));
			loginInfo.setLoginToken(pre.getString("loginToken", null));
			loginInfo.setUserName(pre.getString("userName", null));
			loginInfo.setGender(pre.getInt("gender", 0));
			loginInfo.setUserId(pre.getInt("userId", 0));
			loginInfo.setShowid(pre.getInt("showid", 0));
			loginInfo.setLanguageId(pre.getInt("languageId", -1));
			loginInfo.setAlterpwd(pre.getInt("alterpwd", 0));
			loginInfo.setEmail(pre.getString("email", null));
			loginInfo.setAvatar(pre.getString("avatar", null));
			loginInfo.setPhotoNum(pre.getInt("photoNum", 0));
			loginInfo.setMobile(pre.getString("mobile", null));
			loginInfo.setAccountString(pre.getString("accountString", null));
			loginInfo.setEmailstatus(pre.getInt("emailstatus", 0));
			loginInfo.setMobilestatus(pre.getInt("mobilestatus", 0));
			loginInfo.setNotificationInterval(pre.getInt("notificationInterval", 0));
			loginInfo.setSkyVersion(pre.getInt("skyVersion", 0));
			loginInfo.setSkey(pre.getString("skey", null));
			loginInfo.setAppVersion(pre.getString("appVersion", null));
			loginInfo.setAppUrl(pre.getString("appUrl", null));
			loginInfo.setXmppPort(pre.getInt("xmppPort", 0));
			loginInfo.setXmppServer(pre.getString("xmppServer", null));
			loginInfo.setClient_timeout(pre.getInt("client_timeout", 0));
			loginInfo.setClient_retry_times(pre.getInt("client_retry_times", 0));
			loginInfo.setLoginType(pre.getInt("loginType", 0));
			loginInfo.setAccessToken(pre.getString("accessToken", null));
			loginInfo.setPartner(pre.getInt("partner", 0));
			loginInfo.setDiscover_index(pre.getInt("discover_index", 0));
			loginInfo.setHomepage_index(pre.getInt("homepage_index", 0));
			loginInfo.setLiveshow_index(pre.getInt("liveshow_index", 0));
			loginInfo.setMessagebox_index(pre.getInt("messagebox_index", 0));
			loginInfo.setIntro(pre.getString("intro", ""));
			loginInfo.setTaskDef(pre.getInt("taskDef", 0));
			loginInfo.setRoomposter_display(pre.getInt("roomposter_display", 0));
			loginInfo.setRegHours(pre.getLong("regHours", 0));
			loginInfo.setPop_senconds(pre.getInt("pop_senconds", 0));
			loginInfo.setPop_times(pre.getInt("pop_times", 0));
			loginInfo.setAnnoucement(pre.getString("annoucement", null));
			loginInfo.setGbswitch(pre.getInt("gb_switch", 0));
			loginInfo.setPriv_letter_upload_switch(pre.getInt("priv_letter_upload_switch", 0));
			loginInfo.setDomainReplace(pre.getBoolean("domainReplace", false));

			return loginInfo;
		}
	}

	public static void saveServerConfig(String server) {
		// Without a cache, an empty object is created instead of one loaded from storage, so later
		// getLoginInfo calls see only the fields set here.
		if(loginInfo == null){
			loginInfo = new LoginResultInfo();
		}
		try {
			// Each field goes both to "login_info" and to the cached loginInfo; most optional ones
			// are copied only when present and non-null, while the always-copied ints become 0
			// when absent. The main editor is applied only at the end, so a JSON parse failure
			// writes nothing to "login_info".
			JSONObject jsonObject = new JSONObject(server);
			SharedPreferences pre = ShowSelfApp.appContext.getSharedPreferences("login_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = pre.edit();
			AppSession.getDefaultInstance();

			ed.putInt("minSendmsgInterval", jsonObject.optInt("minSendmsgInterval"));
			loginInfo.setMin_sendmsg_interval(jsonObject.optInt("minSendmsgInterval"));

			ed.putInt("minWealthCredit", jsonObject.optInt("minWealthCredit"));
			loginInfo.setMin_wealth_credit(jsonObject.optInt("minWealthCredit"));

			ed.putString("flyScreenAlertmessage", jsonObject.optString("flyScreenAlertmessage"));
			loginInfo.setFly_screen_alertmessage(jsonObject.optString("flyScreenAlertmessage"));


			// The two notify intervals go to the separate "myLoginInfo" file and are committed at
			// once, independently of the main editor.
			if (!jsonObject.isNull("androidNotifyInterval")) {
				int androidNotifiInterval = jsonObject.optInt("androidNotifyInterval");
				SharedPreferences.Editor sessionEd = ShowSelfApp.getInstance()
						.getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
				sessionEd.putInt("android_notifinterval", androidNotifiInterval);
				sessionEd.commit();
			}

			ed.putInt("maxMsglengthLimitation", jsonObject.optInt("maxMsglengthLimitation"));
			loginInfo.setMax_msglength_forlimitation(jsonObject.optInt("maxMsglengthLimitation"));

			if (!jsonObject.isNull("shallOtherSwitch")) {
				// The comma-separated switch codes are handed to saveOtherSwitches.
				saveOtherSwitches(jsonObject.optString("shallOtherSwitch"));
			}
			if (!jsonObject.isNull("clientTimeout")) {
				ed.putInt("client_timeout", jsonObject.optInt("clientTimeout"));
				loginInfo.setClient_timeout(jsonObject.optInt("clientTimeout"));
			}
			if (!jsonObject.isNull("ofServerIp")) {
				ed.putString("ofServerIp", jsonObject.optString("ofServerIp"));
				loginInfo.setXmppServer(jsonObject.optString("ofServerIp"));
			}
			ed.putInt("flyScreenWords", jsonObject.optInt("flyScreenWords"));
			loginInfo.setFly_screen_words(jsonObject.optInt("flyScreenWords"));

			if (!jsonObject.isNull("repeatSendmsgAlertmessage")) {
				ed.putString("repeatSendmsgAlertmessage", jsonObject.optString("repeatSendmsgAlertmessage"));
				loginInfo.setRepeat_sendmsg_alertmessage(jsonObject.optString("repeatSendmsgAlertmessage"));
			}
			if (!jsonObject.isNull("popSenconds")) {
				ed.putInt("popSenconds", jsonObject.optInt("popSenconds"));
				loginInfo.setPop_senconds(jsonObject.optInt("popSenconds"));
			}
			if (!jsonObject.isNull("minSendmsgAlertmessage")) {
				ed.putString("minSendmsgAlertmessage", jsonObject.optString("minSendmsgAlertmessage"));
				loginInfo.setMin_sendmsg_alertmessage(jsonObject.optString("minSendmsgAlertmessage"));
			}
			if (!jsonObject.isNull("clientRetryTimes")) {
				ed.putInt("clientRetryTimes", jsonObject.optInt("clientRetryTimes"));
				loginInfo.setClient_retry_times(jsonObject.optInt("clientRetryTimes"));
			}
			if (!jsonObject.isNull("notifyInterval")) {
				ed.putInt("notifyInterval", jsonObject.optInt("notifyInterval"));
				loginInfo.setNotificationInterval(jsonObject.optInt("notifyInterval"));
			}
			if (!jsonObject.isNull("popTimes")) {
				ed.putInt("popTimes", jsonObject.optInt("popTimes"));
				loginInfo.setPop_times(jsonObject.optInt("popTimes"));
			}
			if (!jsonObject.isNull("resourceNotifyInterval")) {
				int resourceNotifiInterval = jsonObject.optInt("resourceNotifyInterval");
				SharedPreferences.Editor sessionEd = ShowSelfApp.getInstance()
						.getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
				sessionEd.putInt("resource_notifinterval", resourceNotifiInterval);
				sessionEd.commit();
			}
			if (!jsonObject.isNull("msgToolongAlertmessage")) {
				ed.putString("msgToolongAlertmessage", jsonObject.optString("msgToolongAlertmessage"));
				loginInfo.setMsg_tolong_alertmessage(jsonObject.optString("msgToolongAlertmessage"));
			}
			if (!jsonObject.isNull("ofServerPort")) {
				ed.putString("ofServerPort", jsonObject.optString("ofServerPort"));
				// The port is stored as a string but parsed to an int for the cache.
				loginInfo.setXmppPort(Integer.parseInt(jsonObject.optString("ofServerPort")));
			}
			if (!jsonObject.isNull("announcement")) {
				ed.putString("annoucement", jsonObject.optString("announcement"));
				loginInfo.setAnnoucement(jsonObject.optString("announcement"));
			}
			loginInfo.setPriv_letter_upload_switch(jsonObject.optInt("privateLetterUploadSwitch"));

			ed.putString("isNewIos", jsonObject.optString("isNewIos"));

			loginInfo.setDomainReplace(jsonObject.optBoolean("domainReplace"));
			ed.putBoolean("domainReplace", jsonObject.optBoolean("domainReplace"));
			ed.apply();
		} catch (JSONException e) {
			e.getMessage();
		}
	}

	public static void saveOtherSwitches(String switches) {
		// All six flags are reset to false, then the flag matching each comma-separated code is
		// turned on: "1,4308" enables reg_switch and location_switch. Unknown codes are ignored, a
		// non-numeric item ends the loop while keeping flags set before it, and all flags are
		// applied together at the end.
		SharedPreferences pre = ShowSelfApp.getInstance().getSharedPreferences("lehai_other_switch", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pre.edit();

		edit.putBoolean("reg_switch", false);
		edit.putBoolean("mission_switch", false);
		edit.putBoolean("song_switch", false);
		edit.putBoolean("goldingot_switch", false);
		edit.putBoolean("location_switch", false);
        edit.putBoolean("free_flower_switch",false);

		if (!TextUtils.isEmpty(switches)) {
			String[] os = switches.split(",");
			try {
				for (int i = 0; i < os.length; i++) {
					int os_int = Integer.parseInt(os[i]);
					if (os_int == 1) {
						edit.putBoolean("reg_switch", true);
					} else if (os_int == 2) {
						edit.putBoolean("mission_switch", true);
					} else if (os_int == 3) {
						edit.putBoolean("song_switch", true);
					} else if (os_int == 4) {
						edit.putBoolean("goldingot_switch", true);
					} else if (os_int == 4308) {
						edit.putBoolean("location_switch", true);
                    } else if (os_int == 4310) {
                        edit.putBoolean("free_flower_switch", true);
                    }
				}
			} catch (Exception e) {
			}
		}
		edit.apply();
	}

	public static void startActivitySafely(Context context, Intent intent) {
		// 直播间通过RoomNavigator进入
		if (intent.getComponent() != null
				&& TelraFenActivity.class.getName().equals(intent.getComponent().getClassName())) {
			RoomNavigator.openRoom(context, intent.getIntExtra("roomid", 0), 7, "", 0);
			return;
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
		// null in gives null out; otherwise the scale factors are target over current size, so
		// 200x100 to 100x100 gives 0.5 and 1.0, drawn with filtering.
		if (bitmap == null) {
			return null;
		} else {
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			float scaleWidht = (float) newWidth / width;
			float scaleHeight = (float) newHeight / height;
			matrix.postScale(scaleWidht, scaleHeight);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
			return bitmap;
		}
	}

	/**
	 * addFileToZip(添加文件到zip)
	 */
	public static void addFileToZip(File fileSource, String dirSource, ZipOutputStream zos) throws IOException {
		// A null or missing file adds nothing to the archive.
		if (fileSource == null || !fileSource.exists()) {
			return;
		} else {
			// The entry path is dirSource, a separator when dirSource is not blank, then the name:
			// "" with "a.txt" gives "a.txt", and "logs" with "a.txt" gives "logs/a.txt".
			String pathName = dirSource
					+ (dirSource.trim().length() == 0 ? "" : File.separator) + fileSource.getName();
			byte[] buf = new byte[1048576];
			int len;
			BufferedInputStream in = null;
			// The name's ISO-8859-1 bytes are reinterpreted as GB2312 before use as the entry name
			// and as the prefix passed to children.
			String zipEntryName = new String(pathName.getBytes("8859_1"), "GB2312");
			// Directories get no entry of their own; children recurse with this path as their
			// prefix, so an empty directory adds nothing.
			if (fileSource.isDirectory()) { // 若为目录
				File[] files = fileSource.listFiles();
				for (File file : files) {
					addFileToZip(file, zipEntryName, zos);
				}
			} else {
				try { // 若为文件
					in = new BufferedInputStream(new FileInputStream(fileSource), 1048576);
					ZipEntry entry = new ZipEntry(zipEntryName);
					zos.putNextEntry(entry);
					while ((len = in.read(buf)) != -1) {
						zos.write(buf, 0, len);
					}
				} catch (Exception e) {
				} finally {
					// 关闭流
					if (in != null) {
						in.close();
					}
				}
				zos.flush();
				zos.closeEntry(); // 写入下一个条目之前关闭当前条目
			}
		}
	}

	public static final boolean copyStreamToFile(InputStream in, File dstFile) {
		// Copies in to dstFile in 1 KB chunks and closes both streams, the caller's input
		// included, on every path; true only when the copy reached the end of the input.
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(dstFile);
			byte[] buffer = new byte[1024];
			int size;
			while ((size = in.read(buffer)) != -1) {
				out.write(buffer, 0, size);
			}
			return true;
		} catch (IOException e) {
			e.getMessage();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.getMessage();
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.getMessage();
				}
			}
		}
		return false;
	}

	public static int getNavigationBarHeight(Context activity) {
		// The platform's navigation_bar_height dimension, or 0 when the resource does not exist;
		// it reports the configured height, not whether the bar is shown, which
		// isNavigationBarShown decides.
		Resources resources = activity.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId != 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return 0;
	}
}
