/* Stand-in for Pangle (CSJ) SDK's entry point: init hands back the ad manager. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static TTAdManager init(Context context, String appId) {
        return new TTAdManager();
    }
}
