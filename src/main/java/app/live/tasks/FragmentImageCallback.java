/*
 * Resumes fragment rendering once one image fragment has downloaded: it writes the local file path
 * into the fragment at its index, then asks the renderer to carry on with the remaining fragments.
 */
package app.live.tasks;

import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.elbetix.utils.DownloadListener;

import java.util.List;

public final class FragmentImageCallback implements DownloadListener {

    public final String text;
    public final FragmentMessageRenderer renderer;
    public final List fragments;
    public final int index;

    public FragmentImageCallback(FragmentMessageRenderer renderer, List fragments, int index, String text) {
        this.renderer = renderer;
        this.fragments = fragments;
        this.index = index;
        this.text = text;
    }

    @Override
    public void updataProgress(int progress, int total) {
    }

    @Override
    public void filePath(String path) {
        List list = fragments;
        int position = index;
        ((ResolvedMessage.Fragment) list.get(position)).setValue(path);
        // Restarting at position + 1 makes renderFragments look for the next image, or build the
        // text once no fragments remain.
        renderer.renderFragments(position + 1, text, list);
    }
}
