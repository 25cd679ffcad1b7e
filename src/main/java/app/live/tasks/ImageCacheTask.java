/*
 * Prepares a flying message. For each Image fragment it makes sure a local PNG copy exists under
 * the span picture directory, downloading it when absent, and rewrites the fragment's value to
 * that path. It then builds the styled text and sends a SuperFlyingInfo to the manager's sender as
 * message 111. That info carries the text plus the bitmaps, refer, avatar and templates given to
 * the constructor.
 */
package app.live.tasks;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import okhttp3.Response;
import app.ui.ViewUtils;
import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.elbetix.domain.SuperFlyingInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.SpanUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ImageCacheTask implements Runnable {
    public final FlyingMessageManager manager;
    public final List list;
    public final ArrayList arrayList;
    public final String pool;
    public final String str;
    public final Object item;

    public ImageCacheTask(FlyingMessageManager manager, List list, ArrayList arrayList, String pool, String str, Object item) {
        super();
        this.manager = manager;
        this.list = list;
        this.arrayList = arrayList;
        this.pool = pool;
        this.str = str;
        this.item = item;
    }

    @Override
    public void run() {
        List list = this.list;
        // A null list ends the task without sending any message.
        if(list == null) {
            return;
        }

        String picDir = SpanUtils.picDir;
        for(int i = 0; i < list.size(); i++) {
            ResolvedMessage.Fragment fragment = (ResolvedMessage.Fragment) list.get(i);
            if(!"Image".equals(fragment.getType().name())) {
                continue;
            }

            String value = fragment.getValue();
            // Fragments without an http url get an empty value, so no image path reaches the text
            // builder for them.
            if(TextUtils.isEmpty(value) || !value.startsWith("http")) {
                fragment.setValue("");
                continue;
            }

            // The file name is derived from the url with md5Encode, so a url whose file already
            // exists is not downloaded again.
            String fileName = AppUtils.md5Encode(value);
            File file = new File(SpanUtils.picDir + File.separator + fileName + ".png");
            if(!file.exists()) {
                Response response = ViewUtils.buildSimpleLabel(5, value);
                if(response != null && response.isSuccessful()) {
                    // Cache the downloaded image locally
                    InputStream input = response.body().byteStream();
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        while(true) {
                            int read = input.read(buffer);
                            if(read == -1) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                    }
                    catch(IOException e) {
                        e.getMessage();
                        // A failed copy deletes the partial file, so a later run downloads it
                        // afresh rather than keeping a truncated image.
                        file.delete();
                    }
                    finally {
                        if(output != null) {
                            try {
                                output.close();
                            }
                            catch(IOException e) {
                                e.getMessage();
                            }
                        }

                        if(input != null) {
                            try {
                                input.close();
                            }
                            catch(IOException e) {
                                e.getMessage();
                            }
                        }
                    }
                }
                else if(response != null) {
                    // An unsuccessful response is closed to release its connection; a successful
                    // one is released by closing its body stream above.
                    response.close();
                }
            }

            fragment.setValue(file.getPath());
        }

        FlyingMessageManager manager = this.manager;
        SpannableStringBuilder text = SpanUtils.buildMessageText(list, manager.activity, true);
        Message message = Message.obtain();
        message.what = 111;
        SuperFlyingInfo info = new SuperFlyingInfo();
        info.spannableString= text;
        info.bgList= this.arrayList;
        info.refer= this.pool;
        info.avatar= this.str;
        info.templates = this.item;
        message.obj = info;
        // By now every Image fragment holds a file path or an empty string.
        manager.sender.sendMessage(message);
    }
}
