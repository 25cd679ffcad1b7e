/*
 * Manages AnimView players for queued gift animations, ordered by play index and driven by
 * RoomVapEvent messages on the main thread while attached. For a type 0 payload with a vap file
 * path, it inserts a new view tagged with the index and template at the sorted position. It
 * attaches an animation listener and a resource fetcher, then starts playback from the file.
 * Unlike RoomSvgaView, a child that already has the same index is passed to playVap and the new
 * view is still added. Payloads without a vap path go straight to playVap. Type 1 stops one
 * template, and detaching posts a remove event, unregisters and stops all.
 */
package com.elbetix.view;

import app.dialog.MessageStore;

import app.runner.DispatchTask;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elbetix.event.RoomVapEvent;
import com.elbetix.event.RoomVapSvgaRemoveEvent;
import com.showself.ui.show.TelraFenActivity;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;

import app.telrafen.ui.IntPairAlt;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.dialog.TaggedHolder;

/*
vap的管理类
*/
public class RoomVapView extends RelativeLayout {
    /**
     * Template value that stopVapByType treats as "every child".
     */
    public final static int TYPE_ALL=0;
    public final TelraFenActivity activity;

    public RoomVapView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        activity=(TelraFenActivity) context;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Other subscribers get a RoomVapSvgaRemoveEvent before this view stops receiving events.
        EventBus.getDefault().post(new RoomVapSvgaRemoveEvent(1));
        EventBus.getDefault().unregister(this);
        stopVapByType(TYPE_ALL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMsg(RoomVapEvent msg) {
        switch (msg.type){
            case 0://播放礼物
                JSONObject payLoad= (JSONObject) msg.args[0];
                int nextPlayIndex=payLoad.optInt("playIndex");
                int playTemplate=payLoad.optInt("playTemplate");
                String vap=payLoad.optString("vap");
                if (TextUtils.isEmpty(vap)) {
                    playVap(null,payLoad.toString());
                    return;
                }
                View targetView=null;
                int addVapViewIndex=getChildCount();
                // ct caches the count before any insertion. The search stops at the first child
                // whose index is equal (its position is reused) or larger. With children 2, 5, 8,
                // a new index 5 targets the old view at position 1, and a new index 9 appends at
                // 3.
                for (int i = 0, ct = getChildCount(); i < ct; i++) {
                    int index=((IntPairAlt) getChildAt(i).getTag()).x;
                    if(nextPlayIndex==index) {//可以直接摧毁，不判断是否在跑动画
                        targetView=getChildAt(i);
                        addVapViewIndex=i;
                        break;
                    }else if(nextPlayIndex<index) {
                        addVapViewIndex=i;//添加在这个位置
                        break;
                    }
                }
                if(targetView!=null) {
                    // The matching old view goes to playVap with no payload, so only the UI-thread
                    // task is queued for it.
                    playVap(targetView,null);
                }
                AnimView vapView=new AnimView(activity);
                vapView.setScaleType(ScaleType.CENTER_CROP);
                IntPairAlt tag=new IntPairAlt();
                tag.x=nextPlayIndex;
                tag.y=playTemplate;
                vapView.setTag(tag);
                // When an index matched, the new view takes the old view's position and sits just
                // before it.
                addView(vapView,addVapViewIndex);
                vapView.setAnimListener(new TaggedHolder(this,vapView,payLoad,12));
                // The listener holds this manager, the new view and the payload object; the
                // fetcher holds this manager and the payload. Both receive the JSONObject itself
                // rather than a string copy.
                vapView.setFetchResource(new MessageStore(this,payLoad,18));
                vapView.startPlay(new File(vap));
                break;
            case 1://停止播放
                int stopTemplate=(int)msg.args[0];
                stopVapByType(stopTemplate);
                break;
            default:
                break;
        }
    }

    /**
     * A UI-thread task carrying the view, even a null one, is always queued. The GL-thread task
     * carrying the payload is queued only when a payload is given and the activity has not exited.
     */
    public final void playVap(final View targetView, final String payLoadCopy) {
        activity.runOnUiThread(new DispatchTask(this,targetView,18));
        if(!activity.isExited && payLoadCopy!=null){
            activity.runOnGLThread(new DispatchTask(this,payLoadCopy,19));
        }
    }

    public final void stopVapByType(int type) {
        AnimView aniView;
        Object object;
        // Walks children backward. With TYPE_ALL each child is cast to AnimView and stopped if
        // running; otherwise only children whose IntPairAlt tag has y equal to the template are
        // stopped. Views stay attached.
        for(int i=getChildCount()-1;i>=0;i--){
            object=getChildAt(i).getTag();
            if (type==TYPE_ALL){
                aniView=(AnimView) getChildAt(i);
                if(aniView.isRunning()) aniView.stopPlay();
            }else{
                if(object != null && object instanceof IntPairAlt){
                    if(type==((IntPairAlt) object).y){
                        aniView=(AnimView) getChildAt(i);
                        if(aniView.isRunning()) aniView.stopPlay();
                    }
                }
            }
        }
    }
}
