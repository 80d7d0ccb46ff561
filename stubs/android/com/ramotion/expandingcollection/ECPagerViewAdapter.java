// Stand-in for Ramotion's Expanding Collection library (com.ramotion.expandingcollection),
// which no registry here serves; written from the app's callers with only the members they use.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Makes one ECCardView per card data and lets the subclass fill its head and list in
 * {@link #instantiateCard}.
 */
public abstract class ECPagerViewAdapter extends PagerAdapter {
    private final Context context;
    private final List<ECCardData> data;
    private final SparseArray<ECCardView> cards = new SparseArray<>();
    private ViewPager pager;

    public ECPagerViewAdapter(Context context, Context appContext, List<ECCardData> data) {
        this.context = context;
        this.data = data;
    }

    /** Fills a new card: cardHead is the card's head (a FrameLayout), list its content list. */
    public abstract void instantiateCard(LayoutInflater inflater, ViewGroup cardHead, ListView list, ECCardData data);

    public List<ECCardData> getDataset() {
        return data;
    }

    /** The card of the pager's current page, or null if there is none. */
    public ECCardView getActiveCard() {
        if (pager == null) {
            return null;
        }
        return getCard(pager.getCurrentItem());
    }

    /** The card at a position, made (and kept until the pager destroys it) if needed. */
    ECCardView getCard(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        ECCardView card = cards.get(position);
        if (card == null) {
            card = new ECCardView(context, data.get(position));
            instantiateCard(LayoutInflater.from(context), card.getHead(), card.getList(), data.get(position));
            cards.put(position, card);
        }
        return card;
    }

    /** The card at a position if it has been made, without making it. */
    ECCardView findCard(int position) {
        return cards.get(position);
    }

    void setPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ECCardView card = getCard(position);
        if (card.getParent() != null) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (cards.get(position) == object) {
            cards.remove(position);
        }
    }
}
