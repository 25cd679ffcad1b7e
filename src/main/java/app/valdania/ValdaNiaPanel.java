/*
 * Runs the PK score panel of a TelraFenActivity room. startPk cancels running timers and calls
 * setupPkRooms, which sets isMultiPk, sideByRoomId and the progress bar's params. It then calls
 * onPkRoomsUpdated and starts a CountDownTickTimer for hosts or a per-second Timer for other
 * viewers. onPkRoomsUpdated reorders and ranks the rooms, picks the online ids and, in multi PK,
 * resizes the progress bar before refreshRoomViews fills up to four slots. barLayoutParams is
 * assigned only in setupPkRooms, so updateProgress needs that to have run first. reset hides the
 * panel, stops the timers and pending handler work, and ends multi RTC.
 */
package app.valdania;

import android.util.TypedValue;
import app.dialog.CountDownTickTimer;
import app.animation.FlyingAnimationListener;
import app.pk3.ClickActionListener;
import com.elbetix.mycard.view.MultiActionClickListener;
import com.elbetix.utils.AppUtils;
import binding.LivePkViews;
import config.PkLayoutConfig;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbetix.domain.InvitePkRoomBean;
import com.elbetix.domain.RoomInvitePkBean;
import com.elbetix.event.JinShanPushEvent;
import com.elbetix.event.NewsClickEvent;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

/**
 * Holds the state of one PK invite panel. After onPkRoomsUpdated, otherRooms has the own room (if
 * listed) at index 0 and the other rooms after it. displayRooms is rebuilt from otherRooms on every refresh.
 * sideByRoomId maps a room id to TRUE for the from side and FALSE for the to side.
 */
public final class ValdaNiaPanel {
    /**
     * Source of roomId, which marks the own room in ordering, online filtering and side lookups.
     */
    public TelraFenActivity activity;
    public LivePkViews views;
    public RelativeLayout panelView;
    /**
     * The latest message's room list; onPkRoomsUpdated sorts it in place twice and leaves it in
     * RoomSortComparator(0) order.
     */
    public ArrayList pkRooms;
    /**
     * Stays empty unless the latest message listed the own room as online; an empty list makes
     * refreshRoomViews show every room.
     */
    public ArrayList onlineRoomIds = new ArrayList();
    public ArrayList otherRooms = new ArrayList();
    /**
     * Up to four rooms in slot order; index 0 is the own room whenever it is listed and kept by
     * the online filter.
     */
    public ArrayList displayRooms = new ArrayList();
    /**
     * True only when setupPkRooms saw pkType 5 with both side lists. It switches rank backgrounds
     * to side colours, hides rank icons and turns on progress bar updates.
     */
    public boolean isMultiPk;
    /**
     * Layout params of the left progress bar, assigned in setupPkRooms; updateProgress writes
     * their width.
     */
    public RelativeLayout.LayoutParams barLayoutParams;
    /**
     * Starting bar value in updateProgress and the lead factor at which the bar stops following
     * the scores; bar values are sixths of the screen width.
     */
    public float ratio;
    public boolean isHost;
    /**
     * Cancelled and cleared by reset and startPk.
     */
    public Timer pkTimer;
    /**
     * Per-second countdown for viewers who are not the host, created in startPk.
     */
    public Timer secondTimer;
    /**
     * Carries the delayed PkStartRunnable from startMultiRtc; reset removes everything pending on
     * it.
     */
    public Handler handler;
    /**
     * Host countdown; it is cancelled before each new one starts but is not set to null.
     */
    public CountDownTickTimer pkCountDownTimer;
    /**
     * Set by startMultiRtc. While it is true, reset posts the stop events and startPk posts the PK
     * icon update.
     */
    public boolean multiRtc;
    public HashMap sideByRoomId = new HashMap();

    /**
     * Money above 100,000,000 (e.g. 150,000,000) shrinks the name to 9dip and the money to 8dip;
     * at or below that amount the current sizes stay. The name goes to ellipsizeByWidth with 4 and
     * the money with 5.
     */
    public static void setNameAndMoney(String name, long money, TextView nameView, TextView moneyView) {
        if (money > 100000000L) {
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
            moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0F);
        }
        nameView.setText(AppUtils.ellipsizeByWidth(4, name));
        moneyView.setText(AppUtils.ellipsizeByWidth(5, "" + money));
    }

    /**
     * Ranks 1 to 4 each get their own icon; any other rank leaves the current image in place.
     */
    public static void setRankIcon(ImageView imageView, int type) {
        switch (type) {
            case 1:
                imageView.setImageResource(R.drawable.drawable_0262);
                break;
            case 2:
                imageView.setImageResource(R.drawable.drawable_04aa);
                break;
            case 3:
                imageView.setImageResource(R.drawable.drawable_04ab);
                break;
            case 4:
                imageView.setImageResource(R.drawable.drawable_04ac);
                break;
        }
    }

    /**
     * The bar gets progressRatio/6 of the screen width. When the left score is behind or level,
     * progressRatio is 6*left/(left+right), so 100 vs 300 gives 1.5, a quarter of the screen.
     * Level scores give 3, which is half, when ratio is above 1. Once right/left reaches ratio,
     * the value is held at 1. When the left leads, the same formula applies until left/right
     * reaches ratio, and from there it is held at ratio.
     */
    public final void updateProgress(long leftValue, long rightValue) {
        float progressRatio = ratio;
        // With both scores zero, the bar keeps its current width and only the money texts change.
        if (leftValue != 0 || rightValue != 0) {
            if (leftValue > rightValue) {
                // A lead over a zero score cannot be divided, so the bar stays at ratio.
                if (rightValue != 0) {
                    float f = (float) leftValue / rightValue;
                    if (f < ratio) {
                        // Example, if ratio were 5: 300 vs 100 gives f = 3, under 5, so 6*300/400
                        // = 4.5 and the bar spans three quarters of the screen.
                        progressRatio = leftValue * 6.0F / (leftValue + rightValue);
                    } else if (!(f >= ratio)) {
                        progressRatio = 1.0f;
                    }
                }
            } else {
                if (leftValue != 0) {
                    if ((float) rightValue / leftValue < ratio) {
                        progressRatio = leftValue * 6.0F / (leftValue + rightValue);
                    } else {
                        progressRatio = 1.0f;
                    }
                } else {
                    // A zero left score against a positive right score gives the minimum value of
                    // 1.
                    progressRatio = 1.0f;
                }
            }
            barLayoutParams.width = (int) (progressRatio * AppUtils.getScreenWidth() / 6.0f);
            views.leftProgressBar.setLayoutParams(barLayoutParams);
        }
        views.leftMoneyText.setText("" + leftValue);
        views.rightMoneyText.setText("" + rightValue);
    }

    /**
     * Turns a count of seconds into 00:ss, mm:ss or hh:mm:ss, and switches the time background for
     * the two longer forms. Integer.valueOf throws NumberFormatException on text that is not a
     * whole number.
     */
    public final String formatTime(String timeString) {
        Integer time = Integer.valueOf(timeString);
        String hourText;
        String minuteText;
        String secondText;
        // Under a minute, the original text is joined after the prefix, so "7" becomes 00:07 and
        // "42" becomes 00:42; the background stays unchanged.
        if (time < 60) {
            if (time >= 10) {
                return android.support.v4.media.session.AppOutlineHelper.join("00:", timeString);
            }
            return android.support.v4.media.session.AppOutlineHelper.join("00:0", timeString);
        }

        // For example, 125 gives minute 2 and second 5, shown as 02:05.
        if (60 <= time && time < 3600) {
            int minute = time / 60;
            if (minute < 0 || minute >= 10) {
                minuteText = minute + "";
            } else {
                minuteText = "0" + minute;
            }
            int second = time % 60;
            if (second < 0 || second >= 10) {
                secondText = second + "";
            } else {
                secondText = "0" + second;
            }
            views.pkTimeLayout.setBackgroundResource(R.drawable.drawable_0344);
            return minuteText + ":" + secondText;
        }

        // For example, 3725 gives hour 1, and the 125 seconds left over split into minute 2 and
        // second 5, shown as 01:02:05.
        if (time >= 3600) {
            views.pkTimeLayout.setBackgroundResource(R.drawable.drawable_0347);
            int hour = time / 3600;
            if (hour < 0 || hour >= 10) {
                hourText = hour + "";
            } else {
                hourText = "0" + hour;
            }
            int minute = time % 3600 / 60;
            if (minute < 0 || minute >= 10) {
                minuteText = minute + "";
            } else {
                minuteText = "0" + minute;
            }
            int second = (time % 3600) % 60;
            if (second < 0 || second >= 10) {
                secondText = second + "";
            } else {
                secondText = "0" + second;
            }
            return hourText + ":" + minuteText + ":" + secondText;
        }
        return null;
    }

    public final void reset() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }

        if (views != null) {
            views.pkTimeText.setText("00:00");
        }

        if (pkTimer != null) {
            pkTimer.cancel();
            pkTimer = null;
        }

        if (pkCountDownTimer != null) {
            pkCountDownTimer.cancel();
        }

        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }

        // Drops a PkStartRunnable still waiting out the 500 ms delay from startMultiRtc, along
        // with anything else queued on the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // The stop events go out once per startMultiRtc, because the flag is cleared before
        // posting.
        if (multiRtc) {
            multiRtc = false;
            org.greenrobot.eventbus.EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.STOP_MULTI_RTC));
            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, Boolean.FALSE));
        }

        // Puts the panel's top margin and height back to the defaults and hides multiPkBar.
        updateLayoutMargins();
    }

    /**
     * Fills the panel's four slots from otherRooms. Every rank layout is hidden first, so slots
     * the current count does not use stay hidden. Hosts also get rank slots with money and
     * position clicks. Every viewer gets name cards with room clicks for indexes 1 and up. Index 0
     * never gets a room card, because that slot holds the own room when it is listed.
     */
    public final void refreshRoomViews() {
        ArrayList rooms = otherRooms;

        views.firstRankLayout.setVisibility(View.GONE);
        views.secondRankLayout.setVisibility(View.GONE);
        views.fourthRankLayout.setVisibility(View.GONE);
        views.thirdRankLayout.setVisibility(View.GONE);

        // Because displayRooms is cleared here, the size test below only checks that onlineRoomIds
        // is non-empty. Hosts then filter whenever any ids are online, while other viewers filter
        // only when there are more than two rooms.
        displayRooms.clear();
        // keep only the rooms that are listed as online
        if (onlineRoomIds != null && onlineRoomIds.size() != displayRooms.size()
                && (isHost && onlineRoomIds.size() > 0 || !isHost && rooms.size() > 2)) {
            // Kept rooms stay in otherRooms order, so the own room stays first; an id listed twice
            // adds its room twice.
            for (Object roomObj : rooms) {
                InvitePkRoomBean room = (InvitePkRoomBean) roomObj;
                for (Object onlineId : onlineRoomIds) {
                    if (((Integer) onlineId).intValue() == room.roomId) {
                        displayRooms.add(room);
                    }
                }
            }
        } else {
            // Without a usable online list, every room is shown in otherRooms order.
            displayRooms.addAll(0, rooms);
        }

        Objects.toString(onlineRoomIds);
        Objects.toString(displayRooms);

        // Zero rooms or more than four match no case, so all rank layouts stay hidden and the room
        // containers are left as they were.
        switch (displayRooms.size()) {
            // One room: only the host's third rank slot is used, for that room.
            case 1:
                views.thirdRoomContainer.setVisibility(View.GONE);
                views.thirdRoomLayout.setVisibility(View.GONE);
                views.otherRoomsLayout.setVisibility(View.GONE);

                if (isHost) {
                    setRankIcon(views.thirdRankIcon, ((InvitePkRoomBean) displayRooms.get(0)).rank);
                    setRankBackground(views.thirdRankLayout, ((InvitePkRoomBean) displayRooms.get(0)).rank, ((InvitePkRoomBean) displayRooms.get(0)).roomId);
                    views.thirdRankLayout.setVisibility(View.VISIBLE);
                    views.thirdMoneyText.setText("" + ((InvitePkRoomBean) displayRooms.get(0)).money);

                    setPositionClickListener(views.thirdRankLayout, 0);
                }
                break;
            // Two rooms: index 0 goes to the third rank slot, and index 1 to the fourth rank slot
            // and the fourth room card.
            case 2:
                views.thirdRoomContainer.setVisibility(View.GONE);
                views.thirdRoomLayout.setVisibility(View.GONE);
                views.otherRoomsLayout.setVisibility(View.VISIBLE);
                views.secondRoomContainer.setVisibility(View.GONE);
                views.fourthRoomContainer.setVisibility(View.VISIBLE);

                if (isHost) {
                    views.thirdRankLayout.setVisibility(View.VISIBLE);
                    views.fourthRankLayout.setVisibility(View.VISIBLE);

                    setRankIcon(views.thirdRankIcon, ((InvitePkRoomBean) displayRooms.get(0)).rank);
                    setRankBackground(views.thirdRankLayout, ((InvitePkRoomBean) displayRooms.get(0)).rank, ((InvitePkRoomBean) displayRooms.get(0)).roomId);
                    views.thirdMoneyText.setText("" + ((InvitePkRoomBean) displayRooms.get(0)).money);

                    setPositionClickListener(views.thirdRankLayout, 0);

                    setRankIcon(views.fourthRankIcon, ((InvitePkRoomBean) displayRooms.get(1)).rank);
                    setRankBackground(views.fourthRankLayout, ((InvitePkRoomBean) displayRooms.get(1)).rank, ((InvitePkRoomBean) displayRooms.get(1)).roomId);

                    setPositionClickListener(views.fourthRankLayout, 1);
                }

                setNameAndMoney(((InvitePkRoomBean) displayRooms.get(1)).nickName, ((InvitePkRoomBean) displayRooms.get(1)).money, views.fourthNameText, views.fourthMoneyText);

                setRoomClickListener(views.fourthRoomLayout, ((InvitePkRoomBean) displayRooms.get(1)).roomId);
                break;
            // Three rooms: the third, second and fourth rank slots take indexes 0, 1 and 2, and
            // the second and fourth room cards take 1 and 2. Multi PK hides the rank icons and
            // leaves the side colours to setRankBackground.
            case 3:
                views.thirdRoomContainer.setVisibility(View.GONE);
                views.thirdRoomLayout.setVisibility(View.GONE);
                views.otherRoomsLayout.setVisibility(View.VISIBLE);
                views.secondRoomContainer.setVisibility(View.VISIBLE);
                views.fourthRoomContainer.setVisibility(View.VISIBLE);

                if (isHost) {
                    views.thirdRankLayout.setVisibility(View.VISIBLE);
                    views.secondRankLayout.setVisibility(View.VISIBLE);
                    views.fourthRankLayout.setVisibility(View.VISIBLE);

                    if (isMultiPk) {
                        views.thirdRankIcon.setVisibility(View.GONE);
                    } else {
                        setRankIcon(views.thirdRankIcon, ((InvitePkRoomBean) displayRooms.get(0)).rank);
                        views.thirdRankIcon.setVisibility(View.VISIBLE);
                    }
                    setRankBackground(views.thirdRankLayout, ((InvitePkRoomBean) displayRooms.get(0)).rank, ((InvitePkRoomBean) displayRooms.get(0)).roomId);
                    views.thirdMoneyText.setText("" + ((InvitePkRoomBean) displayRooms.get(0)).money);

                    if (isMultiPk) {
                        views.secondRankIcon.setVisibility(View.GONE);
                    } else {
                        setRankIcon(views.secondRankIcon, ((InvitePkRoomBean) displayRooms.get(1)).rank);
                        views.secondRankIcon.setVisibility(View.VISIBLE);
                    }
                    setRankBackground(views.secondRankLayout, ((InvitePkRoomBean) displayRooms.get(1)).rank, ((InvitePkRoomBean) displayRooms.get(1)).roomId);

                    if (isMultiPk) {
                        views.fourthRankIcon.setVisibility(View.GONE);
                    } else {
                        setRankIcon(views.fourthRankIcon, ((InvitePkRoomBean) displayRooms.get(2)).rank);
                        views.fourthRankIcon.setVisibility(View.VISIBLE);
                    }
                    setRankBackground(views.fourthRankLayout, ((InvitePkRoomBean) displayRooms.get(2)).rank, ((InvitePkRoomBean) displayRooms.get(2)).roomId);

                    setPositionClickListener(views.thirdRankLayout, 0);
                    setPositionClickListener(views.secondRankLayout, 1);
                    setPositionClickListener(views.fourthRankLayout, 2);
                }

                setNameAndMoney(((InvitePkRoomBean) displayRooms.get(1)).nickName, ((InvitePkRoomBean) displayRooms.get(1)).money, views.secondNameText, views.secondMoneyText);
                setNameAndMoney(((InvitePkRoomBean) displayRooms.get(2)).nickName, ((InvitePkRoomBean) displayRooms.get(2)).money, views.fourthNameText, views.fourthMoneyText);

                setRoomClickListener(views.secondRoomLayout, ((InvitePkRoomBean) displayRooms.get(1)).roomId);
                setRoomClickListener(views.fourthRoomLayout, ((InvitePkRoomBean) displayRooms.get(2)).roomId);
                break;
            // Four rooms: the first, second, third and fourth rank slots take indexes 0 to 3, and
            // the second, third and fourth room cards take 1, 2 and 3.
            case 4:
                views.thirdRoomContainer.setVisibility(View.VISIBLE);
                views.thirdRoomLayout.setVisibility(View.VISIBLE);
                views.otherRoomsLayout.setVisibility(View.VISIBLE);
                views.secondRoomContainer.setVisibility(View.VISIBLE);
                views.fourthRoomContainer.setVisibility(View.VISIBLE);

                if (isHost) {
                    views.firstRankLayout.setVisibility(View.VISIBLE);
                    views.secondRankLayout.setVisibility(View.VISIBLE);
                    views.fourthRankLayout.setVisibility(View.VISIBLE);
                    views.thirdRankLayout.setVisibility(View.VISIBLE);

                    if (isMultiPk) {
                        views.firstRankIcon.setVisibility(View.GONE);
                    } else {
                        setRankIcon(views.firstRankIcon, ((InvitePkRoomBean) displayRooms.get(0)).rank);
                        views.firstRankIcon.setVisibility(View.VISIBLE);
                    }
                    setRankBackground(views.firstRankLayout, ((InvitePkRoomBean) displayRooms.get(0)).rank, ((InvitePkRoomBean) displayRooms.get(0)).roomId);
                    views.firstMoneyText.setText("" + ((InvitePkRoomBean) displayRooms.get(0)).money);

                    if (isMultiPk) {
                        views.secondRankIcon.setVisibility(View.GONE);
                    } else {
                        setRankIcon(views.secondRankIcon, ((InvitePkRoomBean) displayRooms.get(1)).rank);
                        views.secondRankIcon.setVisibility(View.VISIBLE);
                    }
                    setRankBackground(views.secondRankLayout, ((InvitePkRoomBean) displayRooms.get(1)).rank, ((InvitePkRoomBean) displayRooms.get(1)).roomId);

                    if (isMultiPk) {
                        views.fourthRankIcon.setVisibility(View.GONE);
                    } else {
                        setRankIcon(views.fourthRankIcon, ((InvitePkRoomBean) displayRooms.get(3)).rank);
                        views.fourthRankIcon.setVisibility(View.VISIBLE);
                    }
                    setRankBackground(views.fourthRankLayout, ((InvitePkRoomBean) displayRooms.get(3)).rank, ((InvitePkRoomBean) displayRooms.get(3)).roomId);

                    if (isMultiPk) {
                        views.thirdRankIcon.setVisibility(View.GONE);
                    } else {
                        setRankIcon(views.thirdRankIcon, ((InvitePkRoomBean) displayRooms.get(2)).rank);
                        views.thirdRankIcon.setVisibility(View.VISIBLE);
                    }
                    setRankBackground(views.thirdRankLayout, ((InvitePkRoomBean) displayRooms.get(2)).rank, ((InvitePkRoomBean) displayRooms.get(2)).roomId);

                    setPositionClickListener(views.firstRankLayout, 0);
                    setPositionClickListener(views.secondRankLayout, 1);
                    setPositionClickListener(views.fourthRankLayout, 3);
                    setPositionClickListener(views.thirdRankLayout, 2);
                }

                setNameAndMoney(((InvitePkRoomBean) displayRooms.get(1)).nickName, ((InvitePkRoomBean) displayRooms.get(1)).money, views.secondNameText, views.secondMoneyText);
                setNameAndMoney(((InvitePkRoomBean) displayRooms.get(3)).nickName, ((InvitePkRoomBean) displayRooms.get(3)).money, views.fourthNameText, views.fourthMoneyText);
                setNameAndMoney(((InvitePkRoomBean) displayRooms.get(2)).nickName, ((InvitePkRoomBean) displayRooms.get(2)).money, views.thirdNameText, views.thirdMoneyText);

                setRoomClickListener(views.secondRoomLayout, ((InvitePkRoomBean) displayRooms.get(1)).roomId);
                setRoomClickListener(views.fourthRoomLayout, ((InvitePkRoomBean) displayRooms.get(3)).roomId);
                setRoomClickListener(views.thirdRoomLayout, ((InvitePkRoomBean) displayRooms.get(2)).roomId);
                break;
        }
    }

    /**
     * Default layout: hides multiPkBar and sets the panel's top margin and height from Utils. It
     * applies neither the 8dp shift nor the 16dp growth that setupPkRooms uses for large multi PK
     * rooms.
     */
    public final void updateLayoutMargins() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) panelView.getLayoutParams();
        views.multiPkBar.setVisibility(View.GONE);

        PkLayoutConfig.pkTopOffset = PkLayoutConfig.pkTopOffset;

        ((ViewGroup.MarginLayoutParams) panelView.getLayoutParams()).topMargin = Utils.getPkTopMargin();
        params.topMargin = Utils.getPkTopMargin();
        params.height = Utils.getPkHeight();
        panelView.setLayoutParams(params);
    }

    /**
     * A click on a room card passes this panel and the room id to ClickActionListener.
     */
    public final void setRoomClickListener(RelativeLayout view, int roomId) {
        view.setOnClickListener(new ClickActionListener(this, roomId));
    }

    /**
     * position is an index into displayRooms and matches the slot it is attached to in
     * refreshRoomViews.
     */
    public final void setPositionClickListener(RelativeLayout view, int position) {
        view.setOnClickListener(new com.elbetix.mycard.view.MultiActionClickListener(position, 14, this));
    }

    /**
     * In multi PK the rank is ignored: rooms mapped to FALSE (the to side) get one background, and
     * rooms mapped to TRUE or missing from sideByRoomId get the other. Otherwise rank 1 has its
     * own background and every other rank shares one. The int roomId is boxed to Integer for the
     * lookup, matching the keys setupPkRooms stores.
     */
    public final void setRankBackground(RelativeLayout layout, int rank, int roomId) {
        if (isMultiPk) {
            if (Boolean.FALSE.equals(sideByRoomId.get(roomId))) {
                layout.setBackgroundResource(R.drawable.drawable_013b);
            } else {
                layout.setBackgroundResource(R.drawable.drawable_013a);
            }
        } else if (rank == 1) {
            layout.setBackgroundResource(R.drawable.drawable_04a9);
        } else {
            layout.setBackgroundResource(R.drawable.drawable_04a8);
        }
    }

    /**
     * Takes a new room list, rebuilds otherRooms and the ranks, picks the online ids, updates the
     * progress bar in multi PK and redraws the slots. In multi PK it relies on setupPkRooms having
     * set sideByRoomId and barLayoutParams.
     */
    public final void onPkRoomsUpdated(RoomInvitePkBean message) {
        TelraFenActivity activity = this.activity;
        ArrayList rooms = otherRooms;
        InvitePkRoomBean selfRoom;

        pkRooms = message.pkRooms;
        panelView.setVisibility(View.VISIBLE);

        // This first sort only decides the order of otherRooms.
        if (pkRooms.size() > 0) {
            Collections.sort(pkRooms, new RoomSortComparator(1));
        }

        // own room goes first, the other rooms follow in sorted order
        rooms.clear();
        // If several entries carry the own id, only the last one is kept and the others are left
        // out of otherRooms.
        selfRoom = null;
        for (Object roomObj : pkRooms) {
            InvitePkRoomBean room = (InvitePkRoomBean) roomObj;
            if (room.roomId != activity.roomId) {
                rooms.add(room);
            } else {
                selfRoom = room;
            }
        }

        // If pkRooms has no entry for activity.roomId, selfRoom stays null and nothing is inserted.
        if (selfRoom != null) {
            rooms.add(0, selfRoom);
        }

        // The second sort sets the order in which ranks are handed out.
        if (pkRooms.size() > 0) {
            Collections.sort(pkRooms, new RoomSortComparator(0));
        }

        // Dense ranking by money: each new amount gets the next rank, and equal amounts share one.
        // Amounts 500, 300, 300, 100 in that order give ranks 1, 2, 2, 3.
        HashMap rankMap = new HashMap();
        for (int i = 0; i < pkRooms.size(); i++) {
            if (!rankMap.containsKey(((InvitePkRoomBean) pkRooms.get(i)).money)) {
                rankMap.put(((InvitePkRoomBean) pkRooms.get(i)).money, rankMap.size() + 1);
            }
        }

        // Every room here came from pkRooms, so its money is always a key in rankMap.
        for (Object roomObj : rooms) {
            InvitePkRoomBean room = (InvitePkRoomBean) roomObj;
            room.rank = (Integer) rankMap.get(room.money);
        }

        // Online ids are copied only when the list includes the own room; otherwise onlineRoomIds
        // stays empty and every room is shown.
        onlineRoomIds.clear();
        if (message.onlineRoomidList != null && message.onlineRoomidList.size() > 0) {
            List onlineRoomidList = message.onlineRoomidList;
            boolean hasMineRoom = false;
            for (Object onlineRoomObj : onlineRoomidList) {
                if (((Integer) onlineRoomObj).intValue() == activity.roomId) {
                    hasMineRoom = true;
                }
            }
            if (hasMineRoom) {
                onlineRoomIds.addAll(0, message.onlineRoomidList);
            }
        }

        // The own side's money always goes on the left: from money when the own room is on the
        // from side, and to money when it is on the to side or not mapped.
        if (isMultiPk) {
            if (Boolean.TRUE.equals(sideByRoomId.get(activity.roomId))) {
                updateProgress(message.fromMoney, message.toMoney);
            } else {
                updateProgress(message.toMoney, message.fromMoney);
            }
        }

        refreshRoomViews();
    }

    /**
     * Starts a PK from a message. Old timers are stopped first, so no earlier countdown keeps
     * running. setupPkRooms must come before onPkRoomsUpdated, because it sets the state that the
     * progress bar and rank backgrounds read.
     */
    public final void startPk(RoomInvitePkBean message) {
        if (pkTimer != null) {
            pkTimer.cancel();
            pkTimer = null;
        }

        if (pkCountDownTimer != null) {
            pkCountDownTimer.cancel();
        }

        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }

        setupPkRooms(message);

        // Multi PK plays the Chinese, Arabic or default start animation according to the device
        // language, and registers FlyingAnimationListener on it.
        if (isMultiPk) {
            views.pkStartLayout.setVisibility(View.VISIBLE);
            if (Locale.getDefault().getLanguage().equals("zh")) {
                views.pkStartAnimation.setAnimation(R.raw.raw_000e);
            } else if (Locale.getDefault().getLanguage().equals("ar")) {
                views.pkStartAnimation.setAnimation(R.raw.raw_000d);
            } else {
                views.pkStartAnimation.setAnimation(R.raw.raw_000f);
            }
            views.pkStartAnimation.playAnimation();
            views.pkStartAnimation.addAnimatorListener(new FlyingAnimationListener(this, 3));
        }

        onPkRoomsUpdated(message);

        if (pkCountDownTimer != null) {
            pkCountDownTimer.cancel();
        }

        if (pkTimer != null) {
            pkTimer.cancel();
            pkTimer = null;
        }

        if (isHost) {
            views.pkStatusText.setText("");

            // pkSeconds is turned into milliseconds, so 90 becomes 90000; with zero or less, no
            // host countdown is started.
            int elapsedMillis = message.pkSeconds * 1000;
            if (pkCountDownTimer != null) {
                pkCountDownTimer.cancel();
            }

            if (elapsedMillis > 0) {
                pkCountDownTimer = new CountDownTickTimer(this, elapsedMillis, 4);
                pkCountDownTimer.start();
            }

            // Uses the same test as the enlarged layout in setupPkRooms: multiPkBar shows only for
            // a multi PK with more than two rooms.
            if (pkRooms != null && pkRooms.size() > 2 && isMultiPk) {
                views.pkStatusText.setBackgroundResource(R.drawable.drawable_03ba);
                views.multiPkBar.setVisibility(View.VISIBLE);
            } else {
                views.pkStatusText.setBackgroundResource(R.drawable.drawable_04a7);
                views.multiPkBar.setVisibility(View.GONE);
            }
        } else {
            views.pkStatusText.setBackgroundDrawable(null);
            views.pkStatusText.setText(R.string.string_0251);

            int countDownSeconds = message.pkSeconds;
            // Other viewers count down with a Timer that first runs CountdownTask after one second
            // and then every second, on the Timer's own thread rather than the main thread.
            secondTimer = new Timer();
            secondTimer.schedule(new CountdownTask(this, countDownSeconds, 0), 1000L, 1000L);
            views.multiPkBar.setVisibility(View.GONE);
        }

        if (message.onlineRoomidList != null) {
            int onlineCount = message.onlineRoomidList.size();
        }

        // The icon update is posted only when startMultiRtc has run and reset has not been called
        // since.
        if (multiRtc) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, Boolean.TRUE));
        }
    }

    /**
     * Marks multi RTC as active and collects the ids of all other rooms in otherRooms as strings.
     * For pkType 2, the start goes to PkStartRunnable on handler after 500 ms. Any other type
     * posts START_MULTI_RTC at once with side1Room, or side2Room when side1Room is 0 (0 and 1234
     * give "1234"), plus the target ids and pkId.
     */
    public final void startMultiRtc(int side1Room, int side2Room, int pkType, int pkId) {
        multiRtc = true;
        ArrayList targetRooms = new ArrayList();
        ArrayList rooms = otherRooms;

        if (rooms.size() > 0) {
            for (int i = 0; i < rooms.size(); i++) {
                if (((InvitePkRoomBean) rooms.get(i)).roomId != activity.roomId) {
                    targetRooms.add("" + ((InvitePkRoomBean) rooms.get(i)).roomId);
                }
            }
        }

        if (pkType == 2) {
            handler.postDelayed(new PkStartRunnable(side1Room, side2Room, targetRooms, pkId), 500);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new JinShanPushEvent(
                    JinShanPushEvent.Type.START_MULTI_RTC,
                    new Object[]{"" + (side1Room == 0 ? side2Room : side1Room), targetRooms, Integer.valueOf(pkId)}
            ));
        }
    }

    public final void setupPkRooms(RoomInvitePkBean rule) {
        HashMap sideMap = sideByRoomId;
        // Multi PK needs pkType 5 and both id lists. Ids are parsed with Integer.parseInt, which
        // throws NumberFormatException on non-numeric text. An id on both lists ends up FALSE
        // because the to list is written second, and earlier entries are not removed.
        if (rule.fromRoomIds != null && rule.toRoomIds != null && rule.pkType == 5) {
            isMultiPk = true;
            for (int i = 0; i < rule.fromRoomIds.size(); i++) {
                sideMap.put(Integer.parseInt(rule.fromRoomIds.get(i)), Boolean.TRUE);
            }
            for (int i = 0; i < rule.toRoomIds.size(); i++) {
                sideMap.put(Integer.parseInt(rule.toRoomIds.get(i)), Boolean.FALSE);
            }

            // If the own room is on the from side, the bars get one pair of images; on the to side
            // or unmapped, they get the other pair.
            if (!Boolean.TRUE.equals(sideMap.get(activity.roomId))) {
                views.leftProgressBar.setImageResource(R.drawable.drawable_00f0);
                views.rightProgressBar.setImageResource(R.drawable.drawable_00ef);
            } else {
                views.leftProgressBar.setImageResource(R.drawable.drawable_00ee);
                views.rightProgressBar.setImageResource(R.drawable.drawable_00f1);
            }
        } else {
            isMultiPk = false;
        }

        // The bar starts at half the screen width, the same width updateProgress gives level
        // scores.
        barLayoutParams = (RelativeLayout.LayoutParams) views.leftProgressBar.getLayoutParams();
        int screenWidth = AppUtils.getScreenWidth();
        barLayoutParams.width = screenWidth / 2;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) panelView.getLayoutParams();
        // Only a host in a multi PK with more than two rooms gets the enlarged layout. multiPkBar
        // is shown, pkTopOffset rises by 8dp on each such call, and the panel moves 8dp up and
        // grows 16dp taller.
        if (isHost && rule.pkRooms != null && rule.pkRooms.size() > 2 && isMultiPk) {
            views.multiPkBar.setVisibility(View.VISIBLE);
            views.leftProgressBar.setLayoutParams(barLayoutParams);
            PkLayoutConfig.pkTopOffset = AppUtils.dpToPxDefault(8.0F) + PkLayoutConfig.pkTopOffset;
            params.topMargin = Utils.getPkTopMargin() - AppUtils.dpToPxDefault(8.0F);
            int screenHeight = Utils.getPkHeight();
            params.height = screenHeight + AppUtils.dpToPxDefault(16.0F);
            panelView.setLayoutParams(params);
        } else {
            updateLayoutMargins();
        }
    }
}
