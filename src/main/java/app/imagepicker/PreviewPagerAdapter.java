/*
 * Pages zoomable full-size previews of the picked images, one PinchImageView per Record in urls.
 * Pages removed by the pager are kept in recycledViews, and instantiateItem reuses the oldest of
 * them, resetting its zoom state, before building a new view. urls, activity and recycledViews are
 * set from outside and must be in place before the pager asks for pages. The view itself is both
 * the page and its key, which isViewFromObject relies on.
 */
package app.imagepicker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.elbetix.imagePicker.activity.ImagePreActivity;
import com.elbetix.imagePicker.view.PinchImageView;

import app.elbedor.holder.ManagerHolder;
import app.model.Record;

import gesture.PinchGestureListener;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

public final class PreviewPagerAdapter extends PagerAdapter {
    public ArrayList urls;
    public ImagePreActivity activity;
    public LinkedList recycledViews;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object is always the view that instantiateItem returned for this page.
        PinchImageView view = (PinchImageView) object;
        container.removeView(view);
        // recycle views
        this.recycledViews.add(view);
    }

    @Override
    public final int getCount() {
        return this.urls == null ? 0 : this.urls.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PinchImageView imageView = null;
        if (this.recycledViews.size() > 0) {
            // LinkedList.remove takes the head, so views are reused oldest first.
            imageView = (PinchImageView) this.recycledViews.remove();
            // reset the recycled view to its initial zoom state
            imageView.outerMatrix.reset();
            imageView.pinchMode = 0;
            imageView.lastMovePoint.set(0.0F, 0.0F);
            imageView.scaleCenter.set(0.0F, 0.0F);
            imageView.scaleBase = 0.0F;
            imageView.notifyMatrixChanged();
            imageView.invalidate();
        } else {
            // A new view gets its own matrix, points and gesture detector before initView, which
            // runs only on this path.
            imageView = new PinchImageView(this.activity, null, 0, 0);
            imageView.outerMatrix = new Matrix();
            imageView.pinchMode = 0;
            imageView.lastMovePoint = new PointF();
            imageView.scaleCenter = new PointF();
            imageView.scaleBase = 0.0F;
            imageView.gestureDetector = new GestureDetector(imageView.getContext(), new PinchGestureListener(imageView, 1));
            imageView.initView();
        }
        // show image
        try {
            // Load failures are ignored, so the page is still added and returned even when no
            // image shows.
            ManagerHolder.manager.getOrCreateInstance().loadImage(((Record) this.urls.get(position)).text, imageView);
        } catch (Exception e) {
            String err = e.getMessage();
        }

        container.addView(imageView);
        return imageView;
    }
}
