/*
 * On click, unless locked, passes to the controller's selectUser the uid of whichever side of
 * linkPair is not the room's anchor.
 */
package app.telrafen.ui;

import android.view.View;

import com.elbetix.view.MyVoiceLinkedView;

public final class VoiceLinkClickListener implements View.OnClickListener {
    public final MyVoiceLinkedView linkedView;
    /**
     * Fixed at construction; true makes every click a no-op.
     */
    public final boolean locked;

    public VoiceLinkClickListener(MyVoiceLinkedView linkedView, boolean locked) {
        this.linkedView = linkedView;
        this.locked = locked;
    }

    @Override
    public final void onClick(View v) {
        if (!locked) {
            // Take the second uid when the first one is the anchor, otherwise the first.
            int selected = linkedView.controller.roomInfo.getAnchor_uid() == linkedView.linkPair.firstUid
                    ? linkedView.linkPair.secondUid : linkedView.linkPair.firstUid;
            linkedView.controller.selectUser(selected);
        }
    }

}
