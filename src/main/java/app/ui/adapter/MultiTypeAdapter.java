/*
 * Backs several list screens with one BaseAdapter whose fixed `type` decides how every method
 * reads the shared untyped fields: recharge amounts, a ranking list, money-conversion amounts, VIP
 * props, on-seat audience, or motoring props. `getCount`, `getItem` and `getItemId` compute the
 * row set from `mode`, `listener` or `items`. `getView` inflates a per-type layout and binds one
 * row using a view holder cached in the view's tag. The caller must fill `mode`, `listener`,
 * `context` and `items` with the objects each type casts them to before the list first asks for
 * rows. A mismatch fails with a ClassCastException.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import app.volley.ImageLoader;
import com.airbnb.lottie.LottieDrawable;
import com.elbetix.R;
import com.elbetix.chatroom.bean.ApplyMicroBean;
import com.elbetix.domain.ConvertMoneyInfo;
import com.elbetix.domain.RankListInfo;
import com.elbetix.domain.RechargeValue;
import com.elbetix.show.bean.PropShallBean;
import com.elbetix.ui.activity.ConvertMoneyActivity;
import com.elbetix.ui.activity.MotoringMoreActivity;
import com.elbetix.ui.activity.VipMoreActivity;
import com.elbetix.utils.DisplayUtils;
import com.elbetix.utils.SpanUtils;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import cylara.ui.AudioSeatController;
import app.base.BaseActivity;
import app.elbedor.holder.ManagerHolder;
import ui.adapters.PropViewHolder;
import app.seat.SeatViewRefs;

// 根据 type 使用不同布局和数据的适配器
public final class MultiTypeAdapter extends BaseAdapter {
    /**
     * Fixed per instance and checked in every overridden method. 0 is recharge amounts, 1 ranking,
     * 2 conversion amounts, 3 VIP props, 4 on-seat audience, and any other value takes the
     * motoring branch.
     */
    public final int type;
    /**
     * Meaning depends on type. For 0 and 2 it is the row count. For 1, the values 1 or 17 enable
     * the live animation. For 3, 1 selects taller cells and day rows. For 4, 0 shows the seat
     * controls. For the default branch, 1 shows remaining days and use buttons.
     */
    public int mode;
    /**
     * Holds a View.OnClickListener for types 0 and default, the ranking ArrayList for type 1, a
     * ConvertMoneyActivity for 2, the app.volley ImageLoader for 3, and an AudioSeatController for
     * 4.
     */
    public Object listener;
    /**
     * Cast to BaseActivity for type 0, LayoutInflater for 1, ConvertMoneyActivity for 2,
     * VipMoreActivity for 3, Context for 4, and MotoringMoreActivity for the default branch.
     */
    public Object context;
    /**
     * The row data list: RechargeValue for 0, ConvertMoneyInfo for 2, PropShallBean for 3 and the
     * default branch, ApplyMicroBean for 4. Type 1 reads its list from listener instead.
     */
    public Object items;

    /**
     * Sets only the type, so the other fields stay null or 0. For type 1, getCount calls size() on
     * listener with no null check, so listener must be assigned first.
     */
    public MultiTypeAdapter(int type) {
        this.type = type;
    }

    //充值金额界面
    public MultiTypeAdapter(BaseActivity baseActivity, View.OnClickListener onClickListener) {
        // Because mode starts at 0, getCount returns 0 until the caller stores the row count in
        // mode. items must also be non-null by then, since getView reads its size.
        type = 0;
        this.mode = 0;
        this.context = baseActivity;
        this.listener = onClickListener;
        // The returned loader is not kept; the call is made only for what getInstance does as a
        // side effect.
        ImageLoader.getInstance(baseActivity);
    }

    @Override
    public final int getCount() {

        // Each case derives the row count from a different field, so a wrong type for a field
        // shows up here first as a cast or null failure.
        switch (type) {
            case 0: //充值金额
                return this.mode;
            case 1: //排行榜
                int i; //人数
                // The count is clamped to the range 7 to 12. For example, 3 entries give 7 rows (4
                // of them placeholders), 9 entries give 9 rows, and 20 entries give 12 rows.
                if (((ArrayList) this.listener).size() >= 7) {
                    if (((ArrayList) this.listener).size() < 12) {
                        i = ((ArrayList) this.listener).size();
                    } else {
                        i = 12;
                    }
                } else {
                    i = 7;
                }
                return i;
            case 2: //兑换金额
                return this.mode;
            case 3:  //vip
                {
                    // Each row holds two props, so the count is the size divided by two, rounded
                    // up. For example, 5 props give 3 rows, and the last row has only a left cell.
                    if (items != null) {
                        List<PropShallBean> propShallBeans = (List<PropShallBean>) items;
                        int size = propShallBeans.size();
                        if (size % 2 == 0) {
                            return size / 2;
                        } else {
                            return (size / 2) + 1;
                        }
                    }
                    return 0;
                }
            case 4: //麦上观众
                {
                    // A null list yields 0 rows instead of failing.
                    ArrayList<ApplyMicroBean> applyMicroBeans = (ArrayList<ApplyMicroBean>) items;
                    int size = 0;
                    if (applyMicroBeans != null) {
                        size = applyMicroBeans.size();
                    }
                    return size;
                }
            default:  //座驾
                {
                    // Same two-per-row rounding as type 3. For example, 4 props give 2 rows; a
                    // null list gives 0.
                    List<PropShallBean> propShallBeans = (List<PropShallBean>) items;
                    int size = 0;
                    if (propShallBeans != null) {
                        size = propShallBeans.size();
                        if (size % 2 == 0) {
                            return size / 2;
                        } else {
                            return (size / 2) + 1;
                        }
                    }
                    return size;
                }
        }
    }

    @Override
    public final Object getItem(int position) {

        // Most types return the boxed position. Type 1 returns the entry, or null for placeholder
        // rows past the list. Type 4 indexes directly and throws IndexOutOfBoundsException beyond
        // the list.
        switch (type) {
            case 0:
                return 0 + position;
            case 1:
                return ((ArrayList) this.listener).size() - 1 >= position ? ((ArrayList) this.listener).get(position) : null;
            case 2:
                return 0 + position;
            case 3: //vip window
                return 0 + position;
            case 4: //麦上观众
                return ((ArrayList) items).get(position);
            default: //座驾
                return 0 + position;
        }
    }

    @Override
    public final long getItemId(int position) {

        switch (type) {
            case 0:
                return position;
            case 1:
                return position;
            case 2:
                return position;
            case 3:
                return position;
            case 4:
                // Every type-4 row reports id 0; all other types use the position as the id.
                return 0;
            default:
                return position;
        }
    }


    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        PairTextHolder pairTextHolder;
        DualTextViewHolder dualTextViewHolder;//充值金额界面
        RoomItemViewHolder roomItemViewHolder;

        ChatItemViews chatItemViews;
        PropViewHolder propViewHolder;//座驾item
        SeatViewRefs mVoiceSeatViewRefs;

        // Each branch inflates once and caches its holder in the view tag. The holder class
        // differs per type, but one instance keeps a single type and reports a single view type,
        // so a recycled view always carries the matching holder.
        switch (type) {
            case 0: //充值金额界面
                if (view == null) {
                    dualTextViewHolder = new DualTextViewHolder();
                    // Inflated against the parent with attachToRoot false, so the layout params
                    // from the XML apply.
                    view = LayoutInflater.from((BaseActivity) this.context).inflate(R.layout.ui2_pay_money_item, viewGroup, false);
                    dualTextViewHolder.titleView = (TextView) view.findViewById(R.id.title_gold);
                    dualTextViewHolder.subtitleView = (TextView) view.findViewById(R.id.tv_leftpoint);
                    view.setTag(dualTextViewHolder);
                } else {
                    dualTextViewHolder = (DualTextViewHolder) view.getTag();
                }
                // Positions at or past the list size, which can occur when mode exceeds the list
                // length, leave the row exactly as inflated or recycled.
                if (position < ((List) this.items).size()) {
                    dualTextViewHolder.titleView.setText("" + ((RechargeValue) ((List) this.items).get(position)).getGold());
                    // Shows the money value with a leading currency sign and a fixed ".00" suffix.
                    // The gold amount in the line above is shown as a plain number.
                    dualTextViewHolder.subtitleView.setText("\uffe5" + ((RechargeValue) ((List) this.items).get(position)).getMoney() + ".00");
                    // The RechargeValue is tagged on the tapped view, so the shared click listener
                    // can tell which amount was chosen.
                    dualTextViewHolder.subtitleView.setTag(((List) this.items).get(position));
                    dualTextViewHolder.subtitleView.setOnClickListener((View.OnClickListener) this.listener);
                }
                return view;
            case 1: //排行榜
                if (view == null) {
                    roomItemViewHolder = new RoomItemViewHolder();
                    // Here context must be a LayoutInflater. The view is inflated with no parent.
                    view = ((LayoutInflater) this.context).inflate(R.layout.show_rank_list_item, null);
                    roomItemViewHolder.avatarImage = (ImageView) view.findViewById(R.id.iv_rank_avator);
                    roomItemViewHolder.defaultAvatarImage = (ImageView) view.findViewById(R.id.iv_rank_default);
                    roomItemViewHolder.dividerImage = (ImageView) view.findViewById(R.id.iv_top_three);
                    roomItemViewHolder.rankText = (TextView) view.findViewById(R.id.tv_top_three);
                    ((ImageView) view.findViewById(R.id.parent_list_item_attestation)).setVisibility(View.GONE);
                    roomItemViewHolder.usernameText = (TextView) view.findViewById(R.id.tv_rank_username);
                    roomItemViewHolder.levelImage = (ImageView) view.findViewById(R.id.iv_rank_credit);
                    roomItemViewHolder.valueText = (TextView) view.findViewById(R.id.tv_rank_diamond);
                    roomItemViewHolder.backgroundImage = (ImageView) view.findViewById(R.id.iv_rank_bg);
                    ((ImageView) view.findViewById(R.id.iv_rank_live)).setVisibility(View.VISIBLE);
                    roomItemViewHolder.liveAnimation = (LottieAnimationView) view.findViewById(R.id.iv_animation_ing);
                    roomItemViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_rank_info);
                    view.setTag(roomItemViewHolder);
                } else {
                    roomItemViewHolder = (RoomItemViewHolder) view.getTag();
                }

                // Both branches set the divider and background, because a recycled row may come
                // from the other case. Row 0 gets the drawable background and no divider.
                if (position != 0) {
                    roomItemViewHolder.dividerImage.setVisibility(View.VISIBLE);
                    roomItemViewHolder.itemLayout.setBackgroundColor(Color.WHITE);
                } else {
                    roomItemViewHolder.dividerImage.setVisibility(View.GONE);
                    roomItemViewHolder.itemLayout.setBackgroundResource(R.drawable.rank_list_item);
                }
                // Labels start at 4: position 0 shows "4", and position 8 shows "12".
                roomItemViewHolder.rankText.setText("" + (position + 4));
                roomItemViewHolder.backgroundImage.setVisibility(View.GONE);
                // 没有数据的名次显示默认头像
                if (((ArrayList) this.listener).size() <= position) {
                    roomItemViewHolder.liveAnimation.setVisibility(View.GONE);
                    roomItemViewHolder.liveAnimation.cancelAnimation();

                    roomItemViewHolder.usernameText.setText(R.string.rank_list_username_default);
                    roomItemViewHolder.avatarImage.setVisibility(View.GONE);
                    roomItemViewHolder.defaultAvatarImage.setVisibility(View.VISIBLE);
                    roomItemViewHolder.valueText.setText("");

                    roomItemViewHolder.levelImage.setVisibility(View.GONE);
                    roomItemViewHolder.itemLayout.setOnClickListener(null);
                } else {
                    roomItemViewHolder.avatarImage.setVisibility(View.VISIBLE);
                    roomItemViewHolder.defaultAvatarImage.setVisibility(View.GONE);
                    RankListInfo rankListInfo = (RankListInfo) ((ArrayList) this.listener).get(position);

                    roomItemViewHolder.levelImage.setVisibility(View.VISIBLE);
                    // Avatar and level icons are fetched through the shared instance from
                    // ManagerHolder, which is created on first use.
                    ManagerHolder.manager.getOrCreateInstance().loadUrl(rankListInfo.getAvatar(), roomItemViewHolder.avatarImage);
                    // Role type 1 picks the role level image; any other role type picks the normal
                    // level image. Both are derived from the credit value.
                    if (rankListInfo.getRole_type() == 1) {
                        ManagerHolder.manager.getOrCreateInstance().loadImage(Utils.getRoleLevelImage(rankListInfo.getCredit()), roomItemViewHolder.levelImage);
                    } else {
                        ManagerHolder.manager.getOrCreateInstance().loadImage(Utils.getLevelImage(rankListInfo.getCredit()), roomItemViewHolder.levelImage);
                    }

                    // The animation plays only when mode is 1 or 17 and the entry is on show.
                    // Otherwise it is hidden and cancelled, so a recycled row does not keep
                    // animating.
                    if ((this.mode == 1 || this.mode == 17) && rankListInfo.isOnShow()) {
                        roomItemViewHolder.liveAnimation.setVisibility(View.VISIBLE);
                        if (rankListInfo.isOnShow()) {
                            roomItemViewHolder.liveAnimation.setImageResource(R.drawable.anchor_online_b);
                            roomItemViewHolder.liveAnimation.setAnimation(R.raw.rank_online_animation);
                        } else {
                            roomItemViewHolder.liveAnimation.setImageResource(R.drawable.anchor_offline_b);
                            roomItemViewHolder.liveAnimation.setAnimation(R.raw.rank_offline_animation);
                        }
                        // The Lottie animation loops without end while the row is visible.
                        roomItemViewHolder.liveAnimation.setRepeatCount(LottieDrawable.INFINITE);
                        roomItemViewHolder.liveAnimation.playAnimation();
                    } else {
                        roomItemViewHolder.liveAnimation.setVisibility(View.GONE);
                        roomItemViewHolder.liveAnimation.cancelAnimation();
                    }
                    roomItemViewHolder.usernameText.setText(rankListInfo.getUsername());
                    // A new listener is built on each bind, with the position, 0, this adapter and
                    // the entry, so taps always refer to the row's current data.
                    roomItemViewHolder.itemLayout.setOnClickListener(new ActionClickListener(position, 0, this, rankListInfo));
                }
                return view;
            case 2: //兑换金额界面
                if (view == null) {
                    pairTextHolder = new PairTextHolder();
                    // Both context and listener are cast to ConvertMoneyActivity, so this type
                    // needs the activity in both fields.
                    view = LayoutInflater.from((ConvertMoneyActivity) this.context).inflate(R.layout.ui2_convertmoney_item, viewGroup, false);
                    pairTextHolder.firstText = (TextView) view.findViewById(R.id.title_gold);
                    pairTextHolder.secondText = (TextView) view.findViewById(R.id.tv_leftpoint);
                    TextView rightPointText = (TextView) view.findViewById(R.id.tv_rightpoint);
                    view.setTag(pairTextHolder);
                } else {
                    pairTextHolder = (PairTextHolder) view.getTag();
                }
                // Uses the same guard as type 0: rows past the list size keep their previous
                // content.
                if (position < ((ArrayList) this.items).size()) {
                    pairTextHolder.firstText.setText("" + ((ConvertMoneyInfo) ((ArrayList) this.items).get(position)).getMoney());
                    pairTextHolder.secondText.setText("" + ((ConvertMoneyInfo) ((ArrayList) this.items).get(position)).getDiamond());
                    // The ConvertMoneyInfo is tagged on the tapped view so the activity can read
                    // which option was chosen.
                    pairTextHolder.secondText.setTag(((ArrayList) this.items).get(position));
                    pairTextHolder.secondText.setOnClickListener((ConvertMoneyActivity) this.listener);
                }
                return view;
            case 3: //vip window
                ImageLoader imageLoader = (ImageLoader) this.listener;
                // mode is read on each call, but it only sets cell heights when a view is first
                // inflated.
                int mode = this.mode;
                VipMoreActivity activity = (VipMoreActivity) this.context;
                if (view == null) {
                    chatItemViews = new ChatItemViews();
                    view = View.inflate(activity.getApplicationContext(), R.layout.item_vip_propinfo, null);
                    chatItemViews.layout = view.findViewById(R.id.rl_item_vip);
                    chatItemViews.avatar = (ImageView) view.findViewById(R.id.itme_vip_avatar);
                    chatItemViews.nameText = (TextView) view.findViewById(R.id.item_vip_content);
                    chatItemViews.contentLayout = view.findViewById(R.id.ll_item_vip);
                    chatItemViews.timeText = (TextView) view.findViewById(R.id.item_vip_time);
                    chatItemViews.extraLayout = view.findViewById(R.id.rl_item_vip2);
                    chatItemViews.extraImage = (ImageView) view.findViewById(R.id.itme_vip_avatar2);
                    chatItemViews.extraText = (TextView) view.findViewById(R.id.item_vip_content2);
                    chatItemViews.badgeLayout = view.findViewById(R.id.ll_item_vip2);
                    chatItemViews.badgeText = (TextView) view.findViewById(R.id.item_vip_time2);
                    // Heights are applied only at inflation, so recycled views keep the height
                    // chosen when they were created: 220 dp for mode 1, otherwise 180 dp.
                    if (mode == 1) {
                        chatItemViews.layout.getLayoutParams().height = DisplayUtils.dpToPx(activity, 220.0f);
                        chatItemViews.extraLayout.getLayoutParams().height = DisplayUtils.dpToPx(activity, 220.0f);
                    } else {
                        chatItemViews.layout.getLayoutParams().height = DisplayUtils.dpToPx(activity, 180.0f);
                        chatItemViews.extraLayout.getLayoutParams().height = DisplayUtils.dpToPx(activity, 180.0f);
                    }
                    view.setTag(chatItemViews);
                } else {
                    chatItemViews = (ChatItemViews) view.getTag();
                }
                // Row p shows items 2p and 2p+1. For example, with 5 items, row 2 shows item 4 on
                // the left and no right cell.
                if (position * 2 < ((List) this.items).size()) {
                    chatItemViews.layout.setVisibility(View.VISIBLE);
                    PropShallBean propShallBean = (PropShallBean) ((List) this.items).get(position * 2);
                    imageLoader.displayImage(propShallBean.getV_url(), chatItemViews.avatar);
                    if (!TextUtils.isEmpty(propShallBean.getName())) {
                        chatItemViews.nameText.setVisibility(View.VISIBLE);
                        chatItemViews.nameText.setText(propShallBean.getName());
                    } else {
                        chatItemViews.nameText.setVisibility(View.GONE);
                    }
                    // When days are left, the text is the day count followed by the day-unit
                    // string, colored through SpanUtils.
                    if (propShallBean.getLeft() > 0) {
                        chatItemViews.contentLayout.setVisibility(View.VISIBLE);
                        int parseColor = Color.parseColor("#737373");
                        StringBuilder sb = new StringBuilder();
                        sb.append(propShallBean.getLeft());
                        SpannableString spannableString = SpanUtils.buildColoredText(parseColor, sb.toString(), activity.getString(R.string.time_day),
                                Color.parseColor("#ff764b"), Color.parseColor("#ff764b"));
                        chatItemViews.timeText.setText(spannableString);
                    } else {
                        chatItemViews.contentLayout.setVisibility(View.GONE);
                    }
                    // The final visibility of the days row follows mode alone: visible for 1, gone
                    // otherwise, whatever the day count.
                    if (mode == 1) {
                        chatItemViews.contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        chatItemViews.contentLayout.setVisibility(View.GONE);
                    }
                } else {
                    chatItemViews.layout.setVisibility(View.GONE);
                }
                // The right cell becomes INVISIBLE rather than GONE when missing, so it still
                // takes up its space in the row.
                if ((position * 2) + 1 < ((List) this.items).size()) {
                    chatItemViews.extraLayout.setVisibility(View.VISIBLE);
                    PropShallBean secondProp = (PropShallBean) ((List) this.items).get((position * 2) + 1);
                    imageLoader.displayImage(secondProp.getV_url(), chatItemViews.extraImage);
                    if (!TextUtils.isEmpty(secondProp.getName())) {
                        chatItemViews.extraText.setVisibility(View.VISIBLE);
                        chatItemViews.extraText.setText(secondProp.getName());
                    } else {
                        chatItemViews.extraText.setVisibility(View.GONE);
                    }
                    if (secondProp.getLeft() > 0) {
                        chatItemViews.badgeLayout.setVisibility(View.VISIBLE);
                        int parseColor = Color.parseColor("#737373");
                        StringBuilder sb = new StringBuilder();
                        sb.append(secondProp.getLeft());
                        SpannableString buildColoredText = SpanUtils.buildColoredText(parseColor, sb.toString(), activity.getString(R.string.time_day), Color.parseColor("#ff764b"), Color.parseColor("#ff764b"));
                        chatItemViews.badgeText.setText(buildColoredText);
                    } else {
                        chatItemViews.badgeLayout.setVisibility(View.GONE);
                    }
                    if (mode == 1) {
                        chatItemViews.badgeLayout.setVisibility(View.VISIBLE);
                    } else {
                        chatItemViews.badgeLayout.setVisibility(View.GONE);
                    }
                } else {
                    chatItemViews.extraLayout.setVisibility(View.INVISIBLE);
                }
                return view;
            case 4: //麦上观众
                // The controller serves as the click listener for both the gift icon and the
                // action button.
                AudioSeatController seatController = (AudioSeatController) this.listener;
                if (view == null) {
                    view = LayoutInflater.from((Context) this.context).inflate(R.layout.room_seat_audio_item, null);
                    mVoiceSeatViewRefs = new SeatViewRefs();
                    mVoiceSeatViewRefs.avatarImage = view.findViewById(R.id.seat_avatar);
                    mVoiceSeatViewRefs.coverImage = view.findViewById(R.id.role_type_bg);
                    mVoiceSeatViewRefs.nameText = view.findViewById(R.id.seat_room_text);
                    mVoiceSeatViewRefs.frameImage = view.findViewById(R.id.gender_icon_img);
                    mVoiceSeatViewRefs.giftIcon = view.findViewById(R.id.seat_status_icon);
                    mVoiceSeatViewRefs.actionButton = view.findViewById(R.id.get_tag_btn);
                    ((TextView) view.findViewById(R.id.tv_seat_status)).setVisibility(View.GONE);
                    // Controls are shown and wired only at inflation. mode must therefore be set
                    // before the first getView, because recycled views keep the state they were
                    // created with.
                    if (this.mode == 0) {
                        mVoiceSeatViewRefs.giftIcon.setVisibility(View.VISIBLE);
                        mVoiceSeatViewRefs.actionButton.setVisibility(View.VISIBLE);
                        mVoiceSeatViewRefs.giftIcon.setOnClickListener(seatController);
                        mVoiceSeatViewRefs.actionButton.setOnClickListener(seatController);
                    } else {
                        mVoiceSeatViewRefs.giftIcon.setVisibility(View.GONE);
                        mVoiceSeatViewRefs.actionButton.setVisibility(View.GONE);
                    }
                    view.setTag(mVoiceSeatViewRefs);
                } else {
                    mVoiceSeatViewRefs = (SeatViewRefs) view.getTag();
                }
                // Unchecked index: the position must be below the list size, which getCount
                // guarantees by returning the size.
                ApplyMicroBean applyMicroBean = (ApplyMicroBean) ((ArrayList) this.items).get(position);
                ManagerHolder.manager.getOrCreateInstance().loadUrl(applyMicroBean.getAvatar(), mVoiceSeatViewRefs.avatarImage);
                ManagerHolder.manager.getOrCreateInstance().loadThumbnail(Utils.getLevelImage(applyMicroBean.getGrade()), mVoiceSeatViewRefs.coverImage);
                mVoiceSeatViewRefs.nameText.setText(applyMicroBean.getNickname());
                // Gender 0 hides the icon, 1 shows the male drawable, and any other nonzero value
                // shows the female drawable.
                if (applyMicroBean.getGender() != 0) {
                    mVoiceSeatViewRefs.frameImage.setVisibility(View.VISIBLE);
                    mVoiceSeatViewRefs.frameImage.setBackgroundResource(applyMicroBean.getGender() == 1 ? R.drawable.ui2_icon_junese_male : R.drawable.ui2_icon_junese_female);
                } else {
                    mVoiceSeatViewRefs.frameImage.setVisibility(View.GONE);
                }
                // The button's enabled state and background are reset on every bind, so a recycled
                // view never keeps an older look.
                mVoiceSeatViewRefs.actionButton.setEnabled(true);
                mVoiceSeatViewRefs.actionButton.setBackgroundResource(R.drawable.ui2_room_private_selector);
                // Both controls carry the applicant bean, so the controller can tell which
                // applicant was tapped.
                mVoiceSeatViewRefs.actionButton.setTag(applyMicroBean);
                mVoiceSeatViewRefs.giftIcon.setTag(applyMicroBean);
                return view;
            default:   //座驾
                // Like type 3, each row holds two props. Here the left cell's button is countText
                // and the right cell's is discountText.
                Context motoringContext = (MotoringMoreActivity) this.context;
                int mode2 = this.mode;
                View.OnClickListener onClickListener = (View.OnClickListener) this.listener;

                if (view == null) {
                    propViewHolder = new PropViewHolder();
                    view = View.inflate(motoringContext.getApplicationContext(), R.layout.item_multi_type, null);
                    propViewHolder.container = (RelativeLayout) view.findViewById(R.id.rl_item_vip);
                    propViewHolder.icon = (ImageView) view.findViewById(R.id.itme_vip_avatar);
                    propViewHolder.nameText = (TextView) view.findViewById(R.id.tv_propname);
                    propViewHolder.levelText = (TextView) view.findViewById(R.id.item_vip_content);
                    propViewHolder.extraRow = (LinearLayout) view.findViewById(R.id.ll_item_vip);
                    propViewHolder.statusText = (TextView) view.findViewById(R.id.item_vip_time);
                    propViewHolder.countText = (TextView) view.findViewById(R.id.tv_status);
                    propViewHolder.actionText = (TextView) view.findViewById(R.id.tv_buy);
                    propViewHolder.frame = (RelativeLayout) view.findViewById(R.id.rl_item_vip2);
                    propViewHolder.badge = (ImageView) view.findViewById(R.id.itme_vip_avatar2);
                    propViewHolder.lineText = (TextView) view.findViewById(R.id.tv_propname2);
                    propViewHolder.tipText = (TextView) view.findViewById(R.id.item_vip_content2);
                    propViewHolder.bottomRow = (LinearLayout) view.findViewById(R.id.ll_item_vip2);
                    propViewHolder.priceText = (TextView) view.findViewById(R.id.item_vip_time2);
                    propViewHolder.discountText = (TextView) view.findViewById(R.id.txt_prop_action_right);
                    propViewHolder.hintText = (TextView) view.findViewById(R.id.tv_buy2);
                    view.setTag(propViewHolder);
                } else {
                    propViewHolder = (PropViewHolder) view.getTag();
                }

                // Index of the left prop: row 3 shows props 6 and 7.
                int firstIndex = position * 2;
                if (firstIndex < ((List) this.items).size()) { //偶数item
                    propViewHolder.container.setVisibility(View.VISIBLE);
                    PropShallBean propShallBean = (PropShallBean) ((List) this.items).get(firstIndex);
                    propViewHolder.nameText.setVisibility(View.GONE);
                    app.log2.AppUtils.loadImage(propShallBean.getSmall_url(), propViewHolder.icon);

                    if (!TextUtils.isEmpty(propShallBean.getName())) {
                        propViewHolder.levelText.setVisibility(View.VISIBLE);
                        propViewHolder.levelText.setText(propShallBean.getName());
                    } else {
                        propViewHolder.levelText.setVisibility(View.GONE);
                    }

                    // The days row and the use button appear only when days remain and mode is 1.
                    // Status 1 shows the in-use text and reveals nameText as a marker; any other
                    // status shows the use text.
                    if (propShallBean.getRemain() > 0 && mode2 == 1) {
                        propViewHolder.extraRow.setVisibility(View.VISIBLE);
                        propViewHolder.statusText.setText(propShallBean.getRemain() + motoringContext.getString(R.string.time_day));//剩余天数
                        if (propShallBean.getStatus() == 1) {
                            propViewHolder.countText.setText(R.string.iUse);
                            propViewHolder.nameText.setVisibility(View.VISIBLE);
                        } else {
                            propViewHolder.nameText.setVisibility(View.GONE);
                            propViewHolder.countText.setText(R.string.Use);
                        }
                        propViewHolder.countText.setVisibility(View.VISIBLE);
                        propViewHolder.actionText.setVisibility(View.GONE);
                    } else {
                        propViewHolder.extraRow.setVisibility(View.INVISIBLE);
                        propViewHolder.countText.setVisibility(View.GONE);
                        propViewHolder.actionText.setVisibility(View.VISIBLE);
                    }
                    // The listener and prop tag are set on every bind. The button is then hidden
                    // whenever mode is not 1, whatever the branch above showed.
                    propViewHolder.countText.setOnClickListener(onClickListener);
                    propViewHolder.countText.setTag(propShallBean);
                    if (mode2 != 1) {
                        propViewHolder.countText.setVisibility(View.GONE);
                    }
                } else {
                    // INVISIBLE keeps the cell's space in the row.
                    propViewHolder.container.setVisibility(View.INVISIBLE);
                }
                // The right cell repeats the left logic for prop firstIndex + 1. lineText is its
                // in-use marker, and discountText is its button.
                if (firstIndex + 1 < ((List) this.items).size()) { //奇数item
                    propViewHolder.frame.setVisibility(View.VISIBLE);
                    PropShallBean secondProp = (PropShallBean) ((List) this.items).get(firstIndex + 1);
                    propViewHolder.lineText.setVisibility(View.GONE);
                    app.log2.AppUtils.loadImage(secondProp.getSmall_url(), propViewHolder.badge);


                    if (!TextUtils.isEmpty(secondProp.getName())) {
                        propViewHolder.tipText.setVisibility(View.VISIBLE);
                        propViewHolder.tipText.setText(secondProp.getName());
                    } else {
                        propViewHolder.tipText.setVisibility(View.GONE);
                    }
                    // The right cell mirrors the left.
                    if (secondProp.getRemain() > 0 && mode2 == 1) {
                        if (secondProp.getStatus() == 1) {
                            propViewHolder.discountText.setText(R.string.iUse);
                            propViewHolder.lineText.setVisibility(View.VISIBLE);
                        } else {
                            propViewHolder.lineText.setVisibility(View.GONE);
                            propViewHolder.discountText.setText(R.string.Use);
                        }
                        propViewHolder.bottomRow.setVisibility(View.VISIBLE);
                        propViewHolder.priceText.setText(secondProp.getRemain() + motoringContext.getString(R.string.time_day));
                        propViewHolder.hintText.setVisibility(View.GONE);
                        propViewHolder.discountText.setVisibility(View.VISIBLE);
                    } else {
                        propViewHolder.bottomRow.setVisibility(View.INVISIBLE);
                        propViewHolder.hintText.setVisibility(View.VISIBLE);
                        propViewHolder.discountText.setVisibility(View.GONE);
                    }
                    propViewHolder.discountText.setOnClickListener(onClickListener);
                    propViewHolder.discountText.setTag(secondProp);
                    if (mode2 != 1) {
                        propViewHolder.discountText.setVisibility(View.GONE);
                    }
                } else {
                    // A missing right prop, as in the last row of an odd-sized list, leaves the
                    // cell INVISIBLE so the left cell keeps its width.
                    propViewHolder.frame.setVisibility(View.INVISIBLE);
                }
                return view;
        }
    }
}
