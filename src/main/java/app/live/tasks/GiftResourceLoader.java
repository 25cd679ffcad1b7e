/*
 * Builds the gift catalogue for the current room from the resource provider's data lists. If the
 * lists are absent it loads them first. It sorts the categories, sets aside the gifts whose ids
 * the room marks as special, groups the remaining gifts under each enabled category name in
 * giftsByCategory, and adds the special gifts under one extra localized key. Gift templates are
 * sorted and parsed into giftTemplates as a separate step. The static loadGifts is invoked by the
 * version and data callbacks once the provider's data is ready.
 */
package app.live.tasks;

import android.text.TextUtils;
import android.util.Log;

import com.elbetix.R;
import com.galvavik.core.util.JsonUtil;
import com.elbetix.domain.RoomInfo;
import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.show.bean.GiftBean;
import com.elbetix.show.bean.GiftTpls;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import app.priletec.SortComparator;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GiftResourceLoader {

    public ArrayList giftTemplates;
    /**
     * Insertion-ordered map from category name to gift list. loadGifts never clears it, so
     * repeated calls overwrite entries with the same name but keep stale ones.
     */
    public LinkedHashMap giftsByCategory;
    /**
     * Must be set before loadGifts runs. When categories exist and this is null, the method
     * returns early and templates are not loaded either.
     */
    public RoomInfo room;


    public static void loadGifts(GiftResourceLoader loader, DefaultResourceProvider provider) {
        AbstractMap map = loader.giftsByCategory;
        Map<String, List<Map<String, Object>>> dataLists = provider.getResourceMap().getDataLists();
        // Null data lists mean the provider has not loaded its resources yet, so they are loaded
        // from the application instance and read again.
        if (dataLists == null) {
            provider.loadResourToMap(ShowSelfApp.instance);
            dataLists = provider.getResourceMap().getDataLists();
        }
        List categories = dataLists.get("giftCategories");
        List<Map<String, Object>> gifts = dataLists.get("gifts");
        if (categories != null && categories.size() > 0) {
            // Sorting changes the provider's own category list in place before it is serialised.
            Collections.sort(categories, new SortComparator(18));
            // Both lists are round-tripped through JSON so the code below can read them with
            // org.json accessors.
            String catJson = JsonUtil.toJson(categories);
            String giftsJson = JsonUtil.toJson(gifts);
            try {
                ArrayList specialIds = new ArrayList();
                ArrayList specialGifts = new ArrayList();
                RoomInfo room = loader.room;
                if (room == null) {
                    // Returning here also skips the template loading further down.
                    return;
                }
                // The room's special gift ids arrive as a JSON array string. Each entry is read as
                // a string so it can be compared with the giftid field.
                if (!TextUtils.isEmpty(room.getSpecialGiftIdList())) {
                    JSONArray idArr = new JSONArray(loader.room.getSpecialGiftIdList());
                    if (idArr.length() > 0) {
                        int i = 0;
                        while (i < idArr.length()) {
                            String id = idArr.optString(i);
                            specialIds.add(id);
                            i++;
                        }
                    }
                }
                // special gifts are collected separately; the rest are grouped by category
                JSONArray giftArr = new JSONArray(giftsJson);
                JSONArray filtered = new JSONArray();
                // Each gift goes to exactly one side. With special ids ["12"] and gifts 12 and 15,
                // gift 12 becomes a GiftBean in specialGifts and 15 stays in filtered for category
                // grouping.
                for (int i = 0; i < giftArr.length(); i++) {
                    JSONObject e = giftArr.optJSONObject(i);
                    if (specialIds.contains(e.optString("giftid"))) {
                        GiftBean gift = new GiftBean();
                        gift.setNote(e.optString("note"));
                        gift.setId(e.optString("giftid"));
                        gift.setPrice(e.optString("price"));
                        gift.setName(e.optString("name"));
                        gift.setType(e.optInt("subcategory"));
                        gift.setDisplayOrder(e.optInt("displayOrder"));
                        gift.setPic_url(e.optString("url"));
                        specialGifts.add(gift);
                    } else {
                        filtered.put(e);
                    }
                }
                JSONArray catArr = new JSONArray(catJson);
                for (int i = 0; i < catArr.length(); i++) {
                    JSONObject cat = catArr.optJSONObject(i);
                    String name = cat.optString("name");
                    int categoryId = cat.optInt("categoryId");
                    // Only categories with status 1 are kept. Each one parses its gifts from
                    // filtered, so a special gift cannot appear under its normal category.
                    if (cat.optInt("status") == 1 && loader.room != null) {
                        List parsed = GiftBean.jsonToBean(
                                categoryId,
                                filtered,
                                loader.room.getMdLanguageIds(),
                                loader.room.getSpecialGiftForResourceDomains());
                        map.put(name, parsed);
                    }
                }
                if (specialGifts.size() > 0) {
                    // The special list is put after the categories, so it comes last in the map
                    // unless its key was already present, in which case it keeps its old position.
                    map.put(Utils.getString(R.string.string_049c), specialGifts);
                }
            } catch (JSONException exception) {
                Log.e("GiftResourceLoader", "Failed to parse gift categories", exception);
            }
        }
        List templates = dataLists.get("giftTemplates");
        if (templates != null && templates.size() > 0) {
            // Templates are also sorted in place, with a different SortComparator argument from
            // the one used for categories.
            Collections.sort(templates, new SortComparator(19));
            List parsedTpls = GiftTpls.json2Bean(templates);
            // The cast requires json2Bean to return an ArrayList.
            loader.giftTemplates = (ArrayList) parsedTpls;
        }
    }
}
