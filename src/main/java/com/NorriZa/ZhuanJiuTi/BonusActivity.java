/*
 * Shows a user's dividend figures fetched from a server, plays rewarded videos from two ad SDKs,
 * and lets the user claim the dividend inside a daily time window. onCreate reads user and
 * customer credentials from ZJTApplication, starts loading two banners and two rewarded videos,
 * and sends the dividend query. Each network call runs on a new thread that gathers the whole
 * response body into a StringBuilder, then hands it to the UI thread through runOnUiThread, where
 * initViews or getFhMoneyBack parses it. The flags mIsCSJLoaded and mIsQYLoaded are set by ad
 * callbacks and decide in showRewardVideo which video plays. fhmoney is written by initViews and
 * read by the claim button.
 */
package com.NorriZa.ZhuanJiuTi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.riboq.qazrj.ww.sdk.Interfaces.RDInterface;
import com.riboq.qazrj.ww.sdk.rds.BannerView;
import com.riboq.qazrj.ww.sdk.rds.RewardView;
import com.xiqu.sdklibrary.utils.MD5Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BonusActivity extends AppCompatActivity {
    private TextView lsFhMoneyText, ptFhMoneyText,fhMoneyText,gxdText;
    /**
     * Starts as "0" so the claim button can parse it before the query returns; initViews later
     * replaces it with the text between the [sfhmoney] tags, without decrypting it.
     */
    private String fhmoney = "0";
    private Button getBonusButton;
    private TTAdNative mTTAdNative;//穿山甲广告对象
    private TTNativeExpressAd mTTAd;//穿山甲Banner广告
    private TTRewardVideoAd mttRewardVideoAd;//穿山甲激励视频广告
    private String userId,customerID,customerKey;//userId为用户号码，customerID为客户号码，customerKey为客户号码的验证Key
    private boolean mIsExpress = true; //是否请求模版广告
    /**
     * Set true when the video is cached; cleared again when a new ad arrives in
     * onRewardVideoAdLoad or when the shown ad closes.
     */
    private boolean mIsCSJLoaded = false;//穿山甲视频广告是否刷新完毕
    /**
     * Set true by the RewardView load-success callback and cleared on its close callback.
     */
    private boolean mIsQYLoaded = false;
    private boolean mHasShowDownloadActive = false;
    private LinearLayout layoutQy, layoutCsj;//潜影和穿山甲模块区域容器
    /**
     * Replaced by a fresh instance each time loadQYRewardView runs; showRewardVideo may set it to
     * null after showing it.
     */
    private RewardView rewardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        lsFhMoneyText = findViewById(R.id.bonus_lsfhmoney);
        ptFhMoneyText = findViewById(R.id.bonus_ptfhmoney);
        fhMoneyText = findViewById(R.id.bonus_fhmoney);
        gxdText = findViewById(R.id.bonus_gxd);
        getBonusButton = findViewById(R.id.bonus_getMoney);
        LinearLayout bottomLayout = findViewById(R.id.bonus_bottom);
        layoutQy = findViewById(R.id.bonus_qy);
        layoutCsj = findViewById(R.id.bonus_csj);
        //准备查询分红所需内容
        ZJTApplication application = (ZJTApplication) getApplication();
        String userCenter = application.getUserCenter();
        // appSBM and customerKey both come from getCustomerKey(); appSBM is the RC4 key for
        // decrypting the query response and is also an input to the MD5 signature of both server
        // requests.
        String appSBM = application.getCustomerKey();
        userId = application.getUserID();
        String userKey = application.getUserKey();
        customerID = application.getCustomerID();
        customerKey = application.getCustomerKey();
        Toolbar toolbar = findViewById(R.id.bonus_toolbar);
        toolbar.setTitle("看广告领分红");
        setSupportActionBar(toolbar);

        //穿山甲准备
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        //创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(this);
        //潜影和穿山甲的广告都准备好
        loadQyBanner();//加载潜影公告
        // Asks for a banner of 600 by 90 dp.
        loadCsjBanner(application.getCsjBannerCodeId(),600,90);//加载穿山甲广告
        loadQYRewardView();//准备潜影
        // The code id and orientation given here are reused every time the video reloads after a
        // close.
        loadCSJRewardView(application.getCsjRewardCodeId(),1);//加载穿山甲激励视频，竖屏

        // Asynchronous: the text views are only filled once the worker thread's response reaches
        // initViews on the UI thread.
        getFhInfo(userCenter,appSBM,userId,userKey);//查询分红信息
        getBonusButton.setEnabled(true);

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom area plays whichever rewarded video is ready; nothing happens
                // if neither is ready.
                showRewardVideo();
            }
        });

        getBonusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cale = Calendar.getInstance();
                // Minutes since midnight on the device clock, e.g. 14:30 gives 14*60+30 = 870.
                int nowTime = cale.get(Calendar.HOUR_OF_DAY)*60+cale.get(Calendar.MINUTE);
                // 360 and 1200 minutes, i.e. 6:00 and 20:00; both ends are inclusive, so 20:00
                // (1200) still passes but 20:01 (1201) does not.
                int beginTime = 6*60,endTime = 20*60;
                if(nowTime>=beginTime&&nowTime<=endTime)
                {
                    System.out.println("在外围内");
                    // fhmoney holds the value from the last successful query, or "0" before it;
                    // "0" parses to 0, which is not above 0.01, so the user gets the "watch today,
                    // claim tomorrow" toast.
                    if(Float.parseFloat(fhmoney)>0.01)
                    getFhMoney(customerID,appSBM,userId,fhmoney);//领分红
                    else
                    Toast.makeText(BonusActivity.this,"昨日未观看广告，今日观看明日领分红！",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(BonusActivity.this,"当前不能领取分红！领取时间：6:00-20:00",Toast.LENGTH_LONG).show();
                }

            }
        });
        // Tapping anywhere on the toolbar closes the activity.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 加载穿山甲展示
     **/
    private void loadCsjBanner(String codeID,int widthdp,int heightdp) {
        // Clears any previous banner so a new request never stacks a second ad in the container.
        layoutCsj.removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量
                .setExpressViewAcceptedSize(widthdp, heightdp) //期望模板广告view的size,单位dp
                .build();
        //请求Banner广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On load failure the container is emptied, leaving no banner shown.
                layoutCsj.removeAllViews();
            }
            //在获取到广告后展示，随机选取一条
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Picks one ad at random: Math.random() is in [0,1), so with 3 ads a draw of 0.7
                // gives 2.1, cast to index 2; the index always stays between 0 and size-1.
                mTTAd = ads.get((int) (Math.random()*ads.size()));
                //设置广告轮播间隔,单位为ms
                mTTAd.setSlideIntervalTime(30*1000);
                // The listener is bound before render() because the rendered view is only
                // delivered through onRenderSuccess.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }
            @Override
            public void onAdShow(View view, int type) {
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                layoutCsj.removeAllViews();
                // The previous view is removed first so the container holds only the latest
                // rendered banner.
                layoutCsj.addView(view);
            }
        });
    }
    /**
     * 加载潜影公告
     **/
    private void loadQyBanner(){
        final BannerView bannerView = new BannerView();
        bannerView.setInterface(BonusActivity.this,new RDInterface() {
            // Keeps the view group handed over in rdView so onShow can later change its layout
            // parameters.
            ViewGroup banner;

            @Override
            public void rdView(ViewGroup viewGroup) {
                super.rdView(viewGroup);
                banner = viewGroup;
                layoutQy.addView(banner);
            }

            /** 加载成功*/
            @Override
            public void onLoadSuccess() {
                super.onLoadSuccess();
                // show() is called only after the load reports success.
                bannerView.show();
            }

            /**
             *用于加载错误*/
            @Override
            public void onError(String s) {
                super.onError(s);
            }

            /**
             *图片关闭时触发*/
            @Override
            public void onClose() {
                super.onClose();
            }

            /**
             *图片显示时触发*/
            @Override
            public void onShow() {
                super.onShow();
                // Guards the case where onShow fires before rdView has supplied the view group.
                if(banner!=null) {
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    banner.setLayoutParams(lp2);
                }
            }

            @Override
            public void onClick() {
                super.onClick();
            }
        });
        // Starts the load; everything above runs later through the interface callbacks.
        bannerView.load();
    }
    /**
     * 观看广告查询分红
     **/
    private void getFhInfo(String userCenter, final String sbm, String userId, String userKey){
        // Filled by the worker thread and read only inside the runOnUiThread task queued after the
        // reading finishes.
        final StringBuilder response = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        // The plaintext is the current minute and second without zero padding, e.g. 14:05:09 gives
        // "minute5second9", so fjb varies from one request to the next.
        final String fjb = ZJTCommon.encry_RC4_string("minute"+calendar.get(Calendar.MINUTE)+"second"+calendar.get(Calendar.SECOND),"YOUR_RC4_KEY");

        // fzm is the MD5 of sbm+userId+userKey+fjb, so the signature changes along with fjb;
        // userId, userKey and fjb also travel as plain query parameters.
        final String pageUrl = userCenter+"zym_fenhong.php?fzm="+ZJTCommon.getMD5(sbm+userId+userKey+fjb)+"&userid="+userId+"&key="+userKey+"&fjb="+fjb;
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run(){
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(pageUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Both the read and the connect timeout are 5000 ms.
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line terminators, so the lines are joined with no
                        // separator and the tag patterns in initViews can match across them.
                        response.append(line);
                    }
                } catch (IOException e) {
                    // After an IOException the empty or partial response is still passed on below.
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
                // Runs whether or not the request succeeded; an empty body contains no "ok", so
                // initViews then leaves every view unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initViews(response.toString(),sbm);//回来获取
                    }
                });
            }
        });
        thread.start();
    }
    /**
     * 设置分红信息
     **/
    private void initViews(String backInfo,String sbm) {
        String ptFhMoney = "0";
        String lsFhMoney = "0";//系统分红
        String gxd = "0.0";

        // The body only has to contain "ok" somewhere; otherwise no field or view is updated.
        if (-1 != backInfo.indexOf("ok")) {
            // The lazy group takes the text between the first [szfhmoney] and [ezfhmoney] pair; it
            // is RC4-decrypted with sbm before it is shown.
            Pattern p1 = Pattern.compile("\\[szfhmoney\\](.*?)\\[ezfhmoney\\]");
            Matcher m1 = p1.matcher(backInfo);
            if (m1.find()) {
                lsFhMoney = ZJTCommon.decry_RC4(m1.group(1),sbm);
            }
            System.out.println("ZJT::INFO::zfhmoney-"+lsFhMoney);
            Pattern p5 = Pattern.compile("\\[sptfhmoney\\](.*?)\\[eptfhmoney\\]");
            Matcher m5 = p5.matcher(backInfo);
            if (m5.find()) {
                ptFhMoney = ZJTCommon.decry_RC4(m5.group(1),sbm);
            }
            Pattern p4 = Pattern.compile("\\[sfhmoney\\](.*?)\\[efhmoney\\]");
            Matcher m4 = p4.matcher(backInfo);
            if (m4.find()) {
                // Kept exactly as received, because this same string is sent back and signed in
                // the claim request.
                fhmoney = m4.group(1);
            }
            Pattern p2 = Pattern.compile("\\[sgxd\\](.*?)\\[egxd\\]");
            Matcher m2 = p2.matcher(backInfo);
            if (m2.find()) {
                gxd = m2.group(1);
            }
            // Always shows two decimals, e.g. 1.5 becomes "1.50" and 3 becomes "3.00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数，不足的补0
            lsFhMoneyText.setText("￥"+decimalFormat.format(Float.parseFloat(lsFhMoney))+"元");
            ptFhMoneyText.setText("￥"+decimalFormat.format(Float.parseFloat(ptFhMoney))+"元");
            // Unlike the two totals above, this value gets no currency sign or unit.
            fhMoneyText.setText(decimalFormat.format(Float.parseFloat(fhmoney)));
            // Shown as received, without any number formatting.
            gxdText.setText(gxd);
        }
    }
    /**
     * 领取分红
     **/
    private void getFhMoney(String customerID, final String sbm, String userId, final String fhmoney){
        final StringBuilder response = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        // The plaintext is the day of the month followed by "minute", e.g. the 7th gives
        // "7minute".
        final String fjb = ZJTCommon.encry_RC4_string(calendar.get(Calendar.DAY_OF_MONTH)+"minute","YOUR_RC4_KEY");
        // The amount is both a query parameter and an input to the MD5 in fzm, together with sbm,
        // userId, customerID and fjb.
        final String pageUrl = "http://zjt.example/customers/ad/kggfh_api.php?fzm="+ZJTCommon.getMD5(sbm+userId+customerID+fjb+fhmoney)+"&userid="+userId+"&media_id="+customerID+"&fjb="+fjb+"&fhmoney="+fhmoney;
        new Thread(new Runnable(){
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response is passed back whether or not the request succeeded.
                        getFhMoneyBack(response.toString());//回来获取
                    }
                });
            }
        }).start();
    }
    /**
     * 分红领取返回
     **/
    private void getFhMoneyBack(String backInfo) {
        String fhMoneyReturn = "";
        // "ok" anywhere in the body counts as success and is checked before "cunzai"; an empty
        // body from a failed request falls through to the failure message.
        if(-1!=backInfo.indexOf("ok"))
        {
            fhMoneyReturn = "分红领取成功，请查收！";
        }else{
            if(backInfo.contains("cunzai"))
            fhMoneyReturn = "分红已经领取，请核查！";
            else
                fhMoneyReturn = "分红领取失败，请联系客服处理！";
        }
        Toast.makeText(BonusActivity.this,fhMoneyReturn,Toast.LENGTH_LONG).show();
    }
    /**
     * 加载穿山甲激励视频**/
    private void loadCSJRewardView(String codeId, int orientation ) {
        AdSlot adSlot = null;
        // mIsExpress is true from its declaration, so the template branch is the one taken; it
        // differs only by the 500 by 500 dp accepted size.
        if (mIsExpress) {//个性化模板广告
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true).setRewardName("金币") //设置奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setExpressViewAcceptedSize(500, 500) //期望模板广告的大小,单位dp
                    .setUserID(userId)//用户id
                    .setMediaExtra(customerID) //附加参数
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
        } else {//非模板广告
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true).setRewardName("金币") //设置奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID(userId)//用户id
                    .setMediaExtra(customerID) //附加参数
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
        }
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // Only from this point can showRewardVideo pick this video.
                mIsCSJLoaded = true;
            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A new ad resets the flag until its video has been cached.
                mIsCSJLoaded = false;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        mIsCSJLoaded = false;
                        // Loads the next video right after a close, using the same code id and
                        // orientation, so one is ready for the next tap.
                        loadCSJRewardView(codeId, orientation);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // Thanks the user once playback completes, reusing the message shown by
                        // the other SDK's reward callback.
                        TToast.show(BonusActivity.this, "感谢观看，请明日前来领取分红！观看越多，分红越多！");
                    }

                    @Override
                    public void onVideoError() {
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }
        });
    }
    /*
     * 加载潜影激励视频
     * **/
    private void loadQYRewardView() {
        // Each call builds a new RewardView, so the one just closed is never loaded again.
        rewardView = new RewardView();
        rewardView.setUserId(userId);
        rewardView.setRewardAmount(1);
        rewardView.setRewardName("金币");
        rewardView.setInterface(this, new RDInterface() {
            @Override
            public void onClose() {
                super.onClose();
                mIsQYLoaded = false;
                // Reloads right after a close so a video is ready for the next tap.
                loadQYRewardView();
            }

            @Override
            public void onReward(String s, int i) {
                super.onReward(s, i);
                Toast.makeText(getApplicationContext(), "感谢观看，请明日前来领取分红！观看越多，分红越多！", Toast.LENGTH_LONG).show();
                String transID;
                String rewardName = "金币";
                int rewardAmount = 1;
                String timeStamp = "";
                //设置日期格式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss ");
                Date d1 = new Date(System.currentTimeMillis());
                timeStamp = sdf.format(d1);
                // transID joins "qy_", customerID, userId and the timestamp with underscores,
                // making it unique per second for each user.
                transID = "qy_" + customerID + "_" + userId + "_" + timeStamp;//潜影激励视频事务code

                // The sign is the MD5 of customerID+transID+userId+customerKey; the same values
                // except customerKey also appear in the reward URL.
                String md5Code = MD5Utils.md5(customerID + transID + userId + customerKey);//验证
                final String rewardUrl = "http://zjt.example/customers/ad/quying_api.php?user_id=" + userId + "&trans_id=" + transID + "&reward_name=" + rewardName + "&reward_amount=" + rewardAmount + "&extra=" + customerID + "&sign=" + md5Code;//潜影事务通知链接

                // The reward request runs on its own thread because network access has to stay off
                // the UI thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection connection = null;
                        BufferedReader reader = null;
                        StringBuilder response = new StringBuilder();
                        try {
                            URL url = new URL(rewardUrl);
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setRequestMethod("GET");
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
                    }
                });
                thread.start();
            }

            @Override
            public void onShow() {
                super.onShow();
            }

            @Override
            public void onClick() {
                super.onClick();
            }

            @Override
            public void onLoadSuccess() {
                super.onLoadSuccess();
                // From now on showRewardVideo can choose this video.
                mIsQYLoaded = true;
            }
        });
        rewardView.load();
    }
    /**
     * 展示激励视频
     **/
    private void showRewardVideo() {
        // The three checks cannot overlap because the flags don't change during the call: this
        // branch needs only the first SDK ready, the next needs only the second, and the last
        // needs both.
        if (mttRewardVideoAd != null && mIsCSJLoaded && !mIsQYLoaded) {
            //在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd(this);
            // Cleared so a second tap can't show the same ad again before a new one loads.
            mttRewardVideoAd = null;
        }
        if (rewardView != null && !mIsCSJLoaded && mIsQYLoaded) {
            //在获取到广告后展示
            rewardView.show();
            // Cleared after showing; the close callback builds a new instance through
            // loadQYRewardView.
            rewardView = null;
        }
        // With both ready, a draw below 0.4 (e.g. 0.25) plays the first SDK's video and any other
        // draw (e.g. 0.7) plays RewardView; if the draw is low but mttRewardVideoAd is null,
        // RewardView is used.
        if(mIsCSJLoaded&&mIsQYLoaded)
        {
            //两者都可用时随机选择一个展示
            if(Math.random()<0.4 && mttRewardVideoAd != null) {
                //在获取到广告后展示
                mttRewardVideoAd.showRewardVideoAd(this);
                mttRewardVideoAd = null;
            }
            else if (rewardView != null)
            {
                //在获取到广告后展示
                rewardView.show();
            }
        }
    }
    /**
     * 响应返回键，结束Activity
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity; every other key returns false without passing to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        //释放资源
        super.onDestroy();
        // Only the banner ad is destroyed here.
        if (mTTAd != null) {
            mTTAd.destroy();
        }

    }
}
