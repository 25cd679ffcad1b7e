/*
 * Turns every data change of the observed adapter into a full refresh of view.adapter, then
 * reports the view's currentPage to its listener, which must be a HolaApiClient. Inserts report
 * only when they start at or before currentPage.
 */
package app.hall;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.view.hall.LocateCenterHorizontalView;

import app.api.HolaApiClient;

public final class LocateObserver extends RecyclerView.AdapterDataObserver {
    public final LocateCenterHorizontalView view;

    public LocateObserver(LocateCenterHorizontalView locateCenterHorizontalView) {
        this.view = locateCenterHorizontalView;
    }

    @Override
    public void onChanged() {
        view.adapter.notifyDataSetChanged();
        if (null != view.listener) {
            ((HolaApiClient) view.listener).setCurrentBannerPage(view.currentPage);
        }

    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        view.adapter.notifyDataSetChanged();
        if(positionStart <= view.currentPage && null != view.listener) {
            ((HolaApiClient) view.listener).setCurrentBannerPage(view.currentPage);
        }

    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        view.adapter.notifyDataSetChanged();
        // Both branches re-run locate with locatePosition; the listener is told only when the
        // removed range starts at or before currentPage and a listener exists, and that report
        // comes after locate has run.
        if(positionStart <= view.currentPage && null != view.listener) {
            view.locate(view.locatePosition);
            ((HolaApiClient) view.listener).setCurrentBannerPage(view.currentPage);
        } else {
            view.locate(view.locatePosition);
        }

    }
}
