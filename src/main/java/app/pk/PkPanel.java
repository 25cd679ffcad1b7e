/*
 * Plain state holder for a panel: the item list, host activity, recycler view with its rank
 * adapter, login info, a picker helper, an integer state (starting at 0) and a cache map.
 */
package app.pk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.domain.LoginResultInfo;
import com.showself.ui.show.TelraFenActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class PkPanel {
    public ArrayList items = null;
    public TelraFenActivity activity = null;
    public RecyclerView recyclerView;
    public PkRankAdapter adapter;
    public LoginResultInfo loginInfo = null;
    public BackdropPicker helper = null;
    public int state = 0;
    public HashMap cache = null;
    public View headerView;
}
