/*
 * Tests the exchange tab against the UserCentre for user 10001. It covers the money figures, a
 * reply that arrives after the tab is left, choosing a payout method, and submitting, with its
 * field check, recorded request, duplicate refusal, network failure and low balance.
 */
package com.NorriZa.ZhuanJiuTi;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeTest extends AppTestSupport {
    private MainActivity main;

    private void openExchange() throws Exception {
        logIn();
        synchronized (centre) { // the server answers once the screen is up: till then no exchange
            main = openTab(R.id.navigation_exchange);
            assertFalse(main.findViewById(R.id.exchange).isEnabled());
        }
        // The button turns enabled only once the figures have been applied.
        await(() -> main.findViewById(R.id.exchange).isEnabled());
    }

    private void submit(String toast) throws Exception {
        // Clearing toasts first means an identical toast from an earlier submit cannot satisfy
        // this wait.
        ShadowToast.reset();
        main.findViewById(R.id.exchange).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void figuresShowAvailableLessChargePaidAndBalance() throws Exception {
        openExchange();
        // The figures follow the 0.03 charge ratio: 25.58 × 0.03 = 0.7674 shows as ￥0.77, and
        // 25.58 − 0.77 = 24.81 is what can be exchanged.
        assertEquals("￥24.81", text(main, R.id.money_kd));
        assertEquals("￥10.00", text(main, R.id.money_yd));
        assertEquals("￥0.77", text(main, R.id.money_sxf));
        assertEquals("￥25.58", text(main, R.id.money_ye));
    }

    @Test
    public void figuresArrivingAfterTheTabIsLeftAreStillTakenIn() throws Exception {
        logIn();
        TextView available;
        synchronized (centre) {
            main = openTab(R.id.navigation_exchange);
            available = main.findViewById(R.id.money_kd);
            // The tab is left while the reply is still held, so the reply reaches a fragment no
            // longer shown, and the kept TextView must still receive its text.
            selectTab(main, R.id.navigation_home);
        }
        await(() -> available.getText().length() > 0);
    }

    @Test
    public void tappedMethodIsMarked() throws Exception {
        openExchange();
        ImageView alipay = main.findViewById(R.id.alipayimage);
        ImageView weixin = main.findViewById(R.id.weixinimage);
        // The marker drawable starts on the first payout method and moves to each tapped one.
        assertEquals(R.drawable.duihuanx, shadowOf(alipay.getDrawable()).getCreatedFromResId());
        weixin.performClick();
        assertEquals(R.drawable.duihuanx, shadowOf(weixin.getDrawable()).getCreatedFromResId());
        // The previously marked image loses its drawable.
        assertNull(alipay.getDrawable());
        main.findViewById(R.id.qqimage).performClick();
        assertNull(weixin.getDrawable());
    }

    @Test
    public void submitChecksFieldsThenRecordsRefusesPendingAndOverBalance() throws Exception {
        openExchange();
        // Empty account and name fields are refused at once, before any request is made.
        main.findViewById(R.id.exchange).performClick();
        assertEquals("兑换账户和姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.account_text)).setText("wx_zhang");
        ((EditText) main.findViewById(R.id.user_text)).setText("张三");
        main.findViewById(R.id.weixinimage).performClick();

        synchronized (centre) { // the reply comes in after the tap returns
            main.findViewById(R.id.exchange).performClick();
        }
        // Success leaves 0.02 on the balance and starts the exchange-record screen, which is then
        // built from that Intent.
        await(() -> "恭喜成功提交提现申请！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.02", centre.balance("10001"));
        Intent log = nextStarted();
        WebView page = Robolectric.buildActivity(ExchangeLogActivity.class, log).setup().get().findViewById(R.id.webview);
        // Fetches the page the record screen loaded over HTTP and checks the new row: amount,
        // arrival, method, account, name and pending status.
        String records = new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        assertTrue(records, records.contains("<td>25.58</td><td>24.81</td><td>微信</td><td>wx_zhang</td><td>张三</td><td>待处理</td>"));

        // A second request while one is pending is refused, and the record screen is opened again.
        submit("已存在一笔待处理兑换申请！");
        assertEquals(ExchangeLogActivity.class.getName(), nextStarted().getComponent().getClassName());

        // no reply at all is no success
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 gets a free port, which is closed when the block ends, so pointing the
        // HTTP proxy at it makes every request fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            submit("网络异常,请稍后再试！");
        } finally {
            // The proxy port is restored in finally, so a failed wait cannot break the later
            // steps.
            System.setProperty("http.proxyPort", port);
        }
        // A failed request opens no screen.
        assertNull(nextStarted());

        // After centre.pay, the next submit still ends with the network-error toast and starts no
        // screen.
        centre.pay("10001");
        submit("网络异常,请稍后再试！");
        assertNull(nextStarted());

        // Leaving and returning builds a new ExchangeFragment, because showTab always creates one,
        // and it loads the figures again. The low balance then gives the minimum-amount toast and
        // keeps the button disabled.
        selectTab(main, R.id.navigation_home);
        selectTab(main, R.id.navigation_exchange);
        await(() -> "低于最低提现额，快去做任务赚钱吧！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.findViewById(R.id.exchange).isEnabled());
    }
}
