/*
 * Checks WebAPIManager's requests and callbacks against a real local HTTP server or against a port
 * with nothing listening, pointing the app at either through the Server_URL preference. Each
 * call's callback appends to answers. awaitAnswer waits for that value, idles the main looper and
 * checks that exactly one value arrived. Failed calls hand null, and the tests also check whether
 * an error dialog was shown.
 */
package elberex.elsuhud.com.babellivestreaming.dataAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elberex.elsuhud.com.babellivestreaming.AppTestBase;
import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class WebAPIManagerTest extends AppTestBase {

    private AppCompatActivity activity;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void startActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme, so the theme is set before setup() creates
        // the activity.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private static void pointAppAtPort(int port) {
        SharedPreferencesHelper.putSharedPreferencesString("Server_URL", "http://127.0.0.1:" + port + "/");
    }

    /** Points the app at a port where nothing listens. */
    private static void pointAppAtUnusedPort() throws IOException {
        // Port 0 makes the OS pick a free port, and closing the socket leaves that port with no
        // listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            pointAppAtPort(socket.getLocalPort());
        }
    }

    private Object awaitAnswer() {
        runUntil(() -> !answers.isEmpty());
        // Idling after the first answer lets any further queued callback run, so a duplicate
        // answer would fail the size check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void failedPostHandsNull() {
        WebAPIManager.postWithResponse(Request.Method.POST, Collections.singletonMap("name", "x"), "", "echo", answers::add);

        assertNull(awaitAnswer());
    }

    @Test
    public void postGoesToBasePlusMethodPlusParamsWithMapAsJsonBodyAndGetsMapAsQuery() throws IOException {
        // Index 0 holds the path, 1 the body and 2 the query of the last request the server saw.
        String[] seen = new String[3];
        HttpServer post = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        post.createContext("/", exchange -> {
            seen[0] = exchange.getRequestURI().getPath();
            seen[2] = exchange.getRequestURI().getQuery();
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{\"saved\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        post.start();
        try {
            pointAppAtPort(post.getAddress().getPort());
            WebAPIManager.postWithResponse(Request.Method.POST, Collections.singletonMap("user", "sara"), "7", "user/Favourite", answers::add);

            Object answer = awaitAnswer();
            // The id is joined after the method path with a slash: user/Favourite and 7 give
            // /user/Favourite/7.
            assertEquals("/user/Favourite/7", seen[0]);
            assertEquals("{\"user\":\"sara\"}", seen[1]);
            assertEquals("{\"saved\":true}", String.valueOf(answer));

            answers.clear(); // a GET's map goes in the query
            WebAPIManager.getWithResponse(activity, "user", Collections.singletonMap("id", "7"), "", "Favourite", true, answers::add);
            awaitAnswer();
            // seen[2] is overwritten by the GET, whose map arrives as the query string instead of
            // a JSON body.
            assertEquals("id=7", seen[2]);
        } finally {
            post.stop(0);
        }
    }

    @Test
    public void unreachableServerHandsNullWithoutDialogWhenSuppressed() throws IOException {
        pointAppAtUnusedPort();
        WebAPIManager.clientTest(activity, true, answers::add);

        assertNull(awaitAnswer());
        // With true passed, the failure adds no fragment, so no error dialog was shown.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void failedArrayRequestShowsBadRequestDialogAndHandsNull() throws IOException {
        pointAppAtUnusedPort();
        WebAPIManager.getAllChannels(activity, null, answers::add);

        assertNull(awaitAnswer());
        // getAllChannels shows the bad_request dialog on failure, even though the callback still
        // gets null.
        assertEquals(activity.getString(R.string.bad_request), dialogText(activity));
    }
}
