package app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.config.FoxDatabase;
import app.priletec.GooglePayMixController;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.elbetix.rsparser.ResourceManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helper whose role is chosen by kind (merged by the build from several small classes):
 * <ul>
 * <li>kind 2 ({@link FoxDatabase#settings}): the local foxmessage.db of per-user limits and texts:
 * vipinfo (a user's allowance per action type), vipnuminfo (what a user has used with another
 * user per action type), chatreplay (the prompt texts the limits show) and propguide. target is the
 * count of open users of the database, context its SQLiteOpenHelper;</li>
 * <li>the Context constructor: the chat text helper (emoji escapes to characters, text for copy
 * and forward); its database calls go to {@link FoxDatabase#settings};</li>
 * <li>kind 14: the answer to the product query of a Google Play purchase, which starts the
 * purchase flow.</li>
 * </ul>
 * Limits that were never stored do not restrict anything.
 */
public final class MultiTaskHelper {
    /**
     * Action types as the callers pass them.
     */
    public static final String TYPE_PHOTO = "2";
    public static final String TYPE_CHAT = "4";
    public static final String TYPE_READ = "5";
    public static final String TYPE_SAVE_PHOTO = "6";

    private static final String[] VIP_CONFIG_FIELDS = {"background", "content", "logo", "product", "title"};

    public final int kind;
    public Object target;
    public Object context;
    public Object state;
    public Object database;
    public Object referenceQueue;

    /**
     * Glide's active-resources cleanup, merged here with its queue in referenceQueue: a reference
     * the collector queued is released, so what it tracked no longer counts as in use.
     */
    public void cleanupReference(cache.ResourceReference reference) {
        reference.clear();
    }

    // kind 14
    public GooglePayMixController billingManager;
    public String productId;
    public String userId;
    public String externalId;

    public MultiTaskHelper(int kind, boolean unused) {
        this.kind = kind;
    }

    public MultiTaskHelper(Context context) {
        this.kind = 0;
        this.context = context;
    }

    public MultiTaskHelper(int kind, GooglePayMixController billingManager, String productId, String userId, String externalId) {
        this.kind = kind;
        this.billingManager = billingManager;
        this.productId = productId;
        this.userId = userId;
        this.externalId = externalId;
    }

    // ---------------------------------------------------------------- database (kind 2)

    private static MultiTaskHelper store() {
        return FoxDatabase.settings;
    }

    /**
     * Opens the database for one more user; pair every call with closeDatabase.
     */
    public synchronized SQLiteDatabase openDatabase() {
        MultiTaskHelper store = this.kind == 2 ? this : store();
        if (store != this) {
            return store.openDatabase();
        }
        ((AtomicInteger) this.target).incrementAndGet();
        SQLiteDatabase db = ((SQLiteOpenHelper) this.context).getWritableDatabase();
        this.database = db;
        return db;
    }

    /**
     * Closes the database once its last user is done.
     */
    public synchronized void closeDatabase() {
        MultiTaskHelper store = this.kind == 2 ? this : store();
        if (store != this) {
            store.closeDatabase();
            return;
        }
        if (((AtomicInteger) this.target).decrementAndGet() <= 0) {
            ((AtomicInteger) this.target).set(0);
            SQLiteDatabase db = (SQLiteDatabase) this.database;
            if (db != null && db.isOpen()) {
                db.close();
            }
            this.database = null;
        }
    }

    private int queryInt(String sql, String[] args, int fallback) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            cursor = db.rawQuery(sql, args);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
            return fallback;
        } catch (Exception e) {
            e.getMessage();
            return fallback;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
    }

    private String queryString(String sql, String[] args) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            cursor = db.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            e.getMessage();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
    }

    /**
     * The prompt text stored for (id, subtype, gender, key), or "" when none is stored.
     */
    public String findChatReplyContent(int id, int subtype, int gender, String key) {
        String content = queryString(
                "select content from chatreplay where id = ? and subtype = ? and gender = ? and key = ?",
                new String[]{String.valueOf(id), String.valueOf(subtype), String.valueOf(gender), key});
        return content != null ? content : "";
    }

    /**
     * Whether the user may do the action of this type with fuid: always when no allowance is
     * stored, when the two already have a record of this type, or while the number of other users
     * used stays below the allowance.
     */
    public boolean checkVipQuota(int uid, int fuid, String type) {
        int allowance = queryInt("select num from vipinfo where uid = ? and type = ?",
                new String[]{String.valueOf(uid), type}, -1);
        if (allowance < 0) {
            return true;
        }
        if (hasEvent(uid, fuid, type)) {
            return true;
        }
        int used = queryInt("select count(*) from vipnuminfo where auid = ? and type = ?",
                new String[]{String.valueOf(uid), type}, 0);
        return used < allowance;
    }

    /**
     * Records one use of the action of this type by uid with fuid.
     */
    public void recordVipUse(int uid, int fuid, String type) {
        recordEvent(uid, fuid, type);
    }

    public boolean hasEvent(int uid, int fuid, String type) {
        return queryInt("select count(*) from vipnuminfo where auid = ? and buid = ? and type = ?",
                new String[]{String.valueOf(uid), String.valueOf(fuid), type}, 0) > 0;
    }

    /**
     * Adds one to the count of (uid, fuid, type), creating the row on first use.
     */
    public synchronized void recordEvent(int uid, int fuid, String type) {
        try {
            SQLiteDatabase db = openDatabase();
            String[] args = {String.valueOf(uid), String.valueOf(fuid), type};
            db.execSQL("update vipnuminfo set num = num + 1 where auid = ? and buid = ? and type = ?", args);
            Cursor cursor = db.rawQuery("select count(*) from vipnuminfo where auid = ? and buid = ? and type = ?", args);
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            cursor.close();
            if (!exists) {
                ContentValues values = new ContentValues();
                values.put("auid", String.valueOf(uid));
                values.put("buid", String.valueOf(fuid));
                values.put("type", type);
                values.put("num", 1);
                values.put("syntype", "0");
                db.insert("vipnuminfo", null, values);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Whether the messages of fuid are to be marked read for uid when the chat opens: when the
     * two have a record of this type.
     */
    public boolean shouldMarkRead(int uid, int fuid, String type) {
        return hasEvent(uid, fuid, type);
    }

    /**
     * Whether uid may still spend on viewing photos: true unless a spend allowance of 0 is
     * stored (vipinfo type 3).
     */
    public boolean checkVipSpendLimit(int uid) {
        return queryInt("select num from vipinfo where uid = ? and type = 3",
                new String[]{String.valueOf(uid)}, 1) != 0;
    }

    /**
     * The user's restriction status (vipinfo type 1): 1 restricted, 2 free; 2 when none is
     * stored.
     */
    public int checkVipStatus(int uid) {
        return queryInt("select num from vipinfo where uid = ? and type = 1",
                new String[]{String.valueOf(uid)}, 2);
    }

    /**
     * Removes the stored limits and records (on logout).
     */
    public synchronized void clear() {
        try {
            SQLiteDatabase db = openDatabase();
            db.delete("vipinfo", null, null);
            db.delete("vipnuminfo", null, null);
            db.delete("propguide", null, null);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            closeDatabase();
        }
    }

    // ---------------------------------------------------------------- VIP display data

    /**
     * A display value of a VIP level from the server's resource tables ("vips"): 0 background
     * image, 1 description, 2 logo, 3 product image, 4 title.
     */
    public String getVipConfig(int vip, int slot) {
        if (slot < 0 || slot >= VIP_CONFIG_FIELDS.length) {
            return null;
        }
        return ResourceManager.getResourceString("vips", "vip", vip, VIP_CONFIG_FIELDS[slot]);
    }

    public String getVipIconUrl(int vip, int slot) {
        return getVipConfig(vip, slot == 0 ? 2 : slot);
    }

    /**
     * The badge image of a VIP level.
     */
    public String queryChatReply(int vip, int slot) {
        return getVipIconUrl(vip, slot);
    }

    // ---------------------------------------------------------------- chat text

    /**
     * Text as shown: emoji escapes become the emoji characters.
     */
    public CharSequence toDisplayText(String text) {
        return TaggedHolder.getInstance().replaceEmojiTags(text);
    }

    public CharSequence buildEmojiSpans(String text) {
        return TaggedHolder.getInstance().replaceEmojiTags(text);
    }

    /**
     * Plain text of a message for copying or forwarding.
     */
    public String formatMessage(String text) {
        return TaggedHolder.getInstance().replaceEmojiTags(text).toString();
    }

    public String toPlainText(String text) {
        return formatMessage(text);
    }

    // ---------------------------------------------------------------- kind 14: purchase flow

    /**
     * The product query answered: with the product found the purchase flow starts for it, tagged
     * with the user and the order's payload; otherwise the purchase screen is told it failed, an
     * unknown product as ITEM_UNAVAILABLE, as Play answers a purchase of one.
     */
    public void onResponse(BillingResult result, List skuDetails) {
        launchBillingFlow(result, skuDetails);
    }

    public void launchBillingFlow(BillingResult result, List skuDetails) {
        GooglePayMixController manager = this.billingManager;
        if (manager == null) {
            return;
        }
        Object client = manager.dataHolder;
        if (result != null && result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetails != null && !skuDetails.isEmpty()
                && client instanceof BillingClient && manager.activity instanceof android.app.Activity) {
            SkuDetails details = (SkuDetails) skuDetails.get(0);
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(details)
                    .setObfuscatedAccountId(this.userId)
                    .setObfuscatedProfileId(this.externalId)
                    .build();
            ((BillingClient) client).launchBillingFlow((android.app.Activity) manager.activity, params);
            return;
        }
        if (result != null) {
            manager.handlePurchases(result.getResponseCode() == BillingClient.BillingResponseCode.OK
                    ? BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE).build()
                    : result, null);
        }
    }
}
