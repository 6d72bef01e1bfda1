/* Stand-in for the aibianxian ad-wall SDK: init keeps what it was given. */
package com.aiyingli.ibxmodule;

import android.app.Application;

public class IBXSdk {
    private static final IBXSdk INSTANCE = new IBXSdk();
    private String appId;

    public static IBXSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application app, String id, String userId, String deviceId, String key, String notifyUrl) {
        appId = id;
    }

    public boolean inited() {
        return appId != null;
    }
}
