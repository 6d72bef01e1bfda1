/*
 * Shows the signed-in user's account page: it reads the user center address and keys from the
 * ZJTApplication, starts a banner ad load into my_banner, and fetches the balance on a background
 * thread whose reply is parsed back on the UI thread into the two money labels. Each icon either
 * opens another activity directly or builds a user center page address, stores it with a toolbar
 * title in the application object and opens WebActivity. The activity field set in onCreateView is
 * shared by the click handlers, the network thread and the banner callbacks.
 */
package com.NorriZa.ZhuanJiuTi.ui.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.NorriZa.ZhuanJiuTi.BonusActivity;
import com.NorriZa.ZhuanJiuTi.ExchangeLogActivity;
import com.NorriZa.ZhuanJiuTi.R;
import com.NorriZa.ZhuanJiuTi.WebActivity;
import com.NorriZa.ZhuanJiuTi.ZJTApplication;
import com.NorriZa.ZhuanJiuTi.ZJTCommon;
import com.riboq.qazrj.ww.sdk.Interfaces.RDInterface;
import com.riboq.qazrj.ww.sdk.rds.BannerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationsFragment extends Fragment {

    /**
     * Filled by initViews with the total earnings and the balance once the money request answers.
     */
    private TextView zeMoneyText;
    private TextView yeMoneyText;
    /**
     * Container the banner callback adds the ad view into; it must be set before loadQyBanner
     * runs.
     */
    private LinearLayout layoutQy;
    private String userId;
    /**
     * Host activity captured once in onCreateView and used later by the click handlers and the
     * network thread to start activities and post back to the UI thread.
     */
    private Activity activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        NotificationsViewModel notificationsViewModel =
                ViewModelProviders.of(this).get(NotificationsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        zeMoneyText =  root.findViewById(R.id.money_ze);
        yeMoneyText =  root.findViewById(R.id.money_ye);
        TextView textUserId = root.findViewById(R.id.userid_txt);
        ImageView duihuan = root.findViewById(R.id.duihuanjilu);
        ImageView tongzhi = root.findViewById(R.id.gonggao);
        ImageView wenti = root.findViewById(R.id.wentifankui);
        ImageView jiaocheng = root.findViewById(R.id.xinshoujiaocheng);
        ImageView xiugai = root.findViewById(R.id.zhanghuxiugai);
        ImageView guanggao = root.findViewById(R.id.kanguanggao);
        ImageView yaoqing = root.findViewById(R.id.yaoqing);
        ImageView qiandao = root.findViewById(R.id.qiandao);
        layoutQy = root.findViewById(R.id.my_banner);
        activity = getActivity();
        // Assumes the host activity's application is a ZJTApplication, from which the user center
        // address, keys and user ID all come.
        ZJTApplication myApp = (ZJTApplication) activity.getApplication();
        final String userCenter = myApp.getUserCenter();
        String customerKey = myApp.getCustomerKey();
        userId = myApp.getUserID();
        // Called only after layoutQy is found, because the banner's rdView callback adds its view
        // to that layout.
        loadQyBanner();
        String userKey = myApp.getUserKey();
        textUserId.setText("用户ID: " + userId);
        // Returns at once; the labels keep their layout text until the background request finishes
        // and initViews runs.
        getMoneyInfo(userCenter, customerKey, userId, userKey);
        duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExchangeLogActivity.class);
                activity.startActivity(intent);
            }
        });
        tongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each web entry passes its page address and title through the application object,
                // and the Intent that starts WebActivity carries no extras.
                String url = userCenter + "zym_bangzhu.php?userid=" + myApp.getUserID() + "&id=1";

                myApp.setWebUrl(url);
                myApp.setToolBarTitle("官宣");
                Intent intent = new Intent(activity, WebActivity.class);
                activity.startActivity(intent);
            }
        });
        wenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = userCenter + "zym_fankui.php?userid=" + myApp.getUserID();
                myApp.setWebUrl(url);
                myApp.setToolBarTitle("问题反馈");
                Intent intent = new Intent(activity, WebActivity.class);
                activity.startActivity(intent);
            }
        });
        jiaocheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = userCenter + "zym_jiaocheng.php";
                myApp.setWebUrl(url);
                myApp.setToolBarTitle("新手教程");
                Intent intent = new Intent(activity, WebActivity.class);
                activity.startActivity(intent);
            }
        });
        xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = userCenter + "zym_userInfo.php?userid=" + myApp.getUserID();
                myApp.setWebUrl(url);
                myApp.setToolBarTitle("个人资料");
                Intent intent = new Intent(activity, WebActivity.class);
                activity.startActivity(intent);
            }
        });
        guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BonusActivity.class);
                activity.startActivity(intent);
            }
        });
        yaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = userCenter + "zym_yaoqing.php?userid=" + myApp.getUserID();
                myApp.setWebUrl(url);
                myApp.setToolBarTitle("邀请赚佣");
                Intent intent = new Intent(activity, WebActivity.class);
                activity.startActivity(intent);
            }
        });
        qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = userCenter + "zym_qiandao.php?userid=" + myApp.getUserID();
                myApp.setWebUrl(url);
                System.out.println("ZJT::INFO::Url-"+url);
                myApp.setToolBarTitle("每日签到");
                Intent intent = new Intent(activity, WebActivity.class);
                activity.startActivity(intent);
            }
        });

        return root;
    }

    private void getMoneyInfo(final String userCenter, final String customerKey, final String userId, final String userKey) {

        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // The signing input changes every second: at 14:07:09, for example, keyString is
        // "minute7second9", which is then encrypted and sent as fjb.
        String keyString = "minute" + minute + "second" + second;
        String fjbString = ZJTCommon.encry_RC4_string(keyString, "YOUR_RC4_KEY");
        // fzm is the MD5 of customerKey, userId, userKey and the encrypted fjb, concatenated in
        // that order.
        String encryString = ZJTCommon.getMD5(customerKey + userId + userKey + fjbString);
        final String pageUrl = userCenter + "zym_suser.php?fzm=" + encryString + "&userid=" + userId +
                "&key=" + userKey + "&fjb=" + fjbString;
        // The request runs off the main thread, which is why the result is handed back through
        // runOnUiThread, since views may only be touched from the UI thread.
        new Thread(new Runnable() {
            public void run() {
                StringBuilder response = new StringBuilder();
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(pageUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Both the connect and the read give up after 5000 ms, which ends in the
                    // IOException branch.
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, which suits the tag patterns in
                        // initViews because they search the whole string.
                        response.append(line);
                    }
                } catch (IOException e) {
                    // Even on failure, whatever was read is still passed on below; if nothing was
                    // read, initViews finds no "ok" and leaves the labels unchanged.
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        initViews(response.toString(), customerKey);
                    }
                });
            }
        }).start();
    }

    private void initViews(final String response, final String customerKey) {
        // The reply counts as successful if "ok" appears anywhere in it.
        if (-1 != response.indexOf("ok")) {
            // Non-greedy groups take the first [smoney]...[emoney] span. Each value is passed
            // through ZJTCommon.decry_RC4 with the customer key, and a missing tag keeps the
            // default "0.00".
            Pattern patternSmoney = Pattern.compile("\\[smoney\\](.*?)\\[emoney\\]");
            Matcher smoneyMatcher = patternSmoney.matcher(response);
            String smoney = "0.00";
            if (smoneyMatcher.find()) {
                smoney = ZJTCommon.decry_RC4(smoneyMatcher.group(1), customerKey);
            }
            Pattern patternSzmoney = Pattern.compile("\\[szmoney\\](.*?)\\[ezmoney\\]");
            Matcher szmoneyMatcher = patternSzmoney.matcher(response);
            String szmoney = "0.00";
            if (szmoneyMatcher.find()) {
                szmoney = ZJTCommon.decry_RC4(szmoneyMatcher.group(1), customerKey);
            }
            DecimalFormat dFormat = new DecimalFormat("0.00");
            // Values are reformatted to two decimals, so "12.5" becomes "12.50". A decrypted value
            // that is not a number makes parseFloat throw NumberFormatException.
            smoney = dFormat.format(Float.parseFloat(smoney));
            szmoney = dFormat.format(Float.parseFloat(szmoney));

            zeMoneyText.setText("总赚收入: "+szmoney+"元");
            yeMoneyText.setText("账户余额: "+smoney+"元");
        }
    }

    private void loadQyBanner() {
        // The callbacks are registered before load() so that the load result reaches them.
        final BannerView bannerView = new BannerView();
        bannerView.setInterface(getActivity(), new RDInterface() {

            ViewGroup banner;

            @Override
            public void rdView(ViewGroup adView) {
                super.rdView(adView);
                banner = adView;
                // The delivered ad view is kept in banner so onShow can resize it, and it is added
                // to the layout right away.
                layoutQy.addView(adView);

            }

            @Override
            public void onShow() {
                super.onShow();
                if (banner != null) {
                    // Once shown, the banner spans the layout's full width and takes only the
                    // height its content needs.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    banner.setLayoutParams(layoutParams);
                }

            }

            @Override
            public void onLoadSuccess() {
                super.onLoadSuccess();
                //当加载成功后调用
                bannerView.show();
            }

            @Override
            public void onClose() {
                super.onClose();
                //关闭广告
            }

            @Override
            public void onClick() {
                super.onClick();

            }

            @Override
            public void onError(String options) {
                super.onError(options);
                //广告出错
            }
        });

        // Starts the load; the callbacks above then add the view and show it.
        bannerView.load();


    }

}
