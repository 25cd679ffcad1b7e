/*
 * Lists SJBeautyEntity filters or makeups in a RecyclerView with the same item layout and
 * highlight rules as the face adapter. Here the adapter owns the selection: a click,
 * setClickPosition or a match in selectDefaultPos first stores the index, then calls the
 * BeautyCallBack, then redraws all rows. selectDefaultPos matches entries by file name against the
 * name saved through MediaSPUtil. refreshSelectedProgress writes a level into the selected entry.
 */
package com.dorsara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsara.SJBeautyManager;
import com.dorsara.SJBeautySettingManager;
import com.dorsara.entity.SJBeautyEntity;
import com.dorsara.utils.MediaSPUtil;
import com.dorsara.view.BeautyItemView;
import com.taltatec.R;

import java.util.List;

public class BeautyFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SJBeautyManager.BeautyCallBack callBack;
    private List<SJBeautyEntity> data;
    private LayoutInflater inflater;
    private int selectedPosition = 0;

    public BeautyFilterAdapter(Context context, List<SJBeautyEntity> datalist){
        inflater = LayoutInflater.from(context);
        this.data = datalist;
    }

    public List<SJBeautyEntity> getData(){
        return data;
    }

    @Override
    public int getItemCount(){
        // Unlike selectDefaultPos, this does not check data for null, so the list must be set
        // before the RecyclerView asks for a count.
        return data.size();
    }

    public SJBeautyEntity getSelectedData() {
        // A value of -1 means nothing is selected and returns null. Any other value must be a
        // valid index into data.
        return selectedPosition == -1 ? null : data.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (context == null)
            return;
        final Resources res = context.getResources();
        BeautyItemView ivImage = holder.itemView.findViewById(R.id.ivImage);
        ivImage.showRing(position == selectedPosition);
        ivImage.setImageResource(data.get(position).getFilterImgId());
        //修改用户选择的ItemView样式
        TextView tvName = holder.itemView.findViewById(R.id.beauty_name);
        if (position == selectedPosition) {
            tvName.setTextColor(Color.parseColor(SJBeautySettingManager.mRingColor));
        } else {
            tvName.setTextColor(res.getColor(R.color.white));
        }
        tvName.setText(data.get(position).description());
        holder.itemView.setOnClickListener(new MyClickListener(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sjbeauty_item_beauty, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    public void refreshData(List<SJBeautyEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void refreshSelectedProgress(float filterProgress) {
        // selectedPosition must be a valid index, because at -1 List.get throws
        // IndexOutOfBoundsException. The entry is changed in place, and the view is not notified.
        data.get(selectedPosition).setFilterProgress(filterProgress);
    }

    public void selectDefaultPos(int type) {
        // Type 1 reads the saved filter name and any other value reads the saved makeup name. If
        // no entry matches, selectedPosition stays as it was and no callback fires.
        String defaultItemName = type == 1 ? MediaSPUtil.getFilterName() : MediaSPUtil.getMakeupName();
        if (null == data || data.size() <= 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Each match selects, calls back and redraws, so with duplicate file names the last
            // match wins but the callback fires once per match. For example, names a, b, b with
            // saved name b give callbacks 1 then 2 and end with selectedPosition 2.
            if ((data.get(i).getFileName()).equals(defaultItemName)) {
                selectedPosition = i;
                if (callBack != null) {
                    callBack.onItemSelected(i);
                }
                notifyDataSetChanged();
            }
        }
    }

    public void setCallBack(SJBeautyManager.BeautyCallBack callBack) {
        this.callBack = callBack;
    }

    public void setClickPosition(int position) {
        // The index is stored before the callback, so a callback that reads getSelectedData or
        // getSelectedPosition already sees the new choice.
        this.selectedPosition = position;
        if (callBack != null) {
            callBack.onItemSelected(position);
        }
        notifyDataSetChanged();
    }

    public void setData(List<SJBeautyEntity> data) {
        this.data = data;
    }

    public class MyClickListener implements View.OnClickListener{
        private int position;

        public MyClickListener(int pos){
            position = pos;
        }

        @Override
        public void onClick(View v) {
            selectedPosition = position;
            if (callBack != null) {
                callBack.onItemSelected(position);
            }
            notifyDataSetChanged();
        }
    }

}
