/*
 * Binds two kinds of rows depending on which constructor ran. The (layout, data) constructor sets
 * mode 0, a team picker where size is the icon width in pixels; it never sets size, so the caller
 * must before binding. The single-argument constructor sets mode 1, a contributor row on
 * item_pk_rank with no initial data, where size picks the style: 1 for the top-three layout, 2 for
 * the plain list. Ranks shown come from the holder's adapter position.
 */
package app.pk;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbetix.domain.RoomPkJinzhuBean;
import com.elbetix.utils.AppUtils;
import com.taltatec.R;

import quickadapter.ContributeListUpdater;
import quickadapter.ItemViewHolder;

import java.util.List;

public final class PkRankAdapter extends ContributeListUpdater {
    /**
     * Width in pixels in mode 0, style selector in mode 1.
     */
    public int size;
    public final int mode;

    public PkRankAdapter(int size) {
        super(R.layout.item_pk_rank, null);
        this.mode = 1;
        this.size = size;
    }

    public PkRankAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        this.mode = 0;
    }

    @Override
    public final void convert(ItemViewHolder helper, Object item) {
        switch (this.mode) {
            case 0:
                PkTeamInfo team = (PkTeamInfo) item;
                ImageView icon = (ImageView) helper.getView(R.id.pkTeamItemIcon);
                int iw = this.size;
                // Height is 1.5 times the width, truncated: a size of 100 gives 150, and 75 gives
                // 112.
                int ih = (int) ((float) iw * 1.5F); // by 1.5
                icon.getLayoutParams().width = iw;
                icon.getLayoutParams().height = ih;
                app.log2.AppUtils.loadCircleImage(this.context, team.imageUrl, AppUtils.dpToPxDefault(10.0F), icon);
                View border = helper.getView(R.id.pkTeamItemFrame);
                // The selection frame is 2dp larger than the icon in each dimension and shows only
                // when the team is selected, together with the check mark.
                border.getLayoutParams().width = iw + AppUtils.dpToPxDefault(2.0F);
                border.getLayoutParams().height = ih + AppUtils.dpToPxDefault(2.0F);
                border.setVisibility(team.selected ? View.VISIBLE : View.GONE);
                helper.getView(R.id.pkTeamItemCheck).setVisibility(team.selected ? View.VISIBLE : View.GONE);
                ((TextView)helper.getView((R.id.title))).setText(team.name);
                break;
            default:

                RoomPkJinzhuBean user = (RoomPkJinzhuBean) item;
                Integer ad = null;
                View pkRankLayout = null;
                ImageView userPhoto = null;
                TextView pkRank = null;
                // Each view lookup is guarded, so a null helper leaves all three views null and
                // the later steps are skipped.
                if (helper != null) {
                    pkRankLayout = (View) ((LinearLayout) helper.getView(R.id.pk_top3_layout));
                }
                if (helper != null) {
                    userPhoto = (ImageView) helper.getView(R.id.user_photo);
                }
                if (helper != null) {
                    pkRank = (TextView) helper.getView(R.id.pk_rank);
                }

                switch (this.size) {
                    case 1:
                        //first
                        String avatar = user != null ? user.getAvatar() : null;
                        // An empty or missing avatar falls back to a built-in placeholder image
                        // instead of loading a URL.
                        if (!TextUtils.isEmpty(avatar)) {
                            AppUtils.loadAppImage(user != null ? user.getAvatar() : null, userPhoto);
                        } else {
                            if (userPhoto != null) {
                                userPhoto.setImageResource(R.drawable.drawable_04b6);
                            }
                        }
                        if (pkRankLayout != null) {
                            pkRankLayout.setBackgroundResource(R.drawable.drawable_00e7);
                        }
                        if (pkRank != null) {
                            pkRank.setBackgroundResource(R.drawable.drawable_00e8);
                        }

                        // the middle slot shows rank 1, the sides show ranks 2 and 3
                        ad = helper != null ? Integer.valueOf(helper.getAdapterPosition()) : null;
                        // Trace of the rank text: position 0 shows 0+3 = 3, position 1 shows 1+1 =
                        // 2, position 2 shows 2-1 = 1. Positions from 3 on get no rank text here.
                        if (ad != null && ad.intValue() == 0) {
                            if (pkRank != null) {
                                pkRank.setText(new StringBuilder().append("").append(helper != null ? Integer.valueOf(helper.getAdapterPosition() + 3) : null).toString());
                            }

                        } else if (ad != null && ad.intValue() == 1) {
                            if (pkRank != null) {
                                pkRank.setText(new StringBuilder().append("").append(helper != null ? Integer.valueOf(helper.getAdapterPosition() + 1) : null).toString());
                            }

                        } else if (ad != null && ad.intValue() == 2 && pkRank != null) {
                            pkRank.setText(new StringBuilder().append("").append(helper != null ? Integer.valueOf(helper.getAdapterPosition() - 1) : null).toString());
                        }
                        break;
                    case 2:
                        //second
                        String avatarUrl = user != null ? user.getAvatar(): null;

                        // Style 2 uses its own placeholder and backgrounds, distinct from style 1.
                        if (TextUtils.isEmpty(avatarUrl)) {
                            if (userPhoto != null) {
                                userPhoto.setImageResource(R.drawable.drawable_04b7);
                            }
                        } else {
                            AppUtils.loadAppImage(user != null ? user.getAvatar() : null, userPhoto);
                        }
                        if (pkRankLayout != null) {
                            pkRankLayout.setBackgroundResource(R.drawable.drawable_00ea);
                        }
                        if (pkRank != null) {
                            pkRank.setBackgroundResource(R.drawable.drawable_00e9);
                        }
                        if (pkRank != null) {
                            // Plain list numbering: position 0 shows 1 and position 4 shows 5.
                            pkRank.setText(new StringBuilder().append("").append(helper != null ? Integer.valueOf(helper.getAdapterPosition() + 1) : null).toString());
                        }

                        break;
                    default:
                        // Any other size binds nothing beyond the view lookups.
                        break;
                }
                break;
        }

    }


}
