/* Stand-in for the appcpx (XY) ad-wall SDK: creating the ad opens the wall. */
package com.appcpx.sdk.category.gaoead;

import android.content.Context;
import android.view.ViewGroup;

import standin.WallActivity;

public class JieTuAd {

    public JieTuAd(Context context, ViewGroup container, String appKey, String userId, String extra, boolean debug) {
        WallActivity.open(context, "appcpx", appKey, userId);
    }
}
