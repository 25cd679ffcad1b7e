/*
 * Row holder for the language list. When a row is tapped it marks that language as selected,
 * refreshes the list and posts the choice to the server. host must be set before any click, and
 * its target must be a ChooseLanguageActivity, or the cast fails.
 */
package app.gift.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.domain.LanguageBean;
import com.elbetix.ui.activity.ChooseLanguageActivity;

import app.callback2.ResponseDispatcher;
import app.callback3.CallbackDispatcher;
import app.dialog.TaggedHolder;
import app.mycard.MediaAdapter;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;

import java.util.ArrayList;

public final class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView flagView;

    public TextView nameView;

    public ResponseDispatcher host;

    public LanguageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View view) {
        ResponseDispatcher dispatcher = host;
        int position = getPosition();
        ChooseLanguageActivity activity = (ChooseLanguageActivity) dispatcher.target;
        // Select the tapped language, refresh the list and save the choice on the server.
        int languageId = activity.selectedPosition = ((LanguageBean) activity.cachedLanguages.get(position)).getId();
        MediaAdapter adapter = activity.adapter;
        ArrayList languages = activity.cachedLanguages;
        // The adapter's list is cleared and refilled from the activity's cached languages before
        // the redraw.
        ArrayList items = (ArrayList) adapter.source;
        items.clear();
        items.addAll(languages);
        adapter.selectedPosition = languageId;
        adapter.notifyDataSetChanged();
        int selectedId = activity.selectedPosition;
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_HASH_MAP_TYPE);
        params.addParam(selectedId, "id");
        // The id is sent both in the path and as the "id" form field; the response goes to a
        // CallbackDispatcher bound to the activity.
        String url = BaseHttpRequest.getApiUrl(1, "homepage/user/languages/" + com.bef.effectsdk.IdiomHelper.withSuffix(selectedId, ""));
        new BaseHttpRequest(url, params, parser, activity).requestMultipartPost(new CallbackDispatcher(activity, 16));
    }

}
