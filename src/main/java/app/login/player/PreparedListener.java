/*
 * Starts the login activity's video view once the player reports its media prepared, so the
 * activity's videoView must be set by then.
 */
package app.login.player;

import android.media.MediaPlayer;

import com.elbetix.ui.login.LoginListActivity;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
	public final LoginListActivity activity;

	public PreparedListener(LoginListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer theMediaPlayer) {
		LoginListActivity act = this.activity;
		act.videoView.start();
	}
}
