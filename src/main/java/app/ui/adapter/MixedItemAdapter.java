/*
 * Serves several unrelated list screens from one BaseAdapter. The kind chosen at construction
 * decides what items and host hold, how many rows exist, and which row layout and binding getView
 * uses. The two data constructors set up kinds 0 and 6; with the int constructor, the public
 * fields must be filled before the list asks for rows. Rows are recycled through holder tags,
 * except in kind 1, which inflates a new row each time. Kinds 2 and 5 load images through
 * ManagerHolder.manager.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.CallbackDispatcher;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;

import com.elbetix.domain.ChatEmojiInfo;
import com.elbetix.domain.CollectionIncomeRecordBean;
import com.elbetix.domain.ExchangeInfoBean;
import com.elbetix.domain.IncomeRecordBean;
import com.elbetix.domain.VIPDetial;
import com.elbetix.domain.VPerm;
import com.elbetix.show.bean.GameInfo;
import com.elbetix.ui.activity.MyExchangeListActivity;
import com.elbetix.ui.activity.MyShareCollectionRecordActivity;
import com.elbetix.ui.activity.MyShareInComeRecordActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MixedItemAdapter extends BaseAdapter {
   // Selects which list this adapter serves; items and host change meaning with it.
   public final int kind;
   /**
    * Per kind: 0 holds a list of ChatEmojiInfo, 1 a list of text, 3 an ExchangeInfoBean list and 6
    * a list of VPerm. For 2, 4 and 5 it holds the activity used to inflate rows.
    */
   public Object items;
   /**
    * Per kind: 0 holds the LayoutInflater, 1 a Context, 3 the exchange activity and 6 the
    * VipGridAdapter. For 2, 4 and 5 it holds the row list of GameInfo, CollectionIncomeRecordBean
    * or IncomeRecordBean.
    */
   public Object host;

   /**
    * Leaves items and host null; they must be set before the adapter is attached, since only the
    * default kind accepts a null list in getCount.
    */
   public MixedItemAdapter(int kind) {
      this.kind = kind;
   }

   /**
    * Kind 0 emoji list; the inflater is fetched once from the context and kept in host.
    */
   public MixedItemAdapter(Context context, List list) {
      this.kind = 0;
      this.items = list;
      this.host = (LayoutInflater) context.getSystemService("layout_inflater");
   }

   /**
    * Kind 6 grid of VIP privilege images, drawn with the grid adapter's activity and image loader.
    */
   public MixedItemAdapter(VipGridAdapter gridAdapter, VIPDetial detial) {
      this.kind = 6;
      this.host = gridAdapter;
      this.items = detial.getPerms();
   }

   @Override
   public final int getCount() {
      // Kinds 2, 4 and 5 count host, because their lists live there.
      switch (this.kind) {
      case 0:
         return ((List) this.items).size();
      case 1:
         return ((ArrayList) this.items).size();
      case 2:
         return ((ArrayList) this.host).size();
      case 3:
         return ((ArrayList) this.items).size();
      case 4:
         return ((ArrayList) this.host).size();
      case 5:
         return ((ArrayList) this.host).size();
      default:
         List list = (List) this.items;
         return list == null ? 0 : list.size();
      }
   }

   @Override
   public final Object getItem(int position) {
      // Kinds 1, 4 and 5 return null, and kind 2 returns null past the end. Kind 3 and the default
      // return the boxed position rather than a row.
      switch (this.kind) {
      case 0:
         return ((List) this.items).get(position);
      case 1:
         return null;
      case 2:
         ArrayList list = (ArrayList) this.host;
         return position <= list.size() - 1 ? list.get(position) : null;
      case 3:
         return position;
      case 4:
         return null;
      case 5:
         return null;
      default:
         return position;
      }
   }

   /**
    * Every kind uses the position as the id.
    */
   @Override
   public final long getItemId(int position) {
      switch (this.kind) {
      case 0:
         return position;
      case 1:
         return position;
      case 2:
         return position;
      case 3:
         return position;
      case 4:
         return position;
      case 5:
         return position;
      default:
         return position;
      }
   }

   @Override
   public final View getView(int position, View view, ViewGroup group) {
      String typeText = "";
      // Read once per call; only kinds 2 and 5 use it, to get an image loader.
      CallbackDispatcher manager = ManagerHolder.manager;
      switch (this.kind) {
      case 0: {
         List list = (List) this.items;
         LabelHolder holder;
         View itemView;
         if (view == null) {
            holder = new LabelHolder();
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            itemView = ((LayoutInflater) this.host).inflate(R.layout.item_mixed_item_0078, null);
            holder.label = (TextView) itemView.findViewById(R.id.label);
            itemView.setTag(holder);
         } else {
            holder = (LabelHolder) view.getTag();
            itemView = view;
         }

         // A flag containing a backslash is shown as written, and an empty flag clears the label.
         if (!TextUtils.isEmpty(((ChatEmojiInfo) list.get(position)).getImageFlag())) {
            if (((ChatEmojiInfo) list.get(position)).getImageFlag().contains("\\")) {
               holder.label.setText("" + ((ChatEmojiInfo) list.get(position)).getImageFlag());
            } else {
               // The flag holds the emoji's code point in hex.
               try {
                  TextView label = holder.label;
                  // Example: 1f600 parses to 128512, which is above 0xFFFF, so toChars yields a
                  // two-char surrogate pair. A non-hex flag or an invalid code point lands in the
                  // catch and leaves the label's previous text.
                  int codePoint = Integer.parseInt(((ChatEmojiInfo) list.get(position)).getImageFlag(), 16);
                  label.setText(new String(Character.toChars(codePoint)));
               } catch (Exception e) {
               }
            }
         } else {
            holder.label.setText("");
         }

         return itemView;
      }
      case 1: {
         // Ignores the recycled view and inflates a fresh row on every call.
         View itemView = LayoutInflater.from((Context) this.host).inflate(R.layout.item_mixed_item_0110, null);
         ((TextView) itemView.findViewById(R.id.id_06e3)).setText((CharSequence) ((ArrayList) this.items).get(position));
         return itemView;
      }
      case 2: {
         ImageHolder holder;
         View itemView;
         if (view == null) {
            holder = new ImageHolder();
            itemView = LayoutInflater.from((FragmentActivity) this.items).inflate(R.layout.item_mixed_item_011c, null);
            holder.image = (ImageView) itemView.findViewById(R.id.image_029e);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            // Sizing runs only at inflation, since recycled rows keep their params. For example, a
            // 1080 px screen minus 20dp (60 px at density 3) gives a width of 1020 and a height of
            // 1020*120/340 = 360.
            int width = AppUtils.getScreenWidth() - AppUtils.dpToPxDefault(20.0F);
            int height = width * 120 / 340;
            layoutParams.width = width;
            layoutParams.height = height;
            itemView.setTag(holder);
         } else {
            holder = (ImageHolder) view.getTag();
            itemView = view;
         }

         // Each bind reloads the banner URL into the reused image view.
         GameInfo info = (GameInfo) ((ArrayList) this.host).get(position);
         GlideImageLoader loader = manager.getOrCreateInstance();
         ImageView image = holder.image;
         loader.loadImage(info.getBanner(), image);
         return itemView;
      }
      case 3: {
         ArrayList list = (ArrayList) this.items;
         TwoLineViewHolder holder;
         View itemView;
         if (view == null) {
            holder = new TwoLineViewHolder();
            itemView = LayoutInflater.from((MyExchangeListActivity) this.host).inflate(R.layout.item_mixed_item, null);
            holder.titleText = (TextView) itemView.findViewById(R.id.title_text_07a2);
            holder.subtitleText = (TextView) itemView.findViewById(R.id.subtitle_text_07a3);
            itemView.setTag(holder);
         } else {
            holder = (TwoLineViewHolder) view.getTag();
            itemView = view;
         }

         // Rows past the list end are left unbound. Dateline counts seconds, so it is scaled by
         // 1000 before being formatted to the minute.
         if (position < list.size()) {
            ExchangeInfoBean bean = (ExchangeInfoBean) list.get(position);
            holder.titleText.setText(bean.getExchangeNum());
            Date date = new Date(bean.getDateline() * 1000L);
            String dateText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
            holder.subtitleText.setText(dateText);
         }

         return itemView;
      }
      case 4: {
         TextViewHolder holder;
         if (view == null) {
            view = LayoutInflater.from((MyShareCollectionRecordActivity) this.items).inflate(R.layout.item_mixed_item_005b, null);
            holder = new TextViewHolder();
            holder.textA = (TextView) view.findViewById(R.id.date_text);
            holder.textB = (TextView) view.findViewById(R.id.register_text);
            holder.textC = (TextView) view.findViewById(R.id.recharge_text);
            holder.textD = (TextView) view.findViewById(R.id.money_text);
            holder.textE = (TextView) view.findViewById(R.id.title_07bf);
            view.setTag(holder);
         } else {
            holder = (TextViewHolder) view.getTag();
         }

         CollectionIncomeRecordBean bean = (CollectionIncomeRecordBean) ((ArrayList) this.host).get(position);
         TextView dateText = holder.textA;
         long dateline = bean.getDateline();
         // Here the dateline is passed to Date unscaled, so it is read as milliseconds.
         dateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dateline)));
         holder.textB.setText(bean.getRegisterNum() + Utils.getString(R.string.string_0586));
         holder.textC.setText(bean.getRechargeNum() + Utils.getString(R.string.string_0586));
         holder.textD.setText(bean.getMoney() + " " + Utils.getString(R.string.string_0257));
         holder.textE.setText(bean.getDiamond() + " " + Utils.getString(R.string.string_0258));
         return view;
      }
      case 5: {
         ArrayList list = (ArrayList) this.host;
         GiftItemHolder holder;
         if (view == null) {
            view = LayoutInflater.from((MyShareInComeRecordActivity) this.items).inflate(R.layout.item_mixed_item_0057, null);
            holder = new GiftItemHolder();
            holder.firstText = (TextView) view.findViewById(R.id.date_text);
            holder.firstIcon = (ImageView) view.findViewById(R.id.avatar_024d);
            holder.secondIcon = (ImageView) view.findViewById(R.id.credit_icon);
            holder.secondText = (TextView) view.findViewById(R.id.name_text_0859);
            holder.thirdText = (TextView) view.findViewById(R.id.third_text);
            holder.thirdIcon = (ImageView) view.findViewById(R.id.third_icon);
            holder.container = (LinearLayout) view.findViewById(R.id.container_046f);
            view.setTag(holder);
         } else {
            holder = (GiftItemHolder) view.getTag();
         }

         if (list.size() > position) {
            IncomeRecordBean bean = (IncomeRecordBean) list.get(position);
            GlideImageLoader loader = manager.getOrCreateInstance();
            ImageView avatarIcon = holder.firstIcon;
            View container = holder.container;
            View thirdIcon = holder.thirdIcon;
            loader.loadUrl(bean.getAvatar(), avatarIcon);
            GlideImageLoader levelLoader = manager.getOrCreateInstance();
            ImageView levelIcon = holder.secondIcon;
            levelLoader.loadImage(Utils.getLevelImageUrl(bean.getLevel()), levelIcon);
            holder.secondText.setText(bean.getNickname());
            TextView dateText = holder.firstText;
            long dateline = bean.getDateline();
            dateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dateline)));
            // typeText stays empty for types other than 1 and 2, which clears the text.
            if (bean.getType() == 1) {
               typeText = Utils.getString(R.string.string_050e);
            } else if (bean.getType() == 2) {
               typeText = Utils.getString(R.string.string_0508);
            }

            holder.thirdText.setText(typeText);
            // Both click targets carry the row position.
            thirdIcon.setTag(Integer.valueOf(position));
            container.setTag(Integer.valueOf(position));
            // Fresh listeners are attached on each bind; both share this adapter and differ only
            // by the 0 or 1 argument, container versus icon.
            container.setOnClickListener(new IncomeRecordClickListener(this, 0));
            thirdIcon.setOnClickListener(new IncomeRecordClickListener(this, 1));
         }

         return view;
      }
      default: {
         // Default kind, normally 6: host is the grid adapter that supplies the activity and image
         // loader used below.
         VipGridAdapter gridAdapter = (VipGridAdapter) this.host;
         ImageHolder holder;
         if (view == null) {
            view = View.inflate(gridAdapter.activity, R.layout.item_mixed_item_0225, null);
            holder = new ImageHolder();
            holder.image = (ImageView) view.findViewById(R.id.privilege_image_view);
            view.setTag(holder);
         } else {
            holder = (ImageHolder) view.getTag();
         }

         // Each bind shows the privilege image for this position through the grid adapter's
         // loader.
         gridAdapter.imageLoader.displayImage(((VPerm) ((List) this.items).get(position)).getP_image(), holder.image);
         return view;
      }
      }
   }
}
