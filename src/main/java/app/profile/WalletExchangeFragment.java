/*
 * Diamond exchange page inside a WalletActivity: shows a balance, a three-column grid of exchange
 * items and links to help, exchange history and the exchange password screen. initView queues the
 * item load once (task 1008, results to mHandler) and replays a password check that was deferred
 * while the fragment was detached. checkExchangePassword reads exchangePassFlag from preferences:
 * 1 opens a bottom password dialog; otherwise a create-password prompt appears, gated by a
 * per-user isShow preference and answered through ExchangePasswordCallback. The password screen's
 * result 11 arrives in onActivityResult, which marks the password as set and opens the dialog.
 * Exchanging an item checks the balance first, then asks for confirmation.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.HolaApiClient;
import app.telrafen.ui.DialogHelper;
import app.gift.adapter.ShopAdapter;
import app.hall.SwitchRunnable;
import app.live.tasks.MessageDispatcher;
import app.liveshow.fragment.BaseViewFragment;
import app.net.MapHolder;

import com.elbetix.R;
import com.elbetix.domain.ConvertMoneyInfo;
import com.elbetix.mycard.activity.WalletActivity;
import com.elbetix.ui.activity.MyExchangeListActivity;
import com.elbetix.ui.activity.MyRechangePswdActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ConfirmDialog;
import com.elbetix.view.PwdEditText;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class WalletExchangeFragment extends BaseViewFragment implements View.OnClickListener {
    public WalletExchangeFragment(){
        super();
        new ArrayList<>();
        // mHandler is created here so it exists before initView queues the load task.
        mHandler=new MessageDispatcher(this,24);
    }

    /**
     * Guards the one-time item request in initView.
     */
    public boolean hasLoaded=false ;

    public JSONArray exchangeArray;

    /**
     * 1 when an exchange password is set; read from preferences in checkExchangePassword and set
     * to 1 on result 11.
     */
    public int exchangePassFlag;

    public int userId;

    public WalletActivity activity;

    public RecyclerView exchange_list;

    public ShopAdapter _adapter;
    public InputMethodManager inputMethodManager;

    /**
     * Compared with an item's diamond cost before an exchange is confirmed.
     */
    public int diamondBalance;
    /**
     * Request code for the password screen; onActivityResult ignores other codes.
     */
    public final int requestCode = 10;

    public PwdEditText pwdEditText;

    public TextView tv_balance;

    public boolean showingPop;

    public TextView title;

    /**
     * Holds the latest confirm dialog, dismissed before a new exchange confirmation replaces it.
     */
    public ConfirmDialog loadingDialog;

    public DialogHelper passwordPopup;

    public final MessageDispatcher mHandler;



    public boolean countryShow=false;

    /**
     * Set when a password dialog or prompt was requested while detached; initView consumes it and
     * runs the check again.
     */
    public boolean showPasswordInputFlag = false;


    @Override
    public void loadData() {

    }




    @Override
    public View createView() {
        View view =LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wallet_exchange,null);
        return view;
    }


    @Override
    public void initView() {
        // The logged-in user's id keys the per-user isShow preference.
        userId = AppUtils.getLoginInfo().getUserId();
        title=(TextView) rootView.findViewById(R.id.title_text);
        ImageView howToBuy=(ImageView) rootView.findViewById(R.id.how_to_buy);
        howToBuy.setOnClickListener(this);
        View exchangeList = rootView.findViewById(R.id.layout_exchange_list);
        exchangeList.setOnClickListener(this);
        View setPad = rootView.findViewById(R.id.layout_set_pad);
        setPad.setOnClickListener(this);
        tv_balance = (TextView)rootView.findViewById(R.id.tv_balance_diamond);
        exchange_list = (RecyclerView)rootView.findViewById(R.id.rv_exchange_list);

        // The number of Columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rootView.getContext(), 3);
        exchange_list.setLayoutManager(gridLayoutManager);

        // Queued only on the first initView even if the view is recreated; the empty map means the
        // request carries no parameters.
        if (!hasLoaded){
            hasLoaded=true;
            HashMap<String,String> map=new HashMap<String, String>();
            MapHolder h1=new MapHolder(map,1008);
            activity.addTask( h1,activity,mHandler);

        }
        // The flag is cleared before the check runs, so a second deferral can set it again.
        if (showPasswordInputFlag){
            showPasswordInputFlag = false;
            checkExchangePassword();
        }

    }


    @Override
    public void onClick(View v) {
        // Drops rapid repeat clicks for every button here, including the dialog's back button.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {

            // Back button inside the password dialog: closes the dialog and returns the pager to
            // page 0.
            case R.id.same_top_back_iv:
                if (passwordPopup != null && passwordPopup.isShowing()) {
                    passwordPopup.dismiss();
                }
                ViewPager viewPager = activity.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.how_to_buy:
                String title=Utils.getResString(R.string.how_to_exchange);
                String url= Utils.getResString(R.string.how_to_exchange_url);
                Utils.openHtmlPage(activity,title,url);
                break;
            case R.id.layout_exchange_list:
                startActivity(new Intent(activity, MyExchangeListActivity.class));
                break;
            case R.id.layout_set_pad:
                Intent intentExchange = new Intent(activity, MyRechangePswdActivity.class);
                intentExchange.putExtra("exchangePassFlag", exchangePassFlag);
                startActivityForResult(intentExchange,requestCode);
                break;
            // Exchange item buttons carry their ConvertMoneyInfo as the tag. E.g. balance 50 with
            // cost 80 shows the empty-purse toast; a cost of 50 or less proceeds.
            case R.id.tv_exc_dia:
                ConvertMoneyInfo item = (ConvertMoneyInfo) v.getTag();
                if (diamondBalance < item.getDiamond()) {
                    Utils.showToastMessage(getString(R.string.account_purse_empty));
                    return;
                }
                // An earlier dialog is dismissed so only one confirm dialog is held.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                String content = getString(R.string.exchange_diamond_pop_content);
                String confirm = getString(R.string.ok);
                int confirmColor = getResources().getColor(R.color.follow_status_blue);
                String cancel = getString(R.string.logout_cancel);
                int cancelColor = getResources().getColor(R.color.follow_status_blue);
                // The confirm answer goes to TwoObjectCallback kind 6 with this fragment and the
                // chosen item.
                loadingDialog = Utils.showConfirmDialog(activity, "", content, confirm, confirmColor, cancel, cancelColor,
                        new com.facebook.appevents.codeless.TwoObjectCallback(this, item, 6), 0L);
                break;

    }

    }
    public void checkExchangePassword() {
        // The flag is read again on each call, so a value saved by another screen is picked up.
        exchangePassFlag = ShowSelfApp.getInstance().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("exchangePassFlag", 0);

        if (exchangePassFlag == 1) {
            showPasswordInput();
        } else {
            // Without an attached activity, the prompt is deferred to the next initView.
            if (activity == null || !isAdded()) {
                showPasswordInputFlag = true;
                return;
            }
            // The key is isShow plus the user id, e.g. isShow42; a missing value counts as true,
            // so a user with no stored value sees the prompt.
            boolean isShow = ShowSelfApp.getInstance().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("isShow" + userId, true);
            if (isShow) {
                // Called before the dialog appears, so the prompt is marked whatever the answer.
                AppUtils.markShowDismissed(userId);
                loadingDialog = Utils.showConfirmDialog(activity, "", getString(R.string.mycard_tip_cre_pass), getString(R.string.cancel), getResources().getColor(R.color.title_bg_color), getString(R.string.ok), getResources().getColor(R.color.blue_age), new ExchangePasswordCallback(this, 1), 0);
            }
        }
    }
    public void showPasswordInput() {
        // Same deferral as checkExchangePassword; initView later calls checkExchangePassword,
        // which reads the flag again.
        if (activity == null || !isAdded()) {
            showPasswordInputFlag = true;
            return;
        }
        passwordPopup = new DialogHelper();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_exchange_password_2, null);
        View back = view.findViewById(R.id.same_top_back_iv);
        back.setOnClickListener(this);

        View close = view.findViewById(R.id.exchange_password_close_iv);
        // The close icon is hidden and the dialog is neither cancelable nor dismissed by outside
        // touches, leaving the back button handled in onClick.
        close.setVisibility(View.GONE);
        pwdEditText = view.findViewById(R.id.exchange_password_pwd_et);
        passwordPopup.cancelable = false;
        passwordPopup.cancelOnTouchOutside = false;
        // The balance text view is reused to show the enter-password hint.
        tv_balance.setText(R.string.enter_password_tips_2);
        // Text changes go to HolaApiClient kind 3.
        pwdEditText.setmTextChangeListener(new HolaApiClient(this, 3));
        // Shown at the bottom, full screen width and 254 dp tall.
        passwordPopup.showDialogWithAnimation(activity, view, Gravity.BOTTOM, AppUtils.getScreenWidth(), AppUtils.dpToPxDefault(254.0F), R.style.dialogHelperTheme);
        inputMethodManager = (InputMethodManager)pwdEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // inputMethodManager is fetched first, so it is set before SwitchRunnable kind 23 runs 500
        // ms later.
        pwdEditText.postDelayed(new SwitchRunnable(this,23), 500);

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the password screen (requestCode 10) are handled.
        if (requestCode != this.requestCode) {
            return;
        }

        // Result 11 means a password now exists: the flag is set locally without reading
        // preferences and the password dialog opens; other result codes change nothing.
        if (resultCode == 11) {
            exchangePassFlag = 1;
            showPasswordInput();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a WalletActivity; its viewPager and addTask are used later.
        activity = (WalletActivity)getActivity();


    }

}
