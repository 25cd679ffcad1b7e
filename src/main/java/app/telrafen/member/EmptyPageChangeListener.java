/*
 * Implements every page-change callback as an empty method, for places that need a listener but
 * ignore page events.
 */
package app.telrafen.member;

import app.pager.OnPageChangeListener;

public final class EmptyPageChangeListener implements OnPageChangeListener {
   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
   }
}
