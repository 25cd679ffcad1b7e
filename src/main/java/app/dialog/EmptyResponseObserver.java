/*
 * A response observer whose finish callback does nothing and discards the status, message and
 * response.
 */
package app.dialog;

import com.taltatec.resp.BaseResp;
import com.taltatec.resp.ResponseObserver;

public final class EmptyResponseObserver extends ResponseObserver {
    @Override
    public void onResponseFinish(int status, String msg, BaseResp response) {}
}
