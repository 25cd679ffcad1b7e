package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder2 extends RecyclerView.ViewHolder {

    public TextView label;

    public TextViewHolder2(View itemView) {
        super(itemView);
    }

}
