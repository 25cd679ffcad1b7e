/*
 * Compound view that inflates its achievement-image layout directly into itself and keeps handles
 * to the image container and the title text; the two-argument constructor delegates with style 0,
 * so all setup happens in one place.
 */
package com.elbetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbetix.ui.R;

public class CardAchivementImageItem extends RelativeLayout {
    private LinearLayout imageLayout;
    /**
     * Resource ids of the five image slots, in order from image1 to image5.
     */
    private int[] imageIds = {R.id.iv_card_achievement_image1, R.id.iv_card_achievement_image2, R.id.iv_card_achievement_image3, R.id.iv_card_achievement_image4, R.id.iv_card_achievement_image5};
    private TextView titleView;

    public CardAchivementImageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardAchivementImageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.card_achivement_image_item_layout, this, true);
        this.imageLayout = (LinearLayout) findViewById(R.id.ll_user_card_achievement_image_item);
        this.titleView = (TextView) findViewById(R.id.iv_user_card_archivement_title);
    }
}
