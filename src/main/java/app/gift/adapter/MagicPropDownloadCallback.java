/*
 * Finishes a drop-prop download started by MagicPropClickListener. It always stops the cell's
 * spinner. For a non-empty path it hides the download mark, unzips the archive, and posts
 * SHOW_MAGIC_PROP with the extracted path, the prop's selfSetting and its URL.
 */
package app.gift.adapter;

import android.text.TextUtils;

import android.view.View;
import org.greenrobot.eventbus.EventBus;
import com.elbetix.event.MagicPropEvent;
import com.elbetix.utils.DownloadListener;
import com.showself.utils.Utils;

import java.io.File;

public final class MagicPropDownloadCallback implements DownloadListener {
    public final MagicPropClickListener clickListener;
    public final int selfSetting;
    public final String downloadUrl;

    public MagicPropDownloadCallback(MagicPropClickListener clickListener, int selfSetting, String downloadUrl) {
        this.clickListener = clickListener;
        this.selfSetting = selfSetting;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void updataProgress(int max, int pro) {
    }

    @Override
    public final void filePath(String path) {
        MagicPropViewHolder magicPropViewHolder = this.clickListener.holder;
        magicPropViewHolder.loadingView.setVisibility(View.GONE);
        magicPropViewHolder.loadingView.clearAnimation();
        // An empty or null path leaves the download mark as it was and posts nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        magicPropViewHolder.downloadMark.setVisibility(View.INVISIBLE);
        Utils.unzip(new File(path));
        EventBus dispatcher = EventBus.getDefault();
        // The prop is shown from the archive path without its ".zip" suffix
        String substring = path.substring(0, path.indexOf(".zip"));
        // E.g. "/cache/Drop/rain.zip" gives "/cache/Drop/rain". The path is cut at the first
        // ".zip"; a path without it makes indexOf return -1, so substring throws.
        dispatcher.post(new MagicPropEvent(MagicPropEvent.Type.SHOW_MAGIC_PROP, substring, Integer.valueOf(this.selfSetting), this.downloadUrl));
    }
}
