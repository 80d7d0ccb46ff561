// Stand-in for Ramotion's Expanding Collection library (com.ramotion.expandingcollection),
// which no registry here serves; written from the app's callers with only the members they use.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds the ViewPager of cards, expands and collapses the active card, keeps the background
 * switcher in step with the selected card and tells the listeners.
 */
public class ECPagerView extends FrameLayout {

    public interface OnCardSelectedListener {
        void cardSelected(int selectedCardNumber, int previousCardNumber, int numberOfCards);
    }

    /** cardExpanded is 0 when a card has expanded and 1 when it has collapsed. */
    public interface OnCardExpandCollapseListener {
        void cardSizeChanged(int cardExpanded);
    }

    public static final int CARD_EXPANDED = 0;
    public static final int CARD_COLLAPSED = 1;

    public final ViewPager pager;

    private ECPagerViewAdapter adapter;
    private ECBackgroundSwitcherView backgroundSwitcher;
    private OnCardSelectedListener onCardSelectedListener;
    private OnCardExpandCollapseListener onCardExpandCollapseListener;
    private int selectedPosition;

    public ECPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new LockablePager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                cardChanged(position);
            }
        });
    }

    public void setPagerViewAdapter(ECPagerViewAdapter adapter) {
        this.adapter = adapter;
        adapter.setPager(pager);
        pager.setAdapter(adapter);
        selectedPosition = pager.getCurrentItem();
        updateBackground();
    }

    public void setBackgroundSwitcherView(ECBackgroundSwitcherView backgroundSwitcher) {
        this.backgroundSwitcher = backgroundSwitcher;
        updateBackground();
    }

    public void setOnCardSelectedListener(OnCardSelectedListener listener) {
        this.onCardSelectedListener = listener;
    }

    public void setOnCardExpandCollapseListener(OnCardExpandCollapseListener listener) {
        this.onCardExpandCollapseListener = listener;
    }

    /** Expands the active card, or collapses it if it is expanded. */
    public void toggle() {
        ECCardView card = activeCard();
        if (card == null) {
            return;
        }
        if (card.cardExpanded) {
            collapse();
        } else {
            setCardExpanded(card, true);
        }
    }

    /** Collapses the active card if it is expanded; returns whether it did. */
    public boolean collapse() {
        ECCardView card = activeCard();
        if (card == null || !card.cardExpanded) {
            return false;
        }
        setCardExpanded(card, false);
        return true;
    }

    private void setCardExpanded(ECCardView card, boolean expanded) {
        card.setExpanded(expanded);
        Integer color = card.getCardData().getPagerBackgroundColorResource();
        pager.setBackgroundColor(expanded && color != null ? getContext().getColor(color) : Color.TRANSPARENT);
        if (onCardExpandCollapseListener != null) {
            onCardExpandCollapseListener.cardSizeChanged(expanded ? CARD_EXPANDED : CARD_COLLAPSED);
        }
    }

    private void cardChanged(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // the pager does not page by touch while a card is expanded; if it was moved anyway, fold the old card
        ECCardView previousCard = adapter == null ? null : adapter.findCard(previous);
        if (previousCard != null && previousCard.cardExpanded) {
            setCardExpanded(previousCard, false);
        }
        updateBackground();
        if (onCardSelectedListener != null && adapter != null) {
            onCardSelectedListener.cardSelected(position, previous, adapter.getCount());
        }
    }

    private void updateBackground() {
        if (backgroundSwitcher != null && adapter != null && selectedPosition < adapter.getCount()) {
            backgroundSwitcher.showBackground(adapter.getDataset().get(selectedPosition));
        }
    }

    private ECCardView activeCard() {
        return adapter == null ? null : adapter.getActiveCard();
    }

    private boolean isActiveCardExpanded() {
        ECCardView card = activeCard();
        return card != null && card.cardExpanded;
    }

    /** A ViewPager that ignores swipes while the active card is expanded. */
    private class LockablePager extends ViewPager {

        LockablePager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return !isActiveCardExpanded() && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return !isActiveCardExpanded() && super.onTouchEvent(ev);
        }
    }
}
