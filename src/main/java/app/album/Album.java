package app.album;

import android.net.Uri;

import com.evsalix.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * One album of the media picker: its name (folder or "all"/"video" title), the cover (uri of its
 * newest item) and its photos, newest first.
 */
public final class Album {
    public String name;
    public Uri uri;
    public ArrayList<Photo> photos = new ArrayList<>();
}
