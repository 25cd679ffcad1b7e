/*
 * Stack of swipe cards built from a list of FateInfo. setDatas resets the state and creates cards
 * for at most the first three entries, inserting each one beneath the existing cards. layoutStack
 * then scales and lifts the cards so the first entry sits on top at full size. Cards report likes
 * into likedInfos. clickListener must be set before setDatas, because each card copies it when it
 * is created.
 */
package com.elbetix.show.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.animation.Lifecycle;
import animation.LoadMoreListener;

import app.callback3.DispatchCallback;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.FateInfo;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TinderStackLayout extends RelativeLayout implements LoadMoreListener {
    public DispatchCallback stackHolder;
    public List cardList;
    public int currentIndex;
    /**
     * Replaced with a new empty list on each setDatas call and filled by
     * TinderCardView.reportSwipe when a card is liked.
     */
    public ArrayList likedInfos;
    public Lifecycle clickListener;
    /**
     * A single MATCH_PARENT by WRAP_CONTENT params object that is passed to every card.
     */
    public LayoutParams cardParams = null;
    public TinderCardView topCard;

    /**
     * Inserts the card at child index 0, below every existing card, and leaves topCard pointing at
     * this newest card. A null entry still adds a card, just without data.
     */
    public final void addCard(int index) {
        topCard = new TinderCardView(getContext(), null);
        FateInfo fateInfo = (FateInfo) cardList.get(index);
        if (fateInfo != null) {
            topCard.fateInfo = fateInfo;
            if (!TextUtils.isEmpty(fateInfo.getNickname())) {
                topCard.nicknameView.setText(fateInfo.getNickname());
            }
            ImageLoader.getInstance(topCard.getContext()).displayImage(fateInfo.getBigAvatar(), topCard.avatarView);
            ImageLoader.getInstance(topCard.getContext()).displayImage(Utils.getLevelIcon(fateInfo.getLevel()), topCard.levelIcon);
            // Gender 1 shows the female icon; any other value shows the male icon.
            if (fateInfo.getGender() == 1) {
                topCard.genderIcon.setImageResource(R.drawable.female);
            } else {
                topCard.genderIcon.setImageResource(R.drawable.male);
            }

            StringBuilder sb = new StringBuilder();
            sb.append("ID:");
            sb.append(fateInfo.getShowid());
            String idText = sb.toString();
            TextView textView = topCard.idView;
            textView.setText(idText);
        }
        topCard.setClickListener(clickListener);
        topCard.setOnLoadMoreListener(this);
        addView(topCard, 0, cardParams);
    }

    public final void layoutStack() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Child 0 is the bottom card. With three children, i = 0 gets offset 0 and scale 0.96,
            // i = 1 gets -13 and 0.98, and i = 2 gets -26 and 1.0.
            int offsetY = -i * 13;
            float scale = 1.0f - (((float) ((childCount - i) - 1)) / 50.0f);
            if (i == 0) {
                // For the bottom card the translation runs from 0 to 0, so this animator only
                // applies the scale.
                PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationY", 0.0f, (float) offsetY);
                PropertyValuesHolder scaleHolder = PropertyValuesHolder.ofFloat("scaleX", scale, scale);
                ObjectAnimator.ofPropertyValuesHolder(getChildAt(i), translationHolder, scaleHolder).setDuration(100).start();
            } else {
                getChildAt(i)
                        .animate()
                        .translationY((float) offsetY)
                        .scaleX(scale)
                        .setInterpolator(new AnticipateOvershootInterpolator())
                        .setDuration(100);
            }
        }
    }

    public void setClickListener(Lifecycle lifecycle) {
        clickListener = lifecycle;
    }

    public void setDatas(List<FateInfo> list) {
        currentIndex = 0;
        removeAllViews();
        cardList = list;
        likedInfos = new ArrayList();
        if (!(cardList == null || cardList.size() == 0)) {
            int i = 0;
            // currentIndex ends at the index of the last card added, for example 2 for a list of
            // five.
            int min = cardList.size() <= 3 ? cardList.size() : 3;
            while (i < min) {
                currentIndex = i;
                addCard(i);
                i++;
            }
            layoutStack();
        }
    }

    public void setMoreData(ArrayList<FateInfo> arrayList) {
        // Appends to the same list object the caller passed to setDatas and adds no views.
        cardList.addAll(arrayList);
    }

    public TinderStackLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TinderStackLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        cardParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
