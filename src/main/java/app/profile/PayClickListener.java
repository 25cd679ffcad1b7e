/*
 * Click handling for RechargeFragment, split by a kind fixed at construction: the fragment uses
 * kind 0 for its pay-first button, region label and service-chat link, and kind 1 for the channel
 * adapter's rows. Both kinds drop rapid repeat clicks via Utils.isFastClick. Kind 0 either opens
 * chat, posts a first-message request whose reply goes to a CallbackHandler on the fragment, or
 * lazily builds and shows a region picker whose popup, list view, adapter and language list live
 * in the fragment's public fields. Kind 1 reads the channel bean from the clicked view's tag and
 * starts a payment screen.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.telrafen.ui.ItemClickDispatcher;
import app.dialog.TaggedHolder;
import app.dispatch2.CallbackHandler;
import app.ui.adapter.RankTabAdapter;
import app.resource.ResourceLookup;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.ChargeChannelBean;
import com.elbetix.domain.LanguageBean;
import com.elbetix.ui.activity.GooglePayActivity;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.ArrayList;

public final class PayClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the pay-first, region and chat controls, any other
     * value for channel rows.
     */
    public final int kind;
    public final RechargeFragment owner;

    public PayClickListener(RechargeFragment fragment, int kind) {
        super();
        this.kind = kind;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                if(!Utils.isFastClick()) {
                    // a tag, when present, stands in for the view id
                    int id;
                    if(view.getTag() == null) {
                        id = view.getId();
                    }
                    else {
                        // The cast assumes any tag on these views is an Integer; a tag of another
                        // type throws ClassCastException.
                        id = (Integer) view.getTag();
                    }
                    RechargeFragment fragment = owner;
                    // Routing: id_025f and txtLanguage both fall through to the region popup
                    // below; the chat id either opens chat or asks the server for a first message;
                    // any other id does nothing.
                    if(id != R.id.id_025f) {
                        if(id == R.id.txt_chat_with_service) {
                            fragment.getActivity();
                            int userId = AppUtils.getLoginInfo().getUserId();
                            // The per-user key is the user id followed by "show", e.g. user 42
                            // reads "42show" from the PayFirstMessage preferences. When it is set,
                            // chat opens with an empty first message and no request is made.
                            if(ShowSelfApp.appContext.getSharedPreferences("PayFirstMessage", Context.MODE_PRIVATE).getBoolean(userId + "show", false)) {
                                fragment.openChat("");
                                return;
                            }
                            TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                            ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                            String url = BaseHttpRequest.getApiUrl(1, "pay/first/message");
                            FragmentActivity activity = fragment.getActivity();
                            // The reply is handed to CallbackHandler kind 3 on the fragment, so
                            // this branch returns without opening chat itself.
                            new BaseHttpRequest(url, holder, parser, activity).requestPost(new CallbackHandler(fragment, 3));
                            return;
                        }
                        if(id != R.id.txtLanguage) {
                            return;
                        }
                    }

                    // The popup, its list view and the language list are built once per fragment
                    // and reused on later clicks, so the saved-region highlight is applied only at
                    // first build.
                    if(fragment.popup == null) {
                        View popupView = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_pay_click_listener_on_click, null);
                        ((RelativeLayout) popupView.findViewById(R.id.id_061d)).setBackgroundColor(0xffffffff);
                        fragment.languageListView = (ListView) popupView.findViewById(R.id.language_list_view);
                        fragment.languageListView.setFocusableInTouchMode(true);
                        fragment.languageListView.setFocusable(true);
                        // The popup spans the full width (-1 is MATCH_PARENT) and is 378 dp tall,
                        // converted to pixels.
                        int height = AppUtils.dpToPxDefault(378.0F);
                        fragment.popup = new PopupWindow(popupView, -1, height);
                        fragment.popup.setContentView(popupView);
                        fragment.popup.setFocusable(true);
                        fragment.popup.setOutsideTouchable(true);
                        fragment.popup.update();
                        // A background drawable is set alongside outside-touchable, which
                        // PopupWindow uses for outside-touch dismissal on some platform levels.
                        fragment.popup.setBackgroundDrawable(new BitmapDrawable());
                        // Item clicks go to ItemClickDispatcher kind 11 on the fragment.
                        fragment.languageListView.setOnItemClickListener(new ItemClickDispatcher(fragment, 11));
                        ArrayList list = ResourceLookup.loadResourceList(LanguageBean.class, "regionTag");
                        fragment.languages = list;
                        // regionId 0 means no saved region, so nothing is highlighted; otherwise
                        // every bean whose id matches is marked, so duplicate ids would all be
                        // highlighted.
                        if(fragment.regionId != 0) {
                            int size = list.size();
                            for(int i = 0; i < size; i++) {
                                LanguageBean bean = (LanguageBean) list.get(i);
                                if(bean.getId() == fragment.regionId) {
                                    bean.setText_bg(true);
                                }
                            }
                        }
                    }

                    // The adapter is created once and shares the fragment's languages list as its
                    // items.
                    if(fragment.languageAdapter == null) {
                        Context context = fragment.getActivity();
                        ArrayList languages = fragment.languages;
                        RankTabAdapter languageAdapter = new RankTabAdapter(0);
                        languageAdapter.items = languages;
                        languageAdapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        fragment.languageAdapter = languageAdapter;
                    }

                    // Reattaching and notifying on every open redraws the rows, including any
                    // highlight change, each time the popup is shown.
                    fragment.languageListView.setAdapter(fragment.languageAdapter);
                    fragment.languageAdapter.notifyDataSetChanged();
                    // The popup opens at the bottom of countryView's window.
                    fragment.popup.showAtLocation(fragment.countryView, Gravity.BOTTOM, 0, 0);
                }

                break;
            default: {
                // Kind 1: a payment channel row.
                if(!Utils.isFastClick()) {
                    // Channel rows carry their ChargeChannelBean as the tag; a null tag is
                    // ignored.
                    ChargeChannelBean bean = (ChargeChannelBean) view.getTag();
                    if(bean != null) {
                        // isH5 0 opens the native payment activity with a fixed title; 1 opens a
                        // web page with the channel's name, H5 URL and channel id; any other value
                        // does nothing.
                        int isH5 = bean.getIsH5();
                        RechargeFragment fragment = owner;
                        if(isH5 == 0) {
                            Intent intent = new Intent(fragment.appContext, GooglePayActivity.class);
                            intent.putExtra("title", "Google Wallet");
                            fragment.startActivity(intent);
                        }
                        else if(isH5 == 1) {
                            Intent intent = new Intent(fragment.activity, HtmlDisplayActivity.class);
                            intent.putExtra("title", bean.getName());
                            intent.putExtra("url", bean.getH5Url());
                            intent.putExtra("channelId", bean.getChannelId());
                            fragment.startActivity(intent);
                        }
                    }
                }

                break;
            }
        }
    }
}
