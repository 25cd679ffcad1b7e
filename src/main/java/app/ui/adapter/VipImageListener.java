/*
 * Volley image listener that, once a VIP image load finishes either way, sizes grid from
 * container. On success it first shows the bitmap in imageView. Both paths then measure container
 * without limits and set grid's height to that height, doubled when vipDetail lists more than
 * seven perms.
 */
package app.ui.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.elbetix.domain.VIPDetial;

public final class VipImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {

    public VipImageListener(FrameLayout frameLayout, GridView gridView, VIPDetial vIPDetial,
                     ImageView imageview) {
        this.container = frameLayout;
        this.grid = gridView;
        this.vipDetail = vIPDetial;
        this.imageView = imageview;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // measure(0, 0) passes UNSPECIFIED specs, so the height is whatever container wants with
        // no limit.
        container.measure(0, 0);
        int height = container.getMeasuredHeight();
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        // Example: 8 perms with a 120 px container give a 240 px grid, while 7 perms give 120 px.
        if (this.vipDetail.getPerms().size() > 7) {
            params.height = height * 2;
        } else {
            params.height = height;
        }
        this.grid.setLayoutParams(params);
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        imageView.setImageBitmap(response.getBitmap());
        container.measure(0, 0);
        int height = container.getMeasuredHeight();
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        if (this.vipDetail.getPerms().size() > 7) {
            params.height = height * 2;
        } else {
            params.height = height;
        }
        this.grid.setLayoutParams(params);
    }

    public final FrameLayout container;

    public final GridView grid;

    public final ImageView imageView;

    public final VIPDetial vipDetail;
}
