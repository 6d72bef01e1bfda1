/*
 * Stand-in for the host device and its launcher: Robolectric runs the app. The host's part is to start the
 * user-centre stand-in on a free loopback port, point the JVM's HTTP proxy at it, and send URLs as Android's own
 * HttpURLConnection (OkHttp) does: spaces and non-ASCII characters percent-encoded, where the JDK would send them raw. Run by `mvn exec:java` (see README), it starts the launcher Activity,
 * prints what the screen shows and, given a user ID and password, types them, taps login and prints the main
 * screen's three tabs.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.NorriZa.ZhuanJiuTi.MainActivity;
import com.NorriZa.ZhuanJiuTi.R;
import com.NorriZa.ZhuanJiuTi.ui.login.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import usercentre.UserCentre;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    private static UserCentre centre;

    /** The user centre of this JVM, started on first use, with the app's HTTP routed to it. */
    public static synchronized UserCentre userCentre() throws IOException {
        if (centre == null) {
            centre = UserCentre.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(centre.getPort()));
            final URL jdkHttp = new URL("http://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    StringBuilder sent = new StringBuilder();
                    for (byte b : url.toString().getBytes(StandardCharsets.UTF_8)) {
                        sent.append(b > ' ' && b < 127 ? String.valueOf((char) b) : String.format("%%%02X", b & 0xff));
                    }
                    return new URL(jdkHttp, sent.toString()).openConnection();
                }
            });
        }
        return centre;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static void main(String[] args) {
        System.setProperty("apphost.args", String.join(" ", args));
        System.exit(JUnitCore.runClasses(Run.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void launch() throws Exception {
            userCentre();
            String[] args = System.getProperty("apphost.args").trim().split("\\s+");
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            print("Login", login);
            if (args.length < 2) {
                return;
            }
            ((EditText) login.findViewById(R.id.username)).setText(args[0]);
            ((EditText) login.findViewById(R.id.password)).setText(args[1]);
            login.findViewById(R.id.login).performClick();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return;
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            BottomNavigationView nav = main.findViewById(R.id.nav_view);
            for (int tab : new int[]{R.id.navigation_home, R.id.navigation_exchange, R.id.navigation_notifications}) {
                nav.setSelectedItemId(tab);
                for (int i = 0; i < 20; i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(50);
                }
                print(nav.getMenu().findItem(tab).getTitle().toString(), main);
            }
        }

        private static void print(String title, Activity activity) {
            System.out.println("==== " + title + " ====");
            print(activity.getWindow().getDecorView(), "");
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                System.out.println(indent + text.getClass().getSimpleName() + ": "
                        + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
            } else if (view instanceof ListView) {
                Adapter adapter = ((ListView) view).getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    print(adapter.getView(i, null, (ViewGroup) view), indent + i + ". ");
                }
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
