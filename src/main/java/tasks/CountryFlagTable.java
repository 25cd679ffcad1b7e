package tasks;

import android.content.Context;

import com.elbetix.domain.RegionsInfo;
import com.elbetix.ui.activity.ShowSelfApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.resource.ResourceLookup;

/**
 * Flag images of the regions of the server's "regions" resource. A region's flag is the drawable
 * named "flag_" plus its lower-case ISO 3166 alpha-3 code (flag_chn, flag_usa ...); a region
 * without such a drawable maps to 0, which shows no image.
 */
public final class CountryFlagTable {
    /** Display texts of the regions, in resource order. */
    public static String[] codes = new String[0];

    private static HashMap<String, Integer> flagMap;

    static {
        // codes is read directly, so the table is built when the class is first used.
        getFlagMap();
    }

    private CountryFlagTable() {
    }

    /** Region display text to flag drawable id; built once per process. */
    public static synchronized HashMap<String, Integer> getFlagMap() {
        if (flagMap == null || flagMap.isEmpty()) {
            HashMap<String, Integer> map = new HashMap<>();
            ArrayList<String> names = new ArrayList<>();
            Context context = ShowSelfApp.getInstance();
            ArrayList regions = ResourceLookup.loadResourceList(RegionsInfo.class, "regions");
            for (Object item : regions) {
                RegionsInfo region = (RegionsInfo) item;
                String name = region.getDisplayText();
                if (name == null) {
                    continue;
                }
                int id = 0;
                String iso = region.getIsoCode3();
                if (iso != null && iso.length() > 0) {
                    id = context.getResources().getIdentifier("flag_" + iso.toLowerCase(Locale.US), "drawable", context.getPackageName());
                }
                map.put(name, id);
                names.add(name);
            }
            flagMap = map;
            codes = names.toArray(new String[0]);
        }
        return flagMap;
    }
}
