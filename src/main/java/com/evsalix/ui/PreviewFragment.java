package com.evsalix.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mycard.MediaAdapter;

/**
 * Strip of the picked photos at the bottom of the picker preview (MediaAdapter kind 0); the one
 * shown in the preview is marked, and a tap shows it there (MultiActionClickListener kind 8).
 */
public class PreviewFragment extends Fragment {
    /** The preview screen this strip belongs to. */
    public PreviewActivity previewActivity;
    public RecyclerView list;
    public MediaAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        previewActivity = (PreviewActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new MediaAdapter(0);
        adapter.source = inflater;
        adapter.callback = this;
        adapter.selectedPosition = -1;
        list.setAdapter(adapter);
        return list;
    }

    /** Marks the picked photo at position (-1: none) and brings it into view. */
    public void markPicked(int position) {
        if (adapter == null) {
            return;
        }
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        if (position >= 0) {
            list.scrollToPosition(position);
        }
    }

    /** The picks changed: the strip is drawn again. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
