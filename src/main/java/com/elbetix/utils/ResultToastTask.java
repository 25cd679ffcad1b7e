/*
 * A Runnable that shows the myApp_open_file_success toast when built with true, and the
 * myApp_no_open_file toast otherwise.
 */
package com.elbetix.utils;

import com.elbetix.R;
import com.showself.utils.Utils;

/*
* 是否打开成功
* */
public final class ResultToastTask implements Runnable {
    public final boolean success;
    public ResultToastTask(boolean success) {
        this.success = success;
    }
    @Override
    public final void run() {
        if(success){
            Utils.showToastRes(R.string.myApp_open_file_success);
        }else {
            Utils.showToastRes(R.string.myApp_no_open_file);
        }
    }
}
