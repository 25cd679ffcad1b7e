/*
 * Runs one deferred action chosen by an integer kind, using two untyped operands stored at
 * construction. The constructor stores the kind and operands, and run() switches on the kind,
 * casts the operands to the types that branch expects, and performs a camera, photo, billing,
 * media, picker or chat step. Callers must pass operands whose runtime types match the chosen
 * kind, or the casts in run() throw ClassCastException. Some kinds hand work onward. Kind 1 posts
 * its outcome to the activity's UI thread, and on failure that is a new kind 0 DispatchTask
 * wrapping itself and the error text. Kind 26 delegates to processPhotos, and any kind without a
 * case, negatives included, takes the default branch, which filters incoming chat message JSON.
 */
package app.runner;

import android.view.ViewGroup;
import app.dialog.MessageStore;
import app.dialog.MultiTaskHelper;
import app.dialog.TaggedHolder;
import app.api.FontCallbackHolder;
import app.telrafen.ui.ImageRestoreTask;
import app.telrafen.ui.MessageItemViews;
import app.cache.SharedListCache;
import app.callback3.DispatchCallback;
import app.callback4.CallbackRouter;
import app.chat.ChatView;
import app.core.EventData;
import app.dispatch.CallbackDispatcher;
import app.dispatch.TypedDelegate;
import app.live.tasks.TelraFenState;
import app.live.tasks.CocosRunnable;
import app.misc.helpers.VariantHolder;
import app.model.ListHolder;
import androidx.core.content.res.ResourcesCompat;
import app.show.listener.GiftPanel;
import app.show.listener.JsonResponseHandler;
import app.show.listener.MessageListFragment;
import appstate.MediaState;
import com.elbetix.R;
import showchat.ListCallback;
import showchat.PrivateChatManager;
import player.PlayerController;
import fonts.FontRequestCallback;
import weakref.ListNode;
import photos.EasyPhotosHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.android.billingclient.api.n_2;
import com.blankj.utilcode.util.w_2;
import com.evsalix.models.album.entity.Photo;
import com.evsalix.ui.EvsaLixActivity;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.elbetix.domain.CatchData;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.imagePicker.activity.ImagePickerActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.takepicture.TakePictureActivity;
import com.elbetix.utils.GeocodeTask;
import com.elbetix.utils.ImageFileUtils;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.view.CustomShowMessageView;
import com.elbetix.view.DragImageView;
import com.elbetix.view.RoomSvgaView;
import com.elbetix.view.RoomVapView;
import com.elbetix.view.chat.ChatMenuView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

// Runnable whose action is chosen by kind; target and payload are the operands of that action.
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 28 have their own cases, and every other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind. In kind 0 it is itself a DispatchTask, and in kind 20 it
     * is a WeakReference.
     */
    public final Object target;
    /**
     * Its runtime type also depends on kind. It may be null only in branches that check for it,
     * such as kinds 2, 13, 17, 18, 23 and 27.
     */
    public final Object payload;

    
    /**
     * Stores the operands in receiver-then-message order. Kind 1 uses this form, with itself as
     * receiver, to post a failure back as kind 0.
     */
    public DispatchTask(Object receiver, Object message, int variant) {
        this.kind = variant;
        this.target = receiver;
        this.payload = message;
    }

    // Same as the other constructor with the operands in the opposite order; the flag only selects this overload.
    public DispatchTask(Object message, Object receiver, int variant, boolean reversed) {
        this.kind = variant;
        this.payload = message;
        this.target = receiver;
    }

/**
 * For each path in the payload list, it writes a downscaled, orientation-corrected JPEG and
 * appends its absolute path to the list in the store's owner field. If the store's holder is set,
 * that whole list is then merged into the chat session. A null or empty payload does nothing at
 * all.
 */
private final void processPhotos() {
      MessageStore store = (MessageStore) this.target;
      ArrayList paths = (ArrayList) this.payload;
      if (paths != null && paths.size() > 0) {
         Iterator it = paths.iterator();

         while (it.hasNext()) {
            String filePath = (String) it.next();
            File compressed;
            // On Android 10 and above the file is resolved to a media Uri and compressed by the
            // helper. Only older versions use the manual decode below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               Uri mediaUri = ImageFileUtils.getMediaUriForFile(
                  ShowSelfApp.getInstance().getApplicationContext(), new File(filePath)
               );
               compressed = ImageFileUtils.compressAndRotate(
                  ShowSelfApp.getInstance().getApplicationContext(), mediaUri, filePath
               );
            } else {
               // The output directory is created on demand under external storage, and mkdirs also
               // creates any missing parent directories.
               File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/photo");
               if (!dir.exists()) {
                  dir.mkdirs();
               }

               // The name comes from the current time in milliseconds, and any file with that name
               // is removed first so the JPEG is written into an empty file.
               compressed = new File(dir, System.currentTimeMillis() + ".jpg");
               if (compressed.exists()) {
                  compressed.delete();
               }

               try {
                  ExifInterface exif = new ExifInterface(filePath);
                  int orientation = exif.getAttributeInt("Orientation", 1);
                  BitmapFactory.Options opts = new BitmapFactory.Options();
                  // This first decode reads only the dimensions and allocates no pixel memory. The
                  // flag is reset right after so the second decode returns pixels.
                  opts.inJustDecodeBounds = true;
                  BitmapFactory.decodeFile(filePath, opts);
                  opts.inJustDecodeBounds = false;
                  int width = opts.outWidth;
                  int height = opts.outHeight;
                  int inSampleSize = 1;
                  // The ratios are rounded and the larger one wins. For a 4000-high by 3000-wide
                  // image, hRatio = round(3.125) = 3 and wRatio = round(4.17) = 4, so inSampleSize
                  // is 4. A 1300 by 700 image gives 1 and 1, so it is decoded at full size.
                  if (height > 1280.0F || width > 720.0F) {
                     int hRatio = Math.round((float)height / 1280.0F);
                     int wRatio = Math.round((float)width / 720.0F);
                     inSampleSize = hRatio > wRatio ? hRatio : wRatio;
                  }

                  // This keeps the sample size at 1 or more, the smallest value the decoder treats
                  // as full size.
                  if (inSampleSize < 1) {
                     inSampleSize = 1;
                  }

                  opts.inSampleSize = inSampleSize;
                  Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
                  Matrix matrix = new Matrix();
                  int rotateDegree;
                  // The standard EXIF orientation values 3, 6 and 8 mean 180, 90 and 270 degree
                  // rotations. Any other value, including mirrored ones and the default 1, gets no
                  // rotation.
                  switch (orientation) {
                     case 3:
                        rotateDegree = 180;
                        break;
                     case 6:
                        rotateDegree = 90;
                        break;
                     case 8:
                        rotateDegree = 270;
                        break;
                     default:
                        rotateDegree = 0;
                  }

                  matrix.setRotate(rotateDegree);
                  // The rotated copy swaps width and height for 90 and 270 degrees, and filtering
                  // smooths the resampled pixels.
                  Bitmap rotated = Bitmap.createBitmap(
                     bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true
                  );
                  // The stream is closed at quality 70 before either bitmap is recycled.
                  try (FileOutputStream fos = new FileOutputStream(compressed.getPath())) {
                     rotated.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                  }
                  bitmap.recycle();
                  rotated.recycle();
               } catch (Exception e) {
                  Log.e("DispatchTask", "processPhotos: ", e);
                  compressed.delete();
                  continue;
               }
            }

            ((ArrayList)store.owner).add(compressed.getAbsolutePath());
         }

         // The holder pairs a ListCallback in first with a PrivateChatManager in second.
         VariantHolder target = (VariantHolder)store.holder;
         if (target != null) {
            // This is the full owner list, so any entries it already held before this call are
            // merged along with the new ones.
            ArrayList results = (ArrayList)store.owner;
            PrivateChatManager session = (PrivateChatManager)target.second;
            if (session.pendingPhotos == null) {
               session.pendingPhotos = new ArrayList();
            }

            // Because the size is checked after addAll, the callback fires whenever the session
            // has pending photos, including ones queued by earlier calls.
            session.pendingPhotos.addAll(results);
            if (session.pendingPhotos.size() > 0) {
               ((ListCallback)target.first).onListLoaded(results);
            }
         }
      }
   }

   @Override
   public void run() {
      switch (this.kind) {
         // Reports a failure from kind 1. The target is that kind 1 task, whose own target is the
         // camera activity. The preview is restarted before the error text in the payload is
         // shown.
         case 0:
            Utils.dismissProgressDialog();
            TakePictureActivity holder0 = (TakePictureActivity)((DispatchTask)this.target).target;
            SurfaceHolder surfaceHolder = holder0.previewSurface.getHolder();
            // When no surface callback is pending, the camera is reopened directly on the existing
            // surface holder.
            if (!holder0.surfaceCallbackNeeded) {
               holder0.openCamera(surfaceHolder);
               holder0.applyCameraParams();
            }

            Utils.showToast((String)this.payload);
            app.base.AppUtils.logError("保存靓照拍照数据失败");
            break;
         case 1:
            // Saves raw capture bytes from the payload as a temporary file, rotates and compresses
            // it, and copies the result to a timestamped JPEG stored in photoFile. It then posts
            // success or failure to the UI thread.
            TakePictureActivity holder = (TakePictureActivity)this.target;
            File capture = null;
            OutputStream tempOutput = null;
            FileInputStream input = null;
            BufferedOutputStream output = null;
            byte[] buffer = new byte[1024];

            try {
               // The temporary location depends on the version: the app files root above Android
               // 10, the app DCIM directory on 10, and public DCIM below 10.
               if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                  capture = new File(holder.getExternalFilesDir("").getAbsolutePath(), "/temp2");
               } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                  capture = new File(holder.getExternalFilesDir(Environment.DIRECTORY_DCIM), "/temp2");
               } else {
                  capture = new File(
                     Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/temp2"
                  );
               }

               tempOutput = new BufferedOutputStream(new FileOutputStream(capture));
               tempOutput.write((byte[])this.payload);
               String model = Build.MODEL;
               // The rotation is 90 for the back camera or when the device model contains any
               // listed substring, and 270 otherwise.
               int rotation = !holder.useFrontCamera
                  || model.contains("HTC")
                  || model.contains("htc")
                  || model.contains("M040")
                  || model.contains("M032")
                  ? 90
                  : 270;
               File rotated = ImageFileUtils.rotateAndCompress(holder, rotation, capture.getPath());
               // The yyyyMMddHHmmss pattern gives 14 digits plus .jpg, so two captures within the
               // same second get the same name.
               String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
               holder.photoFile = new File(holder.getExternalFilesDir(Environment.DIRECTORY_DCIM), timestamp);
               input = new FileInputStream(rotated);
               output = new BufferedOutputStream(new FileOutputStream(holder.photoFile));

               int bytesRead;
               // Copies the file in 1024-byte chunks until read returns -1.
               while ((bytesRead = input.read(buffer)) != -1) {
                  output.write(buffer, 0, bytesRead);
               }

               String photoPath = holder.photoFile.getAbsolutePath();
               holder.runOnUiThread(new ActionRunnable(this, 0));
            } catch (Exception e) {
               String error = e.getMessage().toString();
               // On failure, this task and the message are wrapped in a kind 0 task, which
               // restarts the preview on the UI thread.
               holder.runOnUiThread(new DispatchTask(this, error, 0));
            } finally {
               // Closes each stream on every path, and IOExceptions raised while closing are
               // ignored.
               try {
                  if (output != null) {
                     output.close();
                  }

                  if (tempOutput != null) {
                     tempOutput.close();
                  }
               } catch (IOException e) {
                  e.getMessage();
               } finally {
                  if (input != null) {
                     try {
                        input.close();
                     } catch (IOException e) {
                        e.getMessage();
                     } finally {
                        if (tempOutput != null) {
                           try {
                              tempOutput.close();
                           } catch (IOException e) {
                              e.getMessage();
                           }
                        }
                     }
                  }
               }
            }
            break;
         case 2:
            // Info is forwarded only while the media view still has a player and the map is
            // non-null, so events arriving after release are dropped.
            PlayerController player = (PlayerController)this.target;
            if (player.mediaView.getmMediaPlayer() != null) {
               Map info = (Map)this.payload;
               if (info != null) {
                  player.infoListener.onPlayerInfo(info);
               }
            }
            break;
         case 3:
            // Delivers the loaded Typeface in target to the font callback held by the payload, but
            // only when one is set.
            FontCallbackHolder message = (FontCallbackHolder)this.payload;
            Typeface record = (Typeface)this.target;
            ResourcesCompat.FontCallback callback = message.target;
            if (callback != null) {
               callback.onFontRetrieved(record);
            }
            break;
         case 4:
            FontRequestCallback callback2 = (FontRequestCallback)this.payload;
            // Passes the target unchanged to the callback in the payload.
            callback2.onResult(this.target);
            break;
         case 5:
            // Takes the first ListHolder of the loaded list, appends its items to the picker's
            // images and refreshes the adapter. It then publishes the images and the full list
            // through the static SharedListCache. An empty list changes nothing.
            CallbackDispatcher manager = (CallbackDispatcher)this.target;
            ImagePickerActivity activity = (ImagePickerActivity)manager.target;
            ArrayList list = (ArrayList)this.payload;
            if (!list.isEmpty()) {
               ListHolder listHolder = (ListHolder)list.get(0);
               activity.images.addAll(listHolder.items);
               activity.adapter.notifyDataSetChanged();
               SharedListCache.cache.owner = activity.images;
               SharedListCache.cache.holder = list;
            }
            break;
         case 6:
            com.android.billingclient.api.a_2 request = (com.android.billingclient.api.a_2)this.payload;
            MultiTaskHelper worker = (MultiTaskHelper)this.target;
            // getClass() throws NullPointerException when the payload is null, before any other
            // step runs.
            request.getClass();
            // The same BillingResult from n_2.j is passed into request.g and then to
            // launchBillingFlow, with a null second argument.
            com.android.billingclient.api.BillingResult result = n_2.j;
            request.g(com.android.billingclient.api.l.a(24, 8, result));
            worker.launchBillingFlow(result, null);
            break;
         case 7:
            com.android.billingclient.api.a_2 request2 = (com.android.billingclient.api.a_2)this.payload;
            CallbackRouter router = (CallbackRouter)this.target;
            request2.getClass();
            // Mirrors kind 6 with the codes 24 and 9, and reports the result to
            // onQueryPurchasesResponse.
            com.android.billingclient.api.BillingResult result2 = n_2.j;
            request2.g(com.android.billingclient.api.l.a(24, 9, result2));
            router.onQueryPurchasesResponse(result2, zzai.zzk());
            break;
         case 8:
            // Here the target is the BillingResult. It reaches the purchases listener nested in
            // the request with a null purchase list, or only a log line is written when no
            // listener is set.
            com.android.billingclient.api.a_2 broadcastRequest = (com.android.billingclient.api.a_2)this.payload;
            com.android.billingclient.api.BillingResult payload = (com.android.billingclient.api.BillingResult)this.target;
            if (broadcastRequest.d.c != null) {
               broadcastRequest.d.c.onPurchasesUpdated(payload, null);
            } else {
               zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
            }
            break;
         case 9:
            // Acts as a timeout guard. A future that is still running is cancelled with
            // interruption, and the fallback runnable in target then runs if present. A finished
            // or cancelled future leaves both untouched.
            Future future = (Future)this.payload;
            if (!future.isDone() && !future.isCancelled()) {
               Runnable runnable = (Runnable)this.target;
               future.cancel(true);
               zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
               if (runnable != null) {
                  runnable.run();
               }
            }
            break;
         case 10:
            // On geocode success, the country name is stored on the registration activity reached
            // through the callback chain and init() is called. The task is then removed from
            // w_2.c.
            GeocodeTask task = (GeocodeTask)this.target;
            String countryName = (String)this.payload;
            ((MyPhoneRegActivity)((DispatchCallback)task.callback.target).target).countryName = countryName;
            ((MyPhoneRegActivity)((DispatchCallback)task.callback.target).target).init();
            w_2.c.remove(task);
            break;
         case 11:
            // On failure, the error is logged and the task is removed from w_2.c in the same way,
            // leaving the activity untouched.
            GeocodeTask failedTask = (GeocodeTask)this.target;
            Throwable throwable = (Throwable)this.payload;
            Log.e("ThreadUtils", "onFail: ", throwable);
            w_2.c.remove(failedTask);
            break;
         case 12:
            // Applies the Integer in target as the window's soft-input mode. Any exception,
            // including a failed cast, is swallowed, so the mode is simply left unchanged.
            try {
               Window window = ((Activity)this.payload).getWindow();
               if (window != null) {
                  window.setSoftInputMode((Integer)this.target);
               }
            } catch (Exception e) {
            }
            break;
         case 13:
            // The bitmap is recycled first, whatever the outcome. A non-null Uri selects one toast
            // string and null selects the other.
            MessageStore saveResult = (MessageStore)this.target;
            Bitmap bitmap2 = (Bitmap)saveResult.holder;
            bitmap2.recycle();
            if ((Uri)this.payload != null) {
               Utils.showToastRes(R.string.string_0316);
            } else {
               Utils.showToastRes(R.string.string_0263);
            }
            break;
         case 14:
            // Hides the views and dequeues the first queued CatchData. remove(0) throws
            // IndexOutOfBoundsException on an empty list, so at least one item must be queued.
            MessageItemViews messageItemViews = (MessageItemViews)this.payload;
            messageItemViews.visible = false;
            CatchData catchData = (CatchData)messageItemViews.items.remove(0);
            CustomShowMessageView messageView = (CustomShowMessageView)this.target;
            messageView.showAwardRewards(messageItemViews, catchData);
            break;
         case 15:
            DragImageView imageView = ((ImageRestoreTask)this.target).imageView;
            // Four Integers are passed to setFrame in array order, and a null element fails when
            // unboxed.
            Integer[] bounds = (Integer[])this.payload;
            DragImageView.setFrame(imageView, bounds[0], bounds[1], bounds[2], bounds[3]);
            break;
         case 16:
            // Finishes the animation only if the room activity has not exited, so late callbacks
            // after leaving are ignored.
            TelraFenActivity svgaActivity = ((RoomSvgaView)this.target).activity;
            if (!svgaActivity.isExited) {
               svgaActivity.playPlatFormAnimationFinish((String)this.payload);
            }
            break;
         case 17:
            // With a config, the view fills the screen width and keeps the config's aspect ratio.
            // For example, 750x1334 on a 1080-wide screen gives 1334*1080/750 = 1920 by integer
            // division. A config width of 0 would throw ArithmeticException.
            TaggedHolder message2 = (TaggedHolder)this.target;
            AnimConfig text = (AnimConfig)this.payload;
            if (text != null) {
               RelativeLayout.LayoutParams target1 = (RelativeLayout.LayoutParams)((AnimView)message2.primary).getLayoutParams();
               target1.width = com.elbetix.utils.AppUtils.getScreenWidth();
               target1.height = text.getHeight() * com.elbetix.utils.AppUtils.getScreenWidth() / text.getWidth();
               // 15 is RelativeLayout.CENTER_VERTICAL, which centres the scaled view vertically.
               target1.addRule(15);
               ((AnimView)message2.primary).setLayoutParams(target1);
            } else {
               ((AnimView)message2.primary).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
               ((AnimView)message2.primary).setScaleType(ScaleType.FIT_CENTER);
            }
            break;
         case 18:
            // Detaches the given child view, and a null child is ignored.
            RoomVapView vapView = (RoomVapView)this.target;
            View child = (View)this.payload;
            if (child != null) {
               vapView.removeView(child);
            }
            break;
         case 19:
            // Same guard as kind 16, here reached through the VAP view's activity.
            TelraFenActivity showActivity = ((RoomVapView)this.target).activity;
            if (!showActivity.isExited) {
               showActivity.playPlatFormAnimationFinish((String)this.payload);
            }
            break;
         case 20:
            // Both operands are WeakReferences, and either may already have been cleared. A
            // cleared node skips unlinking, and a cleared runnable is not run.
            Runnable receiver = (Runnable)((WeakReference)this.payload).get();
            ListNode payload2 = (ListNode)((WeakReference)this.target).get();
            if (payload2 != null) {
               // Unlink the node from its chain under the shared lock.
               Lock stateLock = payload2.lock;
               stateLock.lock();

               try {
                  // Joins the neighbours to each other, so the chain stays intact whether the node
                  // was at the head, tail or middle.
                  if (payload2.next != null) {
                     payload2.next.prev = payload2.prev;
                  }

                  if (payload2.prev != null) {
                     payload2.prev.next = payload2.next;
                  }

                  // Clearing the node's own links means it no longer refers to its neighbours.
                  // Repeating the unlink then changes nothing.
                  payload2.next = null;
                  payload2.prev = null;
               } finally {
                  stateLock.unlock();
               }
            }

            // The runnable runs only after the lock is released, so it never executes inside the
            // critical section.
            if (receiver != null) {
               receiver.run();
            }
            break;
         case 21:
            // Dismisses the loading dialog first and otherwise behaves exactly as kind 22.
            EasyPhotosHolder handler2 = (EasyPhotosHolder)this.target;
            Photo photo = (Photo)this.payload;
            EvsaLixActivity evsaLixActivity = handler2.activity;
            evsaLixActivity.loadingDialog.dismiss();
            // When not in camera-only mode and the album already has photos, the capture is added
            // to the album. Otherwise it becomes the picker's final result.
            if (!MediaState.cameraOnly && !((ArrayList)evsaLixActivity.albumModel.store.owner).isEmpty()) {
               evsaLixActivity.addCameraPhoto(photo);
            } else {
               Intent intent = new Intent();
               photo.cropped = false;
               evsaLixActivity.resultPhotos.add(photo);
               intent.putParcelableArrayListExtra("keyOfEvsaLixResult", evsaLixActivity.resultPhotos);
               intent.putExtra("keyOfEvsaLixResultSelectedOriginal", false);
               // The chosen photo is appended to the result list before
               // the activity finishes.
               evsaLixActivity.setResult(Activity.RESULT_OK, intent);
               evsaLixActivity.finish();
            }
            break;
         case 22:
            EasyPhotosHolder helper = (EasyPhotosHolder)this.target;
            Photo selected = (Photo)this.payload;
            EvsaLixActivity selectedActivity = helper.activity;
            if (!MediaState.cameraOnly && !((ArrayList)selectedActivity.albumModel.store.owner).isEmpty()) {
               selectedActivity.addCameraPhoto(selected);
            } else {
               // The photo is marked uncropped, appended to resultPhotos and returned with
               // RESULT_OK and a false selected-original flag. The activity then finishes.
               Intent intent = new Intent();
               selected.cropped = false;
               selectedActivity.resultPhotos.add(selected);
               intent.putParcelableArrayListExtra("keyOfEvsaLixResult", selectedActivity.resultPhotos);
               intent.putExtra("keyOfEvsaLixResultSelectedOriginal", false);
               selectedActivity.setResult(Activity.RESULT_OK, intent);
               selectedActivity.finish();
            }
            break;
         case 23:
            // Loads one page of conversation users, from startIndex with pageSize entries, and
            // rebuilds allMessages. It then posts the payload runnable to the UI thread.
            ArrayList notFriend = new ArrayList();
            MessageUserInfo rose = null;
            ChatMenuView chatMenuView = (ChatMenuView)this.target;
            ArrayList all = chatMenuView.messageStore.queryUserList(chatMenuView.loginInfo.getUserId(), chatMenuView.startIndex, chatMenuView.pageSize);
            Iterator iterator = all.iterator();

            // The first user in range is moved to the front; the rest keep their order.
            while (iterator.hasNext()) {
               MessageUserInfo temp = (MessageUserInfo)iterator.next();
               // Only the first in-range user is kept, and later in-range users are dropped. For
               // example, [A out, B in, C in, D out] becomes [B, A, D].
               if (MultiTaskHandler.isWithinRange(temp.getFuid())) {
                  if (rose == null) {
                     rose = temp;
                  }
               } else {
                  notFriend.add(temp);
               }
            }

            // A new list replaces allMessages instead of clearing the old one, so holders of the
            // previous list keep its old contents.
            chatMenuView.allMessages = new ArrayList();
            if (rose != null) {
               chatMenuView.allMessages.add(rose);
            }

            chatMenuView.allMessages.addAll(notFriend);
            Runnable action2 = (Runnable)this.payload;
            if (action2 != null) {
               chatMenuView.activity.runOnUiThread(action2);
            }
            break;
         case 24:
            TypedDelegate handler4 = (TypedDelegate)this.target;
            ArrayList urls = (ArrayList)this.payload;

            // Each URL is sent as a message of type 2, using the URL as both path arguments.
            for (Object item : urls) {
               String url = (String) item;
               ChatView.sendMessage((ChatView)handler4.target, 2, url, url, false, 2, "");
            }

            ((ChatView)handler4.target).messageList.setSelection(((ChatView)handler4.target).chatAdapter.getCount());
            // Clears the caller's list. The next upload is started only when none is in progress,
            // so a running upload is never duplicated.
            urls.clear();
            if (!((ChatView)handler4.target).messageLoader.isUploading) {
               ((ChatView)handler4.target).messageLoader.sendNextPhoto(((ChatView)handler4.target).activity);
            }
            break;
         case 25:
            // Sends a type 8 message for the video path together with the path of the Photo held
            // in owner, then starts the video upload with the path and flag.
            MessageStore filePath = (MessageStore)this.target;
            ChatView chatView = (ChatView)filePath.holder;
            EventData videoSend = (EventData)this.payload;
            ChatView.sendMessage(
               chatView,
               8,
               videoSend.path,
               videoSend.path,
               false,
               2,
               ((Photo)filePath.owner).path
            );
            ((ChatView)filePath.holder).messageLoader
               .sendVideo(((ChatView)filePath.holder).activity, videoSend.path, videoSend.flag);
            break;
         case 26:
            this.processPhotos();
            break;
         case 27:
            // Same page-and-reorder logic as kind 23, using the fragment's offset and pendingList.
            // The runnable is posted on the fragment's activity.
            Runnable action = (Runnable)this.payload;
            ArrayList notFriends = new ArrayList();
            MessageUserInfo wink = null;
            MessageListFragment fragment = (MessageListFragment)this.target;
            ArrayList messages = fragment.chatService
               .queryUserList(fragment.loginInfo.getUserId(), fragment.offset, fragment.pageSize);
            Iterator userIterator = messages.iterator();

            while (userIterator.hasNext()) {
               MessageUserInfo user = (MessageUserInfo)userIterator.next();
               if (MultiTaskHandler.isWithinRange(user.getFuid())) {
                  if (wink == null) {
                     wink = user;
                  }
               } else {
                  notFriends.add(user);
               }
            }

            fragment.pendingList = new ArrayList();
            if (wink != null) {
               fragment.pendingList.add(wink);
            }

            fragment.pendingList.addAll(notFriends);
            if (action != null) {
               fragment.getActivity().runOnUiThread(action);
            }
            break;
         case 28:
            // Forwards the response handler only when both the activity and its message holder
            // exist.
            TelraFenActivity holder3 = ((GiftPanel)this.target).activity;
            if (holder3 != null && holder3.messageHolder != null) {
               holder3.messageHolder.handleResponse((JsonResponseHandler)this.payload);
            }
            break;
         default:
            // The payload is a chat packet. Nothing happens if the activity is no longer alive or
            // the body is empty.
            TelraFenState handler = (TelraFenState)this.target;
            Cocos2dxActivity activity1 = handler.cocosActivity;
            if (!Utils.isActivityAlive(activity1)) {
               return;
            }

            try {
               String content = ((Message)this.payload).getBody();
               if (TextUtils.isEmpty(content)) {
                  return;
               }

               // Strips the CDATA markers so the remaining body parses as plain JSON.
               String message1 = content.replaceAll("<!\\[CDATA\\[", "").replaceAll("]]>", "");
               JSONObject json = new JSONObject(message1);
               long timestamp = json.optLong("timestamp");
               // Messages older than five minutes are ignored.
               if (timestamp == 0L
                  || System.currentTimeMillis() - timestamp <= 300000L) {
                  int type = json.optInt("type");
                  // Type 400 is stored in pendingJson and never forwarded. Types 209, 3009 and
                  // 3010 are never forwarded, and any other type goes to the GL thread as a kind
                  // 14 CocosRunnable only while logUploading is set.
                  if (type == 400) {
                     handler.pendingJson = json.toString();
                  } else if (type != 209
                     && type != 3009
                     && type != 3010
                     && ShowSelfApp.getInstance().logUploading) {
                     String msg = json.toString();
                     activity1.runOnGLThread(new CocosRunnable(activity1, msg, 14));
                  }
               }
            } catch (Exception e) {
               // JSON parse errors and other failures are swallowed, so a malformed message is
               // simply dropped.
               e.getMessage();
            }
      }
   }
}
