/*
 * Builds ListView rows for three owners, chosen by pageType, and each row's data comes from that
 * owner's list. Both getCount and getView cast the owner from the same switch, so the
 * constructor's owner has to match pageType or a ClassCastException follows. Rows are recycled: a
 * new row has its child views looked up once and stored in a holder in its tag, and a reused row
 * gets the holder back from the tag. Every image goes through the shared GlideImageLoader from
 * ManagerHolder.manager.getOrCreateInstance().
 */
package app.telrafen.member;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telrafen.ui.FinishListener;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import app.live.tasks.DialogPresenter;
import app.live.tasks.RedPocketUserViewHolder;

import com.elbetix.R;
import com.elbetix.domain.GrabRedPocketUserBean;
import com.elbetix.show.bean.ShowMember;
import com.elbetix.utils.AppUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.utils.Utils;

import java.util.ArrayList;

/**
 * Shared adapter for the room member list (type 0), the audio room member list (type 1)
 * and the red pocket grab list (any other type).
 */
public final class MemberListAdapter extends BaseAdapter {
   /**
    * Fixed at construction; it chooses the owner cast, the row layout and the holder type in every
    * switch below.
    */
   public final int pageType;
   /**
    * The page or presenter whose list is shown; its real class must be the one the pageType branch
    * casts to.
    */
   public final FinishListener owner;

   public MemberListAdapter(FinishListener owner, int pageType) {
      this.pageType = pageType;
      this.owner = owner;
   }

   @Override
   public final int getCount() {
      // In every branch a null backing list counts as 0 rows, so the ListView shows nothing rather
      // than throwing.
      switch(this.pageType) {
      case 0: {
         ArrayList members = ((MemberListPage)this.owner).members;
         return members == null ? 0 : members.size();
      }
      case 1: {
         ArrayList members = ((AudioMemberListPage)this.owner).members;
         return members == null ? 0 : members.size();
      }
      default: {
         ArrayList users = ((DialogPresenter)this.owner).userList;
         return users == null ? 0 : users.size();
      }
      }
   }

   @Override
   public final Object getItem(int position) {
      // Every pageType returns the boxed position, so callers get the index back and not the
      // member.
      switch(this.pageType) {
      case 0:
      default:
         return Integer.valueOf(position);
      case 1:
         return Integer.valueOf(position);
      }
   }

   @Override
   public final long getItemId(int position) {
      // The id is just the position widened to long, the same for every type.
      switch(this.pageType) {
         case 0:
         default:
            return (long) position;
         case 1:
            return (long) position;
      }
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      switch(this.pageType) {
      case 0: {
         MemberListPage page = (MemberListPage)this.owner;
         ItemViewHolder holder;
         // A new row inflates the layout and caches its views in a holder tag; a recycled row
         // skips the lookups and reuses that holder.
         if(convertView == null) {
            convertView = View.inflate(page.activity, R.layout.item_member_list, null);
            holder = new ItemViewHolder();
            holder.avatar = (ImageView)convertView.findViewById(R.id.avatar_024d);
            holder.nameText = (TextView)convertView.findViewById(R.id.name_text_0859);
            holder.badge = (ImageView)convertView.findViewById(R.id.gender_icon);
            holder.levelIcon = (ImageView)convertView.findViewById(R.id.credit_icon);
            holder.vipIcon = (ImageView)convertView.findViewById(R.id.vip_icon_03a8);
            holder.coverImage = (ImageView)convertView.findViewById(R.id.cover_image_0275);
            holder.container = (LinearLayout)convertView.findViewById(R.id.container_048d);
            holder.svgaAnimation = (SVGAImageView)convertView.findViewById(R.id.svga_view_0250);
            convertView.setTag(holder);
         } else {
            holder = (ItemViewHolder)convertView.getTag();
         }

         ArrayList members = page.members;
         Activity activity = page.activity;
         // Rows are drawn from the page's members list as it is now, so it has to be filled before
         // notifying the adapter.
         ShowMember member = (ShowMember)members.get(position);
         GlideImageLoader avatarLoader = ManagerHolder.manager.getOrCreateInstance();
         ImageView avatarView = holder.avatar;
         avatarLoader.loadUrl(member.getAvatar(), avatarView);
         // A new ActionClickListener with mode 0 is built for each bind, so the click always
         // carries the member this row shows now.
         holder.avatar.setOnClickListener(new ActionClickListener(this, member, 0));
         // A frame id of 0 means no frame. The view is hidden outright because a recycled row may
         // still show the previous member's animation.
         if(member.getAvatarFrameId() != 0) {
            holder.svgaAnimation.setVisibility(View.VISIBLE);
            Utils.loadSvga(activity, Utils.getAvatarFrameUrl(member.getAvatarFrameId()), holder.svgaAnimation);
         } else {
            holder.svgaAnimation.setVisibility(View.GONE);
         }

         holder.nameText.setText(member.getNickname());
         // Sex 1 picks one badge drawable, and any other value, 0 included, gets the other one.
         if(member.getSex() == 1) {
            holder.badge.setBackgroundResource(R.drawable.drawable_0389);
         } else {
            holder.badge.setBackgroundResource(R.drawable.drawable_0388);
         }

         GlideImageLoader levelLoader = ManagerHolder.manager.getOrCreateInstance();
         ImageView levelView = holder.levelIcon;
         levelLoader.loadThumbnail(Utils.getCreditIconUrl(member.getCredit()), levelView);
         // Shown for any VIP level above 0 and hidden otherwise, which also clears a recycled
         // row's icon.
         if(member.getVip() > 0) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            ManagerHolder.manager.getOrCreateInstance().loadThumbnail(Utils.getVipIconUrl(member.getVip()), holder.vipIcon);
         } else {
            holder.vipIcon.setVisibility(View.GONE);
         }

         // The owning page's initialized flag decides whether role icons show. Role 1 picks one
         // drawable and any other role picks the other. The tag carries the row's member on the
         // view itself.
         if(page.initialized) {
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.coverImage.setImageResource(member.getRole() == 1 ? R.drawable.drawable_03c0 : R.drawable.drawable_02c2);
            holder.coverImage.setTag(member);
         } else {
            holder.coverImage.setVisibility(View.GONE);
         }

         // The listener is set even when the icon is hidden, so a row that becomes visible later
         // needs no further setup.
         holder.coverImage.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 1));
         // A null medal array hides the container. Otherwise the container is cleared first, so a
         // recycled row drops its old medals. Each medal is a 23 dp square with a 4 dp start
         // margin, so 3 medals take 3 × (23 + 4) = 81 dp.
         if(member.getMedalArray() != null) {
            holder.container.setVisibility(View.VISIBLE);
            holder.container.removeAllViews();

            for(int index = 0; index < member.getMedalArray().size(); ++index) {
               ImageView medalView = new ImageView(activity);
               ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPxDefault(23.0F), AppUtils.dpToPxDefault(23.0F));
               params.setMarginStart(AppUtils.dpToPxDefault(4.0F));
               holder.container.addView(medalView, params);
               ManagerHolder.manager.getOrCreateInstance().loadImage(member.getMedalArray().get(index), medalView);
            }
         } else {
            holder.container.setVisibility(View.GONE);
         }

         return convertView;
      }
      // Mode 1 works like mode 0, with three differences: it takes views from the page's
      // application context, it adds an online mark, and role icons depend on canManage and
      // listType rather than an initialized flag.
      case 1: {
         AudioMemberListPage page = (AudioMemberListPage)this.owner;
         Context context = page.context;
         MemberViewHolder holder;
         if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_member_list, null);
            holder = new MemberViewHolder();
            holder.avatar = (ImageView)convertView.findViewById(R.id.avatar_024d);
            holder.onlineMark = (ImageView)convertView.findViewById(R.id.online_mark);
            holder.nickname = (TextView)convertView.findViewById(R.id.name_text_0859);
            holder.sexIcon = (ImageView)convertView.findViewById(R.id.gender_icon);
            holder.creditIcon = (ImageView)convertView.findViewById(R.id.credit_icon);
            holder.vipIcon = (ImageView)convertView.findViewById(R.id.vip_icon_03a8);
            holder.roleIcon = (ImageView)convertView.findViewById(R.id.cover_image_0275);
            holder.medalContainer = (LinearLayout)convertView.findViewById(R.id.container_048d);
            holder.avatarFrame = (SVGAImageView)convertView.findViewById(R.id.svga_view_0250);
            convertView.setTag(holder);
         } else {
            holder = (MemberViewHolder)convertView.getTag();
         }

         // Reads the audio page's members, which must also be ShowMember objects.
         ShowMember member = (ShowMember)page.members.get(position);
         GlideImageLoader avatarLoader = ManagerHolder.manager.getOrCreateInstance();
         ImageView avatarView = holder.avatar;
         avatarLoader.loadUrl(member.getAvatar(), avatarView);
         // Mode 1 tells this click listener apart from the room-list one built with mode 0.
         holder.avatar.setOnClickListener(new ActionClickListener(this, member, 1));
         if(member.getAvatarFrameId() != 0) {
            holder.avatarFrame.setVisibility(View.VISIBLE);
            Utils.loadSvga(context, Utils.getAvatarFrameUrl(member.getAvatarFrameId()), holder.avatarFrame);
         } else {
            holder.avatarFrame.setVisibility(View.GONE);
         }

         holder.nickname.setText(member.getNickname());
         if(member.getSex() == 1) {
            holder.sexIcon.setBackgroundResource(R.drawable.drawable_0389);
         } else {
            holder.sexIcon.setBackgroundResource(R.drawable.drawable_0388);
         }

         GlideImageLoader creditLoader = ManagerHolder.manager.getOrCreateInstance();
         ImageView creditView = holder.creditIcon;
         creditLoader.loadThumbnail(Utils.getCreditIconUrl(member.getCredit()), creditView);
         if(member.getVip() > 0) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            ManagerHolder.manager.getOrCreateInstance().loadThumbnail(Utils.getVipIconUrl(member.getVip()), holder.vipIcon);
         } else {
            holder.vipIcon.setVisibility(View.GONE);
         }

         // Both conditions are needed. For example, canManage true with listType 1 still hides the
         // role icon.
         if(page.canManage && page.listType == 0) {
            holder.roleIcon.setVisibility(View.VISIBLE);
            holder.roleIcon.setImageResource(member.getRole() == 1 ? R.drawable.drawable_03c0 : R.drawable.drawable_02c2);
            holder.roleIcon.setTag(member);
         } else {
            holder.roleIcon.setVisibility(View.GONE);
         }

         // An online value of exactly 2 hides the mark, and any other value shows it.
         if(member.getOnline() == 2) {
            holder.onlineMark.setVisibility(View.GONE);
         } else {
            holder.onlineMark.setVisibility(View.VISIBLE);
         }

         // Mode 2 marks role-icon clicks that come from the audio list.
         holder.roleIcon.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 2));
         if(member.getMedalArray() != null) {
            holder.medalContainer.setVisibility(View.VISIBLE);
            holder.medalContainer.removeAllViews();

            for(int index = 0; index < member.getMedalArray().size(); ++index) {
               // Medal views here are made with the page's application context, unlike mode 0,
               // which uses the activity.
               ImageView medalView = new ImageView(context);
               ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPxDefault(23.0F), AppUtils.dpToPxDefault(23.0F));
               params.setMarginStart(AppUtils.dpToPxDefault(4.0F));
               holder.medalContainer.addView(medalView, params);
               ManagerHolder.manager.getOrCreateInstance().loadImage(member.getMedalArray().get(index), medalView);
            }
         } else {
            holder.medalContainer.setVisibility(View.GONE);
         }

         return convertView;
      }
      // Any other pageType shows red pocket grab rows, with their own layout and holder taken from
      // the DialogPresenter owner.
      default: {
         DialogPresenter presenter = (DialogPresenter)this.owner;
         RedPocketUserViewHolder holder;
         if(convertView == null) {
            convertView = View.inflate(presenter.context, R.layout.item_member_list_010c, null);
            holder = new RedPocketUserViewHolder();
            holder.avatar = (ImageView)convertView.findViewById(R.id.avatar_024d);
            holder.crownIcon = (ImageView)convertView.findViewById(R.id.crown_icon);
            holder.ribbonIcon = (ImageView)convertView.findViewById(R.id.ribbon_icon);
            holder.nickname = (TextView)convertView.findViewById(R.id.name_text_0859);
            holder.numberText = (TextView)convertView.findViewById(R.id.number_text);
            holder.creditIcon = (ImageView)convertView.findViewById(R.id.credit_icon);
            holder.rankText = (TextView)convertView.findViewById(R.id.rank_text);
            convertView.setTag(holder);
         } else {
            holder = (RedPocketUserViewHolder)convertView.getTag();
         }

         // Elements of userList must be GrabRedPocketUserBean objects, or this cast throws.
         GrabRedPocketUserBean bean = (GrabRedPocketUserBean)presenter.userList.get(position);
         GlideImageLoader avatarLoader = ManagerHolder.manager.getOrCreateInstance();
         ImageView avatarView = holder.avatar;
         avatarLoader.loadUrl(bean.getAvatar(), avatarView);
         holder.nickname.setText(bean.getNickname());
         GlideImageLoader creditLoader = ManagerHolder.manager.getOrCreateInstance();
         ImageView creditView = holder.creditIcon;
         creditLoader.loadThumbnail(Utils.getCreditIconUrl(bean.getCreditLevel()), creditView);
         // Concatenating with "" gives setText text, so a numeric value is never taken as a string
         // resource id.
         holder.numberText.setText("" + bean.getNumber());
         // Only the first entry gets the top-rank decorations
         if(position == 0) {
            holder.rankText.setVisibility(View.VISIBLE);
            holder.crownIcon.setVisibility(View.VISIBLE);
            holder.ribbonIcon.setVisibility(View.VISIBLE);
         } else {
            // Rows other than the first hide all three decorations, because a recycled first row
            // would otherwise keep them.
            holder.rankText.setVisibility(View.GONE);
            holder.crownIcon.setVisibility(View.GONE);
            holder.ribbonIcon.setVisibility(View.GONE);
         }

         return convertView;
      }
      }
   }
}
