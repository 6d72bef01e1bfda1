/*
 * Drives the home tab of MainActivity under Robolectric after logging in, tapping rows of its
 * channel ListView and checking which screen, toast or browser intent each tap produces. Channels
 * are addressed by number: tap looks the number up in app.getShuffleC() to find its row, so the
 * tests hold whatever order the list is shuffled into. openHome logs in, opens the tab and waits
 * for the config signal before any tap. The tests then cover list order, each wall's IDs, the
 * emulator guard, reward crediting and where banners land.
 */
package com.NorriZa.ZhuanJiuTi;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aiyingli.ibxmodule.IBXMainActivity;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HomeTest extends AppTestSupport {
    /**
     * Indexed by channel number, not by row: if getShuffleC() begins with 7, row 0 must read
     * NAMES[7].
     */
    private static final String[] NAMES = {"DY频道", "JX频道", "XW频道", "XQ频道", "YW频道", "PC频道", "XY频道", "看广告",
            "YF频道", "AB频道", "WW频道"};
    private MainActivity main;
    private ListView list;

    /**
     * Logs in before the tab opens and caches the activity and list that tap uses, so tap needs
     * this, or the same fields set, first.
     */
    private void openHome() throws Exception {
        logIn();
        main = openTab(R.id.navigation_home);
        list = main.findViewById(R.id.listview);
        // the ad-wall config is in once its last network (wowan's FileDownloader) is set up
        await(() -> FileDownloadHelper.getAppContext() == app);
    }

    private void tap(int channel) {
        // indexOf turns a channel number into its row: with a shuffle starting [3, 0, ...],
        // channel 0 is row 1; a channel missing from the list would give -1.
        int row = app.getShuffleC().indexOf(channel);
        list.performItemClick(null, row, row);
    }

    @Test
    public void listFollowsShuffleOrder() throws Exception {
        openHome();
        // the fragment's view made once more keeps eleven rows
        Fragment home = shownFragment(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        // commitNow runs detach and attach synchronously, so the view is torn down and rebuilt
        // before the next line; the old list reference is stale, hence the fresh lookup.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        list = main.findViewById(R.id.listview);
        assertEquals(11, list.getAdapter().getCount());
        // Each row's item name must match the channel the shuffle places there.
        for (int i = 0; i < 11; i++) {
            assertEquals(NAMES[app.getShuffleC().get(i)], ((ZJTBean) list.getAdapter().getItem(i)).getName());
        }
    }

    @Test
    public void configInitialisesEveryWallWithTheCustomersIds() throws Exception {
        logIn();
        synchronized (centre) { // the server answers once the screen is up: before the config no wall opens
            main = openTab(R.id.navigation_home);
            list = main.findViewById(R.id.listview);
            // Channel 1 is toomee per the table below; tapped before the config arrives, it must
            // start nothing.
            tap(1);
            assertNull(nextStarted());
        }
        await(() -> FileDownloadHelper.getAppContext() == app);
        // Each row gives the channel number, the wall tag the opened screen carries and the app ID
        // from the config; every wall must also get the logged-in user 10001.
        String[][] walls = {{"0", "duoyou", "dy10086"}, {"1", "toomee", "jx6677"}, {"2", "xianwan", "xw3344"},
                {"3", "xiqu", "xq4455"}, {"4", "yuwan", "yw8899"}, {"5", "pceggs", "pc9900"}, {"6", "appcpx", "xykey2020"}};
        for (String[] wall : walls) {
            tap(Integer.parseInt(wall[0]));
            Intent opened = nextStarted();
            assertEquals(wall[1], opened.getStringExtra("wall"));
            assertEquals(wall[2], opened.getStringExtra("app_id"));
            assertEquals("10001", opened.getStringExtra("user_id"));
        }
        // Channel 9 is checked only by the screen class it starts, and channel 10 by its own
        // extras, cid and cuid.
        tap(9);
        assertEquals(IBXMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(10);
        Intent wowan = nextStarted();
        assertEquals("ww3355", wowan.getStringExtra("cid"));
        assertEquals("10001", wowan.getStringExtra("cuid"));
    }

    @Test
    public void emulatorGetsToastOnGuardedChannelsAndYfOpensBrowser() throws Exception {
        // Set before openHome so Build.FINGERPRINT already reports this emulator build when the
        // app starts.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        openHome();
        // These six guarded channels must toast and start nothing; channel 8 below still opens its
        // page on the same emulator build.
        for (int channel : new int[]{0, 2, 3, 6, 9, 10}) {
            tap(channel);
            assertEquals("请使用真机进行试玩！一切刷量行为都不得结算！", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }
        tap(8);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The page URL carries the configured coop ID and user 10001 as ukey.
        assertEquals("http://www.yunfaw.com/Task/NewHall?coop_id=yf7788&ukey=10001", browser.getDataString());
    }

    @Test
    public void rewardVideoIsCreditedAndShownOnMyTab() throws Exception {
        openHome();
        tap(7);
        // The reward stubs post their callbacks to the main looper, so the toast and credit come
        // after tap returns and must be awaited.
        await(() -> "感谢观看，奖励已到账！观看越多，奖励越多！".equals(ShadowToast.getTextOfLatestToast()));
        // Each video adds 0.05: 25.60 at the start, 25.65 after the first, 25.70 after the second.
        await(() -> centre.balance("10001").equals("25.65"));
        // Both reward stubs ignore a second show on the same ad object, so reaching 25.70 shows
        // that a new ad was loaded.
        tap(7); // a fresh video plays each time
        await(() -> centre.balance("10001").equals("25.70"));
        selectTab(main, R.id.navigation_notifications);
        // The My tab must show the credited balance once it is reached.
        await(() -> text(main, R.id.money_ye).equals("账户余额: 25.70元"));
    }

    @Test
    public void bannersLandInTheirAreas() throws Exception {
        openHome();
        // Each area must hold exactly one child, the placeholder a banner stub hands over;
        // BonusActivity fills two areas.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.home_qy)).getChildCount());
        selectTab(main, R.id.navigation_exchange);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.exchange_ad)).getChildCount());
        selectTab(main, R.id.navigation_notifications);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.my_banner)).getChildCount());
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) bonus.findViewById(R.id.bonus_qy)).getChildCount());
        assertEquals(1, ((ViewGroup) bonus.findViewById(R.id.bonus_csj)).getChildCount());
    }
}
