/*
 * Handles a picture-source dialog. A button click stores the chosen source in a shared static
 * field, requests the matching permissions and closes the dialog. Permission results come back
 * through a CallbackRouter with code 7. openPreview either opens a preview screen or passes the
 * picture to a processing helper, and loadMore pages the user's photos through the host activity.
 */
package app.photo2;

import app.api.HolaApiClient;
import app.telrafen.ui.StatusViewController;
import app.base.BaseActivity;
import app.callback4.CallbackRouter;
import app.params.RequestParamPairs;
import app.dialog.DelegatingCallback;
import app.dialog.TaggedHolder;
import app.live.tasks.MessageDispatcher;
import app.net.MapHolder;
import app.ui.adapter.PhotoGridAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.elbetix.R;
import com.elbetix.ui.takepicture.PictureAcitivityPreview;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class PictureSourcePicker implements View.OnClickListener {
	// Sources 1 and 3 also need the camera permission.
	public static int source = 3;
	public BaseActivity host;
	public int userId;

	public View view;
	public ListView listView;
	public int position;
	public ImageView imageView;
	public StatusViewController loader;
	public DelegatingCallback pendingItem;
	public TaggedHolder permissionHelper;
	public int sourceMode;
	public ArrayList items;
	public Dialog dialog;
	public Button firstButton;
	public Button secondButton;
	public View dialogView;
	public PhotoGridAdapter adapter;
	public int pageIndex;
	// the list's scroll state (ScrollDispatcher mode 14): paging waits while it is idle
	public int pageSize;
	public boolean hasMore;
	public boolean loading;
	public MessageDispatcher listener;

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks are ignored.
		if (Utils.isFastClick()){
			return;
		}
		switch (v.getId()) {
			case R.id.btnClearPhotoSelect:
			case R.id.btnCancelPhotoSelect:
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				break;
			case R.id.btnCameraTakePhoto:
				source = 1;
				requestPermissions();
				// Unlike the cancel case, there is no null check here, so dialog must be set
				// before these buttons are clicked; the video case leaves the dialog open.
				dialog.dismiss();
				break;
			case R.id.btnPhotoPickAlbum:
				source = 2;
				requestPermissions();
				dialog.dismiss();
				break;
			case R.id.btnPickVideo:
				source = 4;
				requestPermissions();
				break;
		}
	}

	public void requestPermissions() {
		if (this.permissionHelper == null) {
			this.permissionHelper = new TaggedHolder(host);
		}
		// Reads the static choice: 2 or 4 requests storage only, and any value other than 1 to 4
		// passes a null array.
		int source = PictureSourcePicker.source;
		String[] permissions;
		if (source != 1 && source != 3) {
			if (source == 2 || source == 4) {
				permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",};
			}
			else {
				permissions = null;
			}
		}
		else {
			permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
		}
		permissionHelper.requestPermissions(permissions, new CallbackRouter(this, 7));
	}

	public void openPreview(String path){
		// Mode 1 starts the preview activity with the path and isPutvideo set to 0; any other mode
		// sends the path to processPicture with callback code 9.
		if (sourceMode == 1) {
			Intent intent = new Intent(host, PictureAcitivityPreview.class);
			intent.putExtra("isPutvideo", 0);
			intent.putExtra("picPath", path);
			host.startActivity(intent);
		} else {
			com.showself.utils.Utils.processPicture(host, path, new HolaApiClient(this, 9));
		}
	}

	public void loadMore() {
		// Allows one request at a time and none once hasMore is false; the task uses code 1011
		// with type 0.
		if (loading || !hasMore) {
			return;
		}
		loading = true;
		loader.setState(1);
		HashMap<String, Object> map = new HashMap<>();
		map.put("uid", userId);
		RequestParamPairs.put(pageIndex, map, "start", 20, "count");
		map.put("type", 0);
		host.addTask(new MapHolder(map, 1011), host, listener);
	}
}
