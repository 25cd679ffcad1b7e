package com.dorsara.view;

/**
 * Description: dialog 回调
 */
public interface SJBeautyDialogActionCallBack {

    /**
     * isConfirmed is true only for the right button.
     */
    public void userAction(boolean isConfirmed);
}
