/*
 * Finishes a FaceUnity prop download started by MagicPropClickListener. It stops the clicked
 * cell's spinner, unzips the file and posts an event that applies the effect from the Faceunity
 * cache path, then hides the download mark. Progress updates are ignored.
 */
package app.gift.adapter;

import android.text.TextUtils;

import android.view.View;
import org.greenrobot.eventbus.EventBus;
import com.elbetix.event.JinShanPushEvent;
import com.elbetix.utils.DownloadListener;
import com.showself.utils.Utils;
import com.dorsara.entity.Effect;

import java.io.File;

public final class FaceUnityDownloadCallback implements DownloadListener {
    public final MagicPropClickListener clickListener;
    public final String fileName;

    public FaceUnityDownloadCallback(MagicPropClickListener clickListener, String fileName) {
        this.clickListener = clickListener;
        this.fileName = fileName;
    }

    @Override
    public final void updataProgress(int max, int pro) {
    }

    @Override
    public final void filePath(String path) {
        MagicPropViewHolder magicPropViewHolder = this.clickListener.holder;
        magicPropViewHolder.loadingView.setVisibility(View.GONE);
        magicPropViewHolder.loadingView.clearAnimation();
        // An empty or null path ends here with the spinner already stopped, the download mark left
        // as it was and no event posted.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Utils.unzip(new File(path));
        // The effect points at faceunityPath(fileName), the same path the click handler checks
        // before deciding to download.
        Effect effect = new Effect("", new String[]{ShopAdapter.faceunityPath(this.fileName)}, 1, 1);
        EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.USE_FACE_UNITY_PROP_BY_ANCHOR, effect));
        magicPropViewHolder.downloadMark.setVisibility(View.INVISIBLE);
    }
}
