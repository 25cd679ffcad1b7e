/*
 * Shows one store fragment in R.id.store_content, picking its page on first launch from an intent
 * extra and keeping the same fragment across recreation through the saved-state bundle under the
 * key "mContent". Activity results are passed on to that fragment.
 */
package com.elbetix.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elbetix.R;

import store.StoreFragment;

public class StorActivity extends BaseActivity {
    /**
     * Assigned in onCreate and later read by onActivityResult and onSaveInstanceState.
     */
    private StoreFragment content;
    private FragmentManager fragmentManager;

    @Override
    public void init() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Fragment storeFragment = this.content;
        // Results are passed on only once a fragment is held.
        if (storeFragment != null) {
            storeFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_store);
        this.fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (bundle != null) {
            // Restore the fragment saved in onSaveInstanceState
            this.content = (StoreFragment) this.fragmentManager.getFragment(bundle, "mContent");
        }
        // A fragment restored from the saved state takes precedence; the "enter_vip" extra is read
        // only when nothing was restored, choosing the VIP page when true and the vehicles page
        // otherwise.
        StoreFragment storeFragment = this.content;
        if (storeFragment == null) {
            this.content = intent.getBooleanExtra("enter_vip", false) ? StoreFragment.newInstance(StoreFragment.TYPE_VIP) : StoreFragment.newInstance(StoreFragment.TYPE_VEHICLES);
        }
        // Using replace means any other fragment in the container is removed, so only this one is
        // shown.
        this.fragmentManager.beginTransaction().replace(R.id.store_content, this.content, "store").commit();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read back with getFragment in onCreate.
        this.fragmentManager.putFragment(bundle, "mContent", this.content);
    }

    @Override
    public void refresh(Object... args) {
    }
}
