/*
 * An edit text that draws four rounded boxes and, inside them, each typed character, or a dot when
 * masked mode is set in XML. Each text change stores the text, redraws and reports the full string
 * to the change listener. When the length is exactly four it also reports the string to the finish
 * listener.
 */
package com.elbetix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.elbetix.ui.R;
import com.elbetix.utils.AppUtils;

import app.telrafen.ui.StringCallback;

public class PwdEditText extends AppCompatEditText
{
	public StringCallback textChangeListener;
	public StringCallback inputFinishListener;
	public final Paint dotPaint;
	public final Paint textPaint;
	public final Paint borderPaint;
	public final int boxSize;
	public String text;
	public int textLength;
	// 分隔距离
	public int boxSpacing = 5;

	/**
	 * Read from XML in the constructor; when true, dots are drawn instead of characters.
	 */
	public boolean maskedMode = false;

	public int viewHeight;


	public PwdEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		//设置是否开启安全模式
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PwdEditText);
		// Reads the attribute at index 1 of the PwdEditText styleable, defaulting to false when it
		// is absent.
		maskedMode = typedArray.getBoolean(1, false);

		// 初始化画笔
		dotPaint = new Paint();
		dotPaint.setColor(Color.parseColor("#cc0099"));
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setAntiAlias(true);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.parseColor("#000000"));
		// Paint text size is in pixels, so the size here does not scale with screen density.
		textPaint.setTextSize(60);

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setStrokeWidth(5);
		borderPaint.setColor(Color.parseColor("#cccccc"));
		borderPaint.setAntiAlias(true);

		// 设置默认值
		boxSize = AppUtils.dpToPxDefault(50);  // 盒子尺寸
		// This replaces the field's initial 5 before any drawing happens.
		boxSpacing = AppUtils.dpToPxDefault(20);
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		viewHeight = getHeight();

		for(int i = 0; i < 4; i++)  //i为密码位数
		{
			//绘制边框
			int left = i * (boxSpacing + boxSize);
			canvas.drawRoundRect(
					left, 0,
					left + boxSize, viewHeight,
					20,20,borderPaint);
		}

		char[] rawChars = text.toCharArray();
		//绘制密码点或文字 ●
		for(int i = 0; i < rawChars.length; i++)
		{
			int cx = 0;
			if(!maskedMode)
			{
				// The x value is the box centre shifted 15 px left. For example, with size 150 and
				// spacing 60, character 1 is drawn at 210 + 75 - 15 = 270.
				cx = i * (boxSize + boxSpacing) + boxSize / 2 - 15;
			}else {
				cx = i * (boxSize + boxSpacing) + boxSize / 2 - 15;
			}

			// The baseline or dot centre sits 15 px below the vertical middle of the view.
			int y = viewHeight / 2 + 15;

			if(!maskedMode)
			{
				canvas.drawText(rawChars[i] + "", cx, y, textPaint);
			}else {
				canvas.drawCircle(cx, y, 10, dotPaint);
			}
		}
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		textLength = text.toString().length();
		this.text = text.toString();
		invalidate();

		if(null != textChangeListener)
		{
			textChangeListener.onResult2(text.toString());
		}
		// The finish listener fires each time the length becomes exactly 4, including when a
		// character is deleted and typed again.
		if (textLength == 4)
		{
			if(null != inputFinishListener)
			{
				inputFinishListener.onResult2(text.toString());
			}
		}
	}

	public void setmTextChangeListener(StringCallback textChangeListener)
	{
		this.textChangeListener = textChangeListener;
	}

	public void setOnInputFinishListener(StringCallback inputFinishListener)
	{
		this.inputFinishListener = inputFinishListener;
	}
}
