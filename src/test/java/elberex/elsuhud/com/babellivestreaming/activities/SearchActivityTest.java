package elberex.elsuhud.com.babellivestreaming.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import elberex.elsuhud.com.babellivestreaming.AppTestBase;
import elberex.elsuhud.com.babellivestreaming.R;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestBase {

    private static List<String> names(SearchActivity activity) {
        // Reads the names from the adapter's current list, which reflects the active filter.
        return activity.mAdapter.getChannels().stream().map(channel -> channel.getChannelName()).collect(Collectors.toList());
    }

    @Test
    public void listsAllChannelsFiltersThemByNameAndOpensTheTappedOne() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // mAdapter stays null until loading completes, so its appearance means the list is ready.
        runUntil(() -> activity.mAdapter != null);
        assertEquals(7, names(activity).size());

        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.settings_toolbar)).getMenu()
                .findItem(R.id.search).getActionView();
        // "bABel s" matches both sports channels: matching ignores case and includes the space.
        searchView.setQuery("bABel s", false);
        assertEquals(List.of("Babel Sports 1", "Babel Sports 2"), names(activity));
        searchView.setQuery("", false);
        assertEquals(7, names(activity).size());

        searchView.setQuery("world", false);
        // Idling lets the RecyclerView lay out the filtered rows, since tapRow needs the view of
        // row 0.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapRow(activity.mRecyclerView, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // The stream URL handed to the video screen is built on the configured server URL.
        assertEquals(server.url() + "streams/news2.m3u8", started.getStringExtra("videoUrl"));
    }
}
