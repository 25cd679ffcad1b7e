/*
 * Builds and refreshes the settings screen. onCreate keeps the host activity and its application
 * context, createView inflates the settings layout, and initView labels each reusable row, hides
 * some of them, loads two toggle switches from saved preferences and routes every clickable row to
 * one shared ClickHandler. onResume rewrites the mobile and account texts from the current login
 * info, and loadData shows or hides the notification badge. onResume reads container, mobileText,
 * accountText and userSession, which only initView assigns, so initView must have run first.
 * Clicks and switch changes are handled by other classes that receive this fragment, which is why
 * the views they need sit in public fields.
 */
package app.profile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.SlipButton;
import com.showself.utils.Utils;

import app.account.AppSession;
import app.base.BaseActivity;
import app.callback4.CallbackDispatcher;
import app.click.ClickHandler;
import app.dispatch2.CallbackHandler;
import app.liveshow.fragment.BaseViewFragment;

public class SettingsFragment extends BaseViewFragment {
   /**
    * Switch inside the move-to-background row; its starting state comes from the "sound"
    * preference, off when never saved.
    */
   public SlipButton soundSwitch;
   /**
    * Switch inside the stealth row, which initView hides; its starting state comes from the "tele"
    * preference, on when never saved.
    */
   public SlipButton teleSwitch;
   /**
    * Application context taken in onCreate and used by createView to get a layout inflater.
    */
   public Context context;
   /**
    * Host activity cast in onCreate; BackgroundTask reaches it through the click handler to post
    * results back to the UI thread.
    */
   public BaseActivity activity;
   /**
    * Login info snapshot, read in initView and read again on every onResume.
    */
   public LoginResultInfo loginInfo;
   /**
    * Holder of the setting rows; onResume makes it visible each time.
    */
   public LinearLayout container;
   public AppSession userSession;
   /**
    * One listener instance shared by the title-bar buttons and every clickable row.
    */
   public ClickHandler clickListener;
   public ImmersiveStatusBar statusBar;
   /**
    * Title-bar count of new notifications, shown or hidden by loadData.
    */
   public TextView badgeText;
   /**
    * Value text inside the history row, filled by login type in onResume.
    */
   public TextView accountText;
   /**
    * Value text inside the mobile row: the bound number in black, or a red placeholder.
    */
   public TextView mobileText;
   /**
    * The binding row, hidden for any login type other than 0.
    */
   public View settingRowOne;
   /**
    * The email binding row, made visible at the end of initView whatever the login type.
    */
   public View settingRowTwo;

   @Override
   public final View createView() {
      // Inflated with no parent view, so the returned view is not attached to anything here.
      View settingView = LayoutInflater.from(this.context).inflate(R.layout.settings, null);
      return settingView;
   }

   @Override
   public final void initView() {
      this.statusBar = (ImmersiveStatusBar)this.rootView.findViewById(R.id.id_statusbar_setting);
      this.rootView.findViewById(R.id.id_setting_root).setBackgroundColor(Color.WHITE);
      // The status-bar view may be absent from the layout; its color is only applied when it
      // exists.
      if(this.statusBar != null) {
         AppUtils.applyFragmentStatusBarColor(getActivity(), this.statusBar, R.color.gray_line_color);
      }

      AppSession.getDefaultInstance().getClass();
      // Login type decides below whether the binding row and oauth view stay: type 0 keeps them.
      int chooseLogintype = AppSession.getLoginType();
      this.loginInfo = AppUtils.getLoginInfo();
      ImageLoader.getInstance(this.activity);
      this.userSession = AppSession.getDefaultInstance();
      this.container = (LinearLayout)this.rootView.findViewById(R.id.setting_container);
      // Every row below shares one item layout: a label in setting_item_text, a slip_button for
      // toggle rows and an item_layout for rows that open something; toggle rows show the
      // slip_button and hide item_layout, and navigation rows do the reverse.
      View agreeView = this.rootView.findViewById(R.id.setting_item_agree);
      View feedbackView = this.rootView.findViewById(R.id.setting_item_Feedback);
      View stealthView = this.rootView.findViewById(R.id.setting_item_stealth);
      View moveToBackasic = this.rootView.findViewById(R.id.setting_item_movetobackground);
      View playlistView = this.rootView.findViewById(R.id.setting_item_show_playlist);
      View loginListView = this.rootView.findViewById(R.id.setting_item_show_login_list);
      View accountInfoView = this.rootView.findViewById(R.id.setting_item_account_info);
      View wallView = this.rootView.findViewById(R.id.setting_item_wall);
      View helpView = this.rootView.findViewById(R.id.setting_item_help);
      View historyView = this.rootView.findViewById(R.id.setting_item_history);
      View mobileView = this.rootView.findViewById(R.id.setting_item_mobile);
      View otherView = this.rootView.findViewById(R.id.setting_item_other);
      View deleteAccountView = this.rootView.findViewById(R.id.setting_item_delete_account);
      View clearCacheView = this.rootView.findViewById(R.id.setting_item_clear_cache);
      View immersivePaged = this.rootView.findViewById(R.id.setting_item_immersive_paged);
      // Stealth and history rows are hidden, yet later steps still read their children: teleSwitch
      // sits in the stealth row and accountText in the history row.
      stealthView.setVisibility(View.GONE);
      historyView.setVisibility(View.GONE);
      TextView itemText = (TextView)agreeView.findViewById(R.id.setting_item_text);
      agreeView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      agreeView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.reserve3);
      // The agreement row is hidden once labelled but still receives the click listener below.
      agreeView.setVisibility(View.GONE);
      itemText = (TextView)feedbackView.findViewById(R.id.setting_item_text);
      feedbackView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      feedbackView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.page_feedback);
      itemText = (TextView)stealthView.findViewById(R.id.setting_item_text);
      stealthView.findViewById(R.id.slip_button).setVisibility(View.VISIBLE);
      stealthView.findViewById(R.id.item_layout).setVisibility(View.GONE);
      itemText.setText(R.string.chat_open);
      itemText = (TextView)moveToBackasic.findViewById(R.id.setting_item_text);
      moveToBackasic.findViewById(R.id.slip_button).setVisibility(View.VISIBLE);
      moveToBackasic.findViewById(R.id.item_layout).setVisibility(View.GONE);
      itemText.setText(R.string.backgroup_state);
      itemText = (TextView)playlistView.findViewById(R.id.setting_item_text);
      playlistView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      playlistView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.text_show_playlist);
      itemText = (TextView)loginListView.findViewById(R.id.setting_item_text);
      loginListView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      loginListView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.text_show_login_list);
      itemText = (TextView)accountInfoView.findViewById(R.id.setting_item_text);
      accountInfoView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      accountInfoView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.text_account_info);
      itemText = (TextView)wallView.findViewById(R.id.setting_item_text);
      wallView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      wallView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.recharge_wall);
      itemText = (TextView)helpView.findViewById(R.id.setting_item_text);
      helpView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      helpView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.setting_help);
      itemText = (TextView)historyView.findViewById(R.id.setting_item_text);
      historyView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      historyView.findViewById(R.id.item_layout).setVisibility(View.GONE);
      itemText.setText(R.string.item_title_param_share);
      // The binding and email rows are kept in fields so that the login-type check at the end can
      // change their visibility.
      this.settingRowOne = this.rootView.findViewById(R.id.setting_item_mobile_2);
      itemText = (TextView)this.settingRowOne.findViewById(R.id.setting_item_text);
      itemText.setText(R.string.title_binding);
      this.settingRowTwo = this.rootView.findViewById(R.id.setting_item_email);
      itemText = (TextView)this.settingRowTwo.findViewById(R.id.setting_item_text);
      itemText.setText(R.string.bind_email);
      itemText = (TextView)mobileView.findViewById(R.id.setting_item_text);
      mobileView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      mobileView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.consumption_mobile);
      this.mobileText = (TextView)mobileView.findViewById(R.id.setting_item_textcont);
      this.mobileText.setVisibility(View.VISIBLE);
      // The mobile row is hidden right after its value text is made visible; onResume still
      // updates that text each time.
      mobileView.setVisibility(View.GONE);
      itemText = (TextView)deleteAccountView.findViewById(R.id.setting_item_text);
      deleteAccountView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      deleteAccountView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.dele_account);
      // The binding row gets navigation style here; the email row's switch and item_layout are
      // left as the layout defines them.
      this.settingRowOne.findViewById(R.id.slip_button).setVisibility(View.GONE);
      this.settingRowOne.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText = (TextView)clearCacheView.findViewById(R.id.setting_item_text);
      clearCacheView.findViewById(R.id.slip_button).setVisibility(View.GONE);
      clearCacheView.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.item_title_clear_cache);
      itemText = (TextView)immersivePaged.findViewById(R.id.setting_item_text);
      immersivePaged.findViewById(R.id.slip_button).setVisibility(View.GONE);
      immersivePaged.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
      itemText.setText(R.string.item_title_immersive);
      Button pocketBill = (Button)this.rootView.findViewById(R.id.btn_bill);
      TextView titleView = (TextView)this.rootView.findViewById(R.id.page_title);
      titleView.setTextColor(Utils.getColor(R.color.black));
      titleView.setText(R.string.text_setting);
      this.badgeText = (TextView)this.rootView.findViewById(R.id.title_bar_new_msg_num);
      // A single handler for every clickable view, so it has to tell the views apart itself.
      this.clickListener = new ClickHandler(this, 22);
      this.soundSwitch = (SlipButton)moveToBackasic.findViewById(R.id.slip_button);
      // Left-to-right direction is forced on both switches whatever the locale's layout direction.
      this.soundSwitch.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      this.teleSwitch = (SlipButton)stealthView.findViewById(R.id.slip_button);
      this.teleSwitch.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      this.soundSwitch.setOnChangedListener(new CallbackHandler(this, 4));
      SlipButton slipButton = this.soundSwitch;
      this.userSession.getClass();
      // Both switch states are read from the "myLoginInfo" preferences: "sound" falls back to
      // false and "tele" to true.
      slipButton.setState(ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).getBoolean("sound", false));
      this.teleSwitch.setOnChangedListener(new CallbackDispatcher(this, 3));
      slipButton = this.teleSwitch;
      this.userSession.getClass();
      slipButton.setState(ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).getBoolean("tele", true));
      // Every view wired below shares clickListener, including the agreement and mobile rows
      // hidden earlier.
      pocketBill.setOnClickListener(this.clickListener);
      clearCacheView.setOnClickListener(this.clickListener);
      immersivePaged.setOnClickListener(this.clickListener);
      deleteAccountView.setOnClickListener(this.clickListener);
      helpView.setOnClickListener(this.clickListener);
      feedbackView.setOnClickListener(this.clickListener);
      playlistView.setOnClickListener(this.clickListener);
      wallView.setOnClickListener(this.clickListener);
      loginListView.setOnClickListener(this.clickListener);
      accountInfoView.setOnClickListener(this.clickListener);
      agreeView.setOnClickListener(this.clickListener);
      mobileView.setOnClickListener(this.clickListener);
      otherView.setOnClickListener(this.clickListener);
      this.settingRowOne.setOnClickListener(this.clickListener);
      this.settingRowTwo.setOnClickListener(this.clickListener);
      // The back button and the rows whose screen the handler opens by their id alone.
      for (int rowId : new int[] {R.id.backBtn, R.id.setting_item_change_password, R.id.setting_item_language,
            R.id.setting_item_message_push, R.id.setting_item_blacklist, R.id.setting_item_invite_code,
            R.id.setting_item_clear_media, R.id.setting_item_about, R.id.setting_item_logout}) {
         this.rootView.findViewById(rowId).setOnClickListener(this.clickListener);
      }
      // accountText must be assigned here, because onResume writes to it with no null check.
      this.accountText = (TextView)historyView.findViewById(R.id.setting_item_textcont);
      this.accountText.setVisibility(View.VISIBLE);
      // Any login type but 0 hides both the binding row and the oauth view; for example type 5
      // hides them, type 0 keeps them.
      if(chooseLogintype != 0) {
         this.settingRowOne.setVisibility(View.GONE);
         ((TextView)this.rootView.findViewById(R.id.oauth)).setVisibility(View.GONE);
      }

      // The bill section and the email row are shown for every login type.
      this.rootView.findViewById(R.id.pocket_bill_rl).setVisibility(View.VISIBLE);
      this.settingRowTwo.setVisibility(View.VISIBLE);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // The fields are set before super.onCreate, so the context used by createView and the
      // activity used by initView are ready; a host that is not a BaseActivity fails this cast
      // with ClassCastException.
      this.activity = (BaseActivity)this.getActivity();
      this.context = this.activity.getApplicationContext();
      super.onCreate(savedInstanceState);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // The container is forced visible on every resume.
      this.container.setVisibility(View.VISIBLE);
      this.loginInfo = AppUtils.getLoginInfo();
      this.userSession.getClass();
      int loginTypeHist = AppSession.getLoginType();
      // Mobile status 1 shows the stored number in black; any other value, such as 0, shows the
      // no_tie_mobile string in red.
      if(this.loginInfo.getMobilestatus() == 1) {
         this.mobileText.setText(this.loginInfo.getMobile());
         this.mobileText.setTextColor(Color.BLACK);
      } else {
         this.mobileText.setText(R.string.no_tie_mobile);
         this.mobileText.setTextColor(Color.RED);
      }
      // Only types 0, 5 and 7 set accountText; any other type leaves the text it already had, such
      // as the value from an earlier resume.
      switch(loginTypeHist) {
         case 0:
            this.accountText.setText(this.loginInfo.getAccountString());
            break;
         case 5:
            this.accountText.setText(R.string.email_login);
            break;
         case 7:
            this.accountText.setText(R.string.facebook_login);
            break;
      }

   }

   @Override
   public final void loadData() {
      // The badge is hidden only when the total is null; any non-null string, even "0", is shown
      // as it is.
      NotificationNumber numbers = NotificationNumber.getShareNotificationNum();
      String notificationNum = numbers.getTotalNum();
      if(notificationNum == null) {
         this.badgeText.setVisibility(View.GONE);
      } else {
         this.badgeText.setVisibility(View.VISIBLE);
         this.badgeText.setText(notificationNum);
      }

   }
}
