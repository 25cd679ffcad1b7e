package box;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.y_2;
import androidx.viewpager.widget.ViewPager;

import com.elbetix.domain.LoginResultInfo;
import com.showself.ui.show.TelraFenActivity;

import java.util.ArrayList;

/**
 * The room's interaction games panel: the category-4 games of the room's boxes (allItems), paged
 * twelve to a page (boxItems, pageCount, currentPage) with a dot per page.
 */
public final class InteractionBoxPanel {
    public TelraFenActivity activity;
    public Context context;
    public LoginResultInfo loginInfo;
    public y_2 presenter;
    public View contentView;
    public ViewPager viewPager;
    public RadioGroup indicatorGroup;
    public RadioGroup.LayoutParams indicatorParams;
    public ArrayList allItems;
    public ArrayList boxItems;
    public int pageCount;
    public int currentPage;
}
