package app.callback3;

import android.text.TextUtils;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.WithdrawRecord;
import com.elbetix.withdraw.WithdrawRecordActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.showself.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of one page of withdraw records. The records ("entities" of "data") are shown and the
 * page offset moves past them; loadMore tells a follow-up page from the first one, whose loading
 * indicator is closed here.
 */
public final class WithdrawCallback implements RequestCallback {
    public final WithdrawRecordActivity activity;
    public final boolean loadMore;

    public WithdrawCallback(WithdrawRecordActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        if (!loadMore) {
            Utils.dismissLoading();
        }
        if (activity.isFinishing()) {
            return;
        }
        List<WithdrawRecord> records = null;
        if (result instanceof JSONObject) {
            JSONObject json = (JSONObject) result;
            if (json.optInt("statuscode") == 0) {
                JSONObject data = json.optJSONObject("data");
                JSONArray array = data == null ? null : data.optJSONArray("entities");
                records = array == null ? new ArrayList<WithdrawRecord>()
                        : new Gson().<List<WithdrawRecord>>fromJson(array.toString(),
                        new TypeToken<List<WithdrawRecord>>() {}.getType());
            } else {
                String message = json.optString("message");
                if (!TextUtils.isEmpty(message)) {
                    Utils.showToast(message);
                }
            }
        }
        if (records == null) {
            // A failed page leaves paging open, so the footer can ask for it again.
            WithdrawAdapter adapter = activity.recordAdapter;
            adapter.loading = false;
            adapter.footerState.state = WithdrawAdapter.FooterState.FAIL;
            if (adapter.getFooterCount() != 0) {
                adapter.notifyItemChanged(adapter.data.size() + adapter.getHeaderLayoutCount());
            }
            return;
        }
        activity.pageOffset += records.size();
        activity.showRecords(records);
    }
}
