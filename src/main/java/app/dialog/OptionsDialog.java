package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.dalranex.GameWebView;
import app.telrafen.binding.ShowBinding;
import com.elbetix.R;
import com.elbetix.rsparser.ResourceManager;
import com.showself.ui.show.TelraFenActivity;

/**
 * The cocos-creator game of a live room in a bottom dialog: the game page runs in a GameWebView
 * inside the container of dialog_cocos_creator. The page's bridge (JsMessageHandler) shows and
 * closes this dialog and reads the room it plays for.
 */
public final class OptionsDialog extends Dialog {
    public final TelraFenActivity activity;
    public final int roomId;
    public ShowBinding binding;
    public GameWebView gameWebView;

    public OptionsDialog(TelraFenActivity activity, int roomId) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_cocos_creator, null, false);
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (gameWebView == null) {
            gameWebView = new GameWebView(activity);
            binding.container.addView(gameWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            gameWebView.loadUrl(ResourceManager.getCocosCreatorGameUrl());
        }
    }
}
