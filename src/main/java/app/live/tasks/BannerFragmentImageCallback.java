/*
 * Continues a message banner's fragment chain once a fragment's file has downloaded: the local
 * path becomes that fragment's value, and the owner resumes rendering with the same tag, mode and
 * list.
 */
package app.live.tasks;

import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.elbetix.utils.DownloadListener;

import java.util.List;

public final class BannerFragmentImageCallback implements DownloadListener {
    public final MessageBannerManager owner;
    public final List list;
    public final int index;
    public final String tag;
    public final int mode;

    public BannerFragmentImageCallback(MessageBannerManager owner, List list, int index, String tag, int mode) {
        super();
        this.owner = owner;
        this.list = list;
        this.index = index;
        this.tag = tag;
        this.mode = mode;
    }

    @Override
    public void filePath(String path) {
        ((ResolvedMessage.Fragment) this.list.get(this.index)).setValue(path);
        // Rendering resumes after the filled fragment: with index 2, the owner continues from
        // fragment 3.
        this.owner.renderFragments(this.tag, this.index+1, this.mode, this.list);
    }

    @Override
    public void updataProgress(int progress, int total) {
    }
}
