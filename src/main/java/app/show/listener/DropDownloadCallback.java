/*
 * Gets the path of a downloaded magic drop zip, unzips it, and passes the unpacked folder to its
 * MagicDropFragment. The drop's screen position and text, saved when the download started, go
 * along with it.
 */
package app.show.listener;

import com.showself.utils.Utils;
import com.elbetix.utils.DownloadListener;

import java.io.File;

public final class DropDownloadCallback implements DownloadListener {
    public final MagicDropFragment owner;
    public final double posX;
    public final double posY;
    public final String text;

    public DropDownloadCallback(MagicDropFragment magicDropFragment, double posX, double posY, String text, int extra) {
        this.owner = magicDropFragment;
        this.posX = posX;
        this.posY = posY;
        this.text = text;
    }

    @Override
    public final void filePath(String path) {
        Utils.unzip(new File(path));
        // The folder is the path cut before the first ".zip", so ".../drop_a.zip" gives
        // ".../drop_a". This relies on the path containing ".zip".
        this.owner.loadDropImages(path.substring(0, path.indexOf(".zip")), this.posX, this.posY, this.text);
    }

    @Override
    public final void updataProgress(int progress, int total) {
    }
}
