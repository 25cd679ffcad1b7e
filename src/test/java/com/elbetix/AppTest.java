package com.elbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import apiserver.ApiServer;

import app.api.HolaApiClient;
import app.base.BaseActivity;
import app.show.listener.MagicDropFragment;
import app.ui.adapter.MultiTypePagerAdapter;
import app.net.RequestQueues;
import app.profile.ProfileFragment;
import app.range.RoomNavigator;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.ui.activity.FragmentContainerActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.LoadingActivity;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.taltatec.TaltaTecConstant;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests that run the app against the API server's replacement, started once on this
 * machine and pointed at through the app's server setting.
 */
public abstract class AppTest {

    protected static ApiServer server;

    /**
     * Each test is a fresh start of the app, but static fields outlive it in the test JVM: the
     * cached login, the shared API client, the tap guard's record (the test clock starts over) and
     * the screens waiting for replies (RequestQueues hands a reply to every listed screen of the
     * class that asked; the app drops a screen in onDestroy, which never comes for the screens of an
     * earlier test).
     */
    @Before
    public void freshStart() throws ReflectiveOperationException {
        AppUtils.loginInfo = null;
        HolaApiClient.instance = null;
        RequestQueues.pendingRequests.clear();
        Clicks.forgetTaps();
    }

    /**
     * Robolectric never destroys the room screens a test leaves open: their stream players give
     * their media players back here, as closing the room does (the streaming engine has four),
     * they and their pushing sides stop hearing the room's events, their chat stops reconnecting, and
     * the phone leaves their voice room.
     */
    @After
    public void releaseRoomPlayers() throws ReflectiveOperationException, InterruptedException {
        // the replies to the test's requests still under way, and the work its screens queued (a
        // layout pass, the frames that draw it), reach those screens now, not the next test's set-up
        // (a reply may send further requests, as a seat action's reloads of the seats and the queue)
        ThreadPoolExecutor requests = (ThreadPoolExecutor) BaseHttpRequest.getClient().getThreadPool();
        for (int round = 0; round < 5; round++) {
            for (int i = 0; i < 250 && requests.getTaskCount() > requests.getCompletedTaskCount(); i++) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (requests.getTaskCount() == requests.getCompletedTaskCount()) {
                break;
            }
        }
        java.lang.reflect.Field f = BaseActivity.class.getDeclaredField("activityList");
        f.setAccessible(true);
        for (Object screen : new ArrayList<>((ArrayList<?>) f.get(null))) {
            if (screen instanceof TelraFenActivity) {
                MagicDropFragment playback = ((TelraFenActivity) screen).playbackFragment;
                if (playback != null && playback.player != null) {
                    playback.player.destroy();
                }
                ((TelraFenActivity) screen).isExited = true;
                org.greenrobot.eventbus.EventBus.getDefault().unregister(screen);
                ((TelraFenActivity) screen).cancelGameTimer();
                if (((TelraFenActivity) screen).liveFragment != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().unregister(((TelraFenActivity) screen).liveFragment);
                }
                if (((TelraFenActivity) screen).liveShowFragment != null
                        && ((TelraFenActivity) screen).liveShowFragment.voiceRoomHolder != null) {
                    ((TelraFenActivity) screen).liveShowFragment.voiceRoomHolder.leaveVoiceRoom();
                }
            }
        }
    }

    @Before
    public void pointAppAtServer() throws IOException {
        // tools/start runs the start test against the servers it started
        String external = System.getProperty("app.server.base");
        if (external != null) {
            TaltaTecConstant.setServerBase(external);
            return;
        }
        synchronized (AppTest.class) {
            if (server == null) {
                server = ApiServer.start(0);
            }
        }
        TaltaTecConstant.setServerBase(server.baseUrl());
    }

    /** Runs the main looper until the condition holds (requests run on worker threads). */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** A viewer's room screen for the anchor's room, with the extras RoomNavigator gives it, once entered. */
    protected static TelraFenActivity enterRoom(int anchor) throws InterruptedException {
        return openRoom(RoomNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), anchor, 1, "", 0));
    }

    /** The anchor's own room screen (the side that pushes the stream), started from its start panel and entered. */
    protected static TelraFenActivity openOwnRoom(int anchor) throws Exception {
        TelraFenActivity room = Robolectric.buildActivity(TelraFenActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TelraFenActivity.class).putExtra("roomid", anchor).putExtra("pushOrpull", true)).setup().get();
        assertTrue("no start panel", waitFor(() -> room.isLeaving));
        Clicks.tap(room.findViewById(R.id.id_00d7));
        assertTrue("the room was not entered", waitFor(() -> room.baseRoomInfo != null && room.liveShowFragment != null));
        return room;
    }

    private static TelraFenActivity openRoom(Intent intent) throws InterruptedException {
        TelraFenActivity room = Robolectric.buildActivity(TelraFenActivity.class, intent).setup().get();
        assertTrue("the room was not entered", waitFor(() -> room.baseRoomInfo != null && room.liveShowFragment != null));
        return room;
    }

    /**
     * Opens the room's game box (the bottom bar's play button) and taps the box of that name, in
     * either row; the resources (the boxes) must have been synced (startApp).
     */
    protected static void tapRoomBox(TelraFenActivity room, String name) throws Exception {
        Clicks.tap(room.liveShowFragment.rootView.findViewById(R.id.id_00d0));
        app.telrafen.ui.DialogHelper panel = (app.telrafen.ui.DialogHelper) room.liveShowFragment.gamePresenter.fifth;
        assertTrue("the game box did not open", waitFor(() -> panel.isShowing()));
        for (int row : new int[] {R.id.top_list, R.id.bottom_list}) {
            androidx.recyclerview.widget.RecyclerView list = panel.contentView.findViewById(row);
            for (int i = 0; i < list.getChildCount(); i++) {
                View box = list.getChildAt(i);
                if (name.contentEquals(((TextView) box.findViewById(R.id.id_07d5)).getText())) {
                    Clicks.tap(box);
                    return;
                }
            }
        }
        throw new AssertionError("no box " + name);
    }

    /** The signed-in user's Me page (ProfileFragment), opened from the home screen's bottom bar. */
    protected static ProfileFragment openMePage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Clicks.tap(home.findViewById(R.id.ds_profile_tab));
        assertTrue(waitFor(() -> home.currentFragment instanceof ProfileFragment && home.currentFragment.isResumed()));
        return (ProfileFragment) home.currentFragment;
    }

    /** Taps a row of the Me page and opens the screen it starts, which must be the given one. */
    protected static <T extends Activity> T openFromMePage(ProfileFragment page, int row, Class<T> screen) throws Exception {
        Clicks.tap(page.getView().findViewById(row));
        Intent open = nextStarted(page.getActivity());
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** Settings (SettingsFragment in its one-fragment host), opened from the Me page's settings row. */
    protected static FragmentContainerActivity openSettings() throws Exception {
        return openFromMePage(openMePage(), R.id.tv_setting, FragmentContainerActivity.class);
    }

    /** The emoji an emoji pager holds, summed over its grid pages. */
    protected static int emojisIn(ViewPager pager) {
        int shown = 0;
        for (Object page : ((MultiTypePagerAdapter) pager.getAdapter()).pages) {
            shown += ((GridView) page).getAdapter().getCount();
        }
        return shown;
    }

    /** Whether the view, or a view below it, is a TextView that matches. */
    protected static boolean anyText(View view, Predicate<TextView> match) {
        if (view instanceof TextView && match.test((TextView) view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (anyText(((ViewGroup) view).getChildAt(i), match)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the app's last toast: its own view's (tv_toast) or a plain toast's; null when none was shown. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View own = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast);
        return own != null ? ((TextView) own).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** What the API server replacement holds now (its test route stub/state): users, rooms, PKs, ledger. */
    protected static JSONObject serverState() {
        try (InputStream in = new URL(server.baseUrl() + "stub/state").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A room as the API server replacement holds it now (null: no such room). */
    protected static JSONObject roomOnServer(int roomid) {
        return serverState().optJSONObject("rooms").optJSONObject(String.valueOf(roomid));
    }

    /** One user's list in a per-user table of the API server replacement (blocks, recommendLikes ...); empty when none. */
    protected static JSONArray listOnServer(String table, int uid) {
        JSONObject lists = serverState().optJSONObject(table);
        JSONArray list = lists == null ? null : lists.optJSONArray(String.valueOf(uid));
        return list == null ? new JSONArray() : list;
    }

    /** Writes what a screen shows (its views, ids and texts) to target/screens/NAME.txt. */
    protected static void dumpScreen(Activity activity, String name) throws IOException {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        dumpView(activity.getWindow().getDecorView(), "", out);
        Path dir = Paths.get("target", "screens");
        Files.createDirectories(dir);
        Files.write(dir.resolve(name + ".txt"), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void dumpView(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dumpView(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * The app's start: the launcher (LoadingActivity) signs in again with a saved login, syncs the
     * server's settings and resources, then opens the next screen, whose intent this returns.
     */
    protected static Intent startApp() throws InterruptedException {
        Intent next = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertNotNull("the start went nowhere", next);
        return next;
    }

    /** The next screen the activity started, waiting for it. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
