/*
 * Base class for Robolectric tests of the app. Before each test it resets the UserCentre from
 * AppHost and takes the running ZJTApplication. Helpers log in, open a MainActivity tab, read the
 * shown fragment or a text view, take the next started Intent, and wait for a condition.
 */
package com.NorriZa.ZhuanJiuTi;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.NorriZa.ZhuanJiuTi.data.ZJTLogin;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import host.AppHost;
import usercentre.UserCentre;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app on the host, with the user-centre stand-in reset to its seed data before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected UserCentre centre;
    protected ZJTApplication app;

    @Before
    public void startHost() throws Exception {
        centre = AppHost.userCentre();
        // Resetting restores the centre's starting data, so a test never sees another test's
        // changes.
        centre.reset();
        app = (ZJTApplication) RuntimeEnvironment.getApplication();
    }

    protected void logIn() throws Exception {
        // Logs in as account 10001 through the real ZJTLogin request, so the application then
        // holds that user's ID and key for the screens under test.
        ZJTLogin.login("10001", "123456");
    }

    protected MainActivity openTab(int tab) {
        // setup runs onCreate with no saved state, so the home tab is already showing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (((BottomNavigationView) main.findViewById(R.id.nav_view)).getSelectedItemId() != tab) {
            selectTab(main, tab); // selecting the tab shown from the start would make a second fragment
        }
        return main;
    }

    protected static void selectTab(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        // The tab switch commits its fragment transaction asynchronously, and idling the main
        // looper runs it before the caller inspects the screen.
        ShadowLooper.idleMainLooper();
    }

    protected static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected Intent nextStarted() {
        // Takes and removes the oldest started Intent still queued, or returns null when none is
        // left.
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void await(Callable<Boolean> condition) throws Exception {
        // Fails the test when AppHost.waitFor reports that the condition never held.
        assertTrue(AppHost.waitFor(condition));
    }
}
