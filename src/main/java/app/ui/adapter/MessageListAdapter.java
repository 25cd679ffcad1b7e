/*
 * Backs a message list with one row per MessageUserInfo, or a single placeholder row when the list
 * is null or empty. The constructor reads the logged-in user id and the special account ids and
 * names from ResourceLookup once. getView then uses them to choose each row's shown identity,
 * avatar, icons, unread badge, preview text and time. Two view types keep placeholder and message
 * rows from being recycled into each other.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.MultiTaskHelper;
import app.image.ImageConfig;
import app.image.GlideImageLoader;
import app.resource.ResourceLookup;

import com.elbetix.domain.ConstantsInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MessageListAdapter extends BaseAdapter {
   /**
    * Compared with each row's sender to hide the unread badge on messages this user sent; assigned
    * from the login info in the constructor.
    */
   public int userId;
   public final Context context;
   /**
    * May be null; getCount, getItemViewType and getItem treat null like an empty list.
    */
   public List messages;
   public final MultiTaskHelper textFormatter;
   public final LayoutInflater inflater;
   /**
    * minUid and maxUid bound the customer service uid range, and the checks in getView include
    * both ends.
    */
   public final int minUid;
   public final int maxUid;
   public final String defaultAvatar;
   public final String defaultNickname;
   public final String secretaryNickname;
   public final int secretaryId;
   public final int adminId;

   /**
    * The given list is kept by reference. The secretary nickname is the value of the first
    * constants entry whose key matches, or empty when none does.
    */
   public MessageListAdapter(Context context, ArrayList list) {
      this.userId = 0;
      this.context = context;
      this.messages = list;
      this.textFormatter = new MultiTaskHelper(context);
      this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
      this.userId = AppUtils.getLoginInfo().getUserId();
      this.minUid = ResourceLookup.getCustomerServiceUidMin();
      this.maxUid = ResourceLookup.getCustomerServiceUidMax();
      this.defaultAvatar = ResourceLookup.getCustomerServiceAvatar();
      this.defaultNickname = ResourceLookup.getCustomerServiceNickname();
      ArrayList constants = ResourceLookup.loadResourceList(ConstantsInfo.class, "constants");
      String nickname = "";

      for (int i = 0; i < constants.size(); ++i) {
         if ("user.secretary.nickname".equals(((ConstantsInfo) constants.get(i)).key)) {
            nickname = ((ConstantsInfo) constants.get(i)).value;
            break;
         }
      }

      this.secretaryNickname = nickname;
      this.secretaryId = ResourceLookup.getSecretaryUid();
      this.adminId = ResourceLookup.getOfficialRechargeUid();
   }

   /**
    * Returns the entry only when its avatar_id is 0, so rows with a resource avatar yield null, as
    * does a null or empty list. A position past the end of a non-empty list throws from List.get.
    */
   @Override
   public final MessageUserInfo getItem(int position) {
      List list = this.messages;
      if (list != null && list.size() != 0 && ((MessageUserInfo) this.messages.get(position)).getAvatar_id() == 0) {
         return (MessageUserInfo) this.messages.get(position);
      }
      return null;
   }

   public final void setMessages(List list) {
      this.messages = list;
      this.notifyDataSetChanged();
   }

   /**
    * Reports 1 for a null or empty list so the placeholder row still appears.
    */
   @Override
   public final int getCount() {
      List list = this.messages;
      if (list != null && list.size() != 0) {
         return this.messages.size();
      }
      return 1;
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   // Type 0 is the single empty row, type 1 a message row.
   @Override
   public final int getItemViewType(int position) {
      List list = this.messages;
      if (list != null && list.size() != 0) {
         return 1;
      }
      return 0;
   }

   @Override
   public final View getView(int position, View view, ViewGroup group) {
      int itemViewType = this.getItemViewType(position);
      // Inflates only for a fresh view; a recycled view already matches this position's type
      // because getViewTypeCount reports two types.
      if (view == null) {
         LayoutInflater inflater = this.inflater;
         if (itemViewType != 0) {
            if (itemViewType == 1 && view == null) {
               view = inflater.inflate(R.layout.item_message_list_0081, null);
               MessageViewHolder holder = new MessageViewHolder();
               holder.unreadView = (TextView) view.findViewById(R.id.unread_view);
               holder.avatarView = (ImageView) view.findViewById(R.id.avatar_view_0270);
               holder.nicknameView = (TextView) view.findViewById(R.id.nickname_view);
               holder.flagView = (TextView) view.findViewById(R.id.flag_view);
               holder.contentView = (TextView) view.findViewById(R.id.content_view);
               holder.timeView = (TextView) view.findViewById(R.id.time_view);
               holder.genderIcon = (ImageView) view.findViewById(R.id.gender_icon_0341);
               holder.vipIcon = (ImageView) view.findViewById(R.id.vip_icon_0342);
               view.setTag(holder);
            }
         } else {
            view = inflater.inflate(R.layout.item_message_list_00ff, null);
            // The placeholder gets a marker tag under an id key and no holder, and the binding
            // below never touches it.
            view.setTag(R.id.gender_icon_0341, Integer.valueOf(1));
         }
      }

      if (itemViewType == 1) {
         MessageViewHolder holder = (MessageViewHolder) view.getTag();
         MessageUserInfo info = (MessageUserInfo) this.messages.get(position);
         int fuid = info.getFuid();
         int maxUid = this.maxUid;
         int minUid = this.minUid;
         int secretaryId = this.secretaryId;
         // Customer service range and the admin account are shown with the default identity.
         if ((fuid < minUid || info.getFuid() > maxUid) && (info.getTo() < minUid || info.getTo() > maxUid)
               && info.getFrom() != this.adminId && info.getTo() != this.adminId) {
            // Outside those accounts, rows involving the secretary show the gender and VIP icons
            // and all others hide them.
            if (info.getFrom() != secretaryId && info.getTo() != secretaryId) {
               holder.genderIcon.setVisibility(View.GONE);
               holder.vipIcon.setVisibility(View.GONE);
            } else {
               holder.genderIcon.setVisibility(View.VISIBLE);
               holder.vipIcon.setVisibility(View.VISIBLE);
            }
         } else {
            // These setters change the list's own MessageUserInfo, so the replaced nickname and
            // avatar persist. Example with a range of 1000 to 1999: fuid 1500 lands here, while
            // fuid 2500 with to 3000 and neither side the admin does not.
            info.setNickname(this.defaultNickname);
            info.setAvatar(this.defaultAvatar);
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.VISIBLE);
         }

         // Runs after the identity step, so for the secretary this nickname wins over the default
         // one.
         if (info.getFuid() == secretaryId) {
            info.setNickname(this.secretaryNickname);
         }

         // Avatar precedence: a resource id first, then the URL for rows not involving the
         // secretary, then a fixed drawable.
         if (info.getAvatar_id() != 0) {
            ImageConfig.loader.loadResource(holder.avatarView, info.getAvatar_id());
         } else if (info.getFrom() != secretaryId && info.getTo() != secretaryId) {
            GlideImageLoader loader = ImageConfig.loader;
            ImageView avatarView = holder.avatarView;
            loader.loadUrl(info.getAvatar(), avatarView);
         } else {
            ImageConfig.loader.loadResource(holder.avatarView, R.drawable.drawable_0399);
         }

         // No badge on rows this user sent; otherwise a positive count is shown with a cap, so 42
         // shows as 42 and 150 as 99+.
         if (info.getFrom() == this.userId) {
            holder.unreadView.setVisibility(View.GONE);
         } else if (info.getNotReadNum() > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            String unread = "" + info.getNotReadNum();
            if (info.getNotReadNum() > 99) {
               unread = "99+";
            }

            holder.unreadView.setText(unread);
         } else {
            holder.unreadView.setVisibility(View.GONE);
         }

         // Preview priority: state 6 first, then types 2 and 8 get fixed strings. Otherwise the
         // message is parsed as HTML with newlines turned into <br /> so line breaks survive
         // parsing, and toString keeps only the plain text.
         if (info.getState() == 6) {
            TextView contentView = holder.contentView;
            String text = this.context.getString(R.string.string_00b9);
            contentView.setText(this.textFormatter.buildEmojiSpans(text));
         } else if (info.getType() == 2) {
            holder.contentView.setText(R.string.string_00ba);
         } else if (info.getType() == 8) {
            holder.contentView.setText(R.string.string_00c0);
         } else if (!TextUtils.isEmpty(info.getMessage())) {
            Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                  ? com.google.android.material.appbar.HtmlHelper.fromHtml(info.getMessage().replace("\n", "<br />"))
                  : Html.fromHtml(info.getMessage().replace("\n", "<br />"));
            holder.contentView.setText(spanned.toString());
         } else {
            holder.contentView.setText(null);
         }

         // Time flag 5 shows the flag view instead of a time. Dateline counts seconds, so 90
         // becomes 90000 ms, and 0 leaves the time blank.
         if (info.getTimeFlag() == 5) {
            holder.timeView.setText("");
            holder.flagView.setVisibility(View.VISIBLE);
         } else {
            if (info.getDateline() == 0L) {
               holder.timeView.setText("");
            } else {
               holder.timeView.setText(Utils.formatDate(new Date(info.getDateline() * 1000L)));
            }

            holder.flagView.setVisibility(View.GONE);
         }

         View vipIcon = holder.vipIcon;
         TextView nicknameView = holder.nicknameView;
         // Must follow the icon visibility set above: the nickname may use 100dp beside a visible
         // VIP icon and 165dp otherwise.
         if (vipIcon.getVisibility() == View.VISIBLE) {
            nicknameView.setMaxWidth(AppUtils.dpToPxDefault(100.0F));
         } else {
            nicknameView.setMaxWidth(AppUtils.dpToPxDefault(165.0F));
         }

         nicknameView.setText(info.getNickname());
      }

      return view;
   }

   /**
    * Two types, matching the 0 and 1 returned by getItemViewType.
    */
   @Override
   public final int getViewTypeCount() {
      return 2;
   }
}
