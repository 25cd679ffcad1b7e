/*
 * Recharge screen: lists payment channels in a pull-to-refresh view, with a region label, a
 * service-chat link and an agent tip read from cached constants. onCreate reads the saved region
 * id and registers an update_money receiver, then createView and initView wire the views to the
 * two PayClickListener instances built in the constructor. onFinish queues a channel request
 * carrying the region id, with results going to the MessageDispatcher; onResume schedules a
 * SwitchRunnable 200 ms later. The region popup fields are owned here but built and read by
 * PayClickListener, and onDestroy tears down the handler, list and receiver.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ScreenBroadcastReceiver;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.ConstantsInfo;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.view.PullToRefreshView;
import com.showself.utils.Utils;

import app.telrafen.ui.FinishListener;
import app.base.BaseActivity;
import app.hall.SwitchRunnable;
import app.liveshow.fragment.BaseViewFragment;
import app.live.tasks.MessageDispatcher;
import app.net.MapHolder;
import app.resource.ResourceLookup;
import app.ui.adapter.ChargeChannelAdapter;
import app.ui.adapter.RankTabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeFragment extends BaseViewFragment implements FinishListener {
    /**
     * Region picker popup; null until PayClickListener builds it on the first region click, then
     * reused.
     */
    public PopupWindow popup;

    public ListView languageListView;
    public RankTabAdapter languageAdapter;

    /**
     * LanguageBean list loaded for the popup and shared as the language adapter's items.
     */
    public ArrayList languages;
    public TextView countryView;
    public final PayClickListener payFirstClick;
    public final PayClickListener channelClick;
    /**
     * Saved region id from appLanguage preferences; 0 means none, so no regionId is sent and the
     * label keeps its layout text.
     */
    public int regionId = 0;





    public ListView listView;

    public PullToRefreshView refreshView;
    public TextView titleView;

    /**
     * Shared with the channel adapter; cleared and nulled in onDestroy.
     */
    public List dataList;
    public int pageIndex=0;
    /**
     * Guards onFinish against a second request while one is pending.
     */
    public boolean requesting=false;
    public BaseActivity activity;
    public Context appContext;

    public ChargeChannelAdapter adapter;

    public ScreenBroadcastReceiver receiver;

    /**
     * Receives task results and delayed runnables; removed and nulled in onDestroy.
     */
    public MessageDispatcher handler;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activity and appContext are set before super.onCreate, so base-class code run by that
        // call can already use them. The cast assumes the host is a BaseActivity.
        activity = (BaseActivity) getActivity();
        appContext = activity.getApplicationContext();
        super.onCreate(savedInstanceState);

        regionId = ShowSelfApp.getInstance().getSharedPreferences("appLanguage", Context.MODE_PRIVATE).getInt("id", 0);

        // Receiver kind 13 reacts to update_money broadcasts and is unregistered in onDestroy.
        receiver = new ScreenBroadcastReceiver(this,13);
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_money");
        Utils.registerReceiver(activity, receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts SwitchRunnable kind 24 to run 200 ms after each resume.
        handler.postDelayed(new SwitchRunnable(this,24),200);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onFinish() {
        // Drops the call while a request is pending.
        if (requesting)
            return;
        requesting=true;
        HashMap map=new HashMap();
        // regionId is sent only when one is saved, e.g. 5 gives {regionId=5} and 0 gives an empty
        // map.
        if (regionId != 0) {
            map.put("regionId", regionId);
        }
        // Task code 100008; its result is delivered to handler.
        MapHolder h1=new MapHolder(map,100008);
        activity.addTask( h1,appContext,handler);
    }

    @Override
    public void onDestroy() {
        // Removing all callbacks and messages (null token) keeps the delayed SwitchRunnable and
        // pending results from reaching a destroyed fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler=null;

        if (dataList != null) {
            dataList.clear();
        }

        // Undoes the registration from onCreate.
        if (activity != null && receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        dataList = null;
        super.onDestroy();
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(appContext).inflate(R.layout.fragment_recharge,null);
        return view;
    }

    @Override
    public void initView() {
        titleView=(TextView) rootView.findViewById(R.id.title_text);
        listView=(ListView)rootView.findViewById(R.id.lv_channel);
        titleView.setText(getResources().getString(R.string.recharge)+" ");
        refreshView=(PullToRefreshView) rootView.findViewById(R.id.ptr_recharge_page);
        // The fragment passes itself as the header refresh listener.
        refreshView.setOnHeaderRefreshListener(this);





        // The adapter shares dataList and sends row clicks to channelClick (PayClickListener kind
        // 1).
        ChargeChannelAdapter channelAdapter = new ChargeChannelAdapter();
        channelAdapter.context = appContext;
        channelAdapter.channels = dataList;
        channelAdapter.clickListener = channelClick;
        channelAdapter.imageLoader = ImageLoader.getInstance(appContext);
        adapter = channelAdapter;
        listView.setAdapter(channelAdapter);



        // Pay-first button, region label and chat link all share payFirstClick, which branches on
        // the view id.
        rootView.findViewById(R.id.payFirstBtn).setOnClickListener(payFirstClick);

        countryView = (TextView)rootView.findViewById(R.id.txtLanguage);
        countryView.setOnClickListener(payFirstClick);
        // The label shows the saved country only when a region id is saved.
        if (regionId != 0) {
            countryView.setText(ShowSelfApp.getInstance().getSharedPreferences("appLanguage", Context.MODE_PRIVATE).getString("country", ""));
        }


        //点击打开聊天框发消息
        rootView.findViewById(R.id.txt_chat_with_service).setOnClickListener(payFirstClick);

        TextView agentTipTxt = (TextView) rootView.findViewById(R.id.agent_tip_txt);
        String konasdfu = "";
        // Scans the cached constants for the agent tip key; if it is absent, konasdfu stays empty
        // and the tip text is cleared.
        ArrayList<ConstantsInfo> infos = (ArrayList<ConstantsInfo>) ResourceLookup.loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0;i < infos.size(); i++) {
            if ("frechargePageAgentTip".equals(infos.get(i).key)) {
                konasdfu = infos.get(i).value;
                break;
            }
        }

        agentTipTxt.setText(konasdfu);

    }

    /**
     * Opens ChatActivity with the official recharge account: uid from ResourceLookup, avatar and
     * nickname from the cached constants (empty when missing), skip_type 1 and the given first
     * message, e.g. "" when the per-user shown flag is already set.
     */
    public void openChat(String totalMessage) {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("isOfficial", "1");
        bundle.putInt("fuid", ResourceLookup.getOfficialRechargeUid());

        String avatar = "";
        ArrayList<ConstantsInfo> constantsInfos = (ArrayList<ConstantsInfo>) ResourceLookup.loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0; i < constantsInfos.size(); i++) {
            if ("user.official.recharge.avatar".equals(constantsInfos.get(i).key)) {
                avatar = constantsInfos.get(i).value;
                break;
            }
        }
        bundle.putString("favatar", avatar);
        String nickname = "";
        // The constants list is loaded again for the nickname lookup.
        constantsInfos = (ArrayList<ConstantsInfo>) ResourceLookup.loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0; i < constantsInfos.size(); i++) {
            if ("user.official.recharge.nickname".equals(constantsInfos.get(i).key)) {
                nickname = constantsInfos.get(i).value;
                break;
            }
        }
        bundle.putString("fnickname", nickname);
        int skip_type = 1;
        bundle.putInt("skip_type", skip_type);
        bundle.putString("payfirstmessage", totalMessage);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * The handler and both listeners are created here so they exist before onCreate and initView
     * use them.
     */
    public RechargeFragment() {
        super();
        this.handler=new MessageDispatcher(this,25);
        this.payFirstClick = new PayClickListener(this,0);
        this.channelClick = new PayClickListener(this,1);
    }
}
