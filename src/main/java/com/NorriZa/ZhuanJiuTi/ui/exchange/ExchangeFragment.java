/*
 * Shows the user's withdrawable balance and submits a withdrawal request, with a banner ad below
 * it. When the view is created, it reads credentials from the application object and fetches the
 * balance on a background thread. The reply goes to initViews on the UI thread, which works out
 * the service charge and enables the exchange button only when the net amount reaches the server's
 * minimum. The four channel images set jp. The button's exchangeMoney request then reuses jf, jp
 * and dxMoney from initViews, and its reply sets jumper, which picks the toast and the navigation.
 */
package com.NorriZa.ZhuanJiuTi.ui.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.NorriZa.ZhuanJiuTi.ExchangeLogActivity;
import com.NorriZa.ZhuanJiuTi.R;
import com.NorriZa.ZhuanJiuTi.TTAdManagerHolder;
import com.NorriZa.ZhuanJiuTi.ZJTApplication;
import com.NorriZa.ZhuanJiuTi.ZJTCommon;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExchangeFragment extends Fragment {

    private TextView kdMoneyText;
    private TextView ydMoneyText;
    private TextView sxfMoneyText;
    private TextView yeMoneyText;
    private EditText accountEditText;
    private EditText userEditText;
    private ImageView alipayImgView;
    private ImageView weixinImgView;
    private ImageView qqImgView;
    private ImageView huafeiImgView;
    private Button exchangeButton;
    /**
     * Decrypted balance string from the server; initViews parses it as a float.
     */
    private String nowMoney = "";
    /**
     * Decrypted string from the server, shown two-decimal in ydMoneyText.
     */
    private String getMoney = "";
    /**
     * Balance after the 0.02 deduction, formatted to two decimals; it is sent as jf and hashed
     * into fzm.
     */
    private String jf = "0.00";
    /**
     * Net amount after the service charge; it is compared with minpay and sent as dxje.
     */
    private String dxMoney = "0.00";
    /**
     * Selected payout channel: 0 for the alipay image (the default, marked at creation), 1 for
     * weixin, 2 for huafei and 3 for qq.
     */
    private int jp = 0;
    /**
     * Default only; onCreateView replaces it with the application's ratio before the balance
     * request starts.
     */
    private float serviceChargeRatio = 0.03f;
    /**
     * Minimum net amount; it stays 0 if the reply lacks the minpay tags, and then any amount
     * enables the button.
     */
    private float minpay = 0f;
    /**
     * Outcome code written by exchangeCallBack on the network thread and read on the UI thread: -1
     * none, 0 success, 1 reply contains "no", 2 reply contains "cunzai".
     */
    private int jumper = -1;

    /***穿山甲广告相关***/
    private TTAdNative mTTAdNative;
    private LinearLayout layoutCsj;
    /**
     * Ad picked from the last successful load; it is destroyed in onDestroyView.
     */
    private TTNativeExpressAd mTTAd;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ExchangeViewModel exchangeViewModel =
                ViewModelProviders.of(this).get(ExchangeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_exchange, container, false);
        kdMoneyText = root.findViewById(R.id.money_kd);
        ydMoneyText = root.findViewById(R.id.money_yd);
        sxfMoneyText = root.findViewById(R.id.money_sxf);
        yeMoneyText = root.findViewById(R.id.money_ye);
        accountEditText = root.findViewById(R.id.account_text);
        userEditText = root.findViewById(R.id.user_text);
        alipayImgView = root.findViewById(R.id.alipayimage);
        weixinImgView = root.findViewById(R.id.weixinimage);
        qqImgView = root.findViewById(R.id.qqimage);
        huafeiImgView = root.findViewById(R.id.huafeiimage);
        exchangeButton = root.findViewById(R.id.exchange);
        alipayImgView.setImageResource(R.drawable.duihuanx);
        layoutCsj = root.findViewById(R.id.exchange_ad);
        // Stays disabled until initViews finds the net amount at or above minpay, so no request
        // goes out with the default "0.00" amounts.
        exchangeButton.setEnabled(false);
        //获取全局应用
        Activity activity = getActivity();
        ZJTApplication globalApp = (ZJTApplication)activity.getApplication();
        String userCenter = globalApp.getUserCenter();
        String customerSBM = globalApp.getCustomerKey();
        String userID = globalApp.getUserID();
        String userKey = globalApp.getUserKey();
        // Read before getMoneyInfo starts, so initViews always computes with the application's
        // ratio.
        serviceChargeRatio = globalApp.getServiceChargeRatio();
        getMoneyInfo(userCenter, customerSBM, userID, userKey);
        /**初始化穿山甲广告**/
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity);
        // Requests a 600x90 express banner into layoutCsj.
        loadCsjBanner(globalApp.getCsjBannerCodeId(),600,90);
        // Each channel handler stores its index in jp and moves the selection mark to its own
        // image by clearing the other three.
        alipayImgView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                jp = 0;
                alipayImgView.setImageResource(R.drawable.duihuanx);
                weixinImgView.setImageResource(0);
                huafeiImgView.setImageResource(0);
                qqImgView.setImageResource(0);
            }
        });
        weixinImgView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                jp = 1;
                alipayImgView.setImageResource(0);
                weixinImgView.setImageResource(R.drawable.duihuanx);
                huafeiImgView.setImageResource(0);
                qqImgView.setImageResource(0);
            }
        });
        huafeiImgView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                jp = 2;
                alipayImgView.setImageResource(0);
                weixinImgView.setImageResource(0);
                huafeiImgView.setImageResource(R.drawable.duihuanx);
                qqImgView.setImageResource(0);
            }
        });
        qqImgView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                jp = 3;
                huafeiImgView.setImageResource(0);
                alipayImgView.setImageResource(0);
                weixinImgView.setImageResource(0);
                qqImgView.setImageResource(R.drawable.duihuanx);
            }
        });
        exchangeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                final String account = accountEditText.getText().toString();
                final String user = userEditText.getText().toString();
                // Both fields must be non-empty; otherwise only a toast is shown and nothing is
                // sent.
                if(TextUtils.isEmpty(user) || TextUtils.isEmpty(account)){
                    Toast.makeText(getActivity(), "兑换账户和姓名不能为空", Toast.LENGTH_LONG).show();
                }else{
                    // exchangeMoney does its network work on its own thread, so this runnable only
                    // builds the request and returns.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exchangeMoney(userCenter,customerSBM,userID,userKey,account, user);
                        }
                    });
                }
            }
        });
        return root;
    }

    /**
     * Fetches the balance reply and passes it to initViews on the UI thread. The token is built
     * from the current minute and second; for example, minute 7 and second 5 give
     * "minute7second5", which is then passed through encry_RC4_string with a fixed key. fzm is the
     * MD5 of customerSBM, userID, userKey and that token. customerSBM never goes into the URL; it
     * is used only in the hash and as the key that decrypts the reply.
     */
    private void getMoneyInfo(final String userCenter, final String customerSBM, final String userID, final String userKey){
        Calendar cal = Calendar.getInstance();
        String token = ZJTCommon.encry_RC4_string("minute"+cal.get(Calendar.MINUTE)+"second"+cal.get(Calendar.SECOND), "RC4_KEY_PLACEHOLDER");
        final String fzm = ZJTCommon.getMD5(customerSBM + userID + userKey + token);
        final String pageUrl = userCenter+"zym_suser.php?fzm="+fzm+"&userid="+userID+"&key="+userKey+"&fjb="+token;
        // Taken on the calling thread so the worker can post its result back to the UI thread.
        final Activity activity = getActivity();
        new Thread(new Runnable(){
            @Override
            public void run(){
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                // Declared outside the try so the UI post still runs after a failure; an
                // IOException leaves it empty, initViews then finds no "ok" and the button stays
                // disabled.
                final StringBuilder response = new StringBuilder();
                try {
                    URL url = new URL(pageUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Both timeouts are 5 seconds; a slow server ends in an IOException and the
                    // empty-reply path.
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                } catch (IOException e) {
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
                    @Override
                    public void run() {
                        initViews(response.toString(), customerSBM);
                    }
                });
            }
        }).start();
    }

    /**
     * Acts only if the reply contains "ok". Each value sits between a start tag and an end tag,
     * such as [smoney]...[emoney], and is decrypted with key. The smoney and sdmoney values must
     * be present, because both are parsed as floats below.
     */
    private void initViews(String response, String key){
        if(-1 != response.indexOf("ok")){
            Pattern pattern = Pattern.compile("\\[smoney\\](.*?)\\[emoney\\]");
            Matcher m = pattern.matcher(response);
            if (m.find())
                nowMoney = ZJTCommon.decry_RC4(m.group(1),key);
            pattern = Pattern.compile("\\[sdmoney\\](.*?)\\[edmoney\\]");
            m = pattern.matcher(response);
            if (m.find())
                getMoney = ZJTCommon.decry_RC4(m.group(1),key);
            pattern = Pattern.compile("\\[sminpay\\](.*?)\\[eminpay\\]");
            m = pattern.matcher(response);
            if (m.find())
                minpay = Float.parseFloat(ZJTCommon.decry_RC4(m.group(1),key));
            // minpay has been filled in above, so the comparison at the end of this method uses
            // the server's value.
            float myNowMoney = Float.parseFloat(nowMoney);
            DecimalFormat df2  = new DecimalFormat("0.00");
            // Worked example with a balance of 10.00 and a ratio of 0.03: 10.00 - 0.02 = 9.98
            // gives jf "9.98"; 9.98 * 0.97 = 9.6806 gives dxMoney "9.68"; and the fee 9.98 -
            // 9.6806 = 0.2994 is shown as "0.30".
            myNowMoney = myNowMoney - 0.02f;
            // Clamps at zero; for example, a 0.01 balance becomes -0.01 and then 0.00.
            myNowMoney = (myNowMoney > 0.0f) ? myNowMoney : 0.0f;
            float myDxMoney = myNowMoney * (1.0f - serviceChargeRatio);
            jf = df2.format(myNowMoney);
            dxMoney = df2.format(myDxMoney);
            // The fee is taken from the unrounded floats and rounded only for display.
            float myJFMoney = myNowMoney - myDxMoney;
            String jfMoney = df2.format(myJFMoney);
            kdMoneyText.setText("￥"+dxMoney);
            ydMoneyText.setText("￥"+df2.format(Float.parseFloat(getMoney)));
            sxfMoneyText.setText("￥"+jfMoney);
            yeMoneyText.setText("￥"+df2.format(myNowMoney));
            // Compares the rounded net string, so a dxMoney exactly equal to minpay enables the
            // button.
            if(Float.parseFloat(dxMoney) < minpay){
                Toast.makeText(kdMoneyText.getContext(), "低于最低提现额，快去做任务赚钱吧！", Toast.LENGTH_LONG).show();
            }else {
                exchangeButton.setEnabled(true);
            }
        }
    }

    /**
     * Submits the withdrawal with channel jp, the amounts jf and dxMoney set by initViews, and the
     * URL-encoded account and name. It then turns the reply into a jumper code that selects the UI
     * outcome.
     */
    private void exchangeMoney(final String userCenter, final String customerSBM, final String userID, final String userKey, final String account, final String user){
        Calendar cal = Calendar.getInstance();
        // YEAR, MONTH, DAY_OF_MONTH and HOUR_OF_DAY are ints, so + adds them numerically before
        // the first string is reached, and only their sum comes before "minute"; Calendar's MONTH
        // is zero-based.
        String token = ZJTCommon.encry_RC4_string(cal.get(Calendar.YEAR)+cal.get(Calendar.MONTH)+cal.get(Calendar.DAY_OF_MONTH)+cal.get(Calendar.HOUR_OF_DAY)+"minute"+cal.get(Calendar.MINUTE)+"second"+cal.get(Calendar.SECOND), "RC4_KEY_PLACEHOLDER");
        // The concatenation starts with a String, so jp and the amount strings are appended as
        // text rather than added.
        final String fzm = ZJTCommon.getMD5(customerSBM + userID + jf + jp + userKey + dxMoney + token);
        // 用户输入需编码后放入查询参数
        String encodedAccount;
        String encodedUser;
        // UTF-8 is a charset every Java platform must support, so the raw-text fallback is not
        // expected to run.
        try {
            encodedAccount = URLEncoder.encode(account, "UTF-8");
            encodedUser = URLEncoder.encode(user, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedAccount = account;
            encodedUser = user;
        }
        // Reset before each request, so a request that fails before exchangeCallBack runs falls
        // through to the default network-error toast.
        jumper = -1;
        final Activity activity = getActivity();
        final String pageUrl = userCenter+"zym_user_duihuanok.php?userid="+userID+"&fjb="+token+"&jf="+jf+"&jp="+jp+"&lw=&zh="+encodedAccount+"&zh2="+encodedUser+"&fzm="+fzm+"&key="+userKey+"&dxje="+dxMoney;
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run(){
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(pageUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    // Sets jumper from the body on this worker thread, before the UI post below
                    // reads it.
                    exchangeCallBack(response.toString(), userKey);
                } catch (IOException e) {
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
                // Posted after the finally block, so it runs both on success and after an
                // IOException.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent webIntent = new Intent(activity,ExchangeLogActivity.class);
                        // Cases 0 and 2 open ExchangeLogActivity after their toast; case 1 and the
                        // untouched -1 only show the network-error toast.
                        switch (jumper){
                            case 0:
                                Toast.makeText(activity, "恭喜成功提交提现申请！", Toast.LENGTH_LONG).show();
                                activity.startActivity(webIntent);
                                break;
                            case 1:
                                Toast.makeText(activity, "网络异常,请稍后再试！", Toast.LENGTH_LONG).show();
                                break;
                            case 2:
                                Toast.makeText(activity, "已存在一笔待处理兑换申请！", Toast.LENGTH_LONG).show();
                                activity.startActivity(webIntent);
                                break;
                            default:
                                Toast.makeText(activity, "网络异常,请稍后再试！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Checks the markers in order and stops at the first match: "ok" followed directly by key
     * gives 0, then any "no" gives 1, then "cunzai" gives 2. A body with none of these leaves
     * jumper at -1.
     */
    private void exchangeCallBack(String response, String key){
        //OK
        if(-1 != response.indexOf("ok"+key)){
            jumper = 0;
            return;
        }
        if(-1 != response.indexOf("no")){
            jumper = 1;
            return;
        }
        if(-1 != response.indexOf("cunzai")){
            jumper = 2;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mTTAd stays null when no ad list arrived, hence the check before destroy.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**加载穿山甲广告**/
    private void loadCsjBanner(String codeId, int width, int height) {
        // Clears any earlier banner so that repeated loads never stack views.
        layoutCsj.removeAllViews();
        // Asks for up to three ads; one of them is picked at random on load.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width,height) //期望模板广告view的size
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // After a failed load the slot is left empty.
                layoutCsj.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
                // A null or empty list leaves mTTAd unchanged and shows nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The index is the floor of random times size, so it falls in the range 0 to
                // size-1; for example, size 3 and 0.7 give 2.
                mTTAd = ads.get((int)(Math.random()*ads.size()));
                // 30 seconds, expressed in milliseconds.
                mTTAd.setSlideIntervalTime(30*1000);
                bindAdListener(mTTAd);
                // The view reaches the layout only when onRenderSuccess fires in the listener
                // bound just above.
                mTTAd.render();
            }
        });
    }

    /**设置广告的交互监听回调*/
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code){

            }

            // Replaces the slot's contents with the rendered view, so only one banner is shown at
            // a time.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                layoutCsj.removeAllViews();
                layoutCsj.addView(view);
            }
        });
    }
}
