package app.click;

import android.view.View;

import com.showself.utils.Utils;

import com.elbetix.domain.RoomValdaNiaBean;
import app.pk4.ValdaNiaAdapter;

/**
 * Invite button of a PK invite row: hands the row's anchor to the adapter's listener. Rapid
 * repeated taps and a missing listener do nothing.
 */
public final class CropClickListener implements View.OnClickListener {
    public final ValdaNiaAdapter adapter;
    public final RoomValdaNiaBean item;

    public CropClickListener(ValdaNiaAdapter adapter, RoomValdaNiaBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        if (adapter.listener != null) {
            adapter.listener.onInviteClick(item);
        }
    }
}
