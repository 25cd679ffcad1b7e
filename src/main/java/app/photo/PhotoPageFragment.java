/*
 * Shows one photo inside PhotoScrollActivity's ViewPager and keeps the activity's current index
 * and main image in step with the pager. Only the page that is current when its view is created,
 * or that receives a page change, runs the VIP checks. Photo types 1 and 4 skip the checks. The
 * other types need both the spend-limit check and the quota check to pass, and otherwise a notice
 * dialog is shown. A passing check loads the thumbnail and then the big image, and
 * PhotoPageImageListener records the use once the big image arrives. A single tap shows or hides
 * the activity's bottom bar.
 */
package app.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.volley.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.PhotoInfo;
import com.elbetix.ui.activity.PhotoScrollActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;
import com.showself.utils.zoom.ImageViewTouch;

import app.account.AppSession;
import app.config.FoxDatabase;
import app.dialog.MultiTaskHelper;

public class PhotoPageFragment extends Fragment implements ViewPager.OnPageChangeListener, ImageViewTouch.OnImageViewTouchSingleTapListener {
    public PhotoInfo photoInfo;
    public TextView statusText;
    public ImageViewTouch zoomImage;
    /**
     * Types 1 and 4 are not gated. On a failed quota check, types 2 and 5 take the dialog text
     * from the "gender" argument, while type 3 takes it from the photo's own gender.
     */
    public int photoType = 0;
    public int fuid = 0;
    public int gender = 0;
    public int index = 0;
    /**
     * The listener keeps a reference to this fragment and reads its views, photoId and needsReport
     * when the image arrives.
     */
    public final PhotoPageImageListener imageListener = new PhotoPageImageListener(this);
    public NetworkImageView thumbImage = null;
    public ImageLoader imageLoader = null;
    public PhotoScrollActivity scrollActivity = null;
    public LoginResultInfo loginUser = null;
    public MultiTaskHelper photoService = null;
    public AppSession coinManager = null;
    /**
     * photoId and needsReport are stored here by loadBigImage, so the listener can pass them to
     * recordVipUse later.
     */
    public int photoId = 0;
    public boolean needsReport = false;

    /**
     * Callers pass the logged-in user's id as photoId. needsReport marks this load to be recorded when it
     * succeeds.
     */
    public final void loadBigImage(int photoId, boolean needsReport) {
        this.photoId = photoId;
        this.needsReport = needsReport;
        PhotoInfo photoInfo = this.photoInfo;
        // With no photo or no big URL, nothing is loaded, but photoId and needsReport have already
        // been stored.
        if (photoInfo != null && photoInfo.getBigUrl() != null) {
            this.zoomImage.setImageUrl(this.photoInfo.getBigUrl(), this.imageLoader, this.imageListener);
        }
    }

    public final void loadThumbnail() {
        PhotoInfo photoInfo = this.photoInfo;
        if (photoInfo != null && photoInfo.getUrl() != null) {
            this.thumbImage.setImageUrl(this.photoInfo.getUrl(), this.imageLoader);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments, photoInfo stays null and the numeric fields keep their default of 0.
        if (arguments != null) {
            this.photoInfo = (PhotoInfo) arguments.getSerializable("photo");
            this.photoType = arguments.getInt("photoType");
            this.fuid = arguments.getInt("fuid");
            this.gender = arguments.getInt("gender");
            this.index = arguments.getInt("index");
        }
        // The fragment only works inside PhotoScrollActivity, since the cast throws in any other
        // activity.
        this.scrollActivity = (PhotoScrollActivity) getActivity();
        this.imageLoader = ImageLoader.getInstance(this.scrollActivity);
        this.photoService = FoxDatabase.settings;
        getActivity();
        this.loginUser = AppUtils.getLoginInfo();
        this.coinManager = AppSession.getDefaultInstance();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.photo_scroll_item_zooming, (ViewGroup) null);
        this.zoomImage = (ImageViewTouch) viewInflate.findViewById(R.id.main_image);
        this.thumbImage = (NetworkImageView) viewInflate.findViewById(R.id.thumb_image);
        this.statusText = (TextView) viewInflate.findViewById(R.id.status_text);
        this.zoomImage.setSingleTapListener(this);
        // The container must be the ViewPager. setOnPageChangeListener keeps a single listener, so
        // the page whose view was created last receives every page change.
        ViewPager viewPager = (ViewPager) viewGroup;
        viewPager.setOnPageChangeListener(this);
        // Neighbouring pages that the pager creates ahead of time go to the final else branch.
        // They load the photo without the checks and without recording a use.
        if (this.index == viewPager.getCurrentItem()) {
            // Photo types 1 and 4 are shown without the VIP checks
            int i = this.photoType;
            boolean z = i == 1 || i == 4;
            // Both checks run before the type is tested, even for types 1 and 4 that ignore the
            // results.
            boolean zCheckVipSpendLimit = this.photoService.checkVipSpendLimit(this.loginUser.getUserId());
            boolean zCheckVipQuota = this.photoService.checkVipQuota(this.loginUser.getUserId(), this.fuid, "2");
            if (!z) {
                // Example: for type 2, if both checks pass, the thumbnail and the recorded big
                // image load. If the quota fails, dialog 114 appears and nothing loads. For types
                // other than 2, 3 and 5 with a failed quota, nothing is shown at all.
                if (zCheckVipSpendLimit) {
                    if (zCheckVipQuota) {
                        loadThumbnail();
                        loadBigImage(this.loginUser.getUserId(), true);
                    } else {
                        int i2 = this.photoType;
                        if (i2 != 2 && i2 != 5) {
                            if (i2 == 3) {
                                Utils.showNoticeDialog(getActivity(), this.photoService.findChatReplyContent(114, this.photoInfo.getGender(), this.loginUser.getGender(), "0"), getString(R.string.dialog_txt_known), null);
                            }
                        } else {
                            Utils.showNoticeDialog(getActivity(), this.photoService.findChatReplyContent(114, this.gender, this.loginUser.getGender(), "0"), getString(R.string.dialog_txt_known), null);
                        }
                    }
                } else {
                    FragmentActivity activity = getActivity();
                    MultiTaskHelper multiTaskHelper = this.photoService;
                    int gender = this.loginUser.getGender();
                    this.coinManager.getClass();
                    // The VIP level is turned into a string with + "" before it is passed to
                    // findChatReplyContent.
                    Utils.showNoticeDialog(activity, multiTaskHelper.findChatReplyContent(110, 0, gender, AppSession.getVip() + ""), getString(R.string.dialog_label), null);
                }
            } else {
                loadThumbnail();
                loadBigImage(this.loginUser.getUserId(), false);
            }
        } else {
            loadThumbnail();
            loadBigImage(this.loginUser.getUserId(), false);
        }
        // This makes the activity's mainImage this page's zoom view when this photo's position in
        // the list equals the activity's static currentIndex.
        if (this.scrollActivity.photoList.indexOf(this.photoInfo) == PhotoScrollActivity.currentIndex) {
            PhotoScrollActivity photoScrollActivity = this.scrollActivity;
            photoScrollActivity.mainImage = this.zoomImage;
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

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The listener may belong to a different page, so mainImage is re-pointed only when position is
        // this page's own position.
        if (this.scrollActivity.photoList.indexOf(this.photoInfo) == position) {
            PhotoScrollActivity photoScrollActivity = this.scrollActivity;
            photoScrollActivity.mainImage = this.zoomImage;
        }
        // A negative position leaves currentIndex unchanged.
        if (position >= 0) {
            PhotoScrollActivity.currentIndex = position;
        }
        // These three activity refreshes run after currentIndex has been updated.
        this.scrollActivity.updateTitle();
        this.scrollActivity.updateActionButtons();
        this.scrollActivity.updateCounts();
        // The checks use this fragment's photoType, fuid and gender, not those of the page at position. Unlike
        // onCreateView, nothing is loaded here when they pass.
        int i2 = this.photoType;
        boolean z = i2 == 1 || i2 == 4;
        boolean zCheckVipSpendLimit = this.photoService.checkVipSpendLimit(this.loginUser.getUserId());
        boolean zCheckVipQuota = this.photoService.checkVipQuota(this.loginUser.getUserId(), this.fuid, "2");
        if (!z) {
            if (!zCheckVipSpendLimit) {
                FragmentActivity activity = getActivity();
                MultiTaskHelper multiTaskHelper = this.photoService;
                int gender = this.loginUser.getGender();
                this.coinManager.getClass();
                Utils.showNoticeDialog(activity, multiTaskHelper.findChatReplyContent(110, 0, gender, AppSession.getVip() + ""), getString(R.string.dialog_label), null);
                return;
            }
            if (!zCheckVipQuota) {
                int i3 = this.photoType;
                if (i3 == 2 || i3 == 5) {
                    Utils.showNoticeDialog(getActivity(), this.photoService.findChatReplyContent(114, this.gender, this.loginUser.getGender(), "0"), getString(R.string.dialog_txt_known), null);
                } else if (i3 == 3) {
                    Utils.showNoticeDialog(getActivity(), this.photoService.findChatReplyContent(114, this.photoInfo.getGender(), this.loginUser.getGender(), "0"), getString(R.string.dialog_txt_known), null);
                }
            }
        }
    }

    @Override
    public final void onSingleTapConfirmed() {
        // The shadow view is switched along with the bottom bar, so the two are always shown or
        // hidden together.
        View viewFindViewById = this.scrollActivity.findViewById(R.id.bottom_bar);
        if (viewFindViewById.getVisibility() == View.VISIBLE) {
            viewFindViewById.setVisibility(View.GONE);
            this.scrollActivity.findViewById(R.id.bar_shadow).setVisibility(View.GONE);
        } else {
            viewFindViewById.setVisibility(View.VISIBLE);
            this.scrollActivity.findViewById(R.id.bar_shadow).setVisibility(View.VISIBLE);
        }
    }
}
