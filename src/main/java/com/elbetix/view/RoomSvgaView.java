/*
 * Hosts one SVGAImageView per queued gift animation and keeps the children in ascending order of a
 * play index. It is driven by RoomSvgaEvent messages, delivered on the main thread while the view
 * is attached. A type 0 event carries a JSON payload. Gifts with no svga path, or with an index
 * already present, go straight to playSvga. Otherwise a new view tagged with the index and
 * template is inserted in order, and decoding of the file starts with a callback holder. A type 1
 * event stops one template's views, and detaching unregisters and stops all of them.
 */
package com.elbetix.view;

import app.runner.DispatchTask;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elbetix.event.RoomSvgaEvent;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.telrafen.ui.IntPair;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;

import app.api.StreamUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.dialog.TaggedHolder;

public class RoomSvgaView extends FrameLayout {
    /**
     * Template value that stopSvgaByType treats as "every child".
     */
    public final static int TYPE_ALL=0;

    /**
     * Used to create child views, to check isExited and to post work to its GL thread.
     */
    public final TelraFenActivity activity;

    public RoomSvgaView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an TelraFenActivity, or the cast throws.
        activity=(TelraFenActivity) context;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are delivered only between attach and detach, because the view registers here and
        // unregisters in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        stopSvgaByType(TYPE_ALL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMsg(RoomSvgaEvent msg) throws MalformedURLException {
        switch (msg.getType()){
            case 0://播放礼物
                JSONObject payLoad=(JSONObject) msg.getArgs()[0];
                int nextPlayIndex=payLoad.optInt("playIndex");
                int playTemplate=payLoad.optInt("playTemplate");
                String svga=payLoad.optString("svga");
                if (TextUtils.isEmpty(svga)) {//对于没有svga的礼物
                    playSvga(payLoad.toString(), null);
                    return;
                }
                // Defaults to appending. The loop stops at the first child with a larger index, so
                // children 2, 5, 8 and a new index 6 insert at position 2, before 8.
                int addSvgaViewIndex=getChildCount();
                for (int i = 0; i < getChildCount(); i++) {
                    // Every child must carry an IntPair tag, as set below, or this cast fails.
                    int index=((IntPair) getChildAt(i).getTag()).x;
                    if(nextPlayIndex==index) {
                        playSvga(payLoad.toString(), null);//对于冲突播放的策略是直接丢弃要播放的
                        return;
                    }else if(nextPlayIndex<index) {
                        addSvgaViewIndex=i;//添加在这个位置
                        break;
                    }
                }
                String payLoadCopy=payLoad.toString();
                SVGAImageView view=new SVGAImageView(activity);
                IntPair tag=new IntPair();
                tag.x=nextPlayIndex;
                tag.y=playTemplate;
                view.setTag(tag);
                // The view is added before decoding starts, so a later event with the same index
                // finds it and is diverted to playSvga.
                addView(view,addSvgaViewIndex);
                try {
                    FileInputStream fileInputStream=new FileInputStream(svga);
                    StreamUtils streamUtils = new StreamUtils(activity);
                    TaggedHolder tossback=new TaggedHolder(this,view,payLoadCopy,11);
                    // The svga string is opened as a file path. The holder carries this manager,
                    // the new view and the payload string.
                    streamUtils.decode(fileInputStream,svga,tossback,true);
                } catch (FileNotFoundException e) {
                    // If the file is missing, the view added above is removed again and the
                    // payload is handed to playSvga.
                    playSvga(payLoadCopy, view);
                }
                break;
            case 1://停止播放
                // args[0] is unboxed to int, so it must be an Integer.
                int type=(int)msg.getArgs()[0];
                stopSvgaByType(type);
                break;
            default:
                break;
        }
    }

    /**
     * A null view means nothing was added for this payload. The payload is not queued once the
     * activity has exited.
     */
    public final void playSvga(String payLoadCopy, SVGAImageView view) {
        if(view!=null) {
            removeView(view);
        }
        if(activity.isExited) return;
        activity.runOnGLThread(new DispatchTask(this,payLoadCopy,16));
    }

    public final void stopSvgaByType(int type) {
        Object object;
        // Walks children backward. With TYPE_ALL every child is cast and stopped; otherwise only
        // children whose IntPair tag has y equal to the template are stopped. Views are stopped,
        // not removed.
        for(int i=getChildCount()-1;i>=0;i--){
            object=getChildAt(i).getTag();
            if (type==TYPE_ALL){
                Utils.stopSvgaView((SVGAImageView) getChildAt(i));
            }else{
                if(object != null && object instanceof IntPair){
                    if(type==((IntPair) object).y){
                        Utils.stopSvgaView((SVGAImageView) getChildAt(i));
                    }
                }
            }
        }
    }
}
