package app.span;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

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
     * count i must be 0 to 999; beyond that the digit index runs past the array. Null is returned
     * only for a null context.
     */
    public static Bitmap createCountBadge(Context context, String string, Bitmap bitmap, int i, float f) {
        if (context == null) {
            return null;
        }
        AppContext appContext = AppContext.instance;
        int p = android.support.v4.media.session.AppStaticHelper.dpToPx(5.0f);
        int p2 = android.support.v4.media.session.AppStaticHelper.dpToPx(f);
        int i2 = (int) (((double) p2) * 2.6666666666666665d);
        Bitmap createBitmap = Bitmap.createBitmap(i2, p2 + (p * 2), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        bitmap = Bitmap.createScaledBitmap(bitmap, i2, p2, true);
        Paint paint = new Paint();
        paint.setTextSize((float) android.support.v4.media.session.AppStaticHelper.dpToPx(10.0f));
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        canvas.drawBitmap(bitmap, 0.0f, (float) p, paint);
        // digit images 0 to 9
        int[] iArr = {2131232001, 2131232002, 2131232003, 2131232004, 2131232005, 2131232006, 2131232007, 2131232008, 2131232009, 2131232010};
        // Digits are 8 dp squares laid right to left from the right edge (ones, tens, hundreds).
        // Their bottoms sit on the bitmap's bottom edge, inside the lower padding.
        int p3 = android.support.v4.media.session.AppStaticHelper.dpToPx(8.0f);
        if (i < 10) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[i]), p3, p3, true), (float) (i2 - p3), (float) ((p2 - p3) + (p * 2)), paint);
        } else if (i < 100) {
            int i3 = i % 10;
            int i4 = i / 10;
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[i3]), p3, p3, true);
            float f2 = (float) ((p2 - p3) + (p * 2));
            canvas.drawBitmap(createScaledBitmap, (float) (i2 - p3), f2, paint);
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[i4]), p3, p3, true), (float) (i2 - (p3 * 2)), f2, paint);
        } else {
            int i5 = i % 100;
            int i6 = i5 % 10;
            int i7 = i5 / 10;
            int i8 = i / 100;
            Bitmap createScaledBitmap2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[i6]), p3, p3, true);
            float f3 = (float) ((p2 - p3) + (p * 2));
            canvas.drawBitmap(createScaledBitmap2, (float) (i2 - p3), f3, paint);
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[i7]), p3, p3, true), (float) (i2 - (p3 * 2)), f3, paint);
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[i8]), p3, p3, true), (float) (i2 - (p3 * 3)), f3, paint);
        }
        paint.setColor(Color.WHITE);
        // White text is centred horizontally and vertically within the background band, offset
        // down by the top padding.
        canvas.drawText(string, (((float) i2) - paint.measureText(string)) / 2.0f, (float) ((p2 - ((p2 - (fontMetricsInt.descent - fontMetricsInt.ascent)) / 2)) - fontMetricsInt.descent + p), paint);
        return createBitmap;
    }

    /**
     * For a height of 40 px the right image is 30 px wide, the text starts at 32 px and the left
     * image is 68 x 32. That makes the bitmap 98 x 40. Names not found as drawables fall back to
     * fixed images. i must be 0 to 99.
     */
    public static Bitmap createPkBadge(Context context, String str, String str2, String str3, int i, int i2) {
        int i3;
        int i4;
        int i5;
        int dp = RoomNavigator.dp(context, i2);
        int i6 = (dp * 15) / 20;
        int i7 = (dp * 16) / 20;
        int i8 = (i7 * 34) / 16;
        Bitmap createBitmap = Bitmap.createBitmap(i8 + i6, dp, Bitmap.Config.ARGB_4444);
        Paint paint = new Paint();
        paint.setTextSize((float) i7);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int i9 = fontMetricsInt.descent - fontMetricsInt.ascent;
        int i10 = i7;
        int i11 = i9;
        int i12 = i7;
        // shrink the text size until the text fits the badge height
        while (i12 > 0 && i11 >= i10 - RoomNavigator.dp(AppContext.instance, 2.0f)) {
            i12--;
            paint.setTextSize((float) i12);
            fontMetricsInt = paint.getFontMetricsInt();
            i11 = fontMetricsInt.descent - fontMetricsInt.ascent;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int identifier = context.getResources().getIdentifier(str2, "drawable", applicationInfo.packageName);
        int identifier2 = context.getResources().getIdentifier(str3, "drawable", applicationInfo.packageName);
        if (identifier == 0) {
            i3 = 2131230821;
        } else {
            i3 = identifier;
        }
        if (identifier2 != 0) {
            i5 = identifier2;
        } else {
            i5 = 2131230822;
        }
        Canvas canvas = new Canvas(createBitmap);
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), i3);
        int i13 = i8;
        float f = (float) 0;
        canvas.drawBitmap(Bitmap.createScaledBitmap(decodeResource, i8, i10, true), f, f, paint);
        Bitmap decodeResource2 = BitmapFactory.decodeResource(context.getResources(), i5);
        float f2 = (float) i13;
        canvas.drawBitmap(Bitmap.createScaledBitmap(decodeResource2, i6, dp, true), f2, 0.0f, paint);
        // digit images 0 to 9
        int[] iArr = {2131232001, 2131232002, 2131232003, 2131232004, 2131232005, 2131232006, 2131232007, 2131232008, 2131232009, 2131232010};
        // Digits are 7/20 of the height tall and 5/7 as wide. They start at 26/34 of the left
        // width and half the height down.
        int i16 = (dp * 7) / 20;
        i4 = (i16 * 5) / 7;
        if (i < 10) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[i]), i4, i16, true), (float) ((i13 * 26) / 34), (float) (dp / 2), paint);
        } else {
            int i17 = i / 10;
            int i18 = i % 10;
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[i17]), i4, i16, true);
            int i19 = (i13 * 26) / 34;
            float f4 = (float) (dp / 2);
            canvas.drawBitmap(createScaledBitmap, (float) i19, f4, paint);
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), iArr[i18]), i4, i16, true), (float) (i19 + i4), f4, paint);
        }
        paint.setColor(Color.WHITE);
        int descent = i10 - ((i10 - i11) / 2);
        // Text is centred over the left image only.
        canvas.drawText(str, (f2 - paint.measureText(str)) / 2.0f, (float) (descent - fontMetricsInt.descent), paint);
        return createBitmap;
    }

    /**
     * The background must be a BitmapDrawable; it is scaled to 48 x 16 dp with 5 dp padding. Text
     * is centred in the right two thirds, shifted 0.5 dp left and down.
     */
    public static Bitmap createTagBadge(Context context, String str) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(2131232070, null)).getBitmap();
        if (bitmap == null) {
            return null;
        }
        AppContext appContext = AppContext.instance;
        int p = android.support.v4.media.session.AppStaticHelper.dpToPx(5.0f);
        int p2 = android.support.v4.media.session.AppStaticHelper.dpToPx(16.0f);
        int i2 = p2 * 3;
        Bitmap createBitmap = Bitmap.createBitmap(i2, (p * 2) + p2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        bitmap = Bitmap.createScaledBitmap(bitmap, i2, p2, true);
        Paint paint = new Paint();
        paint.setTextSize((float) android.support.v4.media.session.AppStaticHelper.dpToPx(9.0f));
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        canvas.drawBitmap(bitmap, 0.0f, (float) p, paint);
        paint.setColor(Color.WHITE);
        int i3 = fontMetricsInt.descent;
        int baseline = (p2 - ((p2 - (i3 - fontMetricsInt.ascent)) / 2)) - i3 + p;
        int textY = android.support.v4.media.session.AppStaticHelper.dpToPx(0.5f) + baseline;
        int textOffsetX = i2 / 3 - android.support.v4.media.session.AppStaticHelper.dpToPx(0.5f);
        canvas.drawText(str, (((float) ((p2 * 6) / 3)) - paint.measureText(str)) / 2.0f + textOffsetX, (float) textY, paint);
        return createBitmap;
    }
}
