/*
 * A clickable text span that, on tap, opens its url from the stored Activity, but only when
 * linkType is "1" and AppUtils.isLiveShowLink returns false for that url. Urls starting with
 * "http" open in HtmlDisplayActivity with an empty title; anything else becomes an Intent through
 * AppUtils.buildIntentFromUrl. After that attempt, the Dialog held in
 * SharedHolders.sharedListener.owner, if any, is dismissed.
 */
package com.elbetix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.telrafen.ui.SharedHolders;
import com.elbetix.ui.activity.HtmlDisplayActivity;

public final class ActivityLinkSpan extends ClickableSpan {

    public final String linkType;

    public final Activity activity;

    public final String url;

    public ActivityLinkSpan(Activity activity, String url, String linkType) {
        this.activity = activity;
        this.url = url;
        this.linkType = linkType;
    }

    @Override
    public void onClick(View widget) {
        // Any other linkType, including null or empty, makes the tap do nothing.
        if (!TextUtils.isEmpty(linkType) && linkType.equals("1")) {
            Activity activity = this.activity;
            String str = url;
            if (!AppUtils.isLiveShowLink(activity, str)) {
                try {
                    Intent intent = null;
                    if (!TextUtils.isEmpty(str) && str.startsWith("http")) {
                        intent = new Intent();
                        intent.setClass(activity, HtmlDisplayActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", str);
                    } else {
                        intent = AppUtils.buildIntentFromUrl(activity, str);
                    }
                    // An exception from building or starting the intent is swallowed, so the
                    // dialog below is still dismissed.
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
                if (((Dialog) SharedHolders.sharedListener.owner) != null) {
                    ((Dialog) SharedHolders.sharedListener.owner).dismiss();
                }
            }
        }
    }

}
