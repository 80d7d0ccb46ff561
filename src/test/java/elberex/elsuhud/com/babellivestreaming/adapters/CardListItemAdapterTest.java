/*
 * Drives channel rows that CardListItemAdapter builds inside CategoryChannelsActivity against the
 * test server. A tap starts VideoActivity for a result with the row's stream URL, and further taps
 * are blocked until that result comes back. Logos are fetched once and reused, and with no network
 * a dialog replaces the player.
 */
package elberex.elsuhud.com.babellivestreaming.adapters;

import static elberex.elsuhud.com.babellivestreaming.activities.CategoryChannelsActivityTest.activeCard;
import static elberex.elsuhud.com.babellivestreaming.activities.CategoryChannelsActivityTest.openCategories;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import elberex.elsuhud.com.babellivestreaming.AppTestBase;
import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.activities.CategoryChannelsActivity;
import elberex.elsuhud.com.babellivestreaming.activities.VideoActivity;

@RunWith(RobolectricTestRunner.class)
public class CardListItemAdapterTest extends AppTestBase {

    /**
     * Passing no convertView makes the adapter build and bind a new row on each call, which the
     * cache test relies on to see a second bind.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void tappingAChannelOpensThePlayerOnceUntilItReturns() {
        // isClicked is static, so it is reset here and again at the end to keep other tests from
        // inheriting a blocked tap.
        CardListItemAdapter.isClicked = false;
        CategoryChannelsActivity activity = openCategories();
        activeCard(activity).getHead().performClick();
        TextView name = row(activeCard(activity).getList(), 0).findViewById(R.id.list_item_text);
        assertEquals("بابل الإخبارية", name.getText().toString());

        name.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoActivity.class.getName(), started.intent.getComponent().getClassName());
        // The stream URL is the test server's base plus the path that the served channel data
        // gives for this row.
        assertEquals(server.url() + "streams/news1.m3u8", started.intent.getStringExtra("videoUrl"));
        assertEquals(1, started.requestCode);

        name.performClick();
        // While isClicked holds, a second tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Request code 1 with shouldAllowClick true is the result that lets taps through again.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("shouldAllowClick", true));
        name.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        CardListItemAdapter.isClicked = false;
    }

    @Test
    public void logosAreDownloadedOnceThenTakenFromTheCache() {
        CategoryChannelsActivity activity = openCategories();
        ListView list = activeCard(activity).getList();
        ImageView logo = row(list, 1).findViewById(R.id.list_channel_item_logo_image);
        // A tag equal to the logo URL marks a download still pending for this view.
        assertEquals(server.url() + "images/news2.png", logo.getTag());
        runUntil(() -> logo.getDrawable() instanceof BitmapDrawable);

        ImageView again = row(list, 1).findViewById(R.id.list_channel_item_logo_image);
        assertTrue(again.getDrawable() instanceof BitmapDrawable);
        // A second bind of the same row shows the bitmap at once and leaves no tag, so no new
        // download was started.
        assertNull(again.getTag());
    }

    @Test
    public void noNetworkShowsTheNetworkDialogInsteadOfThePlayer() {
        CardListItemAdapter.isClicked = false;
        CategoryChannelsActivity activity = openCategories();
        withoutNetwork(() -> row(activeCard(activity).getList(), 0).findViewById(R.id.list_item_text).performClick());

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The dialog appears asynchronously, so the test waits for its text rather than checking
        // at once.
        runUntil(() -> dialogText(activity) != null);
        assertEquals(activity.getString(R.string.network_connection_error), dialogText(activity));
    }
}
