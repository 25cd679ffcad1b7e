/*
 * Draws small badge bitmaps for use in text. Each method scales a background image into a new
 * ARGB_4444 bitmap and draws white text over it. createCountBadge places up to three digit images
 * at the bottom right. createPkBadge joins a left and a right image, both looked up by drawable
 * name, and overlays up to two digits. createTagBadge draws text over one fixed background and has
 * no digits. All sizes come from dp conversions, and the two digit badges share the same ten digit
 * drawables.
 */
package app.span;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.elbetix.R;
import java.util.HashMap;

import app.range.RoomNavigator;
import app.context.AppContext;

public abstract class BadgeBitmaps {
    public static final int NONE = 0;

    static {
        new HashMap();
    }

    /**
     * Background is scaled to about 8/3 of its height, with 5 dp padding above and below. The
     * count must be 0 to 999; beyond that the digit index runs past the array. Null is returned
     * only for a null context.
     */
    public static Bitmap createCountBadge(Context context, String text, Bitmap bitmap, int count, float heightDp) {
        if (context == null) {
            return null;
        }
        AppContext appContext = AppContext.instance;
        int padding = android.support.v4.media.session.AppStaticHelper.dpToPx(5.0f);
        int height = android.support.v4.media.session.AppStaticHelper.dpToPx(heightDp);
        // Example: if height converts to 30 px and padding to 5 px, the width is 80 and the bitmap
        // is 80 x 40.
        int width = (int) (((double) height) * 2.6666666666666665d);
        Bitmap createBitmap = Bitmap.createBitmap(width, height + (padding * 2), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Paint paint = new Paint();
        paint.setTextSize((float) android.support.v4.media.session.AppStaticHelper.dpToPx(10.0f));
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The background is drawn at y = padding, leaving a strip of padding above and below it.
        canvas.drawBitmap(bitmap, 0.0f, (float) padding, paint);
        // digit images 0 to 9
        int[] iArr = {R.drawable.drawable_0501, R.drawable.drawable_0502, R.drawable.drawable_0503, R.drawable.drawable_0504, R.drawable.drawable_0505, R.drawable.drawable_0506, R.drawable.drawable_0507, R.drawable.drawable_0508, R.drawable.drawable_0509, R.drawable.drawable_050a};
        int digitSize = android.support.v4.media.session.AppStaticHelper.dpToPx(8.0f);
        // Digits are right-aligned. The ones digit sits at width - digitSize, the tens at width -
        // 2 * digitSize, and the hundreds at width - 3 * digitSize. The top is height - digitSize
        // + 2 * padding, so each digit ends at the bitmap's bottom edge.
        if (count < 10) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[count]), digitSize, digitSize, true), (float) (width - digitSize), (float) ((height - digitSize) + (padding * 2)), paint);
        } else if (count < 100) {
            // Example: a count of 47 gives 7 at the far right and 4 to its left.
            int ones = count % 10;
            int tens = count / 10;
            Bitmap onesBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[ones]), digitSize, digitSize, true);
            float digitTop = (float) ((height - digitSize) + (padding * 2));
            canvas.drawBitmap(onesBitmap, (float) (width - digitSize), digitTop, paint);
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[tens]), digitSize, digitSize, true), (float) (width - (digitSize * 2)), digitTop, paint);
        } else {
            // Example: a count of 305 gives lastTwo 5, ones 5, tens 0 and hundreds 3.
            int lastTwo = count % 100;
            int ones = lastTwo % 10;
            int tens = lastTwo / 10;
            int hundreds = count / 100;
            Bitmap onesBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[ones]), digitSize, digitSize, true);
            float digitTop = (float) ((height - digitSize) + (padding * 2));
            canvas.drawBitmap(onesBitmap, (float) (width - digitSize), digitTop, paint);
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[tens]), digitSize, digitSize, true), (float) (width - (digitSize * 2)), digitTop, paint);
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[hundreds]), digitSize, digitSize, true), (float) (width - (digitSize * 3)), digitTop, paint);
        }
        paint.setColor(Color.WHITE);
        // The text is centered across the full width. For the baseline, take a height of 30,
        // ascent -10, descent 3 and padding 5: the text box is 13 tall, (30 - 13) / 2 = 8, 30 - 8
        // - 3 + 5 = 24. The box then spans 14 to 27, near the middle of the background at 5 to 35.
        canvas.drawText(text, (((float) width) - paint.measureText(text)) / 2.0f, (float) ((height - ((height - (fontMetricsInt.descent - fontMetricsInt.ascent)) / 2)) - fontMetricsInt.descent + padding), paint);
        return createBitmap;
    }

    /**
     * For a height of 40 px the right image is 30 px wide, the text starts at 32 px and the left
     * image is 68 x 32. That makes the bitmap 98 x 40. Names not found as drawables fall back to
     * fixed images. The number must be 0 to 99.
     */
    public static Bitmap createPkBadge(Context context, String text, String leftName, String rightName, int number, int heightDp) {
        int leftRes;
        int digitWidth;
        int rightRes;
        int height = RoomNavigator.dp(context, heightDp);
        // The right image is 15/20 of the height, the inner height is 16/20, and the left width is
        // 34/16 of the inner height.
        int rightWidth = (height * 15) / 20;
        int innerHeight = (height * 16) / 20;
        int leftWidth = (innerHeight * 34) / 16;
        Bitmap createBitmap = Bitmap.createBitmap(leftWidth + rightWidth, height, Bitmap.Config.ARGB_4444);
        Paint paint = new Paint();
        paint.setTextSize((float) innerHeight);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int initialTextHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
        int leftHeight = innerHeight;
        int textHeight = initialTextHeight;
        int textSize = innerHeight;
        // shrink the text size until the text fits the badge height
        while (textSize > 0 && textHeight >= leftHeight - RoomNavigator.dp(AppContext.instance, 2.0f)) {
            textSize--;
            paint.setTextSize((float) textSize);
            fontMetricsInt = paint.getFontMetricsInt();
            textHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int leftIdentifier = context.getResources().getIdentifier(leftName, "drawable", applicationInfo.packageName);
        int rightIdentifier = context.getResources().getIdentifier(rightName, "drawable", applicationInfo.packageName);
        // getIdentifier returns 0 when no drawable has that name, so 0 selects a fixed fallback
        // image for either side.
        if (leftIdentifier == 0) {
            leftRes = R.drawable.drawable_0065;
        } else {
            leftRes = leftIdentifier;
        }
        if (rightIdentifier != 0) {
            rightRes = rightIdentifier;
        } else {
            rightRes = R.drawable.drawable_0066;
        }
        Canvas canvas = new Canvas(createBitmap);
        Bitmap leftBitmap = BitmapFactory.decodeResource(context.getResources(), leftRes);
        int leftImageWidth = leftWidth;
        float origin = (float) 0;
        // The left image is scaled to the inner height and placed at the origin, so it is shorter
        // than the bitmap. The right image is drawn at full height, starting at x = leftWidth.
        canvas.drawBitmap(Bitmap.createScaledBitmap(leftBitmap, leftWidth, leftHeight, true), origin, origin, paint);
        Bitmap rightBitmap = BitmapFactory.decodeResource(context.getResources(), rightRes);
        float rightImageX = (float) leftImageWidth;
        canvas.drawBitmap(Bitmap.createScaledBitmap(rightBitmap, rightWidth, height, true), rightImageX, 0.0f, paint);
        // digit images 0 to 9
        int[] iArr = {R.drawable.drawable_0501, R.drawable.drawable_0502, R.drawable.drawable_0503, R.drawable.drawable_0504, R.drawable.drawable_0505, R.drawable.drawable_0506, R.drawable.drawable_0507, R.drawable.drawable_0508, R.drawable.drawable_0509, R.drawable.drawable_050a};
        // Example for a height of 40: digits are 14 tall and 10 wide. They start at x = 68 * 26 /
        // 34 = 52 with the top at y = 20.
        int digitHeight = (height * 7) / 20;
        digitWidth = (digitHeight * 5) / 7;
        if (number < 10) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[number]), digitWidth, digitHeight, true), (float) ((leftImageWidth * 26) / 34), (float) (height / 2), paint);
        } else {
            // Example: 37 draws 3 at x = 52 and 7 at x = 62 when the height is 40.
            int tens = number / 10;
            int ones = number % 10;
            Bitmap tensBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[tens]), digitWidth, digitHeight, true);
            int digitX = (leftImageWidth * 26) / 34;
            float digitTop = (float) (height / 2);
            canvas.drawBitmap(tensBitmap, (float) digitX, digitTop, paint);
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[ones]), digitWidth, digitHeight, true), (float) (digitX + digitWidth), digitTop, paint);
        }
        paint.setColor(Color.WHITE);
        // Centers the shrunken text box within the left image's inner height. The final metrics'
        // descent is then subtracted to get the baseline.
        int descent = leftHeight - ((leftHeight - textHeight) / 2);
        // The text is centered across the left image's width only, not the whole bitmap.
        canvas.drawText(text, (rightImageX - paint.measureText(text)) / 2.0f, (float) (descent - fontMetricsInt.descent), paint);
        return createBitmap;
    }

    /**
     * Returns null for a null context or a null bitmap. The cast requires the resource to be a
     * BitmapDrawable.
     */
    public static Bitmap createTagBadge(Context context, String text) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.drawable_0546, null)).getBitmap();
        if (bitmap == null) {
            return null;
        }
        AppContext appContext = AppContext.instance;
        int padding = android.support.v4.media.session.AppStaticHelper.dpToPx(5.0f);
        int height = android.support.v4.media.session.AppStaticHelper.dpToPx(16.0f);
        // Example: if 16 dp is 48 px, the width is 144 and the bitmap is 144 x (48 + 2 * padding).
        int width = height * 3;
        Bitmap createBitmap = Bitmap.createBitmap(width, (padding * 2) + height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Paint paint = new Paint();
        paint.setTextSize((float) android.support.v4.media.session.AppStaticHelper.dpToPx(9.0f));
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        canvas.drawBitmap(bitmap, 0.0f, (float) padding, paint);
        paint.setColor(Color.WHITE);
        int descent = fontMetricsInt.descent;
        int baseline = (height - ((height - (descent - fontMetricsInt.ascent)) / 2)) - descent + padding;
        // The same vertical centering as the count badge, lowered by a further 0.5 dp.
        int textY = android.support.v4.media.session.AppStaticHelper.dpToPx(0.5f) + baseline;
        int textOffsetX = width / 3 - android.support.v4.media.session.AppStaticHelper.dpToPx(0.5f);
        // The text is centered in a region 2 * height wide, which is the right two thirds of the
        // width, starting at width / 3 minus 0.5 dp.
        canvas.drawText(text, (((float) ((height * 6) / 3)) - paint.measureText(text)) / 2.0f + textOffsetX, (float) textY, paint);
        return createBitmap;
    }
}
