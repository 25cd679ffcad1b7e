/*
 * Listens for the soft keyboard's show or hide result and toggles the keyboard when it reports the
 * keyboard as hidden.
 */
package com.elbetix.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import com.elbetix.ui.activity.ShowSelfApp;

class KeyboardUtils$1 extends ResultReceiver {
	@Override
	public final void onReceiveResult(int resultCode, Bundle resultData) {
		// 1 and 3 are InputMethodManager.RESULT_UNCHANGED_HIDDEN and RESULT_HIDDEN.
		if(resultCode == 1 || resultCode == 3) {
			InputMethodManager imm = (InputMethodManager)ShowSelfApp.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.toggleSoftInput(0, 0);
			}
		}
	}

	protected KeyboardUtils$1() {
		super((android.os.Handler) null);
	}
}
