package s2;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder of s2.c_2: a(id) finds a view of the row once and keeps it.
 */
public class d_2 extends RecyclerView.ViewHolder {

    private final SparseArray views = new SparseArray();

    public d_2(View itemView) {
        super(itemView);
    }

    public View a(int id) {
        View view = (View) this.views.get(id);
        if (view == null) {
            view = this.itemView.findViewById(id);
            this.views.put(id, view);
        }
        return view;
    }
}
