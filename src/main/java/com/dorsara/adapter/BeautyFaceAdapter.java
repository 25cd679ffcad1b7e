/*
 * Shows BeautyItem entries in a RecyclerView as icons with labels. The entry at selectedPosition
 * gets a ring and a label in SJBeautySettingManager.mRingColor. Clicks are passed to the
 * BeautyCallBack by index, and then every row is redrawn. The adapter never changes the selected
 * index on its own; its caller sets it through setSelectedPosition.
 */
package com.dorsara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsara.SJBeautyManager;
import com.dorsara.SJBeautySettingManager;
import com.dorsara.domain.BeautyItem;
import com.dorsara.view.BeautyItemView;
import com.taltatec.R;

import java.util.List;

public class BeautyFaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BeautyItem> data;
    private int selectedPosition = 0;

    private SJBeautyManager.BeautyCallBack callBack;

    private LayoutInflater inflater;

    public BeautyFaceAdapter(Context context, List<BeautyItem> datalist){
        this.data = datalist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<BeautyItem> getData() {
        return data;
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty, so the adapter can be built before its data arrives.
        return data != null ? data.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sjbeauty_item_beauty, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough. Views are
        // looked up by id on each bind instead of being cached in the holder.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (context == null)
            return;
        final Resources res = context.getResources();
        BeautyItemView ivImage = holder.itemView.findViewById(R.id.ivImage);
        ivImage.showRing(position == selectedPosition);
        ivImage.setImageResource(data.get(position).getBeautyImgId());
        //修改用户选择的ItemView样式
        TextView tvName = holder.itemView.findViewById(R.id.beauty_name);
        if (position == selectedPosition) {
            tvName.setTextColor(Color.parseColor(SJBeautySettingManager.mRingColor));
        } else {
            tvName.setTextColor(res.getColor(R.color.white));
        }
        tvName.setText(data.get(position).getBeautyName());
        // The listener captures the position at bind time. It stays correct because every click
        // calls notifyDataSetChanged, which rebinds all rows with fresh listeners.
        holder.itemView.setOnClickListener(new MyClickListener(position));
    }

    public class MyClickListener implements View.OnClickListener{
        private int position;

        public MyClickListener(int pos){
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            // selectedPosition is not changed here, so the ring moves only if the callback or
            // other code calls setSelectedPosition before the full redraw that follows.
            if (callBack != null)
                callBack.onItemSelected(position);
            notifyDataSetChanged();
        }
    }

    public void refreshData(List<BeautyItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setCallBack(SJBeautyManager.BeautyCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Unlike refreshData, this does not notify, so the view keeps showing the old rows until
     * something triggers a redraw.
     */
    public void setData(List<BeautyItem> data) {
        this.data = data;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
