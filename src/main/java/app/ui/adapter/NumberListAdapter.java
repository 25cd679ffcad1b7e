/*
 * RecyclerView adapter that shows a list of integers as tappable labels, giving the one equal to
 * selectedId a different background. Rows are inflated from item_number, and each label's click
 * goes to MultiActionClickListener with the row position.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.R;
import com.elbetix.mycard.view.MultiActionClickListener;
import app.callback3.NumberSelectListener;

import java.util.List;

public final class NumberListAdapter extends RecyclerView.Adapter {

    public List items;
    public NumberSelectListener listener;
    /**
     * Compared with each item's int value, and 0 until assigned.
     */
    public long selectedId;

    public final int columns;

    public NumberListAdapter(List items, int columns) {
        this.items = items;
        this.columns = columns;
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView label = ((NumberViewHolder) holder).label;
        // Items must be Integers, or the cast below throws. A null list makes getItemCount 0, so
        // no row is bound.
        label.setText("" + this.items.get(position));

        // For example, with selectedId 5 and items [3, 5, 8], only the second label gets
        // num_background.
        if (this.selectedId == ((Integer) this.items.get(position)).intValue()) {
            label.setBackgroundResource(R.drawable.num_background);
        } else {
            label.setBackgroundResource(R.drawable.gift_num_shape);
        }

        // Passes the position, not the number shown, with code 2.
        label.setOnClickListener(new MultiActionClickListener(position, 2, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item's root layout params from XML are ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number, null);
        NumberViewHolder holder = new NumberViewHolder(view);
        holder.label = ((TextView) view.findViewById(R.id.count));
        return holder;
    }

}
