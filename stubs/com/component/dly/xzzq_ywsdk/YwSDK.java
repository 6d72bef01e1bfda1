/* Stand-in for the yuwan ad-wall SDK (a Kotlin object, written in Java): init keeps what it was given. */
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public class YwSDK {
    public static final Companion Companion = new Companion();
    static String appId;
    static String mediaUserId;

    public static final class Companion {

        public void init(Application app, String appSecret, String id, String userId, String mediaType, String oaid) {
            appId = id;
            mediaUserId = userId;
        }

        public void refreshMediaUserId(String userId) {
            mediaUserId = userId;
        }

        public void refreshAppSecret(String appSecret, String id) {
            appId = id;
        }
    }
}
