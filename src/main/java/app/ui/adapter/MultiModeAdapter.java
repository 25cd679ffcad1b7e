/*
 * Serves three unrelated lists from one BaseAdapter, picked by a mode fixed at construction. The
 * three Object fields change meaning with the mode. In mode 0 they hold an inflater, a
 * ShowPosterInfo list and a Context. In mode 1 they hold a seat-prop HashMap, a MicroBean list and
 * a Context. In mode 2 they hold a BlacklistActivity, an ImageLoader and the last bound row
 * holder. getCount, getItem and getView each switch on the mode, and any mode other than 0 or 1
 * takes the blacklist path. Mode 1 has no constructor of its own: the caller must fill the fields
 * after MultiModeAdapter(int).
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.telrafen.member.ActionClickListener;
import app.base.BlacklistLongClickListener;
import app.base.ChatItemViews;
import app.elbedor.holder.ManagerHolder;
import app.log2.AppUtils;
import app.seat.GiftViewRefs;

import com.airbnb.lottie.LottieAnimationView;
import app.volley.ImageLoader;
import com.airbnb.lottie.LottieDrawable;
import com.elbetix.chatroom.bean.MicroBean;
import com.elbetix.domain.BlockUserInfo;
import com.elbetix.domain.ShowPosterInfo;
import com.elbetix.ui.activity.BlacklistActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

// mode 0: show posters, mode 1: mic seats, mode 2: blacklist
public final class MultiModeAdapter extends BaseAdapter {
    /**
     * Values other than 0 and 1 all behave as the blacklist mode, which casts owner to
     * BlacklistActivity.
     */
    public final int mode;
    /**
     * The layout inflater in mode 0, the seat-prop map keyed by 1-based seat number in mode 1, and
     * the BlacklistActivity in mode 2.
     */
    public Object owner;
    /**
     * The poster list in mode 0, the seat list in mode 1, and the ImageLoader in mode 2.
     */
    public Object dataSource;
    /**
     * The Context used by Glide and inflation in modes 0 and 1. In mode 2 it is overwritten with
     * each bound row holder.
     */
    public Object context;

    /**
     * Leaves owner, dataSource and context null. The caller must set them before rows bind,
     * because mode 1 reads dataSource and context with no null check.
     */
    public MultiModeAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Poster mode (0): rows are inflated with this context's inflater and posters load through it.
     */
    public MultiModeAdapter(Context context, ArrayList posters) {
        this.mode = 0;
        this.owner = LayoutInflater.from(context);
        this.dataSource = posters;
        this.context = context;
    }

    /**
     * Rows are read from activity.blockUsers on every call, so changes to that list appear after
     * notifyDataSetChanged without copying it. The context field stays null until the first row
     * binds.
     */
    public MultiModeAdapter(BlacklistActivity activity) {
        this.mode = 2;
        this.owner = activity;
        this.dataSource = ImageLoader.getInstance(activity.getApplicationContext());
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        int resId;
        switch (this.mode) {
            case 0: {
                View inflate;
                BannerViewHolder bannerViewHolder;
                // The holder pattern: a new row gets its holder as its tag, and a recycled row
                // reuses the tag.
                if (view == null) {
                    inflate = ((LayoutInflater) this.owner).inflate(R.layout.item_multi_mode, null);
                    bannerViewHolder = new BannerViewHolder();
                    bannerViewHolder.countText = (TextView) inflate.findViewById(R.id.count_text_074f);
                    bannerViewHolder.nameText = (TextView) inflate.findViewById(R.id.name_text_0750);
                    bannerViewHolder.timeText = (TextView) inflate.findViewById(R.id.time_text_0751);
                    bannerViewHolder.imageView = (ImageView) inflate.findViewById(R.id.image_view);
                    inflate.setTag(bannerViewHolder);
                } else {
                    bannerViewHolder = (BannerViewHolder) view.getTag();
                    inflate = view;
                }
                // A null poster leaves the recycled row showing its previous image and text.
                ShowPosterInfo showPosterInfo = (ShowPosterInfo) ((ArrayList) this.dataSource).get(position);
                if (showPosterInfo != null) {
                    ImageView imageView = bannerViewHolder.imageView;
                    // Glide decodes the poster as a bitmap sized to the screen width by 136 dp and
                    // delivers it to a BitmapTarget wrapping this row's image view.
                    com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with((Context) this.context).asBitmap();
                    requestBuilder = requestBuilder.load(showPosterInfo.getImage());
                    ((com.bumptech.glide.RequestBuilder) requestBuilder.override(com.elbetix.utils.AppUtils.getScreenWidth(), com.elbetix.utils.AppUtils.dpToPxDefault(136.0F))).into(new BitmapTarget(imageView, 0));
                    // Status -1, 0 and 1 each set a label and a matching background. Any other
                    // status keeps the recycled row's label.
                    switch (showPosterInfo.getActivity_status()) {
                        case -1 :
                            bannerViewHolder.nameText.setText(R.string.string_0583);
                            bannerViewHolder.nameText.setBackgroundResource(R.drawable.drawable_0278);
                            break;
                        case 0 :
                            resId = R.string.string_0574;
                            bannerViewHolder.nameText.setText(resId);
                            bannerViewHolder.nameText.setBackgroundResource(R.drawable.drawable_0279);
                            break;
                        case 1 :
                            resId = R.string.string_063e;
                            bannerViewHolder.nameText.setText(resId);
                            bannerViewHolder.nameText.setBackgroundResource(R.drawable.drawable_0277);
                            break;
                    }
                    bannerViewHolder.countText.setText(showPosterInfo.getTitle());
                    // Both ends use the same formatDate, so the text reads start, then "-", then
                    // end.
                    bannerViewHolder.timeText.setText(formatDate(showPosterInfo.getActivity_start_date()) + "-" + MultiModeAdapter.formatDate(showPosterInfo.getActivity_end_date()));
                }
                return inflate;
            }
            case 1: {
                View rowView;
                GiftViewRefs gridCellViewHolder;
                // getCount always reports 8 seats, so position can be past the end of this list.
                ArrayList micList = (ArrayList) this.dataSource;
                if (view == null) {
                    // The seat cell is forced to full width and 100 dp height through its layout
                    // params.
                    rowView = LayoutInflater.from((Context) this.context).inflate(R.layout.item_multi_mode_0119, null);
                    gridCellViewHolder = new GiftViewRefs();
                    gridCellViewHolder.giftIcon = (ImageView) rowView.findViewById(R.id.gift_icon);
                    gridCellViewHolder.svgaView = (SVGAImageView) rowView.findViewById(R.id.svga_view_0250);
                    gridCellViewHolder.lottieView = (LottieAnimationView) rowView.findViewById(R.id.lottie_view);
                    gridCellViewHolder.nameText = (TextView) rowView.findViewById(R.id.name_text);
                    gridCellViewHolder.countText = (TextView) rowView.findViewById(R.id.count_text_04dd);
                    gridCellViewHolder.timeText = (TextView) rowView.findViewById(R.id.time_text_0711);
                    gridCellViewHolder.coverImage = (ImageView) rowView.findViewById(R.id.cover_image);
                    gridCellViewHolder.avatarImage = (ImageView) rowView.findViewById(R.id.avatar_image);
                    gridCellViewHolder.frameImage = (ImageView) rowView.findViewById(R.id.frame_image);
                    gridCellViewHolder.effectImage = (ImageView) rowView.findViewById(R.id.effect_image);
                    rowView.setTag(gridCellViewHolder);
                    rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.elbetix.utils.AppUtils.dpToPxDefault(100.0F)));
                } else {
                    gridCellViewHolder = (GiftViewRefs) view.getTag();
                    rowView = view;
                }
                // This is true only when position is below the list size. With 5 seats loaded,
                // positions 5 to 7 take the empty-seat branch and show the numbers 6 to 8.
                if (micList.size() - 1 >= position) {
                    MicroBean microBean = (MicroBean) micList.get(position);
                    // When isShangMai is false, the seat's status picks its icon. Statuses 0, 3
                    // and 2 each have an icon, and any other status keeps whatever icon the
                    // recycled cell had.
                    if (!microBean.isShangMai()) {
                        if (microBean.getNewSeatStatus() == 0) {
                            gridCellViewHolder.giftIcon.setImageResource(R.drawable.drawable_043c);
                        } else if (microBean.getNewSeatStatus() == 3) {
                            gridCellViewHolder.giftIcon.setImageResource(R.drawable.drawable_043d);
                        } else if (microBean.getNewSeatStatus() == 2) {
                            gridCellViewHolder.giftIcon.setImageResource(R.drawable.drawable_043e);
                        }
                        hideSeatAnimations(gridCellViewHolder);
                        // The seat label is 1-based, so position 0 shows "1".
                        gridCellViewHolder.countText.setText((position + 1) + "");
                        gridCellViewHolder.countText.setVisibility(View.VISIBLE);
                        gridCellViewHolder.avatarImage.setVisibility(View.GONE);
                        gridCellViewHolder.timeText.setVisibility(View.GONE);
                        gridCellViewHolder.frameImage.setVisibility(View.GONE);
                        gridCellViewHolder.nameText.setText("");
                        gridCellViewHolder.effectImage.setImageResource(0);
                        gridCellViewHolder.coverImage.setVisibility(View.GONE);
                    } else {
                        // An occupied seat shows the member's region icon, value, frame and name
                        // in place of the seat number.
                        gridCellViewHolder.avatarImage.setVisibility(View.VISIBLE);
                        gridCellViewHolder.avatarImage.setImageResource(microBean.getMemberRegionIconId());
                        gridCellViewHolder.timeText.setVisibility(View.VISIBLE);
                        gridCellViewHolder.frameImage.setVisibility(View.VISIBLE);
                        gridCellViewHolder.countText.setVisibility(View.GONE);
                        // When AppUtils.failed is true, the hat icon loads into effectImage.
                        // Otherwise effectImage is cleared, so a recycled cell does not keep
                        // another member's hat.
                        if (AppUtils.failed) {
                            AppUtils.loadImage(microBean.getHatIcon(), gridCellViewHolder.effectImage);
                        } else {
                            gridCellViewHolder.effectImage.setImageResource(0);
                        }
                        gridCellViewHolder.timeText.setText(microBean.getMemberValue() + "");
                        gridCellViewHolder.nameText.setText(microBean.getMemberNickname());
                        // The member avatar goes into giftIcon, the same view that shows the
                        // status icon of an unoccupied seat.
                        ManagerHolder.manager.getOrCreateInstance().loadUrl(microBean.getMemberAvatar(), gridCellViewHolder.giftIcon);
                        if (microBean.getAvatarFrameId() != 0) {
                            // the frame id is kept as a tag so an unchanged frame is not reloaded
                            if (gridCellViewHolder.svgaView.getVisibility() != View.VISIBLE || ((Integer) gridCellViewHolder.svgaView.getTag(R.id.id_005d)).intValue() != microBean.getAvatarFrameId()) {
                                gridCellViewHolder.svgaView.setVisibility(View.VISIBLE);
                                gridCellViewHolder.svgaView.setTag(R.id.id_005d, Integer.valueOf(microBean.getAvatarFrameId()));
                                Utils.playSvgaAnimation((Context) this.context, Utils.getAvatarFrameUrl(microBean.getAvatarFrameId()), gridCellViewHolder.svgaView);
                            }
                        } else if (gridCellViewHolder.svgaView.getVisibility() != View.GONE) {
                            // Frame id 0 means no frame. The animation stops and the tag resets to
                            // 0, so any later non-zero frame id counts as a change.
                            Utils.stopSvgaAnimation(gridCellViewHolder.svgaView);
                            gridCellViewHolder.svgaView.setVisibility(View.GONE);
                            gridCellViewHolder.svgaView.setTag(R.id.id_005d, 0);
                        }
                        if (microBean.isSpeaking()) {
                            // The animation starts only when the view is not yet showing, so
                            // rebinding a speaking seat does not restart it mid-loop.
                            if (gridCellViewHolder.lottieView.getVisibility() != View.VISIBLE) {
                                gridCellViewHolder.lottieView.setVisibility(View.VISIBLE);
                                gridCellViewHolder.lottieView.setAnimation(R.raw.raw_000c);
                                gridCellViewHolder.lottieView.playAnimation();
                                gridCellViewHolder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                            }
                        } else if (gridCellViewHolder.lottieView.getVisibility() != View.GONE) {
                            gridCellViewHolder.lottieView.setVisibility(View.GONE);
                            gridCellViewHolder.lottieView.cancelAnimation();
                        }
                        // Seat props are looked up by 1-based seat number (position + 1). Values 1 and 2
                        // each pick a cover pair by voice state. Any other value, or a missing
                        // key, leaves the cover as the recycled view had it. With a null or empty
                        // map, the cover shows only while voice is off.
                        HashMap micPropList = (HashMap) this.owner;
                        if (micPropList != null && micPropList.size() > 0) {
                            // position + 1 autoboxes to Integer, so it matches keys the same way as
                            // Integer.valueOf in the get calls.
                            if (((HashMap) this.owner).containsKey(position + 1)) {
                                if (((Integer) ((HashMap) this.owner).get(Integer.valueOf(position + 1))).intValue() == 1) {
                                    gridCellViewHolder.coverImage.setVisibility(View.VISIBLE);
                                    if (microBean.isVoiceOpen()) {
                                        gridCellViewHolder.coverImage.setImageResource(R.drawable.drawable_038c);
                                    } else {
                                        gridCellViewHolder.coverImage.setImageResource(R.drawable.drawable_038b);
                                    }
                                } else if (((Integer) ((HashMap) this.owner).get(Integer.valueOf(position + 1))).intValue() == 2) {
                                    gridCellViewHolder.coverImage.setVisibility(View.VISIBLE);
                                    if (microBean.isVoiceOpen()) {
                                        gridCellViewHolder.coverImage.setImageResource(R.drawable.drawable_030d);
                                    } else {
                                        gridCellViewHolder.coverImage.setImageResource(R.drawable.drawable_030c);
                                    }
                                }
                            }
                        } else if (microBean.isVoiceOpen()) {
                            gridCellViewHolder.coverImage.setVisibility(View.GONE);
                        } else {
                            gridCellViewHolder.coverImage.setVisibility(View.VISIBLE);
                            gridCellViewHolder.coverImage.setImageResource(R.drawable.drawable_0342);
                        }
                    }
                } else {
                    // Seats past the end of the list are reset to an empty numbered cell. Unlike
                    // an unoccupied seat, giftIcon is cleared rather than given a status icon.
                    gridCellViewHolder.countText.setText((position + 1) + "");
                    gridCellViewHolder.countText.setVisibility(View.VISIBLE);
                    gridCellViewHolder.avatarImage.setVisibility(View.GONE);
                    gridCellViewHolder.timeText.setVisibility(View.GONE);
                    gridCellViewHolder.frameImage.setVisibility(View.GONE);
                    gridCellViewHolder.nameText.setText("");
                    gridCellViewHolder.giftIcon.setImageResource(0);
                    hideSeatAnimations(gridCellViewHolder);
                    gridCellViewHolder.effectImage.setImageResource(0);
                    gridCellViewHolder.coverImage.setVisibility(View.GONE);
                }
                return rowView;
            }
            default: {
                // The blacklist path. It also serves any mode value other than 0 and 1.
                BlacklistActivity blacklistActivity = (BlacklistActivity) this.owner;
                BlockUserInfo blockUserInfo = (BlockUserInfo) blacklistActivity.blockUsers.get(position);
                blockUserInfo.getUid();
                View rowView;
                ChatItemViews itemHolder;
                if (view == null) {
                    // Inflated through the activity's application context with no parent.
                    rowView = View.inflate(blacklistActivity.getApplicationContext(), R.layout.item_multi_mode_01da, null);
                    itemHolder = new ChatItemViews();
                    // in blacklist mode this field holds the last bound row holder
                    this.context = itemHolder;
                    itemHolder.icon = (ImageView) rowView.findViewById(R.id.icon_0374);
                    itemHolder.title = (TextView) rowView.findViewById(R.id.title_08e8);
                    itemHolder.subtitle = (TextView) rowView.findViewById(R.id.subtitle_08e7);
                    itemHolder.timeText = (TextView) rowView.findViewById(R.id.time_text_08e9);
                    itemHolder.badgeText = (TextView) rowView.findViewById(R.id.badge_text);
                    rowView.setTag(itemHolder);
                } else {
                    itemHolder = (ChatItemViews) view.getTag();
                    this.context = itemHolder;
                    rowView = view;
                }
                // A new long-click listener is made for each bind and carries the current
                // position, so a recycled row acts on the entry it now shows.
                rowView.setOnLongClickListener(new BlacklistLongClickListener(blacklistActivity, position));
                ((ImageLoader) this.dataSource).displayImage(blockUserInfo.getAvatar(), itemHolder.icon);
                // The icon click passes this adapter, the entry and the code 27 to
                // ActionClickListener.
                itemHolder.icon.setOnClickListener(new ActionClickListener(this, blockUserInfo, 27));
                itemHolder.title.setText(blockUserInfo.getNickname());
                // Age and constellation both come from the birthday, and the register time from
                // the dateline. They go to subtitle, timeText and badgeText in that order.
                int age = Utils.getAge(blockUserInfo.getBirthday());
                String constellation = Utils.getConstellation(blockUserInfo.getBirthday());
                String registerTime = Utils.formatTime(blockUserInfo.getDateline());
                Drawable drawable;
                // Both branches show the age. Gender 2 picks one background and side icon, and any
                // other gender picks the other pair.
                if (blockUserInfo.getGender() == 2) {
                    itemHolder.subtitle.setText("" + age);
                    itemHolder.subtitle.setBackgroundResource(R.drawable.drawable_0208);
                    drawable = blacklistActivity.self.getResources().getDrawable(R.drawable.drawable_054e);
                } else {
                    itemHolder.subtitle.setText("" + age);
                    itemHolder.subtitle.setBackgroundResource(R.drawable.drawable_042a);
                    drawable = blacklistActivity.self.getResources().getDrawable(R.drawable.drawable_054f);
                }
                // setCompoundDrawables draws a drawable only within bounds already set on it, so
                // the bounds are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Adds a 3 dp gap between the age text and the icon on its right.
                itemHolder.subtitle.setCompoundDrawablePadding(com.elbetix.utils.AppUtils.dpToPx(blacklistActivity.self, 3.0F));
                itemHolder.subtitle.setCompoundDrawables(null, null, drawable, null);
                itemHolder.timeText.setText(constellation);
                itemHolder.badgeText.setText(registerTime);
                return rowView;
            }
        }
    }

    /**
     * Hides a seat's speaking animation and avatar frame. Only views still showing are touched.
     * Resetting the frame tag to 0 makes the next occupied bind see a change and load the frame.
     */
    private static void hideSeatAnimations(GiftViewRefs seat) {
        if (seat.lottieView.getVisibility() != View.GONE) {
            seat.lottieView.setVisibility(View.GONE);
            seat.lottieView.cancelAnimation();
        }
        if (seat.svgaView.getVisibility() != View.GONE) {
            seat.svgaView.setVisibility(View.GONE);
            Utils.stopSvgaAnimation(seat.svgaView);
            seat.svgaView.setTag(R.id.id_005d, 0);
        }
    }

    public static String formatDate(long timestamp) {
        // The timestamp is in seconds. Multiplying it by 1000L gives milliseconds in long
        // arithmetic, which does not overflow int.
        Date date = new Date(timestamp * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar fields 5 and 2 are DAY_OF_MONTH and the 0-based MONTH, hence the +1. The
        // Calendar uses the default time zone and locale.
        int day = calendar.get(5);
        int month = calendar.get(2) + 1;
        // Month and day each get a "0" prefix when below 10, so for a 5 March date both 3 and 5
        // are prefixed. They are passed with "/" to AppOutlineHelper.join.
        return android.support.v4.media.session.AppOutlineHelper.join(month < 10 ? android.support.v4.media.session.AppOutlineHelper.appendNumber("0", month) : android.support.v4.media.session.AppOutlineHelper.appendNumber("", month), "/", day < 10 ? android.support.v4.media.session.AppOutlineHelper.appendNumber("0", day) : android.support.v4.media.session.AppOutlineHelper.appendNumber("", day));
    }

    @Override
    public final int getCount() {
        // Mode 0 returns 0 rows for a null list. Mode 1 always shows 8 seats, however many are
        // loaded. Other modes read the activity's blacklist size.
        switch (this.mode) {
            case 0:
                if (this.dataSource != null) {
                    return ((ArrayList) this.dataSource).size();
                }
                return 0;
            case 1:
                return 8;
            default:
                return ((BlacklistActivity) this.owner).blockUsers.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.mode) {
            case 0:
                // Mode 0 returns the boxed position, not the poster.
                return Integer.valueOf(position);
            case 1:
                // Positions past the loaded seats return null, matching the empty cells getView
                // draws for them.
                if (position > ((ArrayList) this.dataSource).size() - 1) {
                    return null;
                }
                return ((ArrayList) this.dataSource).get(position);
            default:
                return ((BlacklistActivity) this.owner).blockUsers.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Every mode uses the position as the id.
        switch (this.mode) {
            case 0:
                return (long) position;
            case 1:
                return (long) position;
            default:
                return (long) position;
        }
    }
}
