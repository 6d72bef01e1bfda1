/* Stand-in for the xianwan ad-wall SDK: init keeps what it was given. */
package com.xianwan.sdklibrary.helper;

import android.app.Application;

public class XWAdSdk {
    static Application application;
    static String appId;

    public static void init(Application app, String id, String key) {
        application = app;
        appId = id;
    }
}
