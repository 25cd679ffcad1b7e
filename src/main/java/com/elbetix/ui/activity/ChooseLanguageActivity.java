/*
 * Sets up a language list screen with a white top bar, a title, and a back button handled by
 * ClickHandler. It posts a request to the "homepage/user/languages" endpoint, and the response
 * goes to a CallbackDispatcher2 bound to this activity. A RecyclerView is given a MediaAdapter
 * whose source starts empty, plus a divider, and the adapter's callback is a ResponseDispatcher
 * bound to this activity.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.base.BaseActivity;
import app.callback2.ResponseDispatcher;
import app.callback3.CallbackDispatcher2;
import app.click.ClickHandler;
import app.dialog.TaggedHolder;
import app.mycard.MediaAdapter;
import androidx.core.content.ContextCompat;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;

import java.util.ArrayList;

public class ChooseLanguageActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public MediaAdapter adapter;

    public ImmersiveStatusBar statusBar;
    /**
     * Starts at -1, which is not a valid list position.
     */
    public int selectedPosition = -1;

    /**
     * Both lists are created in the constructor and are not touched in onCreate.
     */
    public final ArrayList languageList;
    public ArrayList cachedLanguages;

    public ChooseLanguageActivity() {
        this.cachedLanguages = new ArrayList();
        this.languageList = new ArrayList();
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_language);
        AppUtils.applyTransparentStatusBar(this);
        this.statusBar = (ImmersiveStatusBar) findViewById(R.id.status_bar_06b9);
        if (this.statusBar != null) {
            findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
            AppUtils.applyActivityStatusBarColor(this, this.statusBar, R.color.color_0009);
        }
        ((TextView) findViewById(R.id.title_view_0855)).setText(R.string.string_01cd);
        ((Button) findViewById(R.id.backBtn)).setOnClickListener(new ClickHandler(this, 4));
        // Built with API selector 1, a TaggedHolder of the params kind as the request body holder,
        // and ResponseParser(1) to parse the reply.
        BaseHttpRequest request = new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "homepage/user/languages"), new TaggedHolder(TaggedHolder.KIND_PARAMS), new com.elbetix.basehttp.ResponseParser(1), this);
        request.requestPost(new CallbackDispatcher2(this, 15));
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view_065b);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
        this.adapter = new MediaAdapter(1);
        // Starts empty, so the list shows no rows until something fills this source.
        this.adapter.source = new ArrayList();
        this.recyclerView.setAdapter(this.adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.drawable_01f6);
        // A missing divider drawable makes onCreate throw, and the adapter callback is then never
        // set.
        if (drawable != null) {
            decoration.setDrawable(drawable);
            this.recyclerView.addItemDecoration(decoration);
            this.adapter.callback = new ResponseDispatcher(this, 16);
            return;
        }
        throw new IllegalArgumentException("Drawable cannot be null.");
    }

    /**
     * Does nothing; results arrive through the dispatchers set in onCreate.
     */
    public final void refresh(Object... obj) {
    }
}
