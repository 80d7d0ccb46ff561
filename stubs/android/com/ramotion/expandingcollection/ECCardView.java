// Stand-in for Ramotion's Expanding Collection library (com.ramotion.expandingcollection),
// which no registry here serves; written from the app's callers with only the members they use.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * One card of the pager: a head (a FrameLayout showing the head background on the card
 * background) above a list that is shown only while the card is expanded.
 */
public class ECCardView extends LinearLayout {
    private static final int EXPANDED_HEAD_HEIGHT_DP = 180;
    private static final int COLLAPSED_MARGIN_DP = 24;

    public boolean cardExpanded;

    private final ECCardData cardData;
    private final FrameLayout head;
    private final ListView list;

    public ECCardView(Context context, ECCardData cardData) {
        super(context);
        this.cardData = cardData;
        setOrientation(VERTICAL);

        head = new FrameLayout(context);
        if (cardData.getCardBackgroundDrawableResource() != null) {
            head.setBackgroundResource(cardData.getCardBackgroundDrawableResource());
        }
        ImageView headImage = new ImageView(context);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ECImageLoader.show(headImage, cardData.getHeadBackgroundResource(), cardData.getHeadBackgroundUrl());
        head.addView(headImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(head);

        list = new ListView(context);
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setExpanded(false);
    }

    public ECCardData getCardData() {
        return cardData;
    }

    public FrameLayout getHead() {
        return head;
    }

    public ListView getList() {
        return list;
    }

    /** Collapsed: the head fills the card, inset by a margin. Expanded: head on top, list below. */
    void setExpanded(boolean expanded) {
        cardExpanded = expanded;
        float density = getResources().getDisplayMetrics().density;
        int margin = expanded ? 0 : Math.round(COLLAPSED_MARGIN_DP * density);
        setPadding(margin, margin, margin, margin);
        if (expanded) {
            head.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(EXPANDED_HEAD_HEIGHT_DP * density)));
        } else {
            head.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        list.setVisibility(expanded ? VISIBLE : GONE);
    }
}
