package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor leaves all four views null; whoever creates the holder must assign them before
 * binding.
 */
public class ItemViewHolder3 extends RecyclerView.ViewHolder {

    public ImageView imageA;
    public ImageView imageB;
    public TextView textA;
    public TextView textB;

    public ItemViewHolder3(View view) {
        super(view);
    }
}
