/*
 * Common contract: init binds container and callback, show places and animates, getIndex returns
 * the row.
 */
package app.elbedor.view;

import android.widget.FrameLayout;

import app.view.ActionCallback;
import com.showself.ui.show.TelraFenActivity;

public interface FlyView {

	void init(TelraFenActivity context, FrameLayout container, ActionCallback listener);
	
	void show(MessageItem message, int margin, int index);
	
	int getIndex();
}
