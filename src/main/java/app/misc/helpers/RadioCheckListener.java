/*
 * Reacts to a radio button change by leaving only the item at its position checked in the owning
 * VariantHolder. It then copies the id stored at that position into the hall fragment's
 * selectedLanguageId.
 */
package app.misc.helpers;

import android.widget.CompoundButton;

import com.showself.utils.Utils;

import app.dialog.MessageStore;
import app.dispatch.TypedDelegate;
import app.show.listener.HallFragment;

import java.util.ArrayList;

public final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final VariantHolder owner;
    public final int          position;

    public RadioCheckListener(VariantHolder config, int position) {
        this.owner = config;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Nothing happens when Utils.isFastDoubleClick reports a rapid repeat.
        if (!Utils.isFastDoubleClick()) {
            this.owner.checkOnly(this.position);
            TypedDelegate holder = (TypedDelegate) this.owner.second;
            if (holder != null) {
                MessageStore store = (MessageStore) holder.target;
                if (store != null) {
                    ((HallFragment) store.holder).selectedLanguageId =
                            (Integer) ((ArrayList) store.owner).get(this.position);
                }
            }
        }
    }
}
