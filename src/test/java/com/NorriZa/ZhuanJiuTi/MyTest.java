/*
 * Checks the My tab for user 10001: the three figures it shows and where each entry leads. Each
 * web entry must start WebActivity, or ExchangeLogActivity for the exchange log. A screen built
 * from that very intent must then show the expected toolbar title and load the user-centre address
 * plus the listed path.
 */
package com.NorriZa.ZhuanJiuTi;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyTest extends AppTestSupport {
    private MainActivity main;

    private void openMy() throws Exception {
        logIn();
        main = openTab(R.id.navigation_notifications);
    }

    @Test
    public void figuresShowUserTotalAndBalance() throws Exception {
        openMy();
        // Figures arrive after the tab opens, so the test waits until the total is filled in
        // before comparing all three.
        await(() -> !text(main, R.id.money_ze).isEmpty());
        assertEquals("用户ID: 10001", text(main, R.id.userid_txt));
        assertEquals("总赚收入: 35.60元", text(main, R.id.money_ze));
        assertEquals("账户余额: 25.60元", text(main, R.id.money_ye));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        openMy();
        // Each row gives the entry's view ID, the toolbar title and the path appended to
        // getUserCenter(); only the exchange log adds the user key.
        Object[][] pages = {{R.id.gonggao, "官宣", "zym_bangzhu.php?userid=10001&id=1"},
                {R.id.wentifankui, "问题反馈", "zym_fankui.php?userid=10001"},
                {R.id.xinshoujiaocheng, "新手教程", "zym_jiaocheng.php"},
                {R.id.zhanghuxiugai, "个人资料", "zym_userInfo.php?userid=10001"},
                {R.id.yaoqing, "邀请赚佣", "zym_yaoqing.php?userid=10001"},
                {R.id.qiandao, "每日签到", "zym_qiandao.php?userid=10001"},
                {R.id.duihuanjilu, "兑换记录", "zym_duihuanjilu.php?userid=10001&key=k7f3a9c2e"}};
        for (Object[] page : pages) {
            main.findViewById((Integer) page[0]).performClick();
            Intent opened = nextStarted();
            // ExchangeLogActivity must be a WebActivity subclass for this type, so both share the
            // toolbar and WebView checks below.
            Class<? extends WebActivity> screen = page[0].equals(R.id.duihuanjilu) ? ExchangeLogActivity.class : WebActivity.class;
            assertEquals(screen.getName(), opened.getComponent().getClassName());
            WebActivity web = Robolectric.buildActivity(screen, opened).setup().get();
            assertEquals(page[1], ((Toolbar) web.findViewById(R.id.web_toolbar)).getTitle());
            assertEquals(app.getUserCenter() + page[2],
                    shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        // This entry opens BonusActivity instead of a web page.
        main.findViewById(R.id.kanguanggao).performClick();
        assertEquals(BonusActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
