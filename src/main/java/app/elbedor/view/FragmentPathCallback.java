/*
 * Download listener that resumes FlyMessageManager.layoutMessages once a remote image fragment has
 * downloaded; progress updates are ignored.
 */
package app.elbedor.view;

import com.galvavik.themeservice.api.resolver.ResolvedMessage;
import com.elbetix.utils.DownloadListener;

import java.util.List;

import org.json.JSONObject;

public final class FragmentPathCallback implements DownloadListener {

	public final FlyMessageManager owner;
	public final List fragments;
	public final int position;
	public final JSONObject extras;

	public FragmentPathCallback(FlyMessageManager owner, List fragments, 
								int position, JSONObject extras) {
		this.owner = owner;
		this.fragments = fragments;
		this.position = position;
		this.extras = extras;
	}

	@Override
	public void updataProgress(int progress, int max) {
	}

	@Override
	public void filePath(String path) {
		// The fragment changes in place in the shared list, so the local path reaches the built
		// text; the walk then continues at position + 1.
		ResolvedMessage.Fragment fragment = (ResolvedMessage.Fragment) fragments.get(position);
		fragment.setValue(path);
		owner.layoutMessages(fragments, position + 1, extras);
	}
}
