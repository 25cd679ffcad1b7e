/*
 * Handles clicks for several unrelated screens through one View.OnClickListener. actionType picks
 * a branch, which casts target and payload to the types it expects and reads position as an index,
 * a length limit or an id. Branches 0 and 1 send a ranking entry to a live room or a user profile.
 * Branch 2 moves the selection mark in a gift grid and pushes the chosen gift into the gift panel,
 * branch 3 checks edited text against length limits and returns it, branch 4 shows a two-button
 * dialog, and any other value starts ReportActivity. If the objects passed in do not match
 * actionType, the mismatch shows up as a ClassCastException only when the click happens.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elbetix.R;
import com.elbetix.domain.RankListInfo;
import com.elbetix.show.bean.GiftBean;
import com.elbetix.show.bean.GiftTpls;
import com.elbetix.ui.activity.EditActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.elbetix.ui.activity.ReportActivity;
import com.elbetix.ui.activity.VIPActivity;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import app.base.AppUtils;
import app.dialog.CallbackHandler;
import app.gift.adapter.GiftAdapter;
import app.gift.adapter.GiftPagerAdapter;
import app.range.RoomNavigator;
import app.show.listener.GiftPanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Shared click listener; actionType decides what target and payload are.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 4 each have their own branch, and every other
     * value falls to the default report branch.
     */
    public final int actionType;
    /**
     * onClick casts both to branch-specific types: target becomes an adapter or activity, and
     * payload becomes a bean or a String.
     */
    public final Object target, payload;
    /**
     * Used as a row index in branches 0 to 2 and as the maximum text length in branch 3. Branch 4
     * hands it to CallbackHandler, and the default branch sends it as the reported user's id.
     */
    public final int position;

    /**
     * Accepts only a Serializable payload. Apart from parameter order, it sets the same four
     * fields as the other constructor.
     */
    public ActionClickListener(Object target, Serializable payload, int position, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    /**
     * Makes the same assignments as the Serializable overload but accepts any payload object.
     */
    public ActionClickListener(int position, int actionType, Object target, Object payload) {
        this.actionType = actionType;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                MultiTypeAdapter withdrawBaseLevel = (MultiTypeAdapter) this.target;
                // The adapter's context field is cast to Context, so whatever the adapter stores
                // there must be one.
                Context context = (Context) withdrawBaseLevel.context;
                RankListInfo rankListInfo = (RankListInfo) this.payload;
                // Clicks flagged by the double-click guard are dropped silently.
                if (!com.showself.utils.Utils.isFastDoubleClick()) {
                    // A position at or beyond the current item count is ignored rather than
                    // indexed.
                    if (((ArrayList) withdrawBaseLevel.items).size() <= this.position) {
                        return;
                    }
                    // Only an entry with role type 1 that is on show opens its room. For example,
                    // role type 1 not on show, or any other role type, opens the user profile by
                    // uid instead.
                    if (rankListInfo.getRole_type() != 1 || !rankListInfo.isOnShow()) {
                        AppUtils.openUserProfile(rankListInfo.getUid(), context);
                        return;
                    }
                    RoomNavigator.openRoom(context, rankListInfo.getRoomid(), 8, "", 0);
                    return;
                }
                return;
            case 1:
                RankExpandableAdapter rankExpandableAdapter = (RankExpandableAdapter) this.target;
                RankListInfo rankInfo = (RankListInfo) this.payload;
                if (!com.showself.utils.Utils.isFastDoubleClick()) {
                    // Same routing as branch 0, but bounds are checked against the expandable
                    // adapter's group count, and its context field is used without a cast.
                    if (rankExpandableAdapter.groups.size() <= this.position) {
                        return;
                    }
                    if (rankInfo.getRole_type() != 1 || !rankInfo.isOnShow()) {
                        Context adapterContext = rankExpandableAdapter.context;
                        AppUtils.openUserProfile(rankInfo.getUid(), adapterContext);
                        return;
                    }
                    RoomNavigator.openRoom(rankExpandableAdapter.context, rankInfo.getRoomid(), 8, "", 0);
                    return;
                }
                return;
            case 2:
                GiftBean giftBean = (GiftBean) this.payload;
                GiftAdapter giftAdapter = (GiftAdapter) this.target;
                ViewGroup gridView = giftAdapter.gridView;
                List<GiftBean> list = giftAdapter.gifts;
                if (!com.showself.utils.Utils.isFastDoubleClick()) {
                    // Hides the selection background of every child currently laid out in the
                    // grid, which covers only the visible children; the state resets below cover
                    // the data.
                    for (int i = 0; i < gridView.getChildCount(); i++) {
                        gridView.getChildAt(i).findViewById(R.id.flBg).setVisibility(View.GONE);
                    }
                    GiftPagerAdapter selectionPagerAdapter = giftAdapter.selection;
                    // When the adapter belongs to a pager, every gift on all pages is set to state
                    // 0 and every recycled page adapter is redrawn, so a mark on another page does
                    // not survive the new selection.
                    if (selectionPagerAdapter != null) {
                        ArrayList<GiftBean> pageGifts = selectionPagerAdapter.gifts;
                        for (int i = 0; i < pageGifts.size(); i++) {
                            pageGifts.get(i).setState(0);
                        }
                        ArrayList<GiftAdapter> adapters = selectionPagerAdapter.recycledAdapters;
                        for (int i = 0; i < adapters.size(); i++) {
                            adapters.get(i).notifyDataSetChanged();
                        }
                    }
                    // Clearing happens before the clicked gift is marked, so exactly one gift in
                    // this list ends with state 1. For example, with 3 gifts and position 2 the
                    // states become 0, 0, 1.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setState(0);
                    }
                    // position must index gifts, since list.get is called without the range check
                    // the ranking branches make.
                    list.get(this.position).setState(1);
                    view.findViewById(R.id.flBg).setVisibility(View.VISIBLE);
                    GiftPanel giftPanel = giftAdapter.listener;
                    // With no panel attached, only the visual selection changes.
                    if (giftPanel != null) {
                        // The gift id must be a numeric string. Otherwise Integer.parseInt throws
                        // NumberFormatException after the visual selection has already moved.
                        int parseInt = Integer.parseInt(giftBean.getId());
                        int giftNum = giftBean.getGiftNum();
                        giftBean.getNote();
                        giftBean.getPrice();
                        int type = giftBean.getType();
                        String pic_url = giftBean.getPic_url();
                        // Switching to a different gift removes pending what-0 messages from the
                        // panel's handler and resets its display. Clicking the gift already
                        // selected keeps both.
                        if (giftPanel.giftId != parseInt) {
                            giftPanel.resultHandler.removeMessages(0);
                            giftPanel.resetDisplay();
                        }
                        giftPanel.giftId = parseInt;
                        giftPanel.categoryCount = giftNum;
                        giftPanel.selectedPosition = type;
                        giftPanel.avatarUrl = pic_url;
                        // Only ids 408 and 410 take a template id from the first entry of the
                        // activity's game list, which must then be non-empty, and set
                        // balanceView's text to "1".
                        if (parseInt == 408 || parseInt == 410) {
                            giftPanel.giftTplId = ((GiftTpls) giftPanel.activity.getGameList().get(0)).getGifttpl_id();
                            giftPanel.balanceView.setText("1");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                EditActivity editActivity = (EditActivity) this.target;
                String firstLabel = editActivity.getString(R.string.forbiden);
                String editLabel = (String) this.payload;
                // For the R.string.forbiden label, fewer than 5 characters or more than position
                // is rejected. For example, with position 20, lengths 5 to 20 pass this check.
                if (firstLabel.equals(editLabel) && (editActivity.editText.getText().length() < 5 || editActivity.editText.getText().length() > this.position)) {
                    Toast.makeText(editActivity, R.string.can_not_lenth, Toast.LENGTH_SHORT).show();
                } else if (editActivity.getString(R.string.can_not_chinese).equals(editLabel) && editActivity.editText.getText().length() > this.position) {
                    Toast.makeText(editActivity, R.string.add_too, Toast.LENGTH_SHORT).show();
                } else if (editLabel.equals(editActivity.getString(R.string.edt_introduction_tip)) && (editActivity.editText.getText().length() < 2 || editActivity.editText.getText().length() > this.position)) {
                    Toast.makeText(editActivity, R.string.intro_length_tip, Toast.LENGTH_SHORT).show();
                } else {
                    // Reached when no check above rejects the text. Lengths are measured on the
                    // raw text, before trimming and quote stripping, so "  ab  " counts as 6
                    // characters but is saved as "ab".
                    Intent intent = new Intent();
                    intent.setClass(editActivity, ProfileActivity.class);
                    Bundle bundle = new Bundle();
                    // The text is trimmed and stripped of double and single quotes before being
                    // returned as Activity.RESULT_OK.
                    bundle.putString("edit", editActivity.editText.getText().toString().trim().replace("\"", "").replace("'", ""));
                    intent.putExtras(bundle);
                    editActivity.setResult(Activity.RESULT_OK, intent);
                    editActivity.finish();
                }
                return;
            case 4:
                VIPActivity vipActivity = (VIPActivity) this.target;
                String message = (String) this.payload;
                Context vipContext = vipActivity;
                String title = vipContext.getString(R.string.tip_title_vip);
                // The payload string becomes the dialog message, while the title and both button
                // labels and colors come from resources. The CallbackHandler receives position
                // together with the activity context.
                Utils.showDialog(vipContext, title, message, vipContext.getString(R.string.vip_cancle), vipContext.getResources().getColor(R.color.camera_blue), vipContext.getString(R.string.vip_goto), vipContext.getResources().getColor(R.color.camera_gray), new CallbackHandler(this.position, 11, vipContext), true);
                return;
            default:
                // Every actionType outside 0 to 4 lands here and expects a TelraFenActivity target
                // and a String nickname payload.
                TelraFenActivity telraFenActivity = (TelraFenActivity) this.target;
                Intent reportIntent = new Intent(telraFenActivity, ReportActivity.class);
                // position is sent as an int extra under fuid, next to the nickname under
                // fnickname.
                reportIntent.putExtra("fuid", this.position);
                reportIntent.putExtra("fnickname", (String) this.payload);
                telraFenActivity.startActivity(reportIntent);
                // After the report screen is requested, the host's more dialog is dismissed and
                // its live fragment reset. startActivity returns without waiting for the new
                // screen.
                telraFenActivity.moreDialog.dismiss();
                telraFenActivity.resetLiveFragment();
                return;
        }
    }
}
