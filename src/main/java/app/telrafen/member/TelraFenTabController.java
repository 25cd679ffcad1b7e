/*
 * Groups a tab strip, a ViewPager and its page list with one room member page and two audio member
 * pages, along with tab positions, a scroll offset, a page mode and an initialized flag; the class
 * declares fields only.
 */
package app.telrafen.member;

import androidx.viewpager.widget.ViewPager;

import com.elbetix.view.PagerSlidTab;
import com.showself.ui.show.TelraFenActivity;

import java.util.ArrayList;

public final class TelraFenTabController {
   public TelraFenActivity activity;
   public PagerSlidTab tabs;
   public ViewPager viewPager;
   public ArrayList pages;
   public int pendingPosition;
   public int selectedPosition;
   public int previousPosition;
   public int scrollOffset;
   public MemberListPage memberListPage;
   public AudioMemberListPage audioMemberPage;
   public AudioMemberListPage friendMemberPage;
   public int pageMode;
   public boolean initialized;
}
