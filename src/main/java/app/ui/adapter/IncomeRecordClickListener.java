/*
 * Opens either a user profile or a chat for one income record of a MixedItemAdapter. That
 * adapter's items field holds the MyShareInComeRecordActivity and its host field the list of
 * IncomeRecordBean. The clicked view's Integer tag is the record's index in that list, and both
 * actions do nothing on a click that Utils.isFastClick flags.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.AppUtils;

import com.elbetix.domain.IncomeRecordBean;
import com.elbetix.ui.activity.MyShareInComeRecordActivity;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;

/**
 * Action 0 opens the record owner's profile, any other action opens a chat with them.
 */
public final class IncomeRecordClickListener implements View.OnClickListener {

    public final int action;

    public final MixedItemAdapter owner;


    public IncomeRecordClickListener(MixedItemAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            Context context = (MyShareInComeRecordActivity) owner.items;
            if (!Utils.isFastClick()) {
                IncomeRecordBean bean = (IncomeRecordBean) ((ArrayList) owner.host).get(((Integer) view.getTag()).intValue());
                Intent intent = new Intent(context, ChatActivity.class);
                Bundle bundle = new Bundle();
                // The chat screen receives the record's uid narrowed to int, plus its avatar and
                // nickname, under fuid, favatar and fnickname.
                bundle.putInt("fuid", (int) bean.getUid());
                bundle.putString("favatar", bean.getAvatar());
                bundle.putString("fnickname", bean.getNickname());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else if (!Utils.isFastClick()) {
            AppUtils.openUserProfile((int) ((IncomeRecordBean) ((ArrayList) owner.host).get(((Integer) view.getTag()).intValue())).getUid(), (MyShareInComeRecordActivity) owner.items);
        }
    }

}
