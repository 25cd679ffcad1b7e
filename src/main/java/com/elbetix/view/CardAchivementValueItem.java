/*
 * Compound view that inflates the achievement-value layout into itself and caches seven child
 * views: the title, separator line, arrow, level text and three text rows. The two-argument
 * constructor passes style 0 to the three-argument one, which does all of the inflation and
 * lookups.
 */
package com.elbetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbetix.ui.R;

public class CardAchivementValueItem extends RelativeLayout {
    private ImageView arrowView;
    private TextView levelView;
    private ImageView lineView;
    private TextView text1View;
    private TextView text2View;
    private TextView text3View;
    private TextView titleView;

    public CardAchivementValueItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardAchivementValueItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before the lookups. With attachToRoot true, the children live under
        // this view. An id missing from the layout leaves its field null rather than raising an
        // error.
        LayoutInflater.from(context).inflate(R.layout.card_archivement_value_item_layout, this, true);
        this.titleView = (TextView) findViewById(R.id.iv_user_card_archivement_title);
        this.lineView = (ImageView) findViewById(R.id.iv_user_card_medal_septation_line);
        this.arrowView = (ImageView) findViewById(R.id.user_card_medal_arrow);
        this.levelView = (TextView) findViewById(R.id.tv_user_card_archivement_level);
        this.text1View = (TextView) findViewById(R.id.tv_user_card_achivement_text1);
        this.text2View = (TextView) findViewById(R.id.tv_user_card_achivement_text2);
        this.text3View = (TextView) findViewById(R.id.tv_user_card_achivement_text3);
    }
}
