package androidx.activity;

import com.elbetix.download.bean.GameResourceBean;
import com.elbetix.utils.ImageFileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.util4.ValueArray;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import preload.ResourceCache;

/**
 * The download of one game's resources, built by BoxGameManager and run on the resource cache's
 * executor (R8 placed it in this package; not Activity code). The archive at the bean's url is
 * fetched into the game cache, unpacked next to itself, its version recorded, and the outcome
 * posted as ValueArray(code, url, success, roomId), which BoxGameManager listens for.
 */
public final class GameResourceDownloadTask implements Runnable {

    public final ResourceCache cache;
    public final GameResourceBean bean;
    public final int roomId;

    public GameResourceDownloadTask(ResourceCache cache, GameResourceBean bean, int roomId) {
        this.cache = cache;
        this.bean = bean;
        this.roomId = roomId;
    }

    @Override
    public final void run() {
        String url = this.bean.au;
        boolean success = false;
        File archive = new File(ImageFileUtils.getCacheDirFor(url) + ".zip");
        try {
            ImageFileUtils.ensureDirs();
            ImageFileUtils.ensureParentDirs(archive);
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(archive)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    success = ImageFileUtils.unzipFile(archive, true, "") == null;
                }
            }
            if (success) {
                this.cache.saveVersion(this.bean.gameVersion, "" + this.bean.code, url);
            }
        } catch (Exception e) {
            archive.delete();
            success = false;
        }
        EventBus.getDefault().post(new ValueArray("" + this.bean.code, url, Boolean.valueOf(success), Integer.valueOf(this.roomId)));
    }
}
