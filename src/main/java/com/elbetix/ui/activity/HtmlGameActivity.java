package com.elbetix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.base.BaseActivity;
import app.callback3.CallbackDispatcher2;
import app.live.tasks.GameWebView;

/**
 * A third-party web game from the hall's game list: extras "title", "url" and "gameId". The game
 * is started with the server (third/party/game/start gives the game token the page is loaded with)
 * and ended when the screen closes; the page's finish link closes the screen.
 */
public class HtmlGameActivity extends BaseActivity {
    public FrameLayout container;
    public GameWebView game;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        int gameId = getIntent().getIntExtra("gameId", 0);
        this.container = ScreenViews.titledContent(this, getIntent().getStringExtra("title"));
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        this.game = new GameWebView(this, gameId, 0, 0, url, new CallbackDispatcher2(this, 0));
        this.container.addView(this.game.webView);
        this.game.startGame();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.game != null) {
            this.game.onResume();
        }
    }

    @Override
    public void onPause() {
        if (this.game != null) {
            this.game.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (this.game != null && this.game.webView.canGoBack()) {
            this.game.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (this.game != null) {
            this.game.endGame();
            this.container.removeView(this.game.webView);
            this.game.webView.destroy();
        }
        super.onDestroy();
    }
}
