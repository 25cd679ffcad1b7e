/*
 * Binds one anchor entry of a PK ranking list to a row view: rank number, avatar, scrolling
 * nickname, grade badge and amount text. Every step tolerates a null holder or a null data item
 * and passes null or 0 on to the views or loaders. The rank comes from the row's adapter position
 * rather than from the data.
 */
package app.pk4;

import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.domain.RoomPkRankListBean;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.ImageUtils;
import com.elbetix.view.MarqueeTextView;
import com.showself.utils.Utils;

import java.util.List;

import quickadapter.ContributeListUpdater;
import quickadapter.ItemViewHolder;
import app.image.GlideImageRequest;

public final class PkRankAdapter extends ContributeListUpdater {
    public PkRankAdapter(int res, List list) {
        super(res, list);
    }

    @Override
    public final void convert(ItemViewHolder holder, Object item) {
        RoomPkRankListBean.AnchorItemData data = (RoomPkRankListBean.AnchorItemData) item;
        if (holder != null) {
            // The rank is the 0-based adapter position plus one, so the first row shows "1" and
            // the fifth shows "5".
            TextView rankView = (TextView) holder.getView(R.id.tv_ranking);
            if (rankView != null)
                rankView.setText(String.valueOf(Integer.valueOf(holder.getAdapterPosition() + 1)));
        }
        // With null data or a null holder, showAvatar is handed null for the URL or the view.
        ImageUtils.showAvatar(data != null ? data.getAvatar() : null, holder != null ? (ImageView) holder.getView(R.id.iv_avatar) : null);
        MarqueeTextView nameView = null;
        if (holder != null)
            nameView = (MarqueeTextView) holder.getView(R.id.tv_anchor_name);
        if (nameView != null)
            nameView.setText(data != null ? data.getNickname() : null);
        // The marquee is started only after the text is set, so it scrolls the new name.
        if (nameView != null)
            nameView.startMarquee();
        // A missing item falls back to grade 0 when the badge URL is looked up.
        String gradeUrl = Utils.getGradeUrl(data != null ? data.getGrade() : 0);
        ImageView gradeView = null;
        if (holder != null)
            gradeView = (ImageView) holder.getView(R.id.iv_grade);

        // The grade badge loads even when gradeView is null. The request then gets a null target.
        GlideImageRequest request = new GlideImageRequest(ShowSelfApp.appContext);
        request.url = gradeUrl;
        request.target = gradeView;
        request.load();

        if (holder != null) {
            // The text is the amount followed by a string resource. With null data, StringBuilder
            // appends the literal "null" in place of the amount.
            TextView amountView = (TextView) holder.getView(R.id.tv_value_off);
            if (amountView != null)
                amountView.setText(new StringBuilder("").append(data != null ? Long.valueOf(data.getAmount()) : null).append(context.getResources().getString(R.string.show_start_game_audio)).toString());
        }
    }
}
