// Stand-in for Ramotion's Expanding Collection library (com.ramotion.expandingcollection),
// which no registry here serves; written from the app's callers with only the members they use.
package com.ramotion.expandingcollection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the main background of the selected card; ECPagerView tells it which card that is. */
public class ECBackgroundSwitcherView extends ImageView {
    private ECCardData shownData;

    public ECBackgroundSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows getMainBackgroundResource() if not null, else the image at getMainBackgroundUrl(). */
    public void showBackground(ECCardData data) {
        if (data == shownData) {
            return;
        }
        shownData = data;
        ECImageLoader.show(this, data.getMainBackgroundResource(), data.getMainBackgroundUrl());
    }
}
