package elberex.elsuhud.com.babellivestreaming;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;
import webapi.WebApiServer;

/** The stand-in web API on 127.0.0.1 for the app under test, and a main looper run until a condition holds. */
public abstract class AppTestBase {

    protected static WebApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new WebApiServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        SharedPreferencesHelper.putSharedPreferencesString("Server_URL", server.url());
    }

    /** Runs the main looper, letting Volley's and the downloads' threads answer meanwhile, until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
