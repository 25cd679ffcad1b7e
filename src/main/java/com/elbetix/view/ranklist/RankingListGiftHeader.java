/*
 * Fills a podium of three gift-ranking slots, each with avatar, name, gift image, rank value,
 * credit icon and an animated badge. The constructor inflates the layout and collects each kind of
 * slot view into lists ordered by slot. setData copies the caller's list and refreshes slots 0 to
 * 2 through setParentData, which shows the entry at the same index or a placeholder. Badges play
 * Lottie animations that repeat without end, so every path that hides a badge also cancels its
 * animation.
 */
package com.elbetix.view.ranklist;

import android.view.View;
import app.telrafen.member.ActionClickListener;
import app.elbedor.holder.ManagerHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import app.volley.ImageLoader;
import com.airbnb.lottie.LottieDrawable;
import com.elbetix.R;
import com.elbetix.domain.RankListInfo;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RankingListGiftHeader extends RelativeLayout {
   /**
    * Entry i of each id array belongs to slot i; the rank-value, badge and gift ids are not in
    * ascending order, so keep each array aligned to its slot rather than sorting it.
    */
   public final int[] avatarIds = new int[]{
         R.id.id_034b,
         R.id.id_034e,
         R.id.id_0351
   };
   public final int[] creditIds = new int[]{
         R.id.id_034d,
         R.id.id_034f,
         R.id.id_0352
   };
   public final int[] rankValueIds = new int[]{
         R.id.id_08ad,
         R.id.id_08b2,
         R.id.id_08b0
   };
   public final int[] badgeIds = new int[]{
         R.id.id_0346,
         R.id.id_034a,
         R.id.id_0349
   };
   public final int[] giftIds = new int[]{
         R.id.id_034c,
         R.id.id_0353,
         R.id.id_0350
   };
   public final ArrayList avatarViews = new ArrayList();
   public final ArrayList nameViews = new ArrayList();
   public final ArrayList rankValueViews = new ArrayList();
   public final ArrayList creditViews = new ArrayList();
   public final ArrayList badgeViews = new ArrayList();
   public final ArrayList giftViews = new ArrayList();
   public final ArrayList items = new ArrayList();
   public final RelativeLayout container;
   /**
    * Never assigned in this class; at its default of 0 every badge stays hidden.
    */
   public int listType;

   public RankingListGiftHeader(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   @SuppressLint("ResourceType")
   private void setParentData(int index) {
      // Slots past the end of the list take the placeholder branch; a one-entry list fills slot 0
      // only.
      if (this.items.size() > index) {
         RankListInfo info = (RankListInfo)this.items.get(index);
         ((ImageView)this.avatarViews.get(index)).setOnClickListener(new ActionClickListener(this, info, 23));
         ManagerHolder.manager.getOrCreateInstance().loadUrl(info.getAvatar(), (ImageView)this.avatarViews.get(index));
         ((TextView)this.nameViews.get(index)).setText(info.getUsername());
         ManagerHolder.manager.getOrCreateInstance().loadImage(info.getGift_image(), (ImageView)this.giftViews.get(index));
         // Right-to-left layouts put the X after the value, e.g. a rank value of 5 shows "5X",
         // otherwise "X5".
         if (Utils.isRtl()) {
            ((TextView)this.rankValueViews.get(index)).setText(info.getRank_value() + "X");
         } else {
            ((TextView)this.rankValueViews.get(index)).setText("X" + info.getRank_value());
         }
         // Role type 1 uses the role credit icon URL; all other role types use the ordinary one.
         if (info.getRole_type() == 1) {
            ManagerHolder.manager.getOrCreateInstance().loadImage(Utils.getRoleCreditImageUrl(info.getCredit()), (ImageView)this.creditViews.get(index));
         } else {
            ManagerHolder.manager.getOrCreateInstance().loadImage(Utils.getCreditImageUrl(info.getCredit()), (ImageView)this.creditViews.get(index));
         }
         // The badge stays hidden unless the list type is 1 or 17 and the entry is on show; the
         // early return skips the animation setup, and cancelling stops any loop left running from
         // an earlier bind of this slot.
         if ((this.listType != 1 && this.listType != 17) || !info.isOnShow()) {
            ((LottieAnimationView)this.badgeViews.get(index)).setVisibility(View.GONE);
            ((LottieAnimationView)this.badgeViews.get(index)).cancelAnimation();
            return;
         }
         ((LottieAnimationView)this.badgeViews.get(index)).setVisibility(View.VISIBLE);
         // Category 1 picks one still image and one animation, every other category the other
         // pair; the still image is set first, then the animation for the same category is loaded
         // and looped.
         if (info.getCategory() == 1) {
            ((LottieAnimationView)this.badgeViews.get(index)).setImageResource(R.drawable.drawable_0321);
         } else {
            ((LottieAnimationView)this.badgeViews.get(index)).setImageResource(R.drawable.drawable_036e);
         }

         ((LottieAnimationView)this.badgeViews.get(index)).setAnimation(info.getCategory() == 1 ? R.raw.raw_0002 : R.raw.raw_0001);
         ((LottieAnimationView)this.badgeViews.get(index)).setRepeatCount(LottieDrawable.INFINITE);
         ((LottieAnimationView)this.badgeViews.get(index)).playAnimation();
      } else {
         // Empty slot: placeholder avatar and text, no click action
         if (index == 0) {
            ((ImageView)this.avatarViews.get(index)).setImageResource(R.drawable.drawable_0071);
         } else if (index == 1) {
            ((ImageView)this.avatarViews.get(index)).setImageResource(R.drawable.drawable_0072);
         } else {
            ((ImageView)this.avatarViews.get(index)).setImageResource(R.drawable.drawable_0073);
         }
         ((ImageView)this.avatarViews.get(index)).setOnClickListener(null);
         ((ImageView)this.giftViews.get(index)).setImageResource(0);
         ((ImageView)this.creditViews.get(index)).setImageResource(0);
         ((TextView)this.nameViews.get(index)).setText(R.string.string_056c);
         ((TextView)this.rankValueViews.get(index)).setText("");
         ((LottieAnimationView)this.badgeViews.get(index)).setVisibility(View.GONE);
         ((LottieAnimationView)this.badgeViews.get(index)).cancelAnimation();
      }
   }

   public void setData(List<RankListInfo> list) {
      // Cleared first so that a null list shows three placeholders rather than the previous
      // entries.
      this.items.clear();
      if (list != null) {
         this.items.addAll(list);
      }
      // Exactly three slots are refreshed; further entries stay in items but are never displayed.
      setParentData(0);
      setParentData(1);
      setParentData(2);
   }
   public RankingListGiftHeader(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Name ids live only here; the views they find are kept in nameViews.
      int[] nameIds = new int[]{
            R.id.id_08ae,
            R.id.id_08af,
            R.id.id_08b1
      };
      // Inflation must come before the lookups below, which search the inflated children.
      LayoutInflater.from(this.getContext()).inflate(R.layout.layout_ranking_list_gift_header, this);
      ImageLoader.getInstance(this.getContext());

      for(int i = 0; i < this.avatarIds.length; ++i) {
         this.avatarViews.add((ImageView)this.findViewById(this.avatarIds[i]));
      }
      // A fixed count of 3 instead of an array length: this loop and the rank-value loop assume
      // each id array holds exactly three ids.
      for(int i = 0; i < 3; ++i) {
         this.nameViews.add((TextView)this.findViewById(nameIds[i]));
      }

      for(int i = 0; i < this.creditIds.length; ++i) {
         this.creditViews.add((ImageView)this.findViewById(this.creditIds[i]));
      }
      for(int i = 0; i < 3; ++i) {
         this.rankValueViews.add((TextView)this.findViewById(this.rankValueIds[i]));
      }
      for(int i = 0; i < this.badgeIds.length; ++i) {
         // Looked up as LottieAnimationView because setParentData casts badge views to that type
         // for its animation calls.
         this.badgeViews.add((LottieAnimationView)this.findViewById(this.badgeIds[i]));
      }
      for(int i = 0; i < this.giftIds.length; ++i) {
         this.giftViews.add((ImageView)this.findViewById(this.giftIds[i]));
      }
      this.container = (RelativeLayout)this.findViewById(R.id.container_0613);
   }
}
