/*
 * Supplies TaltaTecEngine with session details from the app. The access token is the session id of
 * the stored login info, and the current activity name is the canonical class name of the
 * application's current activity. No login token is provided, and token updates and session expiry
 * are ignored.
 */
package app.base;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.taltatec.TaltaTecEngine;

public final class SessionCallback implements TaltaTecEngine.TaltaTecCallBack {
    public final ShowSelfApp app;

    public SessionCallback(ShowSelfApp showSelfApp) {
        this.app = showSelfApp;
    }

    @Override
    public final String getAccessToken() {
        LoginResultInfo loginInfo = AppUtils.getLoginInfo();
        return loginInfo.getSessionId();
    }

    @Override
    public final String getCurrentActName() {
        Class clazz = this.app.getCurrentActivity().getClass();
        return clazz.getCanonicalName();
    }

    @Override
    public final String getLoginToken() {
        return null;
    }

    @Override
    public final void onReceiveAccessToken(String accessToken) {
    }

    @Override
    public final void sessionExpire() {
    }
}
