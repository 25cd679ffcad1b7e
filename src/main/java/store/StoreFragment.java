/*
 * A store page that lists one kind of item, chosen by the "type" argument that newInstance stores.
 * onCreateView gives an empty list backed by adapter. onViewCreated then requests the matching
 * list from the server, and showItems turns the reply into text rows. Any type other than TYPE_VIP
 * is treated as the vehicle list.
 */
package store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.GetStorePropParser;
import com.elbetix.domain.VipBean;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.StoreVehicleBean;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.TaggedHolder;

/**
 * The page of the old store screen (StorActivity): type 0 lists the vehicles on sale, type 1 the
 * VIP levels, each row its name and price, as the server lists them.
 */
public class StoreFragment extends Fragment {

    public static final int TYPE_VEHICLES = 0;
    public static final int TYPE_VIP = 1;

    public ArrayAdapter<String> adapter;

    public static StoreFragment newInstance(int type) {
        StoreFragment fragment = new StoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is only set when the page is made through newInstance.
        final int type = getArguments().getInt("type");
        // Both lists come as a plain read of the server (requestPost sends it as a GET).
        String url = type == TYPE_VIP ? BaseHttpRequest.getApiUrl(1, "serv_getvipdetail.php")
                : BaseHttpRequest.getApiUrl(2, "mall/vehicles");
        new BaseHttpRequest(url, new TaggedHolder(TaggedHolder.KIND_PARAMS), new GetStorePropParser(), getActivity())
                .requestPost(new RequestCallback() {
                    @Override
                    public void onRequestFinish(BaseHttpRequest request, Object result) {
                        showItems(type, (HashMap<Object, Object>) result);
                    }
                });
    }

    public final void showItems(int type, HashMap<Object, Object> result) {
        // The reply may come after the page has left its screen.
        if (result == null || !isAdded()) {
            return;
        }
        Object code = result.get(NetConstants.KEY_STATUS);
        // A missing status or any status other than success shows the server's message as a toast
        // and leaves the list as it was.
        if (code == null || (Integer) code != NetConstants.STATUS_SUCCESS) {
            Utils.showToast((String) result.get(NetConstants.KEY_MESSAGE));
            return;
        }
        String unit = getString(R.string.red_diamond_one);
        // Each row is the item's name, a space, its price and the unit text; for example name
        // "Gold" and price 100 give "Gold 100" followed by the unit.
        ArrayList<String> rows = new ArrayList<>();
        if (type == TYPE_VIP) {
            List<VipBean> vips = (List<VipBean>) result.get("vips");
            if (vips != null) {
                for (VipBean vip : vips) {
                    rows.add(vip.getName() + " " + vip.getPrice() + unit);
                }
            }
        } else {
            List<StoreVehicleBean> vehicles = (List<StoreVehicleBean>) result.get("vehiclePropsBean");
            if (vehicles != null) {
                for (StoreVehicleBean vehicle : vehicles) {
                    rows.add(vehicle.getName() + " " + vehicle.getPrice() + unit);
                }
            }
        }
        // The rows replace the old ones instead of adding to them, so a repeated reply does not
        // duplicate items.
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
    }
}
