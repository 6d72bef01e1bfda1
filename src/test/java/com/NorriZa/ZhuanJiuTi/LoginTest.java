/*
 * Checks the sign-in path: the launcher entry, tab switching, the form's field validation, and
 * what each kind of login reply leads to. The login helper builds a fresh LoginActivity per
 * attempt, fills both fields, clicks the button and returns the latest toast. nextStarted and the
 * app's stored user ID and key then show whether MainActivity opened and what was saved.
 */
package com.NorriZa.ZhuanJiuTi;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.NorriZa.ZhuanJiuTi.ui.exchange.ExchangeFragment;
import com.NorriZa.ZhuanJiuTi.ui.home.HomeFragment;
import com.NorriZa.ZhuanJiuTi.ui.login.LoginActivity;
import com.NorriZa.ZhuanJiuTi.ui.notifications.NotificationsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestSupport {

    @Test
    public void launcherOpensLoginAndTabsSwitchFragments() {
        // The manifest's launcher entry must resolve to LoginActivity, not MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // Opened without logIn: tab switching alone must swap the fragment each time.
        MainActivity main = openTab(R.id.navigation_home);
        assertTrue(shownFragment(main) instanceof HomeFragment);
        selectTab(main, R.id.navigation_exchange);
        assertTrue(shownFragment(main) instanceof ExchangeFragment);
        selectTab(main, R.id.navigation_notifications);
        assertTrue(shownFragment(main) instanceof NotificationsFragment);
    }

    @Test
    public void formChecksUserNameThenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.username);
        EditText password = login.findViewById(R.id.password);
        Button button = login.findViewById(R.id.login);
        // Errors appear as text is set, before any click; a@b is rejected as a user name.
        user.setText("a@b");
        assertEquals(app.getString(R.string.invalid_username), user.getError().toString());
        user.setText("10001");
        // Five characters fail and six pass with the button enabled, pinning where the password
        // check flips.
        password.setText("12345");
        assertEquals(app.getString(R.string.invalid_password), password.getError().toString());
        assertFalse(button.isEnabled());
        password.setText("123456");
        assertTrue(button.isEnabled());
    }

    @Test
    public void loginOpensMainOrTellsLockedOrFailed() {
        // Both failures, locked user and wrong password, must leave nothing started and no user ID
        // stored; only the success stores ID and key.
        assertEquals(app.getString(R.string.locked), login("10002", "654321"));
        assertEquals(app.getString(R.string.login_failed), login("10001", "1234567"));
        assertNull(nextStarted());
        assertEquals("", app.getUserID());
        assertEquals("欢迎！10001", login("10001", "123456"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("10001", app.getUserID());
        assertEquals("k7f3a9c2e", app.getUserKey());
    }

    /**
     * Builds a new screen per attempt so earlier text and errors do not carry over.
     */
    private String login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
