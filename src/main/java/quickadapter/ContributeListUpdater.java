package quickadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.DispatchCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter for one row layout: each item of data is bound by the subclass's convert into an
 * ItemViewHolder of layoutResId. An optional header row (headerLayout, filled by addHeaderView)
 * comes before the items; item clicks go to onItemClickListener with the item's index in data.
 */
public abstract class ContributeListUpdater<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int HEADER_VIEW = 0x10000111;

    public interface OnItemClickListener {
        void onItemClick(ContributeListUpdater adapter, View view, int position);
    }

    /**
     * State of the load-more footer row of lists that page (it sits after the items):
     * 1 complete, 2 loading, 3 failed (a tap on the footer retries), 4 no more pages.
     */
    public static final class LoadMoreModule {
        public int loadStatus = 1;
    }

    public Context context;
    public final int layoutResId;
    public List<T> data;
    public LinearLayout headerLayout;
    public OnItemClickListener onItemClickListener;
    /** Told of clicks on views inside a row; its target is the screen that handles them. */
    public DispatchCallback childClickListener;
    public final LoadMoreModule loadMoreModule = new LoadMoreModule();

    public ContributeListUpdater(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    public ContributeListUpdater(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds item to the row held by holder. */
    public abstract void convert(VH holder, T item);

    /** Replaces the items and redraws the list. */
    public void setList(Collection<? extends T> list) {
        List<T> newData = new ArrayList<>();
        if (list != null) {
            newData.addAll(list);
        }
        data = newData;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** Adds a view to the header row, which is created on first use. */
    public void addHeaderView(View view) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(view);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    /** 1 while the header row holds views, else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + (data != null ? data.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderLayoutCount() ? HEADER_VIEW : 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        ItemViewHolder holder;
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            holder = new ItemViewHolder(headerLayout);
        } else {
            View itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new ItemViewHolder(itemView);
            final ItemViewHolder rowHolder = holder;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = rowHolder.getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(ContributeListUpdater.this, v, position - getHeaderLayoutCount());
                    }
                }
            });
        }
        holder.adapter = this;
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (getItemViewType(position) == HEADER_VIEW) {
            return;
        }
        convert(holder, data.get(position - getHeaderLayoutCount()));
    }
}
