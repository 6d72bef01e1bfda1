/* Stand-in for the yuwan ad-wall SDK's wall screen. */
package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.content.Intent;

import standin.WallActivity;

public class YwSDK_WebActivity extends WallActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public void open(Activity activity) {
            activity.startActivity(new Intent(activity, YwSDK_WebActivity.class).putExtra("wall", "yuwan")
                    .putExtra("app_id", YwSDK.appId).putExtra("user_id", YwSDK.mediaUserId));
        }
    }
}
