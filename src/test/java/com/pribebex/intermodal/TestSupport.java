package com.pribebex.intermodal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribebex.intermodal.http.HttpCom;

import java.net.URI;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Starts a fresh app-server stand-in where HttpCom points, and waits on the main looper. */
public class TestSupport {

    public static AppServer startServer() throws Exception {
        return AppServer.start(URI.create(HttpCom.domainUrl).getPort());
    }

    /** Runs the main looper until the condition holds, for 5 seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
