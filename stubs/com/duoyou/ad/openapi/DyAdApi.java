/* Stand-in for the duoyou ad-wall SDK: init keeps the app ID, jumpAdList opens the wall. */
package com.duoyou.ad.openapi;

import android.content.Context;

import standin.WallActivity;

public class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();
    private String appId;

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void setOAID(Context context, String oaid) {
    }

    public void init(String appId, String appSecret) {
        this.appId = appId;
    }

    public void jumpAdList(Context context, String userId, int type) {
        WallActivity.open(context, "duoyou", appId, userId);
    }
}
