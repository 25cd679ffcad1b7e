/*
 * Callback that receives the streamer whose invite button was tapped.
 */
package app.pk4;

import com.elbetix.domain.RoomValdaNiaBean;

public interface ValdaNiaListener {
    void onInviteClick(RoomValdaNiaBean streamerInfo);
}
