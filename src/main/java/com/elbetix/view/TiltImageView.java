/*
 * Image view that draws its bitmap onto an offscreen ARGB bitmap, erases a triangle along one side
 * with DST_OUT, and copies the result to the screen. The shape comes from the first styleable
 * attribute at construction and the triangle width from setTriangleWidth. The view size comes from
 * onMeasure, which onDraw relies on for the offscreen bitmap.
 */
package com.elbetix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elbetix.ui.R;

@SuppressLint("AppCompatCustomView")
public class TiltImageView extends ImageView {

    //右侧切去三角形
    public final static int SHAPE_RIGHT = 1;
    //左侧切去三角形
    public final static int SHAPE_LEFT = 4;

    //图片形状 默认 SHAPE_RIGHT
    public final int shapeType;

    //三角形的宽度
    public int triangleWidth;

    /**
     * Set in onMeasure and used by onDraw for the offscreen bitmap size and the triangle corners.
     */
    public int viewWidth;

    public int viewHeight;

    public final Paint paint;

    public Path path;

    public TiltImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TiltImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TiltImageView);
        // Index 0 of the styleable array; any value other than 1 or 4 leaves the path empty, so
        // nothing is cut.
        shapeType = a.getInteger(0,SHAPE_RIGHT);
        a.recycle();
        //初始化画笔
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //重新定义控件的宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        viewWidth = widthSize;
        // AT_MOST caps the size at 200 px: a 500 px limit yields 200 and a 150 px limit yields
        // 150. EXACTLY and UNSPECIFIED take the spec size as given.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            viewWidth = Math.min(widthSize,200);
        }
        //重新定义控件的高度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        viewHeight = heightSize;
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            viewHeight = Math.min(heightSize,200);
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Bitmap maskBtm = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888); //创建位图
        Canvas drawCanvas = new Canvas(maskBtm);//在位图上绘制
        //绘制图片
        if (getDrawable() != null) {
            BitmapDrawable drawable = (BitmapDrawable) getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            // The bitmap is drawn at its own pixel size from the top-left corner, without the
            // view's scale type.
            drawCanvas.drawBitmap(bitmap, 0, 0, null);
        }
        path = new Path();
        // While triangleWidth is still 0 the triangle collapses to a line and the image is left
        // whole.
        switch (shapeType) {
            case 1:
                //切去右下三角形
                path.moveTo(viewWidth-triangleWidth, viewHeight);
                path.lineTo(viewWidth, viewHeight);
                path.lineTo(viewWidth, 0);
                path.lineTo(viewWidth, 0);
                path.lineTo(viewWidth-triangleWidth, viewHeight);
                break;
            case 4:
                //切去左上三角形
                path.moveTo(0,0);
                path.lineTo(triangleWidth, 0);
                path.lineTo(0, viewHeight);
                path.lineTo(0, viewHeight);
                path.lineTo(0,0);
                break;
        }

        //用 DST_OUT 从图片中擦除路径区域
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint.setXfermode(xfermode);
        drawCanvas.drawPath(path, paint);
        //将画好的东西放到画布上
        canvas.drawBitmap(maskBtm, 0, 0, null);
    }

    public void setTriangleWidth(int triangleWidth) {
        this.triangleWidth = triangleWidth;
    }
}
