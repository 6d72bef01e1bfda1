/* Stand-in for the taojin ad-wall SDK: init keeps what it was given, show opens the wall. */
package com.fc.tjcpl.sdk;

import android.app.Activity;

import standin.WallActivity;

public class TJSDK {
    private static String appId;
    private static String userId;

    public static void init(String id, String key, String user) {
        appId = id;
        userId = user;
    }

    public static void show(Activity activity) {
        WallActivity.open(activity, "taojin", appId, userId);
    }
}
