/*
 * Runnable that shows a toast for a string resource in modes 0 and 1, or passes value plus 100 to
 * DUHelper.w for any other mode, printing any failure.
 */
package app.dispatch3;

import cn.shuzilm.core.DUHelper;

import com.showself.utils.Utils;

public final class DelayedUtilsTask implements Runnable {
    public final int mode;
    public final int value;

    /**
     * Arguments are stored crosswise: the first becomes value and the second mode, e.g.
     * (R.string.x, 0) toasts R.string.x.
     */
    public DelayedUtilsTask(int resMsg, int kind) {
        this.mode = kind;
        this.value = resMsg;
    }

    @Override
    public final void run() {
      switch (mode) {
        case 0:
          Utils.showToast(value);
        break;
        case 1:
          Utils.showToast(value);
        break;
        default:
          try {
            DUHelper.w(DUHelper.c, "NA", "", 1, null, value + 100);
          } catch (Throwable e) {
            e.printStackTrace();
          }
      }
    }
}
