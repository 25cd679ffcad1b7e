/*
 * Maps view clicks to activity actions through a type fixed at construction. Type 0 handles back
 * or close, 1 and 2 slide out the web layout, 3 closes the rule panel or the mini game, and 4
 * resets the live fragment. Types 5 and 8 hide the notification view, and 6 and 7 dismiss the
 * input dialog. Any other type uploads the image whose path the activity keeps in imagePath.
 */
package app.telrafen.handler;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import app.net.MapHolder;
import com.elbetix.R;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.HashMap;

public final class TelraFenClickListener implements View.OnClickListener{

    public final int type;

    public final TelraFenActivity activity;

    public TelraFenClickListener(TelraFenActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type){
            case 0: {
                // While pushing a stream or playing live, the click goes through the activity's
                // back handling instead of finishing the activity directly.
                if (activity.isPushStream || activity.isPlayingLive())
                    activity.handleBackPressed();
                else {
                    activity.finish();
                }
            }
            break;
            case 1: {
                // Nothing happens unless the web layout is shown, so a repeated click neither
                // replays the animation nor clears the web view again.
                if (activity.webLayout.isShown()) {
                    Animation inAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_0010);
                    activity.webLayout.setAnimation(inAnimation);
                    activity.webLayout.startAnimation(inAnimation);
                    activity.webLayout.setVisibility(View.GONE);
                    activity.webMaskLayout.setVisibility(View.GONE);
                    activity.clearWebView();
                }
            }
            break;
            case 2: {
                if (activity.webLayout.isShown()) {
                    Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_0010);
                    activity.webLayout.setAnimation(animation);
                    activity.webLayout.startAnimation(animation);
                    activity.webLayout.setVisibility(View.GONE);
                    activity.webMaskLayout.setVisibility(View.GONE);
                    activity.clearWebView();
                }
            }
            break;
            case 3: {
                // When a web game view exists, hideMiniGame takes over. Without one, the rule
                // layout is closed only if it exists and is shown, and the mini game mask and the
                // soft keyboard for its window are hidden with it.
                if (activity.webGameView == null) {
                    if (activity.ruleLayout != null && activity.ruleLayout.isShown()) {
                        Animation inAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_0010);
                        activity.ruleLayout.setAnimation(inAnimation);
                        activity.ruleLayout.startAnimation(inAnimation);
                        activity.ruleLayout.setVisibility(View.GONE);
                        activity.miniGameMask.setVisibility(View.GONE);
                        activity.inputMethodManager.hideSoftInputFromWindow(activity.ruleLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    activity.hideMiniGame();
                }
            }
            break;
            case 4: {
                // The pending task holder is emptied before the live fragment is reset.
                activity.taskHolder.clear();
                activity.resetLiveFragment();
            }
            break;
            case 5: {
                activity.hideNotificationView();
                break;
            }
            case 6: {
                if (activity.inputDialog != null && activity.inputDialog.isShowing())
                    activity.inputDialog.dismiss();
            }
            break;

            case 7: {
                if (activity.inputDialog != null && activity.inputDialog.isShowing())
                    activity.inputDialog.dismiss();
            }
            break;
            case 8: {
                activity.hideNotificationView();
                break;
            }
            // TelraFenHandler builds type 9 for the share popup header; this branch uploads the
            // image stored in activity.imagePath.
            default: {
                // upload the captured image
                String imagePath = activity.imagePath;
                // One boxed zero serves as both aid and duration.
                Integer zero = 0;
                // A fast repeated click is dropped entirely; without a network a toast appears and
                // no task is queued.
                if (!Utils.isFastClick()) {
                    if (!Utils.isNetworkAvailable(activity)) {
                        Utils.showToastById(R.string.string_026c);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("aid", zero);
                        map.put("tags", activity.getString(R.string.string_05d3));
                        map.put("note", "");
                        map.put("audiopath", "");
                        map.put("duration", zero);
                        map.put("imagePath", imagePath);
                        // The map is queued under code 1005 with the activity as the second
                        // argument, and the loading indicator appears only while the activity is
                        // not gone.
                        activity.addTask(new MapHolder(map, 1005), activity);
                        if (!activity.isActivityGone()) {
                            Utils.showLoading(activity);
                        }
                    }
                }
            }
            break;
        }
    }
}
