/*
 * Click handler for the replay screen. mode 0 closes the activity and any other mode toggles
 * playback. The activity's paused flag is the shared state: each click flips it and swaps the play
 * button's icon to match.
 */
package app.replay;

import android.view.View;

import com.elbetix.R;
import com.elbetix.ui.show.TelraFenReplayActivity;

public final class ReplayClickListener implements View.OnClickListener {
    public final TelraFenReplayActivity activity;
    public final int mode;

    public ReplayClickListener(TelraFenReplayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        TelraFenReplayActivity replayActivity = this.activity;
        // Only 0 is a special mode. Every other value falls to the play and pause toggle.
        switch (mode) {
            case 0: {
                int state = TelraFenReplayActivity.initialState;
                replayActivity.finish();
                return;
            }
            default: {
                // The flag is flipped first, then the old value picks the branch. A click while
                // playing (paused was false) shows play_audio and pauses; a click while paused
                // shows stop_audio and starts again.
                boolean paused = replayActivity.paused;
                replayActivity.paused = !paused;
                if (!paused) {
                    replayActivity.playButton.setBackgroundResource(R.drawable.play_audio);
                    replayActivity.player.mediaPlayer.pause();
                } else {
                    replayActivity.playButton.setBackgroundResource(R.drawable.stop_audio);
                    replayActivity.player.mediaPlayer.start();
                }
                return;
            }
        }
    }
}
