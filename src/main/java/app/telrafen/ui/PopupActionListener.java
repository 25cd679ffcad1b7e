/*
 * After a successful user action, closes the TelraFenClickHandler's popup window if it is showing
 * and clears the recharge panel's room password; a failed action changes nothing.
 */
package app.telrafen.ui;

import android.widget.PopupWindow;

import com.elbetix.utils.UserActionListener;

public final class PopupActionListener implements UserActionListener {
  public final TelraFenClickHandler owner;

  public PopupActionListener(TelraFenClickHandler owner) {
    this.owner = owner;
  }

  @Override
  public void userAction(boolean success) {
    if (success) {
      TelraFenClickHandler holder = this.owner;

      PopupWindow window = holder.popupWindow;
      if (window != null && window.isShowing()) {
        holder.popupWindow.dismiss();
      }

      holder.rechargePanel.clearRoomPassword();
    }
  }
}
