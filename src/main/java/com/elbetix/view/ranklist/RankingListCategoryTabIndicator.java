/*
 * Draws two text labels on one shared baseline that centres them vertically in the view. Callers
 * set the strings and their x positions through the public fields, and onDraw draws them exactly
 * there with paint settings fixed in the constructor.
 */
package com.elbetix.view.ranklist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;

public class RankingListCategoryTabIndicator extends View {
   public String firstText = "";
   public String secondText = "";
   public int firstTextX = 0;
   public int secondTextX = 0;
   public final Paint textPaint = new Paint();

   public RankingListCategoryTabIndicator(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Paint paint = this.textPaint;
      Paint.FontMetrics fontMetrics = paint.getFontMetrics();
      float halfHeight = (float)(this.getHeight() / 2);
      float bottom = fontMetrics.bottom;
      // baseline that centres the text vertically
      int baseline = (int)((bottom - fontMetrics.top) / 2.0F + halfHeight - bottom);
      canvas.drawText(this.firstText, (float)this.firstTextX, (float)baseline, paint);
      canvas.drawText(this.secondText, (float)this.secondTextX, (float)baseline, paint);
   }
   public RankingListCategoryTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.textPaint.setAntiAlias(true);
      this.textPaint.setColor(this.getResources().getColor(R.color.color_0009));
      this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      // 14 dp, the same size the sub tab uses when measuring its titles.
      this.textPaint.setTextSize((float)AppUtils.dpToPxDefault(14.0F));
   }
}
