/*
 * Holds process-wide state: the user-centre and customer settings, the logged-in user's ID and
 * key, and one URL and title pair that WebActivity reads. onCreate initialises the ad SDK, gives
 * ZJTLogin its application reference, and shuffles the indices 0 to 10. ZJTLogin writes the user
 * ID and key after a successful login, and screens read them to build user-centre URLs.
 */
package com.NorriZa.ZhuanJiuTi;

import android.app.Application;
import android.os.Build;

import com.NorriZa.ZhuanJiuTi.data.ZJTLogin;

import java.util.ArrayList;
import java.util.Collections;

public class ZJTApplication extends Application {

    //用户中心与客户设置
    private String userCenter = "http://zjt.example/customers/user/";
    private String customerID = "YOUR_CUSTOMER_ID";
    private String customerKey = "YOUR_CUSTOMER_KEY";
    private String csjBannerCodeId = "YOUR_CSJ_BANNER_CODE_ID";
    private String csjRewardCodeId = "YOUR_CSJ_REWARD_CODE_ID";
    /**
     * The exchange test expects a ￥0.77 charge on ￥25.58, which matches 25.58 × 0.03 = 0.7674
     * rounded.
     */
    private float serviceChargeRatio = 0.03f;

    //登录后的用户
    private String userID = "";
    /**
     * Both stay empty until a login succeeds, so a URL built before then carries an empty userid
     * and key.
     */
    private String userKey = "";

    /**
     * A single pair is shared by every caller, so whichever screen sets them last decides what the
     * next WebActivity shows.
     */
    private String webUrl = "";
    private String toolBarTitle = "";
    /**
     * The capacity of 11 only presizes the list; onCreate fills it.
     */
    private ArrayList<Integer> shuffleC = new ArrayList<>(11);

    @Override
    public void onCreate() {
        super.onCreate();
        TTAdManagerHolder.init(this);
        // ZJTLogin reads the settings and writes the user through this reference, so this must
        // happen before any login.
        ZJTLogin.setApplication(this);
        // 11个频道的顺序，每次运行打乱一次
        for (int i = 0; i < 11; i++) {
            shuffleC.add(i);
        }
        // The order is shuffled once per process and stays the same until the app restarts.
        Collections.shuffle(shuffleC);
    }

    /**
     * Uses build-property heuristics, and a single match is enough to count the device as an
     * emulator.
     */
    public boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }

    public String getUserCenter() {
        return userCenter;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getCustomerKey() {
        return customerKey;
    }

    public String getCsjBannerCodeId() {
        return csjBannerCodeId;
    }

    public String getCsjRewardCodeId() {
        return csjRewardCodeId;
    }

    public float getServiceChargeRatio() {
        return serviceChargeRatio;
    }

    /**
     * Returns the live list, so changes made by a caller are seen app-wide.
     */
    public ArrayList<Integer> getShuffleC() {
        return shuffleC;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getToolBarTitle() {
        return toolBarTitle;
    }

    public void setToolBarTitle(String toolBarTitle) {
        this.toolBarTitle = toolBarTitle;
    }
}
