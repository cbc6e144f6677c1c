/*
 * Robolectric tests for AdvertManager, run against a local AppServer started before each test and
 * stopped after it. They cover SDK setup, the splash screen, reward videos and the in-feed video
 * ad. Time is moved forward by idling the main looper for multiples of AdSdk.SPLASH_MS and
 * AdSdk.VIDEO_MS. The next callback counts its runs in ran, so each test can check how often the
 * manager went on. The reward tests store a user from a guest login and read the server's watched
 * map, keyed by user id.
 */
package com.pribebex.intermodal.dzbad;

import static com.pribebex.intermodal.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob.adsdk.AdSdk;
import com.pribebex.intermodal.MCApplication;
import com.pribebex.intermodal.TestSupport;
import com.pribebex.intermodal.bean.LoginBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AdvertManagerTest {
    private AppServer server;
    private Activity activity;
    private FrameLayout container;
    /**
     * A one-element array lets the lambda increment the count. JUnit builds a new test object per
     * test, so the count starts at zero each time.
     */
    private final int[] ran = {0};
    private final View.OnClickListener next = v -> ran[0]++;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets a request that changes nothing on the client reach the server and return. */
    private static void settle() throws InterruptedException {
        // Unlike waitFor there is no condition to poll, so this waits a fixed 500 ms of real time
        // and then runs whatever the request posted back to the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String storeLoggedInUser() throws InterruptedException {
        LoginBean[] user = new LoginBean[1];
        new HttpHelper().thirdLogin("guest01", data -> user[0] = data.body().data);
        // The login reply arrives on another thread, so this polls until the callback has filled
        // user[0].
        waitFor(() -> user[0] != null);
        // The reward tests depend on this stored record, and the rewarded credit is checked under
        // its id.
        SQLiteDbHelper.saveUser(user[0]);
        return user[0].id;
    }

    @Test
    public void initConfigAndSetUserId_startSdkWithAppIdAndUser() {
        // The app id is checked without any setup in this test, so it must already be configured
        // when the application starts.
        assertEquals(MCApplication.AD_APP_ID, AdSdk.getInstance().getConfig().getAppId());
        AdvertManager.instance().setUserId("42");
        assertEquals("42", AdSdk.getInstance().getUserId());
    }

    @Test
    public void splash_runsNextOnceWhenDismissed() {
        AdvertManager.instance().splash(activity, container, next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(0, ran[0]);
        // Twice the splash time leaves slack. By then next has run exactly once and the splash
        // view is gone from the container.
        idleFor(AdSdk.SPLASH_MS * 2);
        assertEquals(1, ran[0]);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splash_runsNextWhenItFailsBeforeInit() throws Exception {
        Field instance = AdSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing AdSdk's static instance by reflection makes the SDK act as if never
        // initialized. The splash must still call next.
        instance.set(null, null);
        AdvertManager.instance().splash(activity, container, next);
        idleFor(AdSdk.SPLASH_MS * 2);
        assertEquals(1, ran[0]);
    }

    @Test
    public void rewardVideo_creditsStoredUserAfterRewardAndClose() throws Exception {
        String id = storeLoggedInUser();
        AdvertManager.instance().rewardVideo(activity, next);
        idleFor(AdSdk.VIDEO_MS);
        waitFor(() -> ran[0] == 1);
        // The server must hold exactly one entry, rv1, for the stored user.
        assertEquals(Collections.singletonList("rv1"), server.watched.get(id));
    }

    @Test
    public void rewardVideo_nobodyStoredIsRefused() throws Exception {
        AdvertManager.instance().rewardVideo(activity, next);
        idleFor(AdSdk.VIDEO_MS);
        // With no stored user, nothing should reach the server and next must not run.
        settle();
        assertEquals(0, ran[0]);
        assertEquals(0, server.watched.size());
    }

    @Test
    public void rewardVideo_closeWithoutRewardPostsNothing() throws Exception {
        storeLoggedInUser();
        AdvertManager.instance().rewardVideo(activity, next);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is taken as the ad overlay, and clicking it closes
        // the ad before the reward time has passed.
        content.getChildAt(content.getChildCount() - 1).performClick();
        idleFor(AdSdk.VIDEO_MS);
        settle();
        assertEquals(0, ran[0]);
        assertNull(server.watched.get(SQLiteDbHelper.getUser().id));
    }

    @Test
    public void drawVideo_rendersIntoContainerAndHidesItWhenComplete() {
        AdvertManager.instance().drawVideo(activity, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        // After one video length the container is hidden again.
        idleFor(AdSdk.VIDEO_MS);
        assertEquals(View.GONE, container.getVisibility());
    }
}
