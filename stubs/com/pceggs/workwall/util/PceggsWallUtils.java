/* Stand-in for the pceggs ad-wall SDK: loadAd opens the wall. */
package com.pceggs.workwall.util;

import android.app.Activity;
import android.app.Application;

import standin.WallActivity;

public class PceggsWallUtils {

    public static void init(Application application) {
    }

    public static void setAuthorities(String authorities) {
    }

    public static void loadAd(Activity activity, String appId, String appKey, String userId, String deviceId, String imei) {
        WallActivity.open(activity, "pceggs", appId, userId);
    }
}
