/*
 * Routes many unrelated library and app callbacks through one class. Each instance holds a target
 * object and an int kind, both fixed at construction. Each interface method casts the target to
 * the one type it expects and forwards to a method on it. Only execute, onRequestFinish and
 * userAction read kind to choose among targets; the other methods ignore it. So the caller must
 * pair each kind with a target of the right type, or the cast throws ClassCastException. Both
 * fields are final, so an instance never changes after construction.
 */
package app.dialog;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.audio.TelraFenCloseHelper;
import app.callback3.DispatchCallback;
import app.pk4.ValdaNiaListener;
import app.widget.ClickListener;
import app.withdraw.WithdrawTypeAdapter;
import app.withdraw.WithdrawTypeDialog;

import com.appsflyer.internal.AFa1dSDK;
import com.appsflyer.internal.AFd1cSDK;
import com.appsflyer.internal.AFe1zSDK;
import com.galvavik.core.api.cache.AbstractCacheEntryService;
import com.galvavik.core.api.cache.CacheEntry;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.ui.activity.MyRechangePswdActivity;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.UserActionListener;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class DelegatingCallback implements ValdaNiaListener, RequestCallback, AFd1cSDK, CacheEntry.CacheLoader, LoginClient.OnCompletedListener, ActivityResultCallback, ImageRequest.Callback, SynchronizationGuard.CriticalSection, UserActionListener, ClickListener, FileDownloadTask.Callback, WithdrawTypeAdapter.OnTypeSelectedListener {

    /**
     * Chooses the branch in execute (8, 9, 10, else default), onRequestFinish (1, else default)
     * and userAction (12, else default).
     */
    public final int kind;

    /**
     * Object that every callback casts and forwards to. The type it must have depends on which
     * interface method fires and, for the three switching methods, on kind.
     */
    public final Object target;

    /**
     * Uploader's metrics reset (a lambda of its logAndUpdateState, merged here by R8): the client
     * health metrics are cleared. The library keeps the store private, so it is read by its name.
     */
    private static Object resetClientMetrics(Uploader uploader) {
        try {
            java.lang.reflect.Field field = Uploader.class.getDeclaredField("clientHealthMetricsStore");
            // Without setAccessible, get on the private field throws IllegalAccessException.
            field.setAccessible(true);
            ((ClientHealthMetricsStore) field.get(uploader)).resetClientMetrics();
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access reaches execute's caller as an unchecked
            // IllegalStateException, since execute here declares no checked exceptions.
            throw new IllegalStateException(e);
        }
        // Gives execute a null result for kind 10.
        return null;
    }

    /**
     * Note the argument order: target first, then kind.
     */
    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Ignores kind. The target must be a Function1, which is handed on together with the
        // result cast to ActivityResult.
        LoginFragment.g((Function1)target, (ActivityResult)result);
    }

    @Override
    public final Object execute() {
        Object result = null;
        switch(kind) {
            default:
                ((WorkInitializer) target).ensureContextsScheduled();
                break;

            case 8:
                result = ((EventStore)target).cleanUp();
                break;

            case 9:
                result = ((ClientHealthMetricsStore)target).loadClientMetrics();
                break;

            case 10:
                result = resetClientMetrics((Uploader) target);
                break;
        }

        return result;
    }

    @Override
    public final void onInviteClick(RoomValdaNiaBean bean) {
        // The target is a MultiTaskHelper whose state field must hold the PkConfigDialog that gets
        // the tapped invite.
        PkConfigDialog.updateInvite((PkConfigDialog)((MultiTaskHelper)target).state, bean);
    }

    @Override
    public final void onTypeSelected(int i) {
        WithdrawTypeDialog typeDialog = (WithdrawTypeDialog)target;

        // Skips when the dialog has no config yet or the same row is tapped again, so re-selecting
        // does not redraw the list. Example: with selectedIndex 1, tapping 1 does nothing; tapping
        // 2 sets the index to 2 and the adapter redraws.
        if(typeDialog.config != null && typeDialog.selectedIndex != i) {
            typeDialog.selectedIndex = i;
            typeDialog.adapter.notifyDataSetChanged();
        }
    }


    @Override
    public final Map load() {
        // Cache loader: the target service produces the entry map on demand.
        return ((AbstractCacheEntryService)target).cacheEntryLoadData();
    }

    @Override
    public final void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion) null).b((List) target, file);
    }

    @Override
    public final void onCompleted(ImageResponse response) {
        // The response goes back to the owning ProfilePictureView.
        ProfilePictureView.a((ProfilePictureView)target, response);
    }

    @Override
    public final void onRemoteConfigUpdateFinished(AFe1zSDK update) {
        // Forwards the remote config result to the AFa1dSDK target.
        AFa1dSDK.b((AFa1dSDK)target, update);
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest baseHttpRequest, Object response) {
        // Kind 1 expects a ValdaNiaDialog6, and every other kind an InvitePkDialog. Either dialog
        // is dismissed only on statuscode 0. Otherwise the server message is shown.
        switch(kind) {
            default:
                InvitePkDialog invitePkDialog = (InvitePkDialog) target;
                if(response instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) response;
                    if(jsonObject.optInt("statuscode") == 0)
                        invitePkDialog.dismiss();
                    else
                        Utils.showMessage(jsonObject.optString("message"));
                }
                return;

            case 1:
                ValdaNiaDialog6 valdaNiaDialog6 = (ValdaNiaDialog6) target;
                if(response instanceof JSONObject) {
                    JSONObject jsonObject1 = (JSONObject) response;
                    if(jsonObject1.optInt("statuscode") == 0)
                        valdaNiaDialog6.dismiss();
                    else
                        Utils.showMessage(jsonObject1.optString("message"));
                }
                break;
        }
    }

    @Override
    public final void userAction(boolean flag) {
        switch(kind) {
            case 12: {
                TelraFenCloseHelper helper = (TelraFenCloseHelper)target;
                TelraFenActivity activity = helper.activity;
                // If the helper's activity is already null, the callback does nothing, whatever
                // the flag is.
                if (activity != null) {
                    activity.prepareExit();
                    helper.activity.finish();
                }
                return;
            }

            default: {
                // Default kind: the target is a DispatchCallback whose own target must be a
                // MyRechangePswdActivity. A flag of true opens the service center and leaves the
                // activity open; false finishes it.
                MyRechangePswdActivity activity = (MyRechangePswdActivity)((DispatchCallback)target).target;
                if (flag) {
                    MultiTaskHandler.getInstance().openServiceCenter(activity);
                } else {
                    activity.finish();
                }
                return;
            }
        }
    }

    @Override
    public final void onCompleted(LoginClient.Result result) {
        // Hands the login result to the LoginFragment target.
        LoginFragment.h((LoginFragment)target, result);
    }

}
