/*
 * Builds each row in code rather than inflating a layout, and reads the owning dialog's
 * selectedIndex at bind time to decide which row is bold and selected. The adapter never writes
 * selectedIndex; a tap only passes the row's current position to onItemClickListener. A changed
 * pick is therefore shown only after the rows are bound again.
 */
package app.withdraw;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.R;
import com.elbetix.domain.WithdrawConfig;

import java.util.List;

/**
 * Rows of the withdraw type sheet: the type's name and rate note; the row of the dialog's
 * selectedIndex is marked. A tap reports the row's index to onItemClickListener.
 */
public final class WithdrawTypeAdapter extends RecyclerView.Adapter<WithdrawTypeAdapter.TypeHolder> {

    /** Told which withdraw type was tapped. */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int position);
    }

    /**
     * Keeps the two text views made in onCreateViewHolder, so binding needs no findViewById; the
     * row itself becomes itemView.
     */
    public static final class TypeHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView rate;

        public TypeHolder(LinearLayout row, TextView name, TextView rate) {
            super(row);
            this.name = name;
            this.rate = rate;
        }
    }

    public final WithdrawTypeDialog dialog;
    /**
     * May be null, which getItemCount treats as an empty list; no row is then bound, so
     * onBindViewHolder never reads it.
     */
    public final List<WithdrawConfig.WithdrawTypeDomain> types;
    public OnTypeSelectedListener onItemClickListener;

    public WithdrawTypeAdapter(WithdrawTypeDialog dialog, List<WithdrawConfig.WithdrawTypeDomain> types) {
        this.dialog = dialog;
        this.types = types;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 12 dp to pixels with the screen density, for example density 2.0 gives 24 px on
        // each side; the cast truncates any fraction.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(parent.getContext());
        name.setId(R.id.title_view);
        TextView rate = new TextView(parent.getContext());
        rate.setId(R.id.text_view);
        row.addView(name);
        row.addView(rate);
        final TypeHolder holder = new TypeHolder(row, name, rate);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of being captured at bind time, because
                // rows can move after they are bound. It is NO_POSITION while the holder is being
                // removed or is not yet laid out, and such taps are dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onTypeSelected(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        WithdrawConfig.WithdrawTypeDomain type = types.get(position);
        // With the dialog's default selectedIndex of -1, no position matches, so every row stays
        // normal until a type is chosen.
        boolean selected = dialog.selectedIndex == position;
        holder.name.setText(type.getWithdrawTypeName());
        holder.name.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.rate.setText(type.getRateDesc());
        // Sets the row's selected state, so any state-aware background or text colour on the row
        // follows the same pick as the bold name.
        holder.itemView.setSelected(selected);
    }
}
