/*
 * Extends the platform MediaController so that showing or hiding it also shows or hides an
 * attached action bar. hide additionally sets every view in overlayViews to GONE and empties the
 * list, so overlays must be added again before each hide is to affect them.
 */
package com.elbetix.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import androidx.appcompat.app.ActionBar;

import b6.RoomSortComparator;

import java.util.ArrayList;
import java.util.Iterator;

public class AndroidMediaController extends MediaController implements RoomSortComparator {
    public ActionBar supportActionBar;
    /**
     * Raw list; hide casts each entry to View, so a non-View element would throw
     * ClassCastException there.
     */
    public final ArrayList overlayViews = new ArrayList();

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void hide() {
        super.hide();
        if (this.supportActionBar != null) {
            this.supportActionBar.hide();
        }

        Iterator iterator = this.overlayViews.iterator();

        while(iterator.hasNext()) {
            View view = (View)iterator.next();
            // GONE: overlays also give up their layout space.
            view.setVisibility(View.GONE);
        }

        // Clearing makes each hide act once per registration; show does not restore these views.
        this.overlayViews.clear();
    }

    public void setSupportActionBar(ActionBar actionBar) {
        this.supportActionBar = actionBar;
        // actionBar is used without a null check, so a null argument throws; the bar is synced to
        // the controller's current visibility at once.
        if (this.isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }

    }

    @Override
    public final void show() {
        super.show();
        if (this.supportActionBar != null) {
            this.supportActionBar.show();
        }

    }
}
