// Stand-in for Ramotion's Expanding Collection library (com.ramotion.expandingcollection),
// which no registry here serves; written from the app's callers with only the members they use.
package com.ramotion.expandingcollection;

import java.util.List;

/**
 * The content of one card: backgrounds (a drawable resource, or else an image URL) and the
 * items of the list shown when the card is expanded.
 */
public interface ECCardData<T> {

    Integer getMainBackgroundResource();

    Integer getCardBackgroundDrawableResource();

    Integer getPagerBackgroundColorResource();

    Integer getHeadBackgroundResource();

    List<T> getListItems();

    String getMainBackgroundUrl();

    String getHeadBackgroundUrl();
}
