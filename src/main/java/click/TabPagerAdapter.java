package click;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.profile.RechargeFragment;

import com.elbetix.mycard.activity.WalletActivity;

/**
 * Tabs of the wallet: the coin exchange first, then (for signed users, when the second title is
 * there) recharge and cooperation share. behavior is the FragmentPagerAdapter behaviour.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

    private final WalletActivity activity;
    private RechargeFragment rechargeFragment;

    public TabPagerAdapter(WalletActivity activity, FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return activity.walletFragment;
        }
        if (rechargeFragment == null) {
            rechargeFragment = new RechargeFragment();
        }
        return rechargeFragment;
    }

    @Override
    public int getCount() {
        return activity.tabTitles != null ? activity.tabTitles.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles.get(position);
    }
}
