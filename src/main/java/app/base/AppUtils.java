/*
 * Static helpers shared across the app, plus an abstract base that ignores AnimationCallback
 * events and leaves verifyPeerList to subclasses. Several helpers compute a value once and keep it
 * in a static field: screen size, unit size, channel code, bold typeface, the Lottie fetcher and
 * the reflected layout-direction methods. Screen helpers feed one another, since getUnitSize,
 * getNarrowWidth and getWideWidth all read getScreenWidth, which fills screenWidth and
 * screenHeight together. Drawable helpers use the platform call on API 23 and later and fall back
 * to wrapping, recursion or reflection below it. share() swaps the static shareController for each
 * request and hands the built payload to its SocialProvider target.
 */
package app.base;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.module.GlideModule;
import com.elbetix.R;
import com.elbetix.domain.ShareData;
import com.elbetix.domain.SystemInfo;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.showself.utils.Utils;

import app.anim.AnimationCallback;
import app.callback4.CallbackDispatcher;
import app.dialog.TaggedHolder;
import app.config.AppConfig;
import app.context.AppContext;
import app.dispatch3.MultiModeHandler;
import com.airbnb.lottie.network.DefaultLottieNetworkFetcher;
import com.airbnb.lottie.network.NetworkCache;
import com.airbnb.lottie.network.NetworkFetcher;
import app.log.file.Settings;
import app.social.SocialProvider;
import app.ui.ViewUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.TintAwareDrawable;
import androidx.core.graphics.drawable.WrappedDrawable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class AppUtils implements AnimationCallback {
    public static CallbackDispatcher shareController;
    public static List sharedList;
    public static int pendingCount;
    public static volatile NetworkCache cacheProvider;
    public static volatile NetworkFetcher networkLoader;
    public static int screenWidth;
    public static int screenHeight;
    public static int mode;
    public static String defaultText = "";
    public static boolean loaded;
    public static int count;
    public static String extraText = "";
    public static boolean enabled = true;
    public static String firstLabel;
    public static String secondLabel;
    public static String channelCode;
    public static Typeface sBoldTypeface;
    public static int sCachedUnitSize;
    public static int legacyFlag;
    public static String lastText;

    /**
     * Adds 0.5 before truncating, so the result is rounded to the nearest pixel; for example 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(float dp) {
        return (int) ((dp * AppContext.getInstance().context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Never lets pendingCount drop below zero; a call when it is already 0 leaves it unchanged.
     */
    public static void decrementPendingCount() {
        int pending = pendingCount;
        if (pending > 0) {
            pendingCount = pending - 1;
        }
    }

    /**
     * Scales 1280 * 0.108333334 by the width's ratio to 720 px; a 1080 px wide screen gives 1.5 *
     * 1280 * 0.108333334 = 208. A result of 0 is treated as not cached, so it is recomputed on
     * every call.
     */
    public static int getUnitSize() {
        if (sCachedUnitSize == 0) {
            sCachedUnitSize = (int) (((getScreenWidth() * 1.0f) / 720.0f) * 1280.0f * 0.108333334f);
        }
        return sCachedUnitSize;
    }

    /**
     * Reads the default display once and caches both width and height; screenHeight is only valid
     * after this has run at least once.
     */
    public static int getScreenWidth() {
        if (screenWidth == 0) {
            android.view.Display defaultDisplay = ((android.view.WindowManager) AppContext.getInstance().context.getSystemService("window")).getDefaultDisplay();
            android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        return screenWidth;
    }

    /**
     * Multiplies before dividing so integer truncation happens once: 1080 px gives 960.
     */
    public static int getNarrowWidth() {
        return ((getScreenWidth() * 8) / 9);
    }

    /**
     * Same pattern with 16/9: 1080 px gives 1920.
     */
    public static int getWideWidth() {
        return ((getScreenWidth() * 16) / 9);
    }

    /**
     * Always throws, wrapping the reflection failure together with the class that could not be
     * constructed.
     */
    public static void loadOkHttpGlideModules(Class cls, ReflectiveOperationException exception) {
        throw new java.lang.RuntimeException("Unable to instantiate GlideModule implementation for " + cls, exception);
    }

    /**
     * Loads a class by name and builds it with its no-argument constructor. A missing class
     * becomes an IllegalArgumentException, a failed construction a RuntimeException with the
     * cause, and a non-GlideModule instance a RuntimeException naming what was found.
     */
    public static GlideModule parseModule(String className) {
        Class cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object module;
        try {
            module = cls.getDeclaredConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            loadOkHttpGlideModules(cls, e);
            throw null;
        }
        if (!(module instanceof GlideModule)) {
            throw new RuntimeException(android.support.v4.media.session.AppOutlineHelper.appendValue(module,
                    "Expected instanceof GlideModule, but found: "));
        }
        return (GlideModule) module;
    }

    /**
     * Returns normally only if the JJWT DefaultJwtParser class can be loaded and instantiated;
     * otherwise it throws, and the instance is discarded either way.
     */
    public static void verifyJwtParserAvailable() {
        Class cls = null;
        ClassLoader loader = null;
        // Getting each loader is guarded separately, so a failure to obtain one loader just moves
        // on to the next.
        try {
            loader = Thread.currentThread().getContextClassLoader();
        } catch (Throwable ignored) {
        }
        Class parserClass;
        if (loader != null) {
            try {
                parserClass = loader.loadClass("io.jsonwebtoken.impl.DefaultJwtParser");
            } catch (ClassNotFoundException e) {
                parserClass = null;
            }
        } else {
            parserClass = null;
        }
        // Second attempt uses the loader that loaded ViewUtils.
        if (parserClass == null) {
            ClassLoader currentLoader = null;
            try {
                currentLoader = ViewUtils.class.getClassLoader();
            } catch (Throwable ignored) {
            }
            if (currentLoader != null) {
                try {
                    parserClass = currentLoader.loadClass("io.jsonwebtoken.impl.DefaultJwtParser");
                } catch (ClassNotFoundException e) {
                    parserClass = null;
                }
            } else {
                parserClass = null;
            }
        }
        // Last attempt uses the system class loader; cls stays null if that also fails.
        if (parserClass == null) {
            ClassLoader systemLoader = null;
            try {
                systemLoader = ClassLoader.getSystemClassLoader();
            } catch (Throwable ignored) {
            }
            if (systemLoader != null) {
                try {
                    cls = systemLoader.loadClass("io.jsonwebtoken.impl.DefaultJwtParser");
                } catch (ClassNotFoundException ignored) {
                }
            }
            parserClass = cls;
        }
        if (parserClass == null) {
            throw new androidx.fragment.app.Fragment.InstantiationException("Unable to load class named [io.jsonwebtoken.impl.DefaultJwtParser] from the thread context, current, or system/application ClassLoaders.  All heuristics have been exhausted.  Class could not be found.", null);
        }
        Object parser;
        try {
            // Class.newInstance needs an accessible no-argument constructor; any failure is
            // rewrapped with the class name.
            parser = parserClass.newInstance();
        } catch (Exception e) {
            throw new androidx.fragment.app.Fragment.InstantiationException(com.bef.effectsdk.IdiomHelper.appendClassName(parserClass,
                    new StringBuilder("Unable to instantiate class ["), "]"), e);
        }
        if (parser == null) {
            throw new ClassCastException();
        }
    }

    /**
     * Returns the drawable unchanged on API 23 and later or when it already supports tinting;
     * otherwise DrawableCompat.wrap supplies a tint-aware wrapper.
     */
    public static Drawable wrapDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || drawable instanceof TintAwareDrawable) {
            return drawable;
        }
        return DrawableCompat.wrap(drawable);
    }

    /**
     * Below API 23 the filter is also cleared on inner drawables: the inset child, the wrapped
     * drawable, or each non-null child of a container's constant state. A container without a
     * constant state is left after its own filter is cleared.
     */
    public static void clearColorFilterRecursive(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.clearColorFilter();
            return;
        }
        drawable.clearColorFilter();
        if (drawable instanceof InsetDrawable) {
            clearColorFilterRecursive(((InsetDrawable) drawable).getDrawable());
            return;
        }
        if (drawable instanceof WrappedDrawable) {
            clearColorFilterRecursive(((WrappedDrawable) drawable).getWrappedDrawable());
            return;
        }
        if (drawable instanceof DrawableContainer) {
            android.graphics.drawable.DrawableContainer.DrawableContainerState drawableContainerState = (android.graphics.drawable.DrawableContainer.DrawableContainerState) ((DrawableContainer) drawable).getConstantState();
            if (drawableContainerState == null) {
                return;
            }
            for (int i = 0; i < drawableContainerState.getChildCount(); i++) {
                Drawable child = drawableContainerState.getChild(i);
                if (child != null) {
                    clearColorFilterRecursive(child);
                }
            }
        }
    }

    /**
     * Calls Drawable.setTint directly, with no compatibility wrapping.
     */
    public static void tintDrawable(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    /**
     * The profile screen receives the user id as the int extra "uid".
     */
    public static void openUserProfile(int uid, Context context) {
        android.content.Intent intent = new android.content.Intent(context, (Class<?>) UserProfileActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Resolves the channel code once per process and caches it in channelCode; later calls return
     * the cached value without reading the APK again.
     */
    public static String getChannelCode(Context context) {
        String A_appver = SystemInfo.getShareSystem().getA_appver();
        String channelNum = "";
        // The fallback is "2000", the app version with its dots removed, then "999900"; version
        // "1.2.3" gives "2000123999900".
        String defaultCode = "2000" + A_appver.replaceAll("[.]", "") + "999900";
        if (TextUtils.isEmpty(channelCode)) {
            Toast toast = Utils.toast;
            String sourceDir = context.getApplicationInfo().sourceDir;
            ZipFile zipFile = null;
            String entryName = "";
            try {
                // Scans the installed APK for the first entry whose name starts with
                // "META-INF/em"; an I/O error leaves entryName empty, which leads to the fallback.
                zipFile = new ZipFile(sourceDir);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith("META-INF/em")) {
                        entryName = name;
                        break;
                    }
                }
            } catch (IOException e3) {
                e3.getMessage();
                entryName = "";
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e2) {
                        e2.getMessage();
                    }
                }
            }
            // The Base64 payload starts after the text before the first underscore plus five more
            // characters (the underscore and the next four). For "META-INF/emx_abcdPAYLOAD",
            // split[0] has 12 characters, so the substring starts at index 17, at "PAYLOAD".
            String[] split = entryName.split("_");
            String channelNum2 = "";
            if (split != null && split.length >= 2) {
                channelNum2 = entryName.substring(split[0].length() + 5);
            }
            if (!TextUtils.isEmpty(channelNum2)) {
                channelNum = new String(Base64.decode(channelNum2, 0));
                AppUtils.channelCode = channelNum;
            }
            // A decoded code is kept only if it is longer than six characters and everything
            // except its last six characters matches the fallback's prefix ("2000123" for version
            // 1.2.3); anything else falls back to the default.
            if (TextUtils.isEmpty(channelNum)) {
                AppUtils.channelCode = defaultCode;
            } else if (!TextUtils.isEmpty(channelNum) && channelNum.length() > 6 && defaultCode.length() > 6) {
                if (channelNum.subSequence(0, channelNum.length() - 6).toString().equals(defaultCode.subSequence(0, defaultCode.length() - 6).toString())) {
                    AppUtils.channelCode = channelNum;
                } else {
                    AppUtils.channelCode = defaultCode;
                }
            } else {
                AppUtils.channelCode = defaultCode;
            }
        }
        return AppUtils.channelCode;
    }

    /**
     * Writes to logcat at error level and also sends the message to AppConfig.logWriter under
     * "sjlog", as the target of a freshly created CallbackHandler.
     */
    public static void logError(String message) {
        Log.e("SJMediaLog", message);
        app.common.AppUtils appUtils = AppConfig.logWriter;
        app.dispatch2.CallbackHandler create = app.dispatch2.CallbackHandler.create();
        create.storeValues(0, message, "", "");
        appUtils.writeLog("sjlog", (Settings) create.target);
    }

    /**
     * Same as logError, but at info level in logcat.
     */
    public static void logInfo(String message) {
        Log.i("SJMediaLog", message);
        app.common.AppUtils appUtils = AppConfig.logWriter;
        app.dispatch2.CallbackHandler create = app.dispatch2.CallbackHandler.create();
        create.storeValues(0, message, "", "");
        appUtils.writeLog("sjlog", (Settings) create.target);
    }

    public static String getCallerLocation() {
        StackTraceElement element = new Throwable().getStackTrace()[1];
        return ".(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }

    /**
     * -1 yields "UNKNOWN". A lookup that throws yields a string built from "?" and the id, so
     * every outcome returns text instead of an exception.
     */
    public static String getResourceName(int resId, Context context) {
        try {
            if (resId != -1) {
                return context.getResources().getResourceEntryName(resId);
            }
            return "UNKNOWN";
        } catch (Exception e) {
            return android.support.v4.media.session.AppOutlineHelper.appendNumber("?", resId);
        }
    }

    /**
     * Both accessors lock on the AppUtils class, so reads and writes through them are serialized.
     */
    public static synchronized List getSharedList() {
        return sharedList;
    }

    public static synchronized void setSharedList(ArrayList list) {
        sharedList = list;
    }

    /**
     * Double-checked creation on the volatile networkLoader: the unlocked read serves the common
     * case, and the second read inside the lock stops two threads from each building a fetcher.
     * Only the application context goes into the cache directory provider, so the cached fetcher
     * does not hold on to an Activity.
     */
    public static NetworkFetcher getNetworkLoader(Context context) {
        Context applicationContext = context.getApplicationContext();
        NetworkFetcher loader = networkLoader;
        if (loader == null) {
            NetworkFetcher created;
            synchronized (NetworkFetcher.class) {
                created = networkLoader;
                if (created == null) {
                    com.airbnb.lottie.LottieCacheDirProvider config = new com.airbnb.lottie.LottieCacheDirProvider();
                    config.context = applicationContext;
                    created = new NetworkFetcher(new NetworkCache(config), new DefaultLottieNetworkFetcher());
                    networkLoader = created;
                }
            }
            return created;
        }
        return loader;
    }

    public static void checkHintText(InputConnection connection, EditorInfo info, TextView view) {
        if (connection != null && info.hintText == null) {
            // Walks up the parent chain without taking a hint from it.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    /**
     * Loads the asset font on the first call only; later calls ignore their context and return the
     * same Typeface.
     */
    public static Typeface getBoldTypeface(Context context) {
        if (sBoldTypeface == null) {
            sBoldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/oswald_bold.ttf");
        }
        return sBoldTypeface;
    }

    public static boolean setLayoutDirectionLoaded;

    /**
     * Below API 23 it looks up the hidden Drawable method by reflection once.
     * setLayoutDirectionLoaded is set even when the lookup fails, so it is not retried. A failed
     * invoke clears the method, so every later call returns false.
     */
    public static boolean setLayoutDirectionCompat(Drawable drawable, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return drawable.setLayoutDirection(layoutDirection);
        }
        if (!setLayoutDirectionLoaded) {
            try {
                Method declaredMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", Integer.TYPE);
                setLayoutDirectionMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (NoSuchMethodException e2) {
                Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e2);
            }
            setLayoutDirectionLoaded = true;
        }
        Method method = setLayoutDirectionMethod;
        if (method != null) {
            try {
                method.invoke(drawable, Integer.valueOf(layoutDirection));
                return true;
            } catch (Exception unused) {
                Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection", unused);
                setLayoutDirectionMethod = null;
                return false;
            }
        }
        return false;
    }

    /**
     * getResourceEntryName throws for views without an id or with an id that has no entry name,
     * and those cases return "UNKNOWN".
     */
    public static java.lang.String getViewResourceName(View view) {
        try {
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    @Override
    public void onViewReady(View view) {
    }

    @Override
    public void onReviveFailed() {
    }

    public static boolean getLayoutDirectionLoaded;

    /**
     * Subclasses receive the hostname and the list to check, and signal rejection by throwing
     * SSLPeerUnverifiedException.
     */
    public abstract List verifyPeerList(java.lang.String hostname, List list) throws SSLPeerUnverifiedException;

    public static Method setLayoutDirectionMethod;
    public static Method getLayoutDirectionMethod;


    /**
     * Mirrors setLayoutDirectionCompat: one reflective lookup, and the method is dropped after a
     * failed invoke. In every fallback case it returns 0, the left-to-right value.
     */
    public static int getLayoutDirectionCompat(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return drawable.getLayoutDirection();
        }
        if (!getLayoutDirectionLoaded) {
            try {
                Method declaredMethod = Drawable.class.getDeclaredMethod("getLayoutDirection", new Class[0]);
                getLayoutDirectionMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (NoSuchMethodException e2) {
                Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e2);
            }
            getLayoutDirectionLoaded = true;
        }
        Method method = getLayoutDirectionMethod;
        if (method != null) {
            try {
                return ((Integer) method.invoke(drawable, new Object[0])).intValue();
            } catch (Exception unused) {
                Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", unused);
                getLayoutDirectionMethod = null;
            }
        }
        return 0;
    }

    /**
     * Type 8 shows no progress dialog; the other types show one, and every early exit dismisses
     * it.
     */
    public static void share(int shareType, Context context, ShareData shareData, MultiModeHandler handler) {
        if (shareType != 8) {
            Utils.showProgressDialog(context);
        }
        // The previous controller is always dropped, so only types 6, 7 and 8 leave a controller;
        // any other type reaches the null check below and returns.
        if (shareController != null) {
            shareController = null;
        }
        if (shareType == 6) {
            shareController = new CallbackDispatcher(6, context);
            // For type 6 the provider's isSupported() is checked before anything is sent; if it is
            // unsupported, a toast replaces the share.
            if (!((SocialProvider) shareController.target).isSupported()) {
                Utils.dismissProgressDialog();
                Utils.showToastById(R.string.string_026d);
                return;
            }
        } else if (shareType == 7) {
            shareController = new CallbackDispatcher(7, context);
        } else if(shareType == 8) {
            shareController = new CallbackDispatcher(8, context);
        }
        if (shareData == null || shareController == null) {
            Utils.dismissProgressDialog();
            return;
        }
        // The payload carries title, content and URL in the primary, secondary and tertiary slots,
        // and the handler is set as presenter before share() is called.
        TaggedHolder taggedHolder = new TaggedHolder(0x1D, false);
        taggedHolder.primary = shareData.getTitle();
        taggedHolder.secondary = shareData.getContent();
        taggedHolder.tertiary = shareData.getUrl();
        shareData.getImage();
        ((SocialProvider)shareController.target).setPresenter(handler);
        ((SocialProvider)shareController.target).share(taggedHolder);
    }
}
