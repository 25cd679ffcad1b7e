/*
 * Callback that receives a map of values when a beauty dialog is dismissed.
 */
package com.dorsara;

import java.util.Map;

public interface IBeautyDialogCallback {
    void dialogDismiss(Map<String, Object> map);
}
