/*
 * Builds styled chat text from resolved theme fragments. buildMessageSpans walks the fragments in
 * order and appends everything to one SpannableStringBuilder. Image fragments become badge bitmaps
 * carried by image spans; the title and level badges are drawn in this class, the rest by
 * BadgeBitmaps and ViewUtils. Text fragments get colors, sizes, links and spacing. Badge drawing
 * reads images from local file paths, and a badge that cannot be built is skipped so the rest of
 * the line still renders.
 */
package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.AppStaticHelper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.elbetix.utils.AlignedImageSpan;

import app.context.AppContext;
import app.emoji.EmojiMatcher;
import app.span.CachedImageSpan;
import app.span.BadgeBitmaps;
import app.shape.Shape;
import app.ui.ViewUtils;
import app.range.RoomNavigator;
import chat.TalkMessageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageBadgeFactory {
    /**
     * Draws a fan title badge: the bg file stretched as a nine-patch over the whole bitmap, the
     * img file scaled to 22dp by 12dp at the left, and white bold text after it. Returns null when
     * context, bg or img is missing, or when either file fails to decode.
     */
    public static android.graphics.Bitmap createTitleBadge(android.content.Context context, String bg, String img, String text) {
        if (context != null && !android.text.TextUtils.isEmpty(bg) && !android.text.TextUtils.isEmpty(img)) {
            int densityDpi = (int) (AppContext.context.getResources().getDisplayMetrics().density * 160);
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            // Decoding declares the source as 320 dpi and targets the device dpi (density times
            // 160). For density 2.0 the target is also 320, so nothing is scaled; for 3.0 it is
            // 480 and the image grows by half.
            options.inDensity = 320;
            options.inTargetDensity = densityDpi;
            options.inScreenDensity = densityDpi;
            android.graphics.Bitmap background = android.graphics.BitmapFactory.decodeFile(bg, options);
            if (background == null) {
                return null;
            }
            byte[] bytes = background.getNinePatchChunk();
            // The nine-patch chunk is parsed by Shape so that its bounds can be passed as the
            // drawable's padding rect.
            Shape parse = Shape.parse(bytes);
            android.graphics.drawable.NinePatchDrawable ninePatchDrawable = new android.graphics.drawable.NinePatchDrawable(AppContext.context.getResources(), background, bytes, parse.bounds, null);
            android.graphics.Bitmap bf2 = android.graphics.BitmapFactory.decodeFile(img);
            if (bf2 != null) {
                android.graphics.Paint paint = new android.graphics.Paint();
                paint.setTextSize((float) AppStaticHelper.dpToPx(9.0f));
                paint.setColor(Color.WHITE);
                paint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.BOLD));
                android.graphics.Rect bounds = new android.graphics.Rect();
                paint.getTextBounds(text, 0, text.length(), bounds);
                int width = bounds.width();
                int height = bounds.height();
                int p2 = AppStaticHelper.dpToPx(22.0f);
                int iconHeight = AppStaticHelper.dpToPx(12.0f);
                // Width fits the icon, the text and 6dp of margin, and height is a fixed 15dp. For
                // example, if the text is 40px wide and 22dp and 6dp come to 44px and 12px, the
                // badge is 96px wide.
                int p3 = width + p2 + AppStaticHelper.dpToPx(6.0f);
                int p4 = AppStaticHelper.dpToPx(15.0f);
                android.graphics.Bitmap createBitmap = android.graphics.Bitmap.createBitmap(p3, p4, android.graphics.Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(createBitmap);
                ninePatchDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                ninePatchDrawable.draw(canvas);
                android.graphics.Bitmap createScaledBitmap = android.graphics.Bitmap.createScaledBitmap(bf2, p2, iconHeight, true);
                canvas.drawBitmap(createScaledBitmap, AppStaticHelper.dpToPx(1.0f), AppStaticHelper.dpToPx(1.5f), paint);
                // Text starts 1dp after the icon. Its baseline sits at half the badge height plus
                // half the text height, less 1dp, which roughly centers the glyphs vertically.
                canvas.drawText(text, p2 + AppStaticHelper.dpToPx(1.0f), (p4 / 2) + (height / 2) - AppStaticHelper.dpToPx(1.0f), paint);
                return createBitmap;
            }
        }
        return null;
    }

    /**
     * Draws a fan-club level badge: text is the path of a background image file, num is drawn as
     * the level number, and iconUrl is the label string drawn beside it. Returns null for a null
     * context, an empty path, or a file that cannot be opened.
     */
    public static android.graphics.Bitmap createLevelBadge(android.content.Context context, String text, int num, String iconUrl) {
        Drawable bitmapDrawable;
        if (context == null) {
            return null;
        }
        String valueOf = String.valueOf(num);
        if (android.text.TextUtils.isEmpty(text)) {
            return null;
        }
        if (text == null || text.isEmpty()) {
            bitmapDrawable = null;
        } else {
            try (java.io.FileInputStream in = new java.io.FileInputStream(text)) {
                bitmapDrawable = new android.graphics.drawable.BitmapDrawable(context.getResources(), android.graphics.BitmapFactory.decodeStream(in));
            } catch (java.io.IOException e) {
                e.printStackTrace();
                bitmapDrawable = null;
            }
        }
        if (bitmapDrawable == null) {
            return null;
        }
        Paint paint = new Paint();
        AppContext appContext = AppContext.instance;
        paint.setTextSize((float) AppStaticHelper.dpToPx(9.0f));
        paint.setColor(Color.WHITE);
        android.graphics.Rect bounds = new android.graphics.Rect();
        paint.getTextBounds(iconUrl, 0, iconUrl.length(), bounds);
        // This second call overwrites the bounds taken from the label, so only the height of the
        // level digits sets both baselines.
        paint.getTextBounds(valueOf, 0, valueOf.length(), bounds);
        int height = bounds.height();
        // The badge is a fixed 59dp by 15dp whatever the label length, so a long label runs past
        // the right edge and is cut off.
        int p2 = AppStaticHelper.dpToPx(59.0f);
        int badgeHeight = AppStaticHelper.dpToPx(15.0f);
        android.graphics.Bitmap createBitmap = android.graphics.Bitmap.createBitmap(p2, badgeHeight, android.graphics.Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        bitmapDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        bitmapDrawable.draw(canvas);
        // Levels of two or more digits start 2dp further left and sit 1dp higher than single
        // digits: level 7 starts at 10dp, level 12 at 8dp. The label always starts at 27dp.
        int p3 = num >= 10 ? AppStaticHelper.dpToPx(8.0f) : AppStaticHelper.dpToPx(10.0f);
        if (num >= 10) {
            canvas.drawText(valueOf, (float) p3, ((float) (height / 2)) + ((float) (badgeHeight / 2)) - (((float) AppStaticHelper.dpToPx(1.0f)) * 1.0f), paint);
        } else {
            canvas.drawText(valueOf, (float) p3, ((float) (height / 2)) + ((float) (badgeHeight / 2)), paint);
        }
        canvas.drawText(iconUrl, (float) AppStaticHelper.dpToPx(27.0f), ((float) (height / 2)) + ((float) (badgeHeight / 2)), paint);
        return createBitmap;
    }

    /**
     * Synchronized on the class, so only one thread builds spans at a time while the shared emoji
     * matcher state is reset and read inside. Fragments without a style map or with an empty value
     * add nothing. A JSON parse failure in a badge fragment is printed and that fragment is
     * dropped.
     */
    public static synchronized SpannableStringBuilder buildMessageSpans(ArrayList<ResolvedMessage.Fragment> fragments) {
        SpannableStringBuilder myNickNameSB = new SpannableStringBuilder("");
        for (int i = 0; i < fragments.size(); i++) {
            ResolvedMessage.Fragment f = fragments.get(i);
            if (f.getStyle() != null) {
                HashMap style = f.getStyle();
                String value = f.getValue();
                if (!TextUtils.isEmpty(value) && style != null) {
                    String url = f.getUrl();
                    String name = (String) style.get("name");
                    // Image fragments are dispatched by what their value contains, checked in this
                    // order, so a value holding several keys takes the first matching branch. Only
                    // fansClubStyle is chosen by style name instead.
                    boolean isImage = "Image".equals(f.getType().name());
                    boolean noUrl = true;
                    if (isImage) {
                        if (value.contains("fansGroupName")) {
                            try {
                                String optString4 = new JSONObject(value).optString("fansGroupName");
                                if (!TextUtils.isEmpty(optString4)) {
                                    // A non-empty fansGroupName becomes a tag badge followed by a
                                    // space.
                                    Bitmap tagBadge = BadgeBitmaps.createTagBadge(AppContext.context, optString4);
                                    if (tagBadge != null) {
                                        Context context = AppContext.context;
                                        ViewUtils.appendImageSpan(myNickNameSB, new CachedImageSpan(context, tagBadge));
                                        ViewUtils.appendSpace(myNickNameSB);
                                    }
                                }
                            } catch (JSONException e4) {
                                e4.printStackTrace();
                            }
                        } else if (value.contains("fansName")) {
                            try {
                                JSONObject fansBadgeJson = new JSONObject(value);
                                String fansName = fansBadgeJson.optString("fansName");
                                String backdropFilePath = fansBadgeJson.optString("backdropFilePath");
                                String iconFilePath = fansBadgeJson.optString("iconFilePath");
                                if (!TextUtils.isEmpty(fansName) && !TextUtils.isEmpty(backdropFilePath) && !TextUtils.isEmpty(iconFilePath)) {
                                    // The title badge needs all three fields; if any is empty, the
                                    // fragment is skipped silently.
                                    Bitmap titleBadge = createTitleBadge(AppContext.context, backdropFilePath, iconFilePath, fansName);
                                    if (titleBadge != null) {
                                        Context context = AppContext.context;
                                        AlignedImageSpan alignedImageSpan2 = new AlignedImageSpan(context, titleBadge, 2);
                                        // The "1" is a placeholder character covered by the image
                                        // span. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
                                        // appended later does not extend the span.
                                        myNickNameSB.append("1");
                                        myNickNameSB.setSpan(alignedImageSpan2, myNickNameSB.length() - 1, myNickNameSB.length(), 33);
                                        myNickNameSB.append(" ");
                                        // transparent spacer after the badge
                                        Bitmap spacer = Bitmap.createBitmap(AppStaticHelper.dpToPx(4.0f), 1, Bitmap.Config.ALPHA_8);
                                        // The space is covered by a 4dp-wide, 1px-high ALPHA_8
                                        // bitmap, so the gap after the badge has a fixed width
                                        // instead of a font-dependent one.
                                        myNickNameSB.setSpan(new ImageSpan(spacer), myNickNameSB.length() - 1, myNickNameSB.length(), 33);
                                    }
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        } else if ("fansClubStyle".equals(name)) {
                            try {
                                JSONObject fansClubJson = new JSONObject(value);
                                int clubLevel = fansClubJson.optInt("fansClubLevel");
                                String clubName = fansClubJson.optString("fansClubName");
                                String clubIcon = fansClubJson.optString("fansClubIcon");
                                if (!TextUtils.isEmpty(clubName) && !TextUtils.isEmpty(clubIcon)) {
                                    // Argument order matters here: clubIcon is the background file
                                    // path, clubLevel is the drawn number, and clubName is the
                                    // label.
                                    Bitmap levelBadge = createLevelBadge(AppContext.context, clubIcon, clubLevel, clubName);
                                    if (levelBadge != null) {
                                        Context context = AppContext.context;
                                        AlignedImageSpan alignedImageSpan = new AlignedImageSpan(context, levelBadge, 2);
                                        // Same placeholder-and-spacer layout as the title badge
                                        // above.
                                        myNickNameSB.append("1");
                                        myNickNameSB.setSpan(alignedImageSpan, myNickNameSB.length() - 1, myNickNameSB.length(), 33);
                                        myNickNameSB.append(" ");
                                        // transparent spacer after the badge
                                        Bitmap spacer = Bitmap.createBitmap(AppStaticHelper.dpToPx(4.0f), 1, Bitmap.Config.ALPHA_8);
                                        myNickNameSB.setSpan(new ImageSpan(spacer), myNickNameSB.length() - 1, myNickNameSB.length(), 33);
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else if (value.contains("armyLevel")) {
                            try {
                                String av2 = TalkMessageHelper.picsCacheDir;
                                // Badge height comes from the style's height entry when present,
                                // and otherwise defaults to 14dp.
                                int iIntValue2 = style.containsKey("height") ? ((Integer) style.get("height")).intValue()
                                        : RoomNavigator.dpToPx(AppContext.instance, 14.0f);
                                JSONObject armyJson = new JSONObject(value);
                                String armyName = armyJson.optString("armyName");
                                String badgePath = armyJson.optString("badgUrl");
                                int armyLevel = armyJson.optInt("armyLevel");
                                if (TextUtils.isEmpty(badgePath)) {
                                    // Without a badge file path the fragment is skipped and the
                                    // loop moves on to the next one.
                                    continue;
                                }
                                // badgUrl is used as a local file path here; if decoding fails, no
                                // badge is added.
                                Bitmap badge = BitmapFactory.decodeFile(badgePath, null);
                                if (badge != null) {
                                    Bitmap countBadge = BadgeBitmaps.createCountBadge(AppContext.context, armyName, badge, armyLevel, iIntValue2);
                                    if (countBadge != null) {
                                        Context context = AppContext.context;
                                        ViewUtils.appendImageSpan(myNickNameSB, new CachedImageSpan(context, countBadge));
                                        ViewUtils.appendSpace(myNickNameSB);
                                    }
                                }
                            } catch (Exception e5) {
                                e5.printStackTrace();
                            }
                        } else {
                            String av1 = TalkMessageHelper.picsCacheDir;
                            // Any other image is appended by ViewUtils. Only when that succeeds
                            // does it get a one-character clickable span for its URL and a
                            // trailing space.
                            if (ViewUtils.appendImage(myNickNameSB, value, style, url)) {
                                if (url != null && url.length() > 0) {
                                    ViewUtils.appendClickableSpan(1, myNickNameSB, null, url);
                                }
                                ViewUtils.appendSpace(myNickNameSB);
                            }
                        }
                    } else if ("armyStyle".equals(name)) {
                        try {
                            String av1 = TalkMessageHelper.picsCacheDir;
                            int iIntValue = style.containsKey("height") ? ((Integer) style.get("height")).intValue()
                                    : RoomNavigator.dpToPx(AppContext.instance, 14.0f);
                            JSONObject jSONObject = new JSONObject(value);
                            String optString = jSONObject.optString("armyName");
                            String optString2 = jSONObject.optString("badgUrl");
                            String optString3 = jSONObject.optString("armyTitleUrl");
                            int optInt = jSONObject.optInt("armyLevel");
                            // armyStyle text fragments become a PK badge; in this branch only JSON
                            // errors are caught.
                            Bitmap pkBadge = BadgeBitmaps.createPkBadge(AppContext.context, optString, optString2, optString3, optInt, iIntValue);
                            if (pkBadge != null) {
                                Context context = AppContext.context;
                                ViewUtils.appendImageSpan(myNickNameSB, new CachedImageSpan(context, pkBadge));
                                ViewUtils.appendSpace(myNickNameSB);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (value.equals("systeminfo_flag")) {
                        // small colored dot marking system messages
                        int size = RoomNavigator.dpToPx(AppContext.instance, 6.0f);
                        // A 6dp circle is drawn into its own bitmap with a radius of half the
                        // size. size / 2 is integer division, so an odd pixel size such as 9 gives
                        // radius 4.
                        Bitmap dot = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
                        Paint paint = new Paint();
                        paint.setColor(Color.parseColor("#feabbf"));
                        Canvas canvas = new Canvas(dot);
                        float radius = size / 2;
                        canvas.drawCircle(radius, radius, radius, paint);
                        if (dot != null) {
                            Context context = AppContext.context;
                            ViewUtils.appendImageSpan(myNickNameSB, new CachedImageSpan(context, dot));
                        }
                    } else {
                        // Text defaults to white at size 13 when the style gives no fontColor or
                        // fontSize.
                        String hexColor = "#ffffff";
                        if (style.containsKey("fontColor")) {
                            hexColor = (String) style.get("fontColor");
                        }
                        int value2;
                        if (style.containsKey("fontSize")) {
                            value2 = (Integer) style.get("fontSize");
                        } else {
                            value2 = 13;
                        }
                        if ("luckyNumberStyle".equals(name)) {
                            // Lucky numbers are drawn as a badge using the style's height, and a
                            // space follows only if the badge was added.
                            if (ViewUtils.appendNumberBadge((Integer) style.get("height"), myNickNameSB, value, hexColor)) {
                                ViewUtils.appendSpace(myNickNameSB);
                            }
                        } else if (TalkMessageHelper.themeName.equals("showself")) {
                            Object pattern = EmojiMatcher.pattern;
                            AppContext appContext = AppContext.instance;
                            EmojiMatcher.init();
                            if (!TextUtils.isEmpty(value)) {
                                // Collapses a doubled backslash before 0 into a single one before
                                // matching.
                                value = value.replace("\\\\0", "\\0");
                            }
                            boolean matched;
                            if (value != null && !value.toString().equals("")) {
                                // If the pattern is still null after init, the source is cleared
                                // and init runs again before matching.
                                if (EmojiMatcher.pattern == null) {
                                    EmojiMatcher.source = null;
                                    EmojiMatcher.init();
                                }
                                matched = EmojiMatcher.pattern.matcher(value).find();
                            } else {
                                matched = false;
                            }
                            // Text that contains an emoji is appended colored only, with no link
                            // and no truncation.
                            if (matched) {
                                if (value != null && !value.equals("")) {
                                    ViewUtils.appendColoredText(value2, myNickNameSB, value, hexColor);
                                }
                            } else {
                                if (url != null && url.length() > 0) {
                                    noUrl = false;
                                }
                                if (!noUrl) {
                                    // Arabic locales skip truncation. Otherwise, a user link with
                                    // TalkMessageHelper.enabled and more than 10 chars keeps 10
                                    // and adds "...", so "abcdefghijkl" becomes "abcdefghij...".
                                    if (Locale.getDefault().getLanguage().equals("ar")) {
                                        // wrap in right-to-left embedding marks
                                        value = "\u202b" + value + "\u202c";
                                    } else if (url.startsWith("showself://user/") && TalkMessageHelper.enabled && value.length() > 10) {
                                        value = value.substring(0, 10) + "...";
                                    }
                                    ViewUtils.appendStyledText(value2, myNickNameSB, value, hexColor);
                                    // The clickable span length is the final value length, so it
                                    // also covers the added marks or ellipsis; for the truncated
                                    // example it is 13.
                                    ViewUtils.appendClickableSpan(value.length(), myNickNameSB, value, url);
                                } else {
                                    ViewUtils.appendStyledText(value2, myNickNameSB, value, hexColor);
                                }
                                // A space separates this text from a following image fragment; the
                                // size check keeps the last fragment from reading past the end of
                                // the list.
                                if (fragments.size() > i + 1 && "Image".equals(fragments.get(i + 1).getType().name())) {
                                    ViewUtils.appendSpace(myNickNameSB);
                                }
                            }
                        } else if (ViewUtils.containsKnownEmoji(value)) {
                            ViewUtils.appendColoredText(value2, myNickNameSB, value, hexColor);
                        } else {
                            // Same link, truncation and spacing rules as the showself branch
                            // above.
                            if (url != null && url.length() > 0) {
                                noUrl = false;
                            }
                            if (!noUrl) {
                                if (Locale.getDefault().getLanguage().equals("ar")) {
                                    // wrap in right-to-left embedding marks
                                    value = "\u202b" + value + "\u202c";
                                } else if (url.startsWith("showself://user/") && TalkMessageHelper.enabled && value.length() > 10) {
                                    value = value.substring(0, 10) + "...";
                                }
                                ViewUtils.appendStyledText(value2, myNickNameSB, value, hexColor);
                                ViewUtils.appendClickableSpan(value.length(), myNickNameSB, value, url);
                            } else {
                                ViewUtils.appendStyledText(value2, myNickNameSB, value, hexColor);
                            }
                            if (fragments.size() > i + 1 && "Image".equals(fragments.get(i + 1).getType().name())) {
                                ViewUtils.appendSpace(myNickNameSB);
                            }
                        }
                    }
                }
            }
        }
        return myNickNameSB;
    }
}
