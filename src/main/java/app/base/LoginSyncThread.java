/*
 * Background thread for the messaging service, with its action fixed by mode. Mode 0 logs
 * XmppManager in with the user id already on the service. Any other mode first reloads the login
 * info through AppUtils when it is missing or has user id 0. It then asks XmppManager to ensure a
 * connection only if a nonzero user id is now known.
 */
package app.base;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.ui.activity.ShowselfService;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.XmppManager;

public final class LoginSyncThread extends Thread {
    public final int mode;
    public final ShowselfService service;

    public LoginSyncThread(ShowselfService showselfService, int i) {
        super();
        this.mode = i;
        this.service = showselfService;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                LoginResultInfo loginResultInfo = this.service.loginInfo;
                if (loginResultInfo == null || loginResultInfo.getUserId() == 0) {
                    ShowselfService currentService = this.service;
                    currentService.getApplicationContext();
                    currentService.loginInfo = AppUtils.getLoginInfo();
                }
                if (service.loginInfo.getUserId() != 0) {
                    XmppManager xmppManager = XmppManager.getInstance();
                    xmppManager.ensureConnected(0);
                }
                return;
            }
            case 0: {
                XmppManager xmppManager = XmppManager.getInstance();
                if (xmppManager != null) {
                    LoginResultInfo loginResultInfo = this.service.loginInfo;
                    // Mode 0 does not reload the login info, so the service's loginInfo must be
                    // set before this thread starts.
                    xmppManager.login(loginResultInfo.getUserId());
                }
                return;
            }
        }

    }
}
