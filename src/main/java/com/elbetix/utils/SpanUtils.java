/*
 * Builds styled text for TextViews, where each image is an ImageSpan over a placeholder character
 * and clicks come from LiveActionSpan. buildMessageText walks message fragments, turning Image
 * fragments into scaled image spans and the other fragments into coloured, sized text, with a
 * shared 4 dp spacer between text and a following image. The other builders make a row of digit
 * images, a background badge with an optional round avatar, a plain badge, and two-colour text.
 * Span flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
 */
package com.elbetix.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.Toast;

import com.elbetix.R;
import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.show.listener.LiveActionSpan;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public abstract class SpanUtils {
    /**
     * Cache subfolder named pic, without a trailing separator.
     */
    public static final String picDir = ShowSelfApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + "pic";

    public static ImageSpan spacerSpan;

    /**
     * Creates the spacer once: a 1 px tall ALPHA_8 bitmap 4 dp wide. The same span instance is
     * returned to every caller, and synchronized keeps two first calls from building two.
     */
    public static synchronized ImageSpan getSpacerSpan() {
        if (spacerSpan == null) {
            Bitmap bitmap = Bitmap.createBitmap(AppUtils.dpToPxDefault(4.0f), 1, Bitmap.Config.ALPHA_8);
            spacerSpan = new ImageSpan(bitmap);
        }
        return spacerSpan;
    }

    /**
     * Returns 0 unless value passes isAppScheme and, after its first 11 characters, splits on /
     * into a first part accepted by the user test and a numeric second part; a remainder of
     * user/123 yields 123. Parse failures also give 0.
     */
    public static int parseUserId(String value) {
        try {
            if (AppUtils.isAppScheme(value)) {
                String[] parts = value.substring(11).split("/");
                if (parts != null && parts.length > 1 && "user".endsWith(parts[0])) {
                    return Integer.parseInt(parts[1]);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return 0;
    }

    /* 数字 0 ~ 9 对应的图片 */
    public static final int[] digitIcons = {
            R.drawable.drawable_0306,
            R.drawable.drawable_02fe,
            R.drawable.drawable_0304,
            R.drawable.drawable_0303,
            R.drawable.drawable_02f6,
            R.drawable.drawable_02f5,
            R.drawable.drawable_0302,
            R.drawable.drawable_0301,
            R.drawable.drawable_02f4,
            R.drawable.drawable_02fd
    };

    public static SpannableStringBuilder buildDigitSpans(String input) {
        // Two spaces: the leading image covers the first, and the second stays a plain gap before
        // the digits.
        SpannableStringBuilder ssb = new SpannableStringBuilder("  ");
        Resources resources = ShowSelfApp.getInstance().getResources();
        Bitmap mainBitmap = BitmapFactory.decodeResource(resources, R.drawable.drawable_0305);
        Bitmap safeMain = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Drawable mainDrawable = new BitmapDrawable(safeMain);
        int mainWidth = AppUtils.dpToPxDefault(15.5f);
        int mainHeight = AppUtils.dpToPxDefault(16.5f);
        mainDrawable.setBounds(0, 0, mainWidth, mainHeight);
        ssb.setSpan(new ImageSpan(mainDrawable), 0, ssb.length() - 1, 33);
        // Each character appends a placeholder 1 with its digit image, so 25 gives four characters
        // with images at 0, 2 and 3. getNumericValue returns -1 for non-digits and values from 10
        // for letters, which fall outside digitIcons and throw.
        for (char d : input.toCharArray()) {
            ssb.append("1");
            int digit = Character.getNumericValue(d);
            Bitmap iconBitmap = BitmapFactory.decodeResource(resources, digitIcons[digit]);
            Bitmap safeIcon = iconBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Drawable digitDrawable = new BitmapDrawable(safeIcon);
            int digitWidth = AppUtils.dpToPxDefault(17.5f);
            int digitHeight = AppUtils.dpToPxDefault(27.0f);
            digitDrawable.setBounds(0, 0, digitWidth, digitHeight);
            ssb.setSpan(new ImageSpan(digitDrawable), ssb.length() - 1, ssb.length(), 33);
        }
        return ssb;
    }

    public static SpannableStringBuilder buildAvatarSpan(Bitmap avatar, LiveActionSpan clickSpan, int bgResId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("   ");
        Resources resources = ShowSelfApp.getInstance().getResources();
        // Copied to a mutable ARGB_8888 bitmap because the Canvas below draws the avatar onto it.
        Bitmap bgBitmap = BitmapFactory.decodeResource(resources, bgResId).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bgBitmap);
        // Width that keeps the background's aspect ratio at a 40 dp height, using integer pixel
        // math: a 120x60 background gives dpToPxDefault(80).
        int iconWidth = AppUtils.dpToPxDefault(bgBitmap.getWidth() * 40 / bgBitmap.getHeight());
        int iconHeight = AppUtils.dpToPxDefault(40.0f);
        int avatarSize = AppUtils.dpToPxDefault(36.0f);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int margin = AppUtils.dpToPxDefault(2.0f);
        Toast toast = Utils.toast;
        if (avatar != null) {
            int cornerRadius = avatar.getWidth() / 2;
            int width = avatar.getWidth();
            int height = avatar.getHeight();
            // Only the width is compared to 36 dp; a mismatch rescales to a 36 dp square and
            // resets the corner radius to half the new width, so the mask is a circle.
            if (width != avatarSize) {
                double size = avatarSize;
                avatar = AppUtils.scaleBitmap(avatar, size, size);
                width = avatar.getWidth();
                height = avatar.getHeight();
                cornerRadius = width / 2;
            }
            Rect srcRect = new Rect(0, 0, width, height);
            Rect dstRect = new Rect(0, 0, width, height);
            RectF roundRect = new RectF(dstRect);
            Paint roundPaint = new Paint();
            roundPaint.setAntiAlias(true);
            Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas roundCanvas = new Canvas(rounded);
            float radius = cornerRadius;
            // Drawing the round rect and then the avatar with SRC_IN clips the avatar to that
            // shape.
            roundCanvas.drawRoundRect(roundRect, radius, radius, roundPaint);
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            roundPaint.setXfermode(xfermode);
            roundCanvas.drawBitmap(avatar, srcRect, dstRect, roundPaint);
            avatar = rounded;
        }
        // In right-to-left layouts the avatar sits at the right edge: if iconWidth, margin and
        // avatarSize come out as 240, 6 and 108, it is drawn at x 126; otherwise it is drawn at x
        // 6.
        if (avatar != null && Utils.isRtl()) {
            canvas.drawBitmap(avatar, (float) (iconWidth - margin - avatarSize), (float) margin, paint);
        } else if (avatar != null) {
            canvas.drawBitmap(avatar, (float) margin, (float) margin, paint);
        }
        Drawable drawable = new BitmapDrawable(bgBitmap);
        drawable.setBounds(0, 0, iconWidth, iconHeight);
        // The image and click spans both cover the first two of the three spaces; the last stays
        // plain.
        ssb.setSpan(new ImageSpan(drawable), 0, ssb.length() - 1, 33);
        ssb.setSpan(clickSpan, 0, ssb.length() - 1, 33);
        return ssb;
    }

    /**
     * Same badge layout as buildAvatarSpan, with no avatar drawn onto the background.
     */
    public static SpannableStringBuilder buildIconSpan(LiveActionSpan clickSpan, int bgResId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("   ");
        Resources resources = ShowSelfApp.getInstance().getResources();
        Bitmap bgBitmap = BitmapFactory.decodeResource(resources, bgResId);
        Bitmap safeBg = bgBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Drawable drawable = new BitmapDrawable(safeBg);
        int iconWidth = AppUtils.dpToPxDefault(safeBg.getWidth() * 40 / safeBg.getHeight());
        int iconHeight = AppUtils.dpToPxDefault(40.0f);
        drawable.setBounds(0, 0, iconWidth, iconHeight);
        ssb.setSpan(new ImageSpan(drawable), 0, ssb.length() - 1, 33);
        ssb.setSpan(clickSpan, 0, ssb.length() - 1, 33);
        return ssb;
    }

    /**
     * Fragments with an empty value are skipped. Any exception ends the loop and is logged, and
     * the text built so far is returned.
     */
    public static SpannableStringBuilder buildMessageText(List<ResolvedMessage.Fragment> fragments, TelraFenActivity owner, boolean spaceAfter) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        try {
            for (int i = 0; i < fragments.size(); i++) {
                ResolvedMessage.Fragment frag = fragments.get(i);
                String text = frag.getValue();
                if (!TextUtils.isEmpty(text)) {
                    HashMap style = frag.getStyle();
                    String type = frag.getType().name();
                    if ("Image".equals(type)) {
                        String path = frag.getValue();
                        if (!TextUtils.isEmpty(path)) {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            // Size defaults to 33x14 dp unless style gives width or height; both
                            // are converted with dpToPx before scaling.
                            int width = style != null && style.containsKey("width") ? ((Integer) style.get("width")).intValue() : 33;
                            int height = style != null && style.containsKey("height") ? ((Integer) style.get("height")).intValue() : 14;
                            AlignedImageSpan imageSpan = new AlignedImageSpan(owner, AppUtils.scaleBitmap(bitmap, (double) AppUtils.dpToPx(owner, (float) width), (double) AppUtils.dpToPx(owner, (float) height)), 0);
                            // The extra spacer is added only when spaceAfter is set and the file
                            // decoded; otherwise the image takes one placeholder.
                            if (spaceAfter && bitmap != null) {
                                ssb.append("1 ");
                                ssb.setSpan(imageSpan, ssb.length() - 2, ssb.length() - 1, 33);
                                ssb.setSpan(getSpacerSpan(), ssb.length() - 1, ssb.length(), 33);
                            } else {
                                ssb.append("1");
                                ssb.setSpan(imageSpan, ssb.length() - 1, ssb.length(), 33);
                            }
                        }
                    } else {
                        String fontColor = "#ffffff";
                        int fontSize = 14;
                        // With a style map, both fontColor and fontSize are read from it; a
                        // missing entry throws at parseColor or at unboxing and ends the whole
                        // build through the outer catch.
                        if (style != null) {
                            fontColor = (String) style.get("fontColor");
                            fontSize = ((Integer) style.get("fontSize")).intValue();
                        }
                        ssb.append(text);
                        if (frag.getValue() != null) {
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(fontColor)), ssb.length() - text.length(), ssb.length(), 33);
                        }
                        if (fontSize > 0 && frag.getValue() != null) {
                            // The size is in dp because the second argument is true.
                            ssb.setSpan(new AbsoluteSizeSpan(fontSize, true), ssb.length() - text.length(), ssb.length(), 33);
                        }
                        if ("Url".equals(frag.getType().name())) {
                            // Url fragments get a click span whose step is the parsed user id, or
                            // 0 when the url does not parse.
                            int userId = parseUserId(frag.getUrl());
                            LiveActionSpan noticeSpan = new LiveActionSpan();
                            noticeSpan.owner = owner;
                            noticeSpan.step = userId;
                            ssb.setSpan(noticeSpan, ssb.length() - text.length(), ssb.length(), 33);
                        }
                        // Text directly followed by an Image fragment gets a spacer character.
                        if (!TextUtils.isEmpty(text) && fragments.size() > i + 1 && fragments.get(i + 1).getType().name().equals("Image")) {
                            ssb.append(" ");
                            ssb.setSpan(getSpacerSpan(), ssb.length() - 1, ssb.length(), 33);
                        }
                    }
                }
            }
        } catch (Exception e) {
            app.base.AppUtils.logError("makeNormalTalkMessRs,error=" + e.getMessage());
        }
        return ssb;
    }

    /**
     * txt1 is coloured color2 and txt2 color3: for Hi and Bob the spans are [0, 2) and [2, 5).
     */
    public static SpannableString buildColoredText(int color1, String txt1, String txt2, int color2, int color3) {
        int left1 = 0;
        int right1 = txt1.length();
        int right2 = right1 + txt2.length();
        SpannableString ss = new SpannableString(txt1.concat(txt2));
        try {
            ss.setSpan(new ForegroundColorSpan(color1), left1, left1, 33);
            ss.setSpan(new ForegroundColorSpan(color2), left1, right1, 33);
            ss.setSpan(new ForegroundColorSpan(color3), right1, right2, 33);
        } catch (Exception e) {
            app.base.AppUtils.logError("makeSpannableExtendedMessage,error=" + e.getMessage());
        }
        return ss;
    }
}
