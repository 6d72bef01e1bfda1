/* Stand-in for the toomee (JX) ad-wall SDK: init keeps what it was given, start opens the wall. */
package com.toomee.mengplus.manager;

import android.content.Context;

import standin.WallActivity;

public class TooMeeManager {
    private static String appId;
    private static String userId;

    public static void init(Context context, String id, String user, String key, String deviceInfo, String channel) {
        appId = id;
        userId = user;
    }

    public static void start(Context context) {
        WallActivity.open(context, "toomee", appId, userId);
    }
}
