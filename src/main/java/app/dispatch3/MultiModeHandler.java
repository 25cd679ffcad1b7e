/*
 * Bundles several unrelated helpers behind one class: the int mode and the two untyped fields
 * primary and secondary decide what each method casts them to. The constructors fill those fields
 * per use: a recency-ordered map of value lists (mode 6 and default), a per-key lock table with a
 * pool for freed entries (8), a key digest cache with a pooled hasher (9), a DES encrypt/decrypt
 * pair (10) and a ViewPager insets listener (5). The three-argument constructor takes
 * caller-supplied objects for the LINE share and login, SVGA animation and user-action paths. A
 * method works only when the fields hold the types it casts to, so a handler must be built for the
 * path it is used on.
 */
package app.dispatch3;

import app.dialog.TaggedHolder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.callbacks.ConstantCallback;
import app.dispatch2.CallbackHandler;
import app.live.tasks.DispatchTask;
import app.misc.helpers.VariantHolder;
import app.social.SocialProvider;
import app.tasks.TaskRunnable;
import download.DownloadRecord;

import com.elbetix.service.UpdateService;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.login.LoginListActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.UserActionListener;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.utils.Utils;
import com.taltatec.R;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.pool.FactoryPools;

import x1.c_2;
import x1.g_2;

public final class MultiModeHandler
        implements
        UserActionListener, SVGAParser.ParseCompletion, OnApplyWindowInsetsListener, SocialProvider {
    /**
     * First object of the path: e.g. the list head sentinel, lock map, digest cache, encrypting
     * cipher, insets Rect, a Context, or the URL or tag String.
     */
    public Object primary;
    /**
     * Second object: e.g. the key-to-group map, lock entry pool, hasher pool, decrypting cipher,
     * ViewPager, a Context or the login callback stored by setListener.
     */
    public Object secondary;
    /**
     * Read only by userAction (1 starts the updater, anything else opens a URL) and toString (6
     * prints the grouped map).
     */
    public final int mode;

    @Override
    public void onError() {

    }

    @Override
    public void onComplete(SVGAVideoEntity entity) {
        String a = (String) primary;
        SVGAImageView b = (SVGAImageView) secondary;
        // Identity comparison: the animation is shown only if the view's tag is still the very
        // String object that asked for it, so a view retagged in the meantime is left alone.
        if (a == b.getTag()) {
            b.setImageDrawable(new SVGADrawable(entity));
            b.startAnimation();
        }
    }

    @Override
    public void userAction(boolean leaveAnnotation) {
        // In mode 1 primary is the HomeActivity and secondary the download URL; in every other
        // mode primary is the URL and secondary the Context.
        if (mode == 1) {
            Context context = (HomeActivity) primary;
            // When the user declines, nothing happens.
            if (leaveAnnotation) {
                Intent intent = new Intent(context, UpdateService.class);
                intent.putExtra("Key_App_Name", context.getResources().getString(R.string.app_name));
                intent.putExtra("Key_Down_Url", (String) secondary);

                // 启动服务
                context.startService(intent);
                Utils.showToast(R.string.update_nop);
            }
        } else {
            Context context = (Context) secondary;
            if (leaveAnnotation) {
                // Failures to build or start the intent are swallowed, so an unusable URL simply
                // does nothing.
                try {
                    Intent intent = AppUtils.buildIntentFromUrl(context,
                            (String) primary);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    public void share(TaggedHolder content) {
        // primary must be a Context for the share, support check and activity-result paths.
        Context context = (Context) primary;
        try {
            String text = (String) content.primary + "\n" + (String) content.secondary + "\n" + (String) content.tertiary;
            Uri uri =
                    Uri
                            .parse("line://msg/text/" + URLEncoder.encode(text, "UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        Utils.dismissProgress();
    }

    @Override
    public void setListener(VariantHolder callback) {
        // onActivityResult later reads this holder, whose first field must be the
        // LoginListActivity to notify.
        secondary = callback;
    }

    @Override
    public void setPresenter(MultiModeHandler presenter) {

    }

    @Override
    public boolean isSupported() {
        Context context = (Context) primary;
        Toast toast = Utils.toast;
        try {
            // Returns true only if the LINE app package is found; the lookup throws otherwise,
            // which maps to false.
            context.getPackageManager().getApplicationInfo("jp.naver.line.android", 8192);
            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Returns the most recently added value for key and moves its group to the front; an unknown
     * key gets a new empty group, so null is returned but the group stays in the map.
     */
    public Object pollEntry(g_2 key) {
        c_2 grouped = ((HashMap<g_2, c_2>) secondary).get(key);
        if (grouped == null) {
            grouped = new c_2(key);
            ((HashMap<g_2, c_2>) secondary).put(key, grouped);
        } else {
            // An existing group keeps its own key; a() is called on the caller's key, which is not
            // stored.
            key.a();
        }
        // unlink the entry and move it right behind the head
        c_2 previous = grouped.d;
        previous.c = grouped.c;
        grouped.c.d = previous;
        // Links are d = previous and c = next; after these assignments the group sits between the
        // head and the former first group.
        grouped.d = (c_2) primary;
        grouped.c = grouped.d.c;
        grouped.c.d = grouped;
        grouped.d.c = grouped;
        ArrayList grouped2 = grouped.b;
        // Values come off the end of the list, so the last value put is the first one polled.
        int size = grouped2 != null ? grouped2.size() : 0;
        return size > 0 ? grouped.b.remove(size - 1) : null;
    }

    @Override
    public void login() {
        // Submits TaskRunnable with code 25 and this handler to AsyncTask's shared pool, so the
        // call returns at once.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new TaskRunnable(
                this,
                25));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled; other results are ignored.
        if (requestCode == 1000) {
            com.linecorp.linesdk.LineApiResponseCode internalError = com.linecorp.linesdk.LineApiResponseCode.INTERNAL_ERROR;
            LineLoginResult result;
            if (data == null) {
                // If the callback intent is null, handle login status as failed.
                result = LineLoginResult.error(
                        internalError,
                        new LineApiError(-1, "Callback intent is null"));
            } else {
                int ignored = LineAuthenticationActivity.d;
                result = com.linecorp.linesdk.auth.LineLoginApi.getLoginResultFromIntent(data);
                if (result == null) {
                    // Authentication result should never be null.
                    result = LineLoginResult.error(
                            internalError,
                            new LineApiError(-1, "Authentication result is not found."));
                }
            }
            // Dispatch is on the enum ordinal: 0 reads the credential and profile, 1 shows the
            // cancel message, and any other code shows the generic failure message.
            switch (result.getResponseCode().ordinal()) {
                case 0:
                    try {
                        LineAccessToken accessToken = result.getLineCredential().getAccessToken();
                        String token = accessToken.getTokenString();
                        String userid = result.getLineProfile().getUserId();
                        long valueExpired = accessToken.getExpiresInMillis();
                        // Expiry is made absolute: e.g. a current time of 1,000,000 ms plus
                        // expiresIn of 3,600,000 ms stores 4,600,000.
                        long expTime = System.currentTimeMillis() + valueExpired;
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userid)) {
                            // The login result travels in a DownloadRecord: type 4, user id in
                            // name, token in sourceUrl and absolute expiry in length.
                            DownloadRecord mshLoginResp = new DownloadRecord();
                            mshLoginResp.type = 4;
                            mshLoginResp.name = userid;
                            mshLoginResp.sourceUrl = token;
                            mshLoginResp.length = expTime;
                            VariantHolder dx = (VariantHolder) secondary;
                            if (dx != null) {
                                LoginListActivity act = ((LoginListActivity) dx.first);
                                Utils.dismissProgress();
                                // The toast and then the record dispatch are posted to the
                                // activity's UI thread, with shareController cleared in between.
                                act.runOnUiThread(new DelayedUtilsTask(R.string.string_0047, 0));
                                app.base.AppUtils.shareController = null;
                                act.runOnUiThread(
                                        new DispatchTask(dx,
                                                mshLoginResp, 20));
                            }

                        } else {
                            // A missing token or user id only shows a toast; this branch neither
                            // dismisses progress nor clears shareController.
                            VariantHolder dx = (VariantHolder) secondary;
                            if (dx != null) {
                                Toast.makeText(((Context) primary).getApplicationContext(),
                                        R.string.string_0046, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the credential or profile falls back to the
                        // failure toast.
                        e.getMessage();
                        Toast toast = Utils.toast;
                        VariantHolder dx = (VariantHolder) secondary;
                        if (dx != null) {
                            Utils.dismissProgress();
                            LoginListActivity act = ((LoginListActivity) dx.first);
                            act.runOnUiThread(new DelayedUtilsTask(R.string.string_0046, 0));
                            app.base.AppUtils.shareController = null;
                        }
                    }
                    break;
                case 1:
                    VariantHolder dx = (VariantHolder) secondary;
                    if (dx != null) {
                        Utils.dismissProgress();
                        LoginListActivity act = ((LoginListActivity) dx.first);
                        act.runOnUiThread(new DelayedUtilsTask(R.string.line_login_cancel, 0));
                        app.base.AppUtils.shareController = null;
                    }
                    break;
                default:
                    dx = (VariantHolder) secondary;
                    if (dx != null) {
                        // Error message from LINE SDK
                        String errorMessage = result.getErrorData().getMessage();
                        Utils.dismissProgress();
                        LoginListActivity act = ((LoginListActivity) dx.first);
                        act.runOnUiThread(new DelayedUtilsTask(R.string.string_0046, 0));
                        app.base.AppUtils.shareController = null;
                    }
                    break;
            }
        }
    }


    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // secondary is the ViewPager and primary a Rect reused across calls, as set by the
        // ViewPager constructor.
        final ViewPager viewPager = (ViewPager) secondary;

        // let the pager itself consume the insets first
        WindowInsets platformInsets = insets.toWindowInsets();
        if (platformInsets != null) {
            WindowInsets appliedInsets = view.onApplyWindowInsets(platformInsets);
            // Rewrap only when the view changed the insets; otherwise the original compat object
            // is kept.
            if (!appliedInsets.equals(platformInsets)) {
                insets = WindowInsetsCompat.toWindowInsetsCompat(appliedInsets, view);
            }
        }
        // If the pager consumed the insets, its children are not visited.
        if (insets.isConsumed()) {
            return insets;
        }

        // The Rect starts at the pager's own insets, so with no children they are returned
        // unchanged.
        final Rect rect = (Rect) primary;
        rect.left = insets.getSystemWindowInsetLeft();
        rect.top = insets.getSystemWindowInsetTop();
        rect.right = insets.getSystemWindowInsetRight();
        rect.bottom = insets.getSystemWindowInsetBottom();

        int count = viewPager.getChildCount();
        for (int i = 0; i < count; ++i) {
            // Each child gets the same incoming insets, not what a sibling left, and each side
            // keeps the smallest value any child returned, e.g. top 48 with children returning 0
            // and 48 ends as 0.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), insets);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return insets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);

    }

    public String create(Key key) {
        // Borrows a pooled holder whose field a is the MessageDigest that updateDiskCacheKey
        // writes into; finally returns it to the pool even when hashing throws.
        y1.f_2 sha = (y1.f_2) ((androidx.core.util.Pools.Pool) secondary).acquire();
        try {
            key.updateDiskCacheKey(sha.a);
            // The digest bytes are turned into a lowercase hex string.
            return Util.sha256BytesToHex(sha.a.digest());
        } finally {
            ((androidx.core.util.Pools.Pool) secondary).release(sha);
        }
    }

    public String digestFor(Key key) {
        String digest;
        // The cache is locked only for the lookup and the store; hashing runs outside the lock, so
        // two threads missing on the same key may both compute and put it.
        synchronized ((LruCache) primary) {
            digest = (String) ((LruCache) primary).get(key);
        }
        if (digest == null) {
            digest = create(key);
        }
        synchronized ((LruCache) primary) {
            ((LruCache) primary).put(key, digest);
            return digest;
        }
    }

    public void putEntry(g_2 key, Object value) {
        // Adds value to key's group; a new group is linked just before the head, at the end
        // evictOne reaches first, until pollEntry moves it to the front.
        c_2 grouped = ((HashMap<g_2, c_2>) (secondary)).get(key);
        if (grouped == null) {
            grouped = new c_2(key);
            // link the new entry in right before the head
            grouped.d = grouped;
            c_2 head = (c_2) primary;
            // head.d is the last group, so the new group goes between it and the head.
            grouped.d = head.d;
            grouped.c = head;
            head.d = grouped;
            grouped.d.c = grouped;
            ((HashMap<g_2, c_2>) (secondary)).put(key, grouped);
        } else {
            // As in pollEntry, a() is called on the caller's key when a group already exists.
            key.a();
        }
        // The value list is created lazily on the first put.
        if (grouped.b == null) {
            grouped.b = new ArrayList();
        }
        grouped.b.add(value);
    }

    /**
     * Counts down the holders of id's lock entry; the entry must exist and have a count of at
     * least 1, or this throws.
     */
    public void releaseLock(String id) {
        y1.b_2 lockAndCount;
        synchronized (this) {
            Object entry = ((HashMap) primary).get(id);
            android.support.v4.media.session.AppStaticHelper.checkNotNull(entry, "Argument must not be null");
            lockAndCount = (y1.b_2) entry;
            if (lockAndCount.b < 1) throw new IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + id + ", interestedThreads: " + lockAndCount.b);

            lockAndCount.b--;
            // At zero the entry leaves the map and goes back to the pool, after checking that the
            // removed entry is the one counted down.
            if (lockAndCount.b == 0) {
                y1.b_2 o = (y1.b_2) ((HashMap) primary).remove(id);
                if (!o.equals(lockAndCount)) {
                    throw new IllegalStateException(
                            "Removed the wrong lock, expected to remove: " + lockAndCount + ", but actually removed: " + o + ", safeKey: " + id);
                }

                ((CallbackHandler) secondary).returnToPool(o);
            }
        }
        // Unlocking happens after the synchronized block, so this handler's monitor is not held
        // while the per-key lock is released.
        lockAndCount.a.unlock();
    }

    public Object evictOne() {
        c_2 last = (c_2) primary;
        // Walks from the tail (head.d) toward the front and stops on reaching the head again.
        for (c_2 entry = last.d; !entry.equals(last);
             entry = entry.d) {
            // The first group that still has a value gives up its last one.
            Object removed = (entry.b != null && entry.b.size() > 0) ? entry.b.remove(entry.b.size() - 1) : null;
            if (removed != null) return removed;
            // Groups found empty are unlinked, dropped from the map and have a() called on their
            // key; null means every group was empty.
            entry.d.c = entry.c;
            entry.c.d = entry.d;
            ((HashMap<g_2, c_2>) (secondary)).remove(entry.a);
            ((g_2) entry.a).a();
        }
        return null;
    }

    @Override
    public String toString() {
        switch (mode) {
            case 6: {
                // Mode 6 lists groups front to back as {key:count}, e.g. groups holding 2 and 0
                // values give "GroupedLinkedMap( {k1:2}, {k2:0} )".
                StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                c_2 head = (c_2) primary;
                c_2 entry = head.c;
                boolean hasEntries = false;
                while (!entry.equals(head)) {
                    builder.append('{');
                    builder.append(entry.a);
                    builder.append(':');
                    ArrayList values = entry.b;
                    builder.append(values != null ? values.size() : 0);
                    builder.append("}, ");
                    entry = entry.c;
                    hasEntries = true;
                }
                // Drops the ", " after the last group; an empty map prints "GroupedLinkedMap(  )".
                if (hasEntries) {
                    builder.delete(builder.length() - 2, builder.length());
                }
                return builder.append(" )").toString();
            }
            default:
                return super.toString();
        }
    }

    public MultiModeHandler(int mode) {
        this.mode = mode;
        switch (mode) {
            // Mode 6: an empty sentinel head plus the key-to-group map used by pollEntry, putEntry
            // and evictOne.
            case 6:
                primary = new c_2(null);
                secondary = new HashMap<g_2, c_2>();
                break;
            // Mode 7 leaves both fields null.
            case 7:
                break;
            // Mode 8: the id-to-lock-entry map and the CallbackHandler that releaseLock returns
            // freed entries to.
            case 8:
                primary = new HashMap<String, y1.b_2>();
                secondary = new CallbackHandler(15);
                break;
            // Mode 9: the digest cache for digestFor, capped at 1000, and a thread-safe pool of up
            // to 10 hashers made by ConstantCallback(26).
            case 9:
                primary = new LruCache(
                        1000L);
                secondary = FactoryPools.threadSafe(10,
                        new ConstantCallback(26));
                break;
            // Other modes get the same grouped map as mode 6, but toString prints it only when
            // mode is 6.
            default:
                this.primary = new c_2(null);
                this.secondary = new HashMap<g_2, c_2>();
        }
    }

    /**
     * Fields are taken as given; their types must match the casts in the methods the caller uses.
     */
    public MultiModeHandler(Object primary,
                            Object secondary,
                            int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MultiModeHandler(String key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        mode = 10;
        primary = null;
        secondary = null;
        // A security provider is registered before the ciphers are requested.
        Security.addProvider(new ab.b_2());
        // DES takes the first eight bytes of the key, zero padded
        byte[] bytes = key.getBytes();
        byte[] keyBytes = new byte[8];
        for (int i = 0; i < bytes.length && i < 8; i++) {
            keyBytes[i] = bytes[i];
        }
        SecretKeySpec spec = new SecretKeySpec(keyBytes, "DES");
        // Both ciphers share one key and use the provider's defaults for "DES"; primary encrypts,
        // secondary decrypts.
        Cipher encryptor = Cipher.getInstance("DES");
        primary = encryptor;
        encryptor.init(Cipher.ENCRYPT_MODE, spec);
        Cipher decryptor = Cipher.getInstance("DES");
        secondary = decryptor;
        decryptor.init(Cipher.DECRYPT_MODE, spec);
    }

    public MultiModeHandler(ViewPager vp) {
        // Sets up the insets listener with the pager to dispatch to and a Rect reused on every
        // call.
        mode = 5;
        this.secondary = vp;
        this.primary = new Rect();
    }

}
