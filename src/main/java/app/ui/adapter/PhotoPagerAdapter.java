package app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.photo.PhotoPageFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One PhotoPageFragment per photo of the list. Each page gets the shared extras (photoType, fuid,
 * gender) plus its photo and index. refreshPages() rebuilds the pages after the list changed.
 */
public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList photos;
    private final Bundle extras;

    public PhotoPagerAdapter(FragmentManager fragmentManager, ArrayList photos, Bundle extras) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.photos = photos;
        this.extras = extras;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = extras != null ? new Bundle(extras) : new Bundle();
        arguments.putSerializable("photo", (Serializable) photos.get(position));
        arguments.putInt("index", position);
        PhotoPageFragment fragment = new PhotoPageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    /** Every page is made again, so removed photos disappear and indexes follow the list. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refreshPages() {
        notifyDataSetChanged();
    }
}
