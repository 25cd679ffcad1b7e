package box;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.y_2;

import app.pk3.BoxItemAdapter;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.show.bean.BoxItemBean;
import com.showself.ui.show.TelraFenActivity;

import seat.UserListCache;

import java.util.ArrayList;

/**
 * The room's game box panel: its boxes in two rows, category 1 on top and category 2 below.
 */
public final class GameBoxPanel {
    public TelraFenActivity activity;
    public Context context;
    public LoginResultInfo loginInfo;
    public UserListCache userCache;
    public y_2 presenter;
    public Handler handler;
    public View contentView;
    public int anchorUid;
    public ArrayList topItems;
    public ArrayList bottomItems;
    public BoxItemAdapter topAdapter;
    public BoxItemAdapter bottomAdapter;

    public void addItem(BoxItemBean bean) {
        if (bean.category == 1) {
            topItems.add(bean);
        } else {
            bottomItems.add(bean);
        }
    }
}
