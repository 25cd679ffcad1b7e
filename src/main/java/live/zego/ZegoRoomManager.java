/*
 * Keeps one process-wide room manager holding the current room id, the login flag, per-stream
 * players and views, and the shared LiveEngineManager. getInstance builds it lazily, and loginRoom
 * joins the room named after the current user.
 */
package live.zego;

import androidx.appcompat.app.LiveStateHolder;

import callback.ConstantCallback;

import app.dispatch2.CallbackHandler;

import java.util.HashMap;

import media.MediaManager;

import app.misc.helpers.SpeakingEventForwarder;

import app.base.AppUtils;

/**
 * 直播间管理（封装Zego）
 */
public final class ZegoRoomManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built manager.
     */
    public static volatile ZegoRoomManager instance;

    //声音流监听
    public SpeakingEventForwarder streamListener;
    public String roomId; //房间id
    public boolean isLoginRoom; // 是否登录了直播房间
    public HashMap players;  //流id对应的播放器
    public HashMap streamViews;
    public LiveEngineManager engine; //直播引擎管理器（封装Zego）
    public MediaManager mediaManager;
    public com.android.billingclient.api.StreamStateHolder billing;
    public CallbackHandler roomCallback;

    public LiveStateHolder userInfo;

    //获取单例
    public static ZegoRoomManager getInstance() {
        if (instance == null) {
            synchronized (ZegoRoomManager.class) {
                if (instance == null) {
                    ZegoRoomManager manager = new ZegoRoomManager();
                    manager.userInfo = new LiveStateHolder();
                    manager.isLoginRoom = false;
                    manager.players = new HashMap<>();
                    manager.streamViews = new HashMap<>();
                    manager.engine = LiveEngineManager.getInstance();   //直播引擎管理器（封装Zego）
                    // forwards the room's play states and speaking events; also gives the
                    // stream-name prefixes
                    manager.streamListener = new SpeakingEventForwarder();
                    // The instance is assigned only after every field is set, so no thread sees a
                    // half-built manager.
                    instance = manager;
                }
            }
        }
        return instance;
    }

    //登录房间
    public void loginRoom(String subStreamId) {
        AppUtils.logError("--zgexpree--loginZegoRoom----subStreamId-->>" + subStreamId + ",isLoginRoom=" + isLoginRoom);
        // The room id is user_ plus the id in userInfo.value, so 42 gives user_42; the same id is
        // also passed as the user id.
        String id = (String) userInfo.value;
        this.roomId = "user_" + id;
        AppUtils.logError("-zgexpree--loginZegoRoom----->>uid=" + id);
        this.engine.loginRoom(roomId, id, new ConstantCallback(16));
        // isLoginRoom is set right after the request is issued, not when the room reports a
        // connection.
        this.isLoginRoom = true;
    }

}
