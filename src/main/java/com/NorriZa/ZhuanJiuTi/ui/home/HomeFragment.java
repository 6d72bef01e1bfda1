/*
 * Builds the home screen: a list of eleven task-channel entries in an order supplied by the
 * application, plus two reward-video sources and a banner. onCreateView reads the customer and
 * user credentials from the application and passes them to the ad wall. It then builds the list
 * and starts loading both reward videos and the banner. The click listener maps each row back to
 * its channel index through shuffleOrder. The loaded flags are shared between the two reward
 * loaders and showRewardVideo, each loader reloads itself after its video closes, and each reward
 * sends a signed GET on a background thread.
 */
package com.NorriZa.ZhuanJiuTi.ui.home;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.NorriZa.ZhuanJiuTi.R;
import com.NorriZa.ZhuanJiuTi.TTAdManagerHolder;
import com.NorriZa.ZhuanJiuTi.TToast;
import com.NorriZa.ZhuanJiuTi.ZJTAdapter;
import com.NorriZa.ZhuanJiuTi.ZJTApplication;
import com.NorriZa.ZhuanJiuTi.ZJTBean;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.riboq.qazrj.ww.sdk.Interfaces.RDInterface;
import com.riboq.qazrj.ww.sdk.rds.BannerView;
import com.riboq.qazrj.ww.sdk.rds.RewardView;
import com.xiqu.sdklibrary.utils.MD5Utils;
import com.norriza.zjtadswall.zjtADsWall;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class HomeFragment extends Fragment {

    /**
     * Created in onCreateView before loadCSJRewardView runs, which calls it directly, so that
     * order must be kept.
     */
    private TTAdNative mTTAdNative;

    /**
     * Built with the fragment, but unusable until init in onCreateView gives it the application,
     * context, activity and credentials.
     */
    public zjtADsWall ADsWall = new zjtADsWall();
    /**
     * Entries in fixed channel order: the index here is the channel number the click switch tests
     * (0 is DY, 7 is the video entry, 10 is WW).
     */
    private ArrayList<ZJTBean> zjtBeanList = new ArrayList<>(11);
    /**
     * The list the adapter shows; position i holds zjtBeanList.get(shuffleOrder.get(i)), so it
     * must be rebuilt whenever shuffleOrder changes.
     */
    private  ArrayList<ZJTBean> shuffleBeanList = new ArrayList<>(11);
    /**
     * Replaced in onCreateView by the application's list; maps a displayed row to its channel
     * index in zjtBeanList.
     */
    private ArrayList<Integer> shuffleOrder = new ArrayList<>();
    private ListView listView;
    /**
     * Starts true so emulator-gated channels stay blocked until onCreateView copies the
     * application's real value.
     */
    private boolean isEmulator = true;
    private int sysVersion = 0;
    private LinearLayout layoutQy;
    private String customerID;
    private String customerKey;
    private String userId;
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean mIsExpress = true; //是否请求模板广告
    /**
     * True only between the CSJ video being cached and it being closed or replaced;
     * showRewardVideo reads it to decide what can be shown.
     */
    private boolean mIsCSJLoaded = false;
    private RewardView rewardView;
    /**
     * Set by the QY loader's onLoadSuccess and cleared on close, mirroring mIsCSJLoaded for the
     * other source.
     */
    private boolean mIsQYLoaded = false;

    private HomeViewModel homeViewModel;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        Activity activity = getActivity();
        // Assumes the fragment is attached and the app's Application class is ZJTApplication;
        // otherwise this cast or getActivity() fails.
        ZJTApplication zjtApplication = (ZJTApplication) activity.getApplication();
        layoutQy = root.findViewById(R.id.home_qy);

        customerID = zjtApplication.getCustomerID();
        customerKey = zjtApplication.getCustomerKey();
        userId =  zjtApplication.getUserID();
        // Must run before any row is clicked, since every channel branch except the video one
        // calls into the wall.
        ADsWall.init(activity.getApplication(), activity.getApplicationContext(), activity, customerID, customerKey, userId);
        listView = root.findViewById(R.id.listview);
        // Assigned before initData because initData iterates it; with an empty list the screen
        // would show no rows.
        shuffleOrder = zjtApplication.getShuffleC();
        isEmulator = zjtApplication.isEmulator();
        sysVersion = Build.VERSION.SDK_INT;
        initData();
        // The adapter is given shuffleBeanList, not zjtBeanList, so rows appear in shuffled order.
        ZJTAdapter adapter = new ZJTAdapter(activity, R.layout.zjt_list_item, shuffleBeanList);
        listView.setAdapter(adapter);

        //穿山甲
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
        mTTAdNative = ttAdManager.createAdNative(getActivity());
        // Both reward sources load up front, so showRewardVideo can pick whichever is ready when
        // the video row is tapped.
        loadQYRewardView();
        // Orientation 1 is kept for every later reload, because onAdClose passes the same value
        // back in.
        loadCSJRewardView(1);

        // 全盈
        loadQyBanner();
        initView();
        return root;
    }

    public void initView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is translated to a channel first; e.g. with shuffleOrder [3, 0,
                // ...], tapping row 0 runs case 3 (XQ). Channels 0, 2, 3, 6, 9 and 10 show a
                // real-device warning on emulators instead of opening; 1, 4, 5 and 8 open
                // directly.
                switch (shuffleOrder.get(i)) {
                    case 0:
                        if (isEmulator) {
                            Toast.makeText(getActivity(), "请使用真机进行试玩！一切刷量行为都不得结算！", Toast.LENGTH_LONG).show();
                        } else {
                            ADsWall.showDYads();
                        }
                        break;
                    case 1:
                        ADsWall.showJXads();
                        break;
                    case 2:
                        if (isEmulator) {
                            Toast.makeText(getActivity(), "请使用真机进行试玩！一切刷量行为都不得结算！", Toast.LENGTH_LONG).show();
                        } else {
                            ADsWall.showXWads();
                        }
                        break;
                    case 3:
                        if (isEmulator) {
                            Toast.makeText(getActivity(), "请使用真机进行试玩！一切刷量行为都不得结算！", Toast.LENGTH_LONG).show();
                        }else {
                            ADsWall.showXQads();
                        }
                        break;
                    case 4:
                        ADsWall.showYWads();
                        break;
                    case 5:
                        ADsWall.showPCads();
                        break;
                    case 6:
                        if (isEmulator) {
                            Toast.makeText(getActivity(), "请使用真机进行试玩！一切刷量行为都不得结算！", Toast.LENGTH_LONG).show();
                        } else {
                            ADsWall.showXYads();
                        }
                        break;
                    case 7:
                        // Channel 7 is the video entry, so it plays a reward video rather than
                        // opening the ad wall.
                        showRewardVideo();
                        break;
                    case 8:
                        ADsWall.showYFads();
                        break;
                    case 9:
                        if (isEmulator) {
                            Toast.makeText(getActivity(), "请使用真机进行试玩！一切刷量行为都不得结算！", Toast.LENGTH_LONG).show();
                        } else {
                            ADsWall.showIBXads();
                        }
                        break;
                    case 10:
                        if (isEmulator) {
                            Toast.makeText(getActivity(), "请使用真机进行试玩！一切刷量行为都不得结算！", Toast.LENGTH_LONG).show();
                        } else {
                            ADsWall.showWWads();
                        }
                        break;
                    default:
                        // Reached only if shuffleOrder holds a value outside 0..10; the message
                        // reports the row position, not that value.
                        throw new IllegalStateException("Unexpected value: " + i);
                }
            }
        });
    }

    private void initData() {
        // Both lists are cleared first so a second onCreateView, after the view is recreated, does
        // not append duplicates.
        zjtBeanList.clear();
        shuffleBeanList.clear();
        ZJTBean dy = new ZJTBean("DY频道", "任务多，价格高，更新快，秒到账【爆推】", "+999元", R.drawable.dy);
        zjtBeanList.add(dy);
        ZJTBean jx = new ZJTBean("JX频道", "任务多，价格高，更新快，秒到账【爆推】", "+888元", R.drawable.jx);
        zjtBeanList.add(jx);
        ZJTBean xw = new ZJTBean("XW频道", "任务多，更新快，秒到账【强推】", "+999元", R.drawable.xw);
        zjtBeanList.add(xw);
        ZJTBean xq = new ZJTBean("XQ频道", "悬赏任务，价格高，更新快【强推】", "+666元", R.drawable.xq);
        zjtBeanList.add(xq);
        ZJTBean yw = new ZJTBean("YW频道", "任务多，价格高，更新快，秒到账【爆推】", "+999元", R.drawable.yw);
        zjtBeanList.add(yw);
        ZJTBean pc = new ZJTBean("PC频道", "任务多，更新快，秒到账【强推】", "+888元", R.drawable.pceggs);
        zjtBeanList.add(pc);
        ZJTBean xy = new ZJTBean("XY频道", "任务多，更新快，秒到账【推荐】", "+999元", R.drawable.xy);
        zjtBeanList.add(xy);
        ZJTBean kan = new ZJTBean("看广告", "看视频广告，得现金红包，立即到账", "+18元", R.drawable.kan);
        zjtBeanList.add(kan);
        ZJTBean yf = new ZJTBean("YF频道", "悬赏、问卷、打码任务，浏览器更方便【推荐】", "+666元", R.drawable.yf);
        zjtBeanList.add(yf);
        ZJTBean ab = new ZJTBean("AB频道", "任务多，价格高，更新快，秒到账【爆推】", "+999元", R.drawable.abx);
        zjtBeanList.add(ab);
        ZJTBean wwGames = new ZJTBean("WW频道", "任务多，更新快，秒到账【强推】", "+999元", R.drawable.wowan);
        zjtBeanList.add(wwGames);
        // 按打乱后的顺序排列列表项
        for (int i = 0; i < shuffleOrder.size(); i++) {
            shuffleBeanList.add(zjtBeanList.get(shuffleOrder.get(i)));
        }
    }

    //穿山甲
    private void loadCSJRewardView(int rotation) {
        // Both branches set the same code id, deep link, reward, user id, extra and orientation;
        // only the express branch adds the 500x500 accepted view size.
        AdSlot adSlot = null;
        if (mIsExpress) {
            //模板广告需要传入期望广告view的宽、高
            adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_CSJ_REWARD_CODE_ID")
                    //是否支持 DeepLink
                    .setSupportDeepLink(true)
                    .setRewardName("元宝")  //奖励的名称
                    .setRewardAmount( 1)
                    .setExpressViewAcceptedSize(500, 500)
                    .setUserID(userId)
                    .setMediaExtra(customerID)
                    .setOrientation(rotation)//设置期望视频播放的方向
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_CSJ_REWARD_CODE_ID")
                    //是否支持 DeepLink
                    .setSupportDeepLink(true)
                    .setRewardName("元宝")  //奖励的名称
                    .setRewardAmount(1)
                    .setUserID(userId)
                    .setMediaExtra(customerID)
                    .setOrientation(rotation)
                    .build();
        }
        // onError leaves both flags untouched and starts no retry, so after a failed load CSJ
        // stays unavailable until something calls this method again.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            //视频广告加载后,视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // Only here is the video ready to play, so only here can showRewardVideo choose
                // CSJ.
                mIsCSJLoaded = true;
            }

            //视频广告素材加载到，如title,视频url等,此时只是获得广告素材，还没有渲染成功
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A freshly loaded ad is not yet cached, so the flag is cleared until
                // onRewardVideoCached fires for it.
                mIsCSJLoaded = false;

                // Replaces any previous ad; showRewardVideo always plays the most recently loaded
                // one.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    //视频播放页显示时调用
                    @Override
                    public void onAdShow() {

                    }

                    //视频播放页关闭时调用
                    @Override
                    public void onAdClose() {
                        // Clearing the flag and loading again keeps one unplayed ad pending, since
                        // each loaded ad is played once.
                        mIsCSJLoaded = false;
                        loadCSJRewardView(rotation);
                    }

                    //视频播放完成后的回调
                    @Override
                    public void onVideoComplete() {
                        // The reward report is sent when playback completes, not from
                        // onRewardVerify, which does nothing here.
                        TToast.show(getActivity(), "感谢观看，奖励已到账！观看越多，奖励越多！");

                        //奖励到账回调
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date date = new Date(System.currentTimeMillis());
                        String nowTime = simpleDateFormat.format(date);

                        // 26 letters plus 10 digits, 36 symbols that nextInt indexes uniformly.
                        char[] alphabet = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                        char[] tempStr = new char[5];
                        Random r = new Random();
                        // Builds a 5-character random code such as K3Q9A, so two rewards in the
                        // same second still get different IDs.
                        for (int i = 0; i < 5; i++ ){
                            int index = r.nextInt(alphabet.length);
                            tempStr[i] = alphabet[index];
                        }
                        String name = "csjl";
                        // Example: with user id 42 and code K3Q9A, the ID is csjlK3Q9A42 followed
                        // by the 14-digit time; the csjl prefix marks this source.
                        final String trans_id = name + new String(tempStr) + userId + nowTime; // 订单号：name+ 5位随机字符 + 用户ID + 时间
                        // The MD5 covers customer ID, transaction ID, user ID and key in that
                        // exact order; changing fields or order changes the signature.
                        String sign = MD5Utils.md5(customerID + trans_id + userId + customerKey);
                        // Values are joined into the query without URL encoding, so user and
                        // customer IDs must hold only characters valid in a query string.
                        final String rewardUrl = "http://rewards.example/customers/ad/csj_jl.php?user_id=" + userId +
                                "&trans_id=" + trans_id + "&reward_name=金币&reward_amount=1&extra=" + customerID + "&sign=" + sign;

                        // Android throws NetworkOnMainThreadException for network I/O on the UI
                        // thread, so the request runs on its own thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                StringBuilder builder = new StringBuilder();
                                BufferedReader read = null;
                                HttpURLConnection httpURLConnection = null;

                                try {
                                    URL url = new URL(rewardUrl);
                                    httpURLConnection = (HttpURLConnection) url.openConnection();
                                    httpURLConnection.setRequestMethod("GET");
                                    // Connect and read each give up after 5 seconds, which ends
                                    // the thread with an IOException.
                                    httpURLConnection.setReadTimeout(5 * 1000);
                                    httpURLConnection.setConnectTimeout(5 * 1000);
                                    InputStream in = httpURLConnection.getInputStream();
                                    read = new BufferedReader(new InputStreamReader(in));
                                    String line;
                                    while ((line = read.readLine()) != null) {
                                        builder.append (line);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (read != null) {
                                        try {
                                            read.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (httpURLConnection != null) {
                                        httpURLConnection.disconnect();
                                    }
                                }
                            }
                        }).start();
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }
                });
            }
        });
    }

    // 全盈
    private void loadQYRewardView () {
        // A new RewardView is built on every load, replacing the previous one that showRewardVideo
        // would otherwise show.
        rewardView = new RewardView();
        rewardView.setUserId(userId);
        rewardView.setRewardAmount(1);
        rewardView.setRewardName("金币");
        rewardView.setInterface(getActivity(), new RDInterface() {
            @Override
            public void onClose() {
                super.onClose();
                // Clearing the flag before reloading prevents a second show of the closed video;
                // onLoadSuccess sets it again.
                mIsQYLoaded = false;
                loadQYRewardView();
            }

            @Override
            public void onReward(String rewardName, int rewardAmount) {
                super.onReward(rewardName, rewardAmount);
                // Runs the same report as the CSJ path, but uses a different prefix and endpoint
                // so the two sources stay apart.
                TToast.show(getActivity(), "感谢观看，奖励已到账！观看越多，奖励越多！");

                //奖励到账回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new Date(System.currentTimeMillis());
                String nowTime = simpleDateFormat.format(date);

                char[] alphabet = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
                char[] tempStr = new char[5];
                Random r = new Random();
                for (int i = 0; i < 5; i++ ){
                    int index = r.nextInt(alphabet.length);
                    tempStr[i] = alphabet[index];
                }
                // The qyjl prefix tells this source's transaction IDs apart from CSJ's csjl ones.
                String name = "qyjl";
                final String trans_id = name + new String(tempStr) + userId + nowTime; // 订单号：name+ 5位随机字符 + 用户ID + 时间
                String sign = MD5Utils.md5(customerID + trans_id + userId + customerKey);
                // Same signing and encoding rules as the CSJ report; only the endpoint and the ID
                // prefix differ.
                final String rewardUrl = "http://rewards.example/customers/ad/quying_jl.php?user_id=" + userId +
                        "&trans_id=" + trans_id + "&reward_name=金币&reward_amount=1&extra=" + customerID + "&sign=" + sign;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder builder = new StringBuilder();
                        BufferedReader read = null;
                        HttpURLConnection httpURLConnection = null;

                        try {
                            URL url = new URL(rewardUrl);
                            httpURLConnection = (HttpURLConnection) url.openConnection();
                            httpURLConnection.setRequestMethod("GET");
                            httpURLConnection.setReadTimeout(5 * 1000);
                            httpURLConnection.setConnectTimeout(5 * 1000);
                            InputStream in = httpURLConnection.getInputStream();
                            read = new BufferedReader(new InputStreamReader(in));
                            String line;
                            while ((line = read.readLine()) != null) {
                                builder.append (line);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (read != null) {
                                try {
                                    read.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                        }
                    }
                }).start();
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
                // Marks the QY video as ready for showRewardVideo.
                mIsQYLoaded = true;
            }
        });
        // 开始加载
        rewardView.load();
    }

    /**
     * At most one branch fires, because the three conditions cannot hold together: CSJ alone shows
     * CSJ, QY alone shows QY, both pick at random, and neither does nothing.
     */
    private void showRewardVideo() {
        // 有广告时，展示
        if (mttRewardVideoAd != null && mIsCSJLoaded && !mIsQYLoaded) {
            mttRewardVideoAd.showRewardVideoAd(getActivity()); // 展示
        }
        if (rewardView != null && !mIsCSJLoaded && mIsQYLoaded) {

            rewardView.show(); // 展示
        }
        if (mIsCSJLoaded && mIsQYLoaded) {
            // Math.random() is in [0, 1), so CSJ plays 40% of the time: 0.25 plays CSJ, 0.7 plays
            // QY.
            double qy_csj = Math.random();
            if (qy_csj < 0.4) {
                mttRewardVideoAd.showRewardVideoAd(getActivity()); // 展示
            }else {
                rewardView.show();
            }
        }
    }

    /**
     * Unlike the reward videos, the banner is loaded once per view creation and does not reload
     * after it closes.
     */
    private void loadQyBanner() {
        BannerView bannerView = new BannerView();
        bannerView.setInterface(getActivity(), new RDInterface() {
            // Kept so onShow can resize the view that rdView delivered; still null if onShow fires
            // before rdView.
            ViewGroup banner;

            @Override
            public void rdView(ViewGroup banner) {
                super.rdView(banner);
                this.banner = banner;
                // The banner is placed in the home_qy layout as soon as the SDK supplies it,
                // before it is shown.
                layoutQy.addView(banner);
            }

            @Override
            public void onLoadSuccess() {
                super.onLoadSuccess();
                // The banner is shown once loaded, with no user action needed.
                bannerView.show();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }

            @Override
            public void onClose() {
                super.onClose();
            }

            @Override
            public void onShow() {
                super.onShow();
                if (banner != null) {
                    // Full width and wrap-content height let the banner span the LinearLayout
                    // instead of keeping its own size.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    banner.setLayoutParams(linearParams);
                }
            }

            @Override
            public void onClick() {
                super.onClick();
            }
        });
        bannerView.load();
    }
}
