package elberex.elsuhud.com.babellivestreaming.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator;
import com.ramotion.expandingcollection.ECCardView;
import com.ramotion.expandingcollection.ECPagerView;
import com.ramotion.expandingcollection.ECPagerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elberex.elsuhud.com.babellivestreaming.AppTestBase;
import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class CategoryChannelsActivityTest extends AppTestBase {

    /** The categories screen, once its categories have come. */
    public static CategoryChannelsActivity openCategories() {
        CategoryChannelsActivity activity = Robolectric.buildActivity(CategoryChannelsActivity.class).setup().get();
        // The dot indicator only gets items once the categories response is bound, so a nonzero
        // count means loading has finished. The main looper is pumped until then.
        runUntil(() -> dots(activity).getNumberOfItems() > 0);
        return activity;
    }

    public static ECCardView activeCard(CategoryChannelsActivity activity) {
        ECPagerView pagerView = activity.findViewById(R.id.ec_pager_element);
        // Reaches through the library's public pager field to the adapter, which tracks the card
        // currently in front.
        return ((ECPagerViewAdapter) pagerView.pager.getAdapter()).getActiveCard();
    }

    private static DotIndicator dots(CategoryChannelsActivity activity) {
        return activity.findViewById(R.id.dotIndicatorCategories);
    }

    private static Menu menu(CategoryChannelsActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.settings_toolbar)).getMenu();
    }

    /**
     * Returns the text of the first TextView directly under the card's head, or null if the head
     * holds none.
     */
    private static String title(ECCardView card) {
        ViewGroup head = card.getHead();
        for (int i = 0; i < head.getChildCount(); i++)
            if (head.getChildAt(i) instanceof TextView)
                return ((TextView) head.getChildAt(i)).getText().toString();
        return null;
    }

    /**
     * Passing false turns off smooth scrolling, so the page changes at once with no animation left
     * to run.
     */
    private static void selectCard(CategoryChannelsActivity activity, int position) {
        ((ECPagerView) activity.findViewById(R.id.ec_pager_element)).pager.setCurrentItem(position, false);
    }

    @Test
    public void arabicCategoriesShowAsCardsWithDotsFromRightToLeft() {
        CategoryChannelsActivity activity = openCategories();
        // In Arabic the news card comes first.
        assertEquals("أخبار", title(activeCard(activity)));
        assertEquals(3, dots(activity).getNumberOfItems());
        // Among 3 dots, position 0 shows as index 2: the index is count − 1 − position, so the
        // dots are read from the right.
        assertEquals(2, dots(activity).getSelectedItemIndex());
        selectCard(activity, 2);
        assertEquals("أطفال", title(activeCard(activity)));
        // For position 2 the index is 3 − 1 − 2 = 0, the leftmost dot.
        assertEquals(0, dots(activity).getSelectedItemIndex());
    }

    @Test
    public void englishAsksForTheEnglishCategories() {
        // The language is stored before the screen is built, because the language is applied as
        // the activity attaches.
        SharedPreferencesHelper.putSharedPreferencesString("Language_ID", "en");
        CategoryChannelsActivity activity = openCategories();
        assertEquals("News", title(activeCard(activity)));
        // In English the dot index equals the pager position: 0 here, then 2 after the move.
        assertEquals(0, dots(activity).getSelectedItemIndex());
        selectCard(activity, 2);
        assertEquals(2, dots(activity).getSelectedItemIndex());
    }

    @Test
    public void tappingACardExpandsItAndCloseOrBackCollapsesIt() {
        CategoryChannelsActivity activity = openCategories();
        ECCardView card = activeCard(activity);
        // A collapsed card keeps its channel list GONE.
        assertEquals(View.GONE, card.getList().getVisibility());

        card.getHead().performClick();
        assertTrue(card.cardExpanded);
        assertEquals(View.VISIBLE, card.getList().getVisibility());
        // While a card is open, search is hidden, the settings item shows a close icon, and the
        // dots are hidden.
        assertFalse(menu(activity).findItem(R.id.action_search).isVisible());
        assertEquals(R.drawable.ic_close_white, shadowOf(menu(activity).findItem(R.id.action_settings).getIcon()).getCreatedFromResId());
        assertEquals(View.GONE, dots(activity).getVisibility());

        // The same menu id now works as close: it collapses the card, starts nothing, and restores
        // the settings icon, search and dots.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertFalse(card.cardExpanded);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(menu(activity).findItem(R.id.action_search).isVisible());
        assertEquals(R.drawable.ic_settings, shadowOf(menu(activity).findItem(R.id.action_settings).getIcon()).getCreatedFromResId());
        assertEquals(View.VISIBLE, dots(activity).getVisibility());

        card.getHead().performClick();
        // The first back press only collapses the open card. The second, with no card open,
        // finishes the screen.
        activity.onBackPressed();
        assertFalse(card.cardExpanded);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensSettingsAndSearch() {
        CategoryChannelsActivity activity = openCategories();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Each click's intent is taken off the queue here, so the next assertion sees only the
        // search screen.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkOrAServerErrorShowsItsDialog() {
        withoutNetwork(() -> {
            CategoryChannelsActivity offline = Robolectric.buildActivity(CategoryChannelsActivity.class).setup().get();
            // With no active network the dialog is already there after setup, with no looper
            // pumping needed.
            assertEquals(offline.getString(R.string.network_connection_error), dialogText(offline));
            shadowOf(offline).clickMenuItem(R.id.action_settings); // with no cards, settings opens
            assertEquals(SettingsActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        });

        // The request now goes to a sub-path of the server and gets an error reply. That dialog
        // only appears after the looper is pumped, unlike the offline case.
        SharedPreferencesHelper.putSharedPreferencesString("Server_URL", server.url() + "missing/");
        CategoryChannelsActivity failed = Robolectric.buildActivity(CategoryChannelsActivity.class).setup().get();
        runUntil(() -> dialogText(failed) != null);
        assertEquals(failed.getString(R.string.bad_request), dialogText(failed));
    }
}
