/* Stand-in for the waps ad-wall SDK: getInstance with a key keeps it, showOffers opens the wall. */
package cn.waps;

import android.content.Context;

import standin.WallActivity;

public class AppConnect {
    private static final AppConnect INSTANCE = new AppConnect();
    private String appKey;

    public static AppConnect getInstance(String appKey, String channel, Context context) {
        INSTANCE.appKey = appKey;
        return INSTANCE;
    }

    public static AppConnect getInstance(Context context) {
        return INSTANCE;
    }

    public void setCrashReport(boolean report) {
    }

    public void showOffers(Context context, String userId) {
        WallActivity.open(context, "waps", appKey, userId);
    }
}
