/*
 * Loops the login screen's background video: when playback finishes, the activity's video view is
 * rewound to the start and played again.
 */
package app.login.player;

import android.media.MediaPlayer;

import com.elbetix.ui.login.LoginListActivity;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
	public final LoginListActivity activity;

	public CompletionListener(LoginListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		LoginListActivity act = this.activity;
		act.videoView.seekTo(0);
		act.videoView.start();
	}
}
