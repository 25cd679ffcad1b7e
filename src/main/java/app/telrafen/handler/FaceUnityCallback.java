/*
 * Turns a finished download into queued face-effect animation requests. When the listener reports
 * a non-empty saved path, the file goes through Utils.processFile and a JSON argument object is
 * built from the values captured at construction. That one object is then appended to the
 * activity's pendingAnimations list faceCount times. Progress reports are ignored, so only the
 * final path triggers any work.
 */
package app.telrafen.handler;

import android.text.TextUtils;
import android.widget.Toast;

import com.elbetix.utils.DownloadListener;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class FaceUnityCallback implements DownloadListener {
    public final String unityPath;
    public final int faceCount;
    public final int faceTime,faceUnitType,maxFace;
    public final boolean isPkPunish;
    public final TelraFenActivity activity;
    public FaceUnityCallback(TelraFenActivity activity, String faceUnityPath, int faceTime, int faceUnitType, int maxFace, boolean isPkPunish, int animFaceCount){
        this.activity = activity;
        this.unityPath = faceUnityPath;
        this.faceTime = faceTime;
        this.faceUnitType = faceUnitType;
        this.maxFace = maxFace;
        this.isPkPunish = isPkPunish;
        this.faceCount = animFaceCount;
    }

    @Override
    public final void filePath(String filePath) {
        // A null or empty path produces no queue entries at all.
        if (!TextUtils.isEmpty(filePath)) {
            File saveAnim = new File(filePath);
            Utils.processFile(saveAnim);
            // The effect path comes from the unityPath given at construction, not from the
            // downloaded file's path.
            String animFaceUnityPath = TelraFenActivity.getLocalFilePath(unityPath);
            JSONObject animArgs = new JSONObject();
            try {
                animArgs.put("faceUnityPath", animFaceUnityPath);
                // faceTime is scaled by 1000 before it is stored, so a value of 5 becomes 5000.
                animArgs.put("faceTime", faceTime * 1000);
                animArgs.put("faceUnitType", faceUnitType);
                animArgs.put("maxFace", maxFace);
                animArgs.put("isPkPunish", isPkPunish);
            } catch (JSONException e1) {
                e1.getMessage();
                Toast toast = Utils.toast;
            }
            // The same JSONObject instance is added on every pass, so a faceCount of 3 adds three
            // references to one object; a faceCount of zero or less adds nothing.
            for (int i = 0; i < faceCount; i++) {
                activity.pendingAnimations.add(animArgs);
            }
        }
    }

    @Override
    public final void updataProgress(int total, int progress) {}
}
