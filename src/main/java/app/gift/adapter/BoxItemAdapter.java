/*
 * Renders list items built from BoxItemBean, each with one or two appearance entries that hold a
 * name and an icon. convert picks the appearance from the bean's third-game flag and displayState,
 * then loads the icon from a local file or by URL. For non-third-party items the icon passes
 * through drawProgressIcon, so a downloading interaction item shows a progress pie. URL loads go
 * through a ProgressBitmapTarget, which calls back into drawProgressIcon once Glide delivers the
 * image. The overlay bitmap is decoded once and cached in fields that all items share.
 */
package app.gift.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.ui.activity.ShowSelfApp;

import app.account.AppSession;
import app.telrafen.member.ActionClickListener;
import app.callback2.ResponseDispatcher;
import app.image.GlideImageRequest;
import app.log2.AppUtils;

import java.util.List;

import quickadapter.ContributeListUpdater;
import quickadapter.ItemViewHolder;

public final class BoxItemAdapter extends ContributeListUpdater {
    /**
     * Decoded lazily from gift_ic_juhua4 on the first downloading draw and reused afterwards; its
     * width and height are cached alongside it.
     */
    public Bitmap overlayBitmap;
    public int overlayWidth;
    public int overlayHeight;
    public ResponseDispatcher imageLoader;


    public BoxItemAdapter(int layoutId, List list) {
        super(layoutId, list);
    }

    /**
     * True only for a bean of type "Interaction" whose downloadState is 1. Both the icon pie and
     * the label swap depend on this.
     */
    public static boolean isDownloading(BoxItemBean boxItemBean) {
        return boxItemBean.downloadState == 1 && "Interaction".equals(boxItemBean.type);
    }


    @Override
    public final void convert(ItemViewHolder itemViewHolder, Object item) {
        BoxItemBean boxItemBean = (BoxItemBean) item;
        TextView textView = (TextView) itemViewHolder.getView(R.id.tv_name);
        ImageView imageView = (ImageView) itemViewHolder.getView(R.id.iv_icon);
        View view = itemViewHolder.getView(R.id.v_point);
        // Third-party games use only the first appearance, and only when its state is 1. Their
        // icons skip the progress overlay, and their text is not passed through ResourceManager.
        if (boxItemBean.isThirdGame) {
            if (boxItemBean.appearances.size() > 0 && boxItemBean.appearances.get(0).state == 1) {
                textView.setText(boxItemBean.appearances.get(0).text);
                if (!TextUtils.isEmpty(boxItemBean.appearances.get(0).iconPath)) {
                    imageView.setImageBitmap(BitmapFactory.decodeFile(boxItemBean.appearances.get(0).iconPath));
                } else {
                    AppUtils.loadImage(boxItemBean.appearances.get(0).icon, imageView);
                }
            }
        } else {
            Bitmap bitmap;
            // displayState 1 reads appearance 0 and needs state 1; displayState 2 reads appearance
            // 1 and needs state 2. Any other value, or a failed check, leaves the name and icon
            // views as they are.
            switch (boxItemBean.displayState) {
                case 1:
                    if (boxItemBean.appearances.size() > 0 && boxItemBean.appearances.get(0).state == 1) {
                        textView.setText(ResourceManager.getConstantsString(boxItemBean.appearances.get(0).text));
                        // Without a local icon path the URL is loaded asynchronously and the
                        // target applies the overlay later; break skips the synchronous decode
                        // below.
                        if (TextUtils.isEmpty(boxItemBean.appearances.get(0).iconPath)) {
                            GlideImageRequest request = new GlideImageRequest(this.context);
                            request.url = boxItemBean.appearances.get(0).icon;
                            request.fallback = new ProgressBitmapTarget(this, imageView, isDownloading(boxItemBean), boxItemBean.progress);
                            request.load();
                            break;
                        }
                        // A local file is decoded right away; if decoding yields null,
                        // drawProgressIcon hands the null back unchanged.
                        bitmap = BitmapFactory.decodeFile(boxItemBean.appearances.get(0).iconPath);
                        imageView.setImageBitmap(drawProgressIcon(bitmap, boxItemBean.progress, isDownloading(boxItemBean)));
                    }
                    break;
                case 2:
                    if (boxItemBean.appearances.size() > 1 && boxItemBean.appearances.get(1).state == 2) {
                        textView.setText(ResourceManager.getConstantsString(boxItemBean.appearances.get(1).text));
                        if (TextUtils.isEmpty(boxItemBean.appearances.get(1).iconPath)) {
                            GlideImageRequest request = new GlideImageRequest(this.context);
                            request.url = boxItemBean.appearances.get(1).icon;
                            request.fallback = new ProgressBitmapTarget(this, imageView, isDownloading(boxItemBean), boxItemBean.progress);
                            request.load();
                            break;
                        }
                        bitmap = BitmapFactory.decodeFile(boxItemBean.appearances.get(1).iconPath);
                        imageView.setImageBitmap(drawProgressIcon(bitmap, boxItemBean.progress, isDownloading(boxItemBean)));
                    }
                    break;
            }
        }
        // Game code 58 shows the dot while the chest_dot preference in myLoginInfo is true or
        // absent; every other item hides it.
        if (boxItemBean.gameCode == 58) {
            AppSession.getDefaultInstance();
            if (ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).getBoolean("chest_dot", true)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
        // Runs after all text is set, so the downloading label overrides whatever name was set
        // above.
        if (isDownloading(boxItemBean)) {
            textView.setText("下载中...");
        }
        itemViewHolder.itemView.setOnClickListener(new ActionClickListener(this, boxItemBean, 17));
    }

    // While downloading, tints the icon with the overlay and dims the part still missing as a pie.
    public final Bitmap drawProgressIcon(Bitmap bitmap, int progress, boolean downloading) {
        // Returns the input unchanged when not downloading, when the input is null, or when the
        // overlay can't be decoded.
        if (downloading && bitmap != null) {
            if (this.overlayBitmap == null) {
                this.overlayBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.gift_ic_juhua4);
                if (this.overlayBitmap != null) {
                    this.overlayWidth = this.overlayBitmap.getWidth();
                    this.overlayHeight = this.overlayBitmap.getHeight();
                }
            }
            if (this.overlayBitmap != null) {
                // Draws onto a new ARGB_8888 bitmap of the same size, so the source bitmap is
                // never modified.
                Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, rect, rect, paint);
                // SRC_ATOP paints the overlay, stretched to the icon's bounds, only where the icon
                // already has pixels, which keeps its transparent areas clear.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                Rect rect2 = new Rect(0, 0, this.overlayWidth, this.overlayHeight);
                canvas.drawBitmap(this.overlayBitmap, rect2, rect, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                paint.setColor(Color.parseColor("#99000000"));
                // The pie's diameter is 35/65 of the shorter side: a 130x130 icon gives 70,
                // centred in the square from 30 to 100.
                int min = (Math.min(bitmap.getWidth(), bitmap.getHeight()) * 35) / 65;
                RectF rectF = new RectF((float) ((bitmap.getWidth() - min) / 2), (float) ((bitmap.getHeight() - min) / 2), (float) ((bitmap.getWidth() + min) / 2), (float) ((bitmap.getHeight() + min) / 2));
                // The pie is drawn in 60% opaque black. It starts at 12 o'clock, advanced by the
                // finished share, and sweeps the remaining share clockwise. Progress 25 starts at
                // 0 degrees and dims 270; progress 0 dims the full circle, and 100 draws nothing.
                canvas.drawArc(rectF, (float) (progress * 360 / 100 - 90), (float) ((100 - progress) * 360 / 100), true, paint);
                return createBitmap;
            }
        }
        return bitmap;
    }
}
