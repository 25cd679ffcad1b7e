/*
 * RecyclerView adapter that shows each PublicMsgPrizeInfo's spannable text in one TextView per
 * row. The prizes list is assigned from outside; while it is null the adapter reports zero items.
 * Each created holder gets its TextView looked up once and set up for clickable spans, and binding
 * then only swaps the text.
 */
package app.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewUtils;

import com.elbetix.domain.PublicMsgPrizeInfo;

import java.util.ArrayList;

public final class PrizeMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Elements must be PublicMsgPrizeInfo, because onBindViewHolder casts them.
     */
    public ArrayList prizes;
    public boolean expanded;

    @Override
    public int getItemCount() {
        return prizes == null ? 0 : prizes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextMessageHolder auditionViewHolder = (TextMessageHolder) holder;
        ArrayList ps = this.prizes;
        // An out-of-range position leaves the holder with whatever text it last showed.
        if (ps.size() > position) {
            SpannableStringBuilder ss = ((PublicMsgPrizeInfo) ps.get(position)).getSpannableString();
            ViewUtils.setTextWithSpans(auditionViewHolder.text, ss);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vp, int viewType) {
        LayoutInflater li = LayoutInflater.from(vp.getContext());
        // Inflated with a null parent, so layout params declared on the XML root are not applied
        // to the item.
        View itemView = li.inflate(R.layout.item_prize_message, null);
        TextMessageHolder auditionViewHolder = new TextMessageHolder(itemView);
        auditionViewHolder.text = (TextView) itemView.findViewById(R.id.text_view_0924);
        // Highlight color 0 removes the tint when a link is pressed, and LinkMovementMethod makes
        // clickable spans respond to taps.
        auditionViewHolder.text.setHighlightColor(0);
        auditionViewHolder.text.setMovementMethod(LinkMovementMethod.getInstance());
        RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.layout_0601);
        return auditionViewHolder;
    }

}
