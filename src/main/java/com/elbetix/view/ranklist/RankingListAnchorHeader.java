/*
 * Renders the top three entries of an anchor ranking list as a fixed podium of three slots. The
 * constructor inflates the layout and collects each slot's avatar, name, credit and badge views
 * into lists ordered by slot. setData copies the caller's list and fills slots 0 to 2 through
 * setParentData, which shows the entry at the same index or a placeholder when the list is
 * shorter. listType must be set before setData, because it decides whether badges can appear at
 * all.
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

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.RankListInfo;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RankingListAnchorHeader extends RelativeLayout {
   /**
    * View ids for the three slots in podium order; entry i of every id array belongs to the same
    * slot, and the constructor relies on that to build view lists whose index matches the slot.
    */
   public final int[] avatarIds = new int[]{
         R.id.id_034b,
         R.id.id_034e,
         R.id.id_0351,
   };
   public final int[] nameIds = new int[]{
         R.id.id_08ae,
         R.id.id_08af,
         R.id.id_08b1,
   };
   public final int[] creditIds = new int[]{
         R.id.id_034d,
         R.id.id_034f,
         R.id.id_0352,
   };
   public final int[] badgeIds = new int[]{
         R.id.id_0346,
         R.id.id_034a,
         R.id.id_0349,
   };
   public final ArrayList avatarViews = new ArrayList();
   public final ArrayList nameViews = new ArrayList();
   public final ArrayList creditViews = new ArrayList();
   public final ArrayList badgeViews = new ArrayList();
   /**
    * Copy of the last list passed to setData; only its first three entries are ever shown.
    */
   public final ArrayList items = new ArrayList();
   public final RelativeLayout container;
   /**
    * Read but never assigned in this class, so it stays 0 and every badge stays hidden until a
    * caller sets it.
    */
   public int listType;

   public RankingListAnchorHeader(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   @SuppressLint({"ResourceType"})
   private void setParentData(int index) {
      // An index past the end of the list means this slot has no entry, e.g. a two-entry list
      // leaves slot 2 showing the placeholder.
      if (this.items.size() > index) {
         final RankListInfo info = (RankListInfo)this.items.get(index);
         ((ImageView)this.avatarViews.get(index)).setOnClickListener(new ActionClickListener(this, info, 22));
         
         ManagerHolder.manager.getOrCreateInstance().loadUrl(info.getAvatar(), (ImageView)this.avatarViews.get(index));
         ((TextView)this.nameViews.get(index)).setText(info.getUsername());
         // Role type 1 takes its credit icon from the role credit URL; every other role type uses
         // the ordinary credit URL.
         if (info.getRole_type() == 1) {
            ManagerHolder.manager.getOrCreateInstance().loadImage(Utils.getRoleCreditImageUrl(info.getCredit()), (ImageView)this.creditViews.get(index));
         } else {
            ManagerHolder.manager.getOrCreateInstance().loadImage(Utils.getCreditImageUrl(info.getCredit()), (ImageView)this.creditViews.get(index));
         }

         // Only list types 1 and 17 can show a badge, and within them only for entries that are on
         // show, with category 1 getting its own drawable and every other category the second one.
         if (this.listType != 1 && this.listType != 17) {
            ((ImageView)this.badgeViews.get(index)).setVisibility(View.GONE);
         } else {
            ((ImageView)this.badgeViews.get(index)).setVisibility(View.VISIBLE);
            if (info.isOnShow()) {
               if (info.getCategory() == 1) {
                  ((ImageView)this.badgeViews.get(index)).setImageResource(R.drawable.drawable_0383);
               } else {
                  ((ImageView)this.badgeViews.get(index)).setImageResource(R.drawable.drawable_0384);
               }
            } else {
               ((ImageView)this.badgeViews.get(index)).setVisibility(View.GONE);
            }
         }
      } else {
         // Empty slot: placeholder avatar and text, no click action
         ((ImageView)this.avatarViews.get(index)).setOnClickListener(null);
         // Each empty slot has its own placeholder avatar; any index above 1 gets the third.
         if (index == 0) {
            ((ImageView)this.avatarViews.get(index)).setImageResource(R.drawable.drawable_0071);
         } else if (index == 1) {
            ((ImageView)this.avatarViews.get(index)).setImageResource(R.drawable.drawable_0072);
         } else {
            ((ImageView)this.avatarViews.get(index)).setImageResource(R.drawable.drawable_0073);
         }

         ((ImageView)this.creditViews.get(index)).setImageResource(0);
         ((TextView)this.nameViews.get(index)).setText(R.string.string_056c);
         ((ImageView)this.badgeViews.get(index)).setVisibility(View.GONE);
      }

   }

   public void setData(List<RankListInfo> list) {
      // Clearing first means a null or empty list leaves all three slots as placeholders instead
      // of showing stale entries.
      this.items.clear();
      if (list != null) {
         this.items.addAll(list);
      }

      // All three slots are refreshed on every call, so entries beyond the third are ignored.
      this.setParentData(0);
      this.setParentData(1);
      this.setParentData(2);
   }
   public RankingListAnchorHeader(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // The layout must be inflated into this view before the findViewById lookups below can find
      // the slot views.
      LayoutInflater.from(this.getContext()).inflate(R.layout.layout_ranking_list_anchor_header, this);
      ImageLoader.getInstance(this.getContext());

      // Filled in id-array order so that list index equals the slot index used by setParentData.
      for(int i = 0; i < avatarIds.length; ++i) {
         this.avatarViews.add((ImageView)this.findViewById(avatarIds[i]));
      }
      for(int i = 0; i < nameIds.length; ++i) {
         this.nameViews.add((TextView)this.findViewById(nameIds[i]));
      }
      for(int i = 0; i < creditIds.length; ++i) {
         this.creditViews.add((ImageView)this.findViewById(creditIds[i]));
      }
      for(int i = 0; i < badgeIds.length; ++i) {
         this.badgeViews.add((ImageView)this.findViewById(badgeIds[i]));
      }

      container = (RelativeLayout)this.findViewById(R.id.container_0613);
   }
}
