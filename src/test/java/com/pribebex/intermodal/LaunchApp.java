/*
 * Robolectric harness with no assertions beyond timeouts. It starts AppServer on the port in
 * HttpCom.domainUrl and builds MainActivity, printing the visible view tree. It then advances the
 * main looper past AdSdk.SPLASH_MS, waits for the video feed's barrage view, and prints the tree
 * again with the latest toast. Last it builds MyGameActivity, waits for a group time label, prints
 * that screen and stops the server.
 */
package com.pribebex.intermodal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob.adsdk.AdSdk;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.MyGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;

/**
 * Not a test: starts the app-server stand-in and the app's launcher under Robolectric and prints what
 * the screens show:
 * the launcher (splash, then the video feed) and the collected games. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppServer server = TestSupport.startServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show("start (splash)", main);
        // Advances Robolectric's main-looper clock, so timed splash work fires without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdSdk.SPLASH_MS));
        // Polls for up to 5 seconds in 10 ms steps, then fails with "timed out".
        TestSupport.waitFor(() -> main.findViewById(R.id.danmuView) != null);
        // The extra second lets posted work and started animations progress before the tree is
        // printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("video feed", main);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Activity myGame = Robolectric.buildActivity(MyGameActivity.class).setup().get();
        TestSupport.waitFor(() -> myGame.findViewById(R.id.tv_time) != null);
        show("my collected games", myGame);
        server.stop();
    }

    private static void show(String title, Activity activity) {
        System.out.println("=== " + title + " (" + activity.getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Skips hidden or fully transparent views along with their whole subtree, so a faded cover
        // image does not appear.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return;
        }
        // Names only app resource ids, whose top byte is 0x7f. For example 0x7f0a0123 >>> 24 is
        // 0x7f. getId() > 0 excludes NO_ID, and framework ids starting 0x01 are left unnamed.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Also matches TextView subclasses such as Button and EditText.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
