/*
 * Serializable reward entry with public fields; getType maps the category to a display label.
 */
package com.elbetix.domain;

import android.graphics.Bitmap;

import com.elbetix.ui.R;
import com.elbetix.ui.activity.ShowSelfApp;

import java.io.Serializable;

public class Reward implements Serializable {
    public int reward_Id;
    public int category;
    public int vlaue;
    public Bitmap bitmap;
    public String icon_url;
    public boolean isClicked;

    /**
     * 获取type
     */
    public String getType()
    {
        String typeLabel = "";
        // Categories 6 and 7 share one string resource and any other category gives "". The lookup
        // needs ShowSelfApp.getInstance() to return an instance.
        switch (category)
        {
            case 6:
            case 7:
                typeLabel = ShowSelfApp.getInstance().getString(R.string.recharge_item_day);
                break;
        }

        return typeLabel;
    }
}
