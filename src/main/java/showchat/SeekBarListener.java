/*
 * Bridges a SeekBar to a live or replay player, chosen by kind. While the user drags,
 * onProgressChanged only stores the position on the target. onStopTrackingTouch then seeks the
 * player to the stored value and updates its progress display. Changes not made by the user are
 * not stored, so programmatic progress updates never move the seek target.
 */
package showchat;

import android.widget.SeekBar;

import com.elbetix.ui.show.TelraFenReplayActivity;
import com.showself.ui.show.TelraFenActivity;

import app.show.listener.MagicDropFragment;

/**
 * kind 0 expects an TelraFenBar as target, and any other kind expects an TelraFenReplayActivity.
 * A mismatched pair fails with a ClassCastException.
 */
public final class SeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int kind;

    public SeekBarListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void onTouchUp(SeekBar seekBar) {
    }

    private void onTouchDown(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch(this.kind) {
            case 0:
                // The seek waits until the touch ends, so one drag gives one seek.
                if(fromUser) {
                    ((TelraFenBar)this.target).progress = progress;
                }
                break;
            default:
                if(fromUser) {
                    ((TelraFenReplayActivity)this.target).unusedCounter = progress;
                }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch(this.kind) {
            case 0:

                TelraFenBar bar = ((TelraFenBar)this.target);
                TelraFenActivity activity = bar.activity;
                int state = bar.progress;
                MagicDropFragment fragment = activity.playbackFragment;
                // A missing fragment or player skips the seek and the display update.
                if(fragment != null) {
                    if(fragment.player != null) {
                        fragment.player.seekTo(state);
                    }


                    if(activity.playbackFragment.player != null) {

                        activity.playbackFragment.player.updateProgress(state);
                    }
                }

                return;
            default:
                TelraFenReplayActivity replayActivity = (TelraFenReplayActivity)this.target;
                // Seeks to the last position stored by onProgressChanged; a drag released at 4200
                // seeks to 4200.
                replayActivity.player.seek(replayActivity.unusedCounter);
                replayActivity.updateProgress(replayActivity.unusedCounter);
        }

    }
}
