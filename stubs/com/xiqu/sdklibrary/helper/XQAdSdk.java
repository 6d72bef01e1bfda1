/* Stand-in for the xiqu ad-wall SDK: init keeps what it was given. */
package com.xiqu.sdklibrary.helper;

import android.app.Application;

public class XQAdSdk {
    static Application application;
    static String appId;

    public static void init(Application app, String id, String key) {
        application = app;
        appId = id;
    }
}
