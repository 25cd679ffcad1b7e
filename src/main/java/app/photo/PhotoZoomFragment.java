/*
 * Shows a single photo as a full-screen dialog, with no VIP checks. The thumbnail is loaded as a
 * placeholder while the big image loads through PhotoZoomLoadListener, and a single tap closes the
 * dialog.
 */
package app.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.volley.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.elbetix.R;
import com.elbetix.domain.PhotoInfo;
import com.showself.utils.zoom.ImageViewTouch;

public class PhotoZoomFragment extends DialogFragment implements ImageViewTouch.OnImageViewTouchSingleTapListener {
    public final PhotoZoomLoadListener imageListener = new PhotoZoomLoadListener(this);
    public ImageLoader imageLoader;
    public PhotoInfo photoInfo;
    public TextView statusText;
    public NetworkImageView thumbImage;
    public ImageViewTouch zoomImage;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.imageLoader = ImageLoader.getInstance(getActivity());
        // The arguments must exist. A missing "photo" leaves photoInfo null, and then the dialog
        // shows no image.
        this.photoInfo = (PhotoInfo) getArguments().getSerializable("photo");
        // The style must be set here in onCreate, because setStyle takes effect only before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.photo_scroll_item_zooming, (ViewGroup) null, false);
        this.zoomImage = (ImageViewTouch) viewInflate.findViewById(R.id.main_image);
        this.thumbImage = (NetworkImageView) viewInflate.findViewById(R.id.thumb_image);
        this.statusText = (TextView) viewInflate.findViewById(R.id.status_text);
        this.zoomImage.setSingleTapListener(this);
        PhotoInfo photoInfo = this.photoInfo;
        // Each URL is checked separately, so a photo that has only a thumbnail still shows it.
        if (photoInfo != null && photoInfo.getUrl() != null) {
            this.thumbImage.setImageUrl(this.photoInfo.getUrl(), this.imageLoader);
        }
        PhotoInfo photoInfo2 = this.photoInfo;
        if (photoInfo2 != null && photoInfo2.getBigUrl() != null) {
            this.zoomImage.setImageUrl(this.photoInfo.getBigUrl(), this.imageLoader, this.imageListener);
        }
        return viewInflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing both views drops the bitmaps they hold when the fragment is destroyed.
        this.zoomImage.setImageBitmap(null);
        this.thumbImage.setImageBitmap(null);
    }

    /**
     * A single tap on the picture closes the zoom dialog.
     */
    @Override
    public final void onSingleTapConfirmed() {
        dismiss();
    }
}
