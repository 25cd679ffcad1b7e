/*
 * Plays a live room's stream, shows loading and status icons over it, and places animated magic
 * drop images on screen. Playback goes through playUrl: an empty stream URL triggers a preEnter
 * request, whose PreEnterCallback stores the URL and live status or reports failure to
 * onPlayError, which posts a handler message two seconds later. Drops arrive through showDrop,
 * which reuses a cached unzipped folder or downloads the zip through DropDownloadCallback, and
 * loadDropImages then orders the frames and sizes the moving image. EventBus registration in
 * onCreate and removal in onDestroy bracket the PK event handling; onStart and onStop resume and
 * pause the player.
 */
package app.show.listener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.api.HolaApiClient;
import app.telrafen.member.TypedHandler;
import app.base.BaseActivity;
import app.dialog.TaggedHolder;
import app.image.GlideImageLoader;
import app.liveshow.fragment.BaseViewFragment;
import app.player.PlayerControl;
import app.player.ZegoPlayerPresenter;
import app.util.KindComparator;
import com.example.view.SJMediaPlayerView;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.event.JinShanPlayerEvent;
import com.elbetix.ijk.IjkVideoView;
import com.elbetix.show.bean.PropImageBean;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.CommonUtils;
import com.elbetix.utils.MediaFileLoader;
import com.elbetix.view.MoveImageView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import app.params.RequestParamPairs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicDropFragment extends BaseViewFragment {
    public TelraFenActivity activity;
    public AnimationDrawable animationDrawable;
    public RelativeLayout controlLayout;
    public Context context;
    public ImageView ivCenterSmallImage;
    public ImageView ivLeftBottomImage;
    public ImageView ivLeftTopImage;
    public ImageView ivLoading;
    public MoveImageView mlv;
    public SJMediaPlayerView sjPlayerView;
    public PlayerControl player;
    /**
     * Counts play failures. It is reset to 0 when it reaches maxRetries, so reporting repeats
     * rather than stopping.
     */
    public int retryCount = 0;
    public String mediaUrl;
    /**
     * Starts true. setVisibleState changes it, and playUrl does nothing while it is false.
     */
    public boolean visible = true;
    /**
     * Set from live_status in the preEnter reply. 1 is the only value that plays and retries; 1, 2
     * and 3 each pick a status icon in updateStatusIcon.
     */
    public int liveStatus;
    /**
     * While true, onPlayError ignores errors without counting or retrying.
     */
    public boolean isLoading = false;
    public final int maxRetries = 5;
    public TypedHandler handler;
    public IjkVideoView ijkView;
    /**
     * When it is 1, becoming visible swaps from sjPlayerView to ijkView before playing.
     */
    public int playMode = 0;
    /**
     * Set by a PK event whose first argument is 5. It adds an 8 dp top offset to the
     * non-fullscreen video.
     */
    public boolean isPk = false;
    public boolean isFullscreen = false;
    public GlideImageLoader roomController;
    public Boolean stateFlag;

    @Override
    public final void loadData() {
    }

    @Override
    public final void initView() {
        this.ivLoading = (ImageView) this.rootView.findViewById(R.id.iv_loading);
        this.controlLayout = (RelativeLayout) this.rootView.findViewById(R.id.control_layout);
        this.ivLeftTopImage = (ImageView) this.rootView.findViewById(R.id.iv_left_top_image);
        this.ivCenterSmallImage = (ImageView) this.rootView.findViewById(R.id.iv_center_small_image);
        // The loading view's background must be an AnimationDrawable. It is started here so the
        // spinner runs before any status is known.
        this.animationDrawable = (AnimationDrawable) this.ivLoading.getBackground();
        this.animationDrawable.start();
        ((BaseActivity) getActivity()).setVolumeControlStream(3);
        this.handler = new TypedHandler(this, 19);
        this.sjPlayerView = (SJMediaPlayerView) this.rootView.findViewById(R.id.sj_player_view);
        // The room stream plays on the Zego media player in sjPlayerView (playMode 0).
        this.player = new ZegoPlayerPresenter(this);
        this.ivLeftBottomImage = (ImageView) this.rootView.findViewById(R.id.iv_left_bottom_image);
        this.ijkView = (IjkVideoView) this.rootView.findViewById(R.id.ijk_view);
        this.mlv = (MoveImageView) this.rootView.findViewById(R.id.mlv);
    }

    @Override
    public final View createView() {
        return View.inflate(this.context, R.layout.fragment_magic_drop, null);
    }

    public final void showDrop(String url, double xRatio, double yRatio, String text, int extra) {
        String inputText;
        // Decoded text is used when decoding succeeds. An empty text, or one that fails to decode,
        // is passed on unchanged.
        if (!TextUtils.isEmpty(text)) {
            try {
                inputText = Utils.decodeText(text);
            } catch (Exception e) {
                e.getMessage();
                inputText = text;
            }
        } else {
            inputText = text;
        }
        String fileName = CommonUtils.fileNameOf(url);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CachePaths.cacheRoot);
        stringBuilder.append("magicDrop");
        stringBuilder.append(File.separator);
        stringBuilder.append("Drop");
        stringBuilder.append(File.separator);
        stringBuilder.append(fileName);
        // Cache folder for this drop: cacheRoot followed by magicDrop/Drop/ and the url's file
        // name.
        String dropDir = stringBuilder.toString();
        // An existing folder is shown at once. Otherwise the zip is downloaded into
        // CachePaths.dropDir, and DropDownloadCallback unzips it and calls loadDropImages later.
        if (new File(dropDir).exists()) {
            loadDropImages(dropDir, xRatio, yRatio, inputText);
        } else {
            fileName = CommonUtils.fileNameOf(url);
            String targetDir = CachePaths.dropDir;
            new MediaFileLoader(url, fileName, targetDir, new DropDownloadCallback(this, xRatio, yRatio, inputText, extra)).start();
        }
    }

    public final void requestPreEnter() {
        TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        HashMap hashMap = new HashMap();
        hashMap.put("roomid", this.activity.roomId);
        RequestParamPairs.putParams(this.activity.showType, hashMap, "showType", 13, "fromType");
        // The replay id is sent only when preLiveStatus is 3. The same value makes playUrl skip
        // playback.
        if (this.activity.preLiveStatus == 3) {
            hashMap.put("replayid", this.activity.replayId);
        }
        HolaApiClient.getInstance();
        // The request is a POST to yrooms/preEnter, and PreEnterCallback handles the JSON reply.
        new BaseHttpRequest(HolaApiClient.buildUrl("yrooms/preEnter", hashMap), taggedHolder, responseParser, this.context).requestPost(new PreEnterCallback(this));
    }

    public final void hideControls() {
        View view = this.controlLayout;
        // controlLayout stays null until initView runs, so an earlier call does nothing.
        if (view != null) {
            view.setVisibility(View.GONE);
            // The bottom-left image is hidden only for showType 0. updateStatusIcon shows it again
            // together with the controls.
            if (this.activity.showType == 0) {
                this.ivLeftBottomImage.setVisibility(View.GONE);
            }
        }
    }

    public final void setVisibleState(boolean visible) {
        // A call that repeats the current state returns at once, so playback is not restarted or
        // stopped twice.
        if (visible != this.visible) {
            this.visible = visible;
            if (this.visible) {
                if (this.playMode == 1) {
                    this.sjPlayerView.setVisibility(View.INVISIBLE);
                    this.ijkView.setVisibility(View.VISIBLE);
                }
                // Playing restarts from the saved mediaUrl. An empty URL makes playUrl fetch a new
                // one through preEnter.
                playUrl(this.mediaUrl);
                return;
            }
            // When hidden, the player stops, the views swap back to sjPlayerView and the status
            // icons are shown again.
            PlayerControl playerControl = this.player;
            if (playerControl != null) {
                playerControl.stopPlay();
            }
            this.sjPlayerView.setVisibility(View.VISIBLE);
            this.ijkView.setVisibility(View.INVISIBLE);
            updateStatusIcon();
        }
    }

    public final void onPlayError(int errorCode) {
        // Errors count only while the room is live (status 1); in any other status they are
        // ignored.
        if (this.liveStatus == 1) {
            if (this.isLoading) {
                return;
            }
            // Trace from 0: calls 1 to 5 raise the count to 5. Call 6 sees 5, shows the toast,
            // reports the error code and stream URL, resets the count and then raises it to 1.
            // Reports therefore follow on calls 11, 16 and so on, and a retry message is posted
            // after every call regardless.
            if (this.retryCount >= this.maxRetries) {
                this.retryCount = 0;
                Utils.showToastRes(R.string.string_02d1);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("拉流失败,错误码=");
                stringBuilder.append(errorCode);
                stringBuilder.append(",流地址=");
                stringBuilder.append(this.mediaUrl);
                Utils.reportError(stringBuilder.toString());
            }
            this.retryCount++;
            TypedHandler typedHandler = this.handler;
            if (typedHandler != null) {
                // Message 0 goes to the handler after 2000 ms. Before initView the handler is null
                // and no retry is scheduled.
                typedHandler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }

    public final void loadDropImages(String dir, double xRatio, double yRatio, String text) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<PropImageBean> images = new ArrayList<>();
        // listFiles returns null when the folder does not exist, and then nothing is shown.
        File[] listFiles = new File(dir).listFiles();
        if (listFiles != null) {
            if (listFiles.length > 0) {
                for (File file : listFiles) {
                    String absolutePath = file.getAbsolutePath();
                    paths.add(absolutePath);
                    try {
                        // frame index is the number between the last "_" and the extension
                        images.add(new PropImageBean(Integer.parseInt(absolutePath.substring(absolutePath.lastIndexOf("_") + 1, absolutePath.lastIndexOf("."))), file.getAbsolutePath()));
                    } catch (Exception e) {
                        // A file whose name does not parse stays in paths but gets no
                        // PropImageBean.
                        e.getMessage();
                        Toast toast = Utils.toast;
                    }
                }
                // When at least one frame parsed, paths is rebuilt from the sorted beans only, so
                // files that did not parse are dropped. When none parsed, paths keeps the folder
                // listing order.
                if (images.size() > 0) {
                    Collections.sort(images, new KindComparator(3));
                    paths.clear();
                    for (PropImageBean image : images) {
                        paths.add(image.getPicUrl());
                    }
                }
            }
            if (!paths.isEmpty()) {
                String firstPath = paths.get(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds of the first frame are read, without decoding pixels. All frames
                // are assumed to share that size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(firstPath, options);
                // Images are scaled against a 280 dpi base. At 420 dpi the scale is 1.5, so a
                // 200x100 frame is shown at 300x150 px.
                double scale = Resources.getSystem().getDisplayMetrics().densityDpi * 1.0f / 280.0f;
                int width = (int) (((double) options.outWidth) * scale);
                int height = (int) (((double) options.outHeight) * scale);
                int screenWidth = CommonUtils.getScreenWidth();
                int screenHeight = CommonUtils.getScreenHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mlv.getLayoutParams();
                // The position ratios are fractions of the screen: xRatio 0.25 on a 1080 px wide
                // screen gives a 270 px start margin.
                layoutParams.setMarginStart((int) (xRatio * ((double) screenWidth)));
                layoutParams.topMargin = (int) (((double) screenHeight) * yRatio);
                layoutParams.width = width;
                layoutParams.height = height;
                this.mlv.setLayoutParams(layoutParams);
                this.mlv.setImageSize(width, height);
                this.mlv.setPropImageList(paths);
                this.mlv.setVisibility(View.VISIBLE);
                this.mlv.setInputText(text);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The host must be a TelraFenActivity, which is also a BaseActivity; any other host makes
        // these casts fail.
        this.context = ((BaseActivity) getActivity()).getApplicationContext();
        this.activity = (TelraFenActivity) getActivity();
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJinShanPlayerEvent(JinShanPlayerEvent jinShanPlayerEvent) {
        switch (jinShanPlayerEvent.type) {
            case PK_TYPE:
                Object[] args = jinShanPlayerEvent.args;
                // Only a first argument of 5 turns PK on. The current fullscreen state is then
                // re-applied so the 8 dp PK offset takes effect. Any other PK event only clears
                // the flag, and the layout is not redrawn.
                if (args != null && args.length > 0 && ((Integer) args[0]).intValue() == 5) {
                    this.isPk = true;
                    setFullscreen(this.isFullscreen);
                    return;
                }
                this.isPk = false;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        PlayerControl playerControl = this.player;
        if (playerControl != null) {
            playerControl.resume();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        PlayerControl playerControl = this.player;
        if (playerControl != null) {
            playerControl.pause();
        }
        TypedHandler typedHandler = this.handler;
        if (typedHandler != null) {
            // Pending retry messages are dropped so none run while the fragment is stopped.
            typedHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onDestroy() {
        // The player made in initView lives as long as this fragment (its view is kept and
        // reused); its media player goes back to the engine here.
        PlayerControl playerControl = this.player;
        if (playerControl != null) {
            playerControl.destroy();
        }
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void updateStatusIcon() {
        // The controls fade in with anim_0028 only when they are not already shown, and the
        // bottom-left image appears with them.
        if (!this.controlLayout.isShown()) {
            this.controlLayout.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.anim_0028));
            this.controlLayout.setVisibility(View.VISIBLE);
            this.ivLeftBottomImage.setVisibility(View.VISIBLE);
        }
        int status = this.liveStatus;
        // Each status first checks whether its own icon is already visible, so repeated calls do
        // not restart animations. Status 1 shows the spinner.
        if (status == 1) {
            if (this.ivLoading.getVisibility() != View.VISIBLE) {
                this.animationDrawable.start();
                this.ivLoading.setVisibility(View.VISIBLE);
                this.ivCenterSmallImage.setVisibility(View.GONE);
                this.ivLeftTopImage.setVisibility(View.GONE);
            }
        } else if (status == 2) {
            if (this.ivLeftTopImage.getVisibility() != View.VISIBLE) {
                this.animationDrawable.stop();
                this.ivLoading.setVisibility(View.GONE);
                this.ivCenterSmallImage.setVisibility(View.GONE);
                // In status 2 the top-left image is shown only for showType 0; for any other
                // showType all three icons end hidden.
                if (this.activity.showType == 0) {
                    this.ivLeftTopImage.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.anim_0028));
                    this.ivLeftTopImage.setVisibility(View.VISIBLE);
                    return;
                }
                this.ivLeftTopImage.setVisibility(View.GONE);
            }
        } else if (status == 3 && this.ivCenterSmallImage.getVisibility() != View.VISIBLE) {
            this.ivLoading.setVisibility(View.GONE);
            this.animationDrawable.stop();
            this.ivLeftTopImage.setVisibility(View.GONE);
            this.ivCenterSmallImage.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.anim_0028));
            this.ivCenterSmallImage.setVisibility(View.VISIBLE);
        }
    }

    public final void playUrl(String url) {
        // Nothing happens for preLiveStatus 3 or while hidden, so not even the status icons are
        // updated.
        if (this.activity.preLiveStatus != 3 && this.visible) {
            updateStatusIcon();
            if (this.liveStatus == 1) {
                try {
                    this.mediaUrl = url;
                    // An empty URL asks preEnter for a stream. Its callback later stores mediaUrl
                    // and liveStatus.
                    if (TextUtils.isEmpty(this.mediaUrl)) {
                        requestPreEnter();
                        return;
                    } else if (this.player != null) {
                        this.player.playWithAudio(this.mediaUrl);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                    // The dialog's action handler is a PreEnterCallback, whose userAction finishes
                    // the activity.
                    Utils.showDialog(this.activity, null, getString(R.string.string_02b9), null, 0, getString(R.string.string_02bf), this.activity.getResources().getColor(R.color.color_008a), new PreEnterCallback(this), true);
                }
            }
        }
    }

    public final void setFullscreen(boolean fullscreen) {
        this.isFullscreen = fullscreen;
        View view = this.sjPlayerView;
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Fullscreen fills the parent with no margins. Otherwise the video takes
            // Utils.getVideoHeight with the standard top margin, plus 8 dp during PK.
            if (fullscreen) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = Utils.getVideoHeight();
                if (this.isPk) {
                    layoutParams.setMargins(0, Utils.getVideoTopMargin() + CommonUtils.dp2px(8.0f), 0, 0);
                } else {
                    layoutParams.setMargins(0, Utils.getVideoTopMargin(), 0, 0);
                }
            }
            this.sjPlayerView.setLayoutParams(layoutParams);
            // isLiveInit on the activity mirrors the fullscreen flag. The public message area
            // height is recomputed only when the flag actually changes.
            if (this.activity.isLiveInit != fullscreen) {
                this.activity.isLiveInit = fullscreen;
                if (this.activity.liveShowFragment != null) {
                    this.activity.liveShowFragment.updatePublicMsgHeight(this.activity.liveShowFragment.isPublicMsgShrunk);
                }
            }
        }
    }
}
