/*
 * Initialises the ad SDK once per process and hands out its manager. init must run first, and
 * ZJTApplication.onCreate does this; get throws until it has.
 */
package com.NorriZa.ZhuanJiuTi;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** 穿山甲SDK初始化与TTAdManager的持有者 */
public class TTAdManagerHolder {

    private static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    private static TTAdManager ttAdManager;

    public static TTAdManager get() {
        if (ttAdManager == null) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return ttAdManager;
    }

    public static void init(Context context) {
        // Later calls keep the first manager and ignore their context.
        if (ttAdManager == null) {
            ttAdManager = TTAdSdk.init(context, CSJ_APP_ID);
        }
    }
}
