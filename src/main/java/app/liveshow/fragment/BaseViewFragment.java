/*
 * Fragment base that inflates its view once: onCreateView calls createView then initView only
 * while rootView is null, and reuses that view afterwards.
 */
package app.liveshow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

abstract public class BaseViewFragment extends Fragment {

    public View rootView;

    /**
     * 当View创建完成后，初始化参数
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Android refuses to add a view that still has a parent, so the cached view is detached
        // before it is returned again.
        if (rootView != null) {
            if (rootView.getParent() != null) {//如果parent已经存在，则从当前的parent中移除
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } else {
            rootView = createView();
            initView();
        }
        return rootView;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Results go to the activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, requestCode);
    }

    abstract public void initView();

    abstract public void loadData();

    abstract public View createView();


}
