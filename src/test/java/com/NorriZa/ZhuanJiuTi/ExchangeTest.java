package com.NorriZa.ZhuanJiuTi;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeTest extends AppTestSupport {
    private MainActivity main;

    private void openExchange() throws Exception {
        logIn();
        main = openTab(R.id.navigation_exchange);
        await(() -> !text(main, R.id.money_kd).isEmpty());
    }

    @Test
    public void figuresShowAvailableLessChargePaidAndBalance() throws Exception {
        openExchange();
        assertEquals("￥24.81", text(main, R.id.money_kd));
        assertEquals("￥10.00", text(main, R.id.money_yd));
        assertEquals("￥0.77", text(main, R.id.money_sxf));
        assertEquals("￥25.58", text(main, R.id.money_ye));
    }

    @Test
    public void tappedMethodIsMarked() throws Exception {
        openExchange();
        ImageView alipay = main.findViewById(R.id.alipayimage);
        ImageView weixin = main.findViewById(R.id.weixinimage);
        assertEquals(R.drawable.duihuanx, shadowOf(alipay.getDrawable()).getCreatedFromResId());
        weixin.performClick();
        assertEquals(R.drawable.duihuanx, shadowOf(weixin.getDrawable()).getCreatedFromResId());
        assertNull(alipay.getDrawable());
        main.findViewById(R.id.qqimage).performClick();
        assertNull(weixin.getDrawable());
    }

    @Test
    public void submitChecksFieldsThenRecordsRefusesPendingAndOverBalance() throws Exception {
        openExchange();
        main.findViewById(R.id.exchange).performClick();
        assertEquals("兑换账户和姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.account_text)).setText("wx_zhang");
        ((EditText) main.findViewById(R.id.user_text)).setText("张三");
        main.findViewById(R.id.weixinimage).performClick();

        main.findViewById(R.id.exchange).performClick();
        assertEquals("恭喜成功提交提现申请！", ShadowToast.getTextOfLatestToast());
        assertEquals("0.02", centre.balance("10001"));
        Intent log = nextStarted();
        WebView page = Robolectric.buildActivity(ExchangeLogActivity.class, log).setup().get().findViewById(R.id.webview);
        String records = new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        assertTrue(records, records.contains("<td>25.58</td><td>24.81</td><td>微信</td><td>wx_zhang</td><td>张三</td><td>待处理</td>"));

        main.findViewById(R.id.exchange).performClick();
        assertEquals("已存在一笔待处理兑换申请！", ShadowToast.getTextOfLatestToast());
        assertEquals(ExchangeLogActivity.class.getName(), nextStarted().getComponent().getClassName());

        centre.pay("10001");
        main.findViewById(R.id.exchange).performClick();
        assertEquals("网络异常,请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
