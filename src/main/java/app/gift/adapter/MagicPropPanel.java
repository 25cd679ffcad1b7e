/*
 * Shows a bottom dialog with a row of tag tabs above a five-column grid, then asks the server for
 * the props, with this object as the request's callback. On a successful reply it adds one tab per
 * key of the entities map and selects the first tab. Each tab click marks only that tab as
 * selected and gives the adapter that tag's list. show must run first, because the reply handler
 * adds its tabs to the row that show inflates.
 */
package app.gift.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.TaggedHolder;
import app.telrafen.ui.DialogHelper;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.GetDropDataParser;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The anchor's magic props (the room menu's props item, TelraFenActivity.showBeautyPanel(1)): the
 * props the server offers, listed by tag (GetDropDataParser), one tag's cells at a time (ShopAdapter
 * type 1, whose cells put a prop up, MagicPropClickListener).
 */
public final class MagicPropPanel implements RequestCallback, View.OnClickListener {
    public final Activity activity;
    public final DialogHelper dialog = new DialogHelper();
    public final ShopAdapter adapter = new ShopAdapter(1);
    public Map<String, ArrayList> propsByTag;
    public LinearLayout tagRow;

    public MagicPropPanel(Activity activity) {
        this.activity = activity;
        // the cells read their context from the listener
        adapter.listener = activity;
        // An empty list keeps the grid blank until the reply arrives.
        adapter.items = new ArrayList();
    }

    public void show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_magic_prop_panel, null);
        tagRow = view.findViewById(R.id.magic_prop_tags);
        RecyclerView list = view.findViewById(R.id.magic_prop_list);
        list.setLayoutManager(new GridLayoutManager(activity, 5));
        list.setAdapter(adapter);
        // The dialog spans the full width and is 240dp tall.
        dialog.showDialog(activity, view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(240.0f), R.style.DialogTheme_02fa);
        new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "yrooms/magics"), new TaggedHolder(TaggedHolder.KIND_PARAMS), new GetDropDataParser(), activity)
                .requestGet(this);
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        HashMap map = (HashMap) result;
        // A null reply or a status code that is not an Integer ends here without a toast.
        if (map == null || !(map.get("statuscode") instanceof Integer)) {
            return;
        }
        // Any other status shows the server's message and adds no tabs.
        if ((Integer) map.get("statuscode") != NetConstants.SUCCESS) {
            Utils.showToast((String) map.get("message"));
            return;
        }
        propsByTag = (Map<String, ArrayList>) map.get("entities");
        if (propsByTag == null) {
            return;
        }
        // Tabs appear in the map's own iteration order, and the tag string is kept as the view's
        // tag so that onClick can look its props up.
        for (String tag : propsByTag.keySet()) {
            TextView tab = new TextView(activity);
            tab.setText(tag);
            tab.setTag(tag);
            tab.setPadding(AppUtils.dpToPxDefault(12.0f), 0, AppUtils.dpToPxDefault(12.0f), 0);
            tab.setOnClickListener(this);
            tagRow.addView(tab);
        }
        // Choosing the first tab fills the grid without a tap; an empty map adds no tabs and the
        // grid stays blank.
        if (tagRow.getChildCount() > 0) {
            onClick(tagRow.getChildAt(0));
        }
    }

    /** A tag was picked: its props fill the cells. */
    @Override
    public void onClick(View tab) {
        for (int i = 0; i < tagRow.getChildCount(); i++) {
            // Each tab is selected only if it is the tab that was tapped, so exactly one tab is
            // highlighted.
            tagRow.getChildAt(i).setSelected(tagRow.getChildAt(i) == tab);
        }
        // Tabs exist only after propsByTag is set, so this lookup always has a map to read.
        adapter.items = propsByTag.get((String) tab.getTag());
        adapter.notifyDataSetChanged();
    }
}
