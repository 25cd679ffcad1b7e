package s2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter with one item layout (a quick-adapter base as R8 left it in this package):
 * every row inflates the layout given at construction and is filled by b(holder, item). i is the
 * context of the list, known once the first row is made.
 */
public abstract class c_2 extends RecyclerView.Adapter<d_2> {

    public final int layoutId;
    public List data;
    public Context i;

    public c_2(int layoutId, List data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    /** Fills one row with its item. */
    public abstract void b(d_2 holder, Object item);

    @Override
    public int getItemCount() {
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public d_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        this.i = parent.getContext();
        View view = LayoutInflater.from(this.i).inflate(this.layoutId, parent, false);
        return new d_2(view);
    }

    @Override
    public void onBindViewHolder(d_2 holder, int position) {
        b(holder, this.data.get(position));
    }
}
