/* Stand-in for the xiqu ad-wall SDK's page: opens the wall for the configured user. */
package com.xiqu.sdklibrary.helper;

import standin.WallActivity;

public class XQADPage {

    public static void jumpToAD(XQADPageConfig config) {
        WallActivity.open(XQAdSdk.application, "xiqu", XQAdSdk.appId, config.userId);
    }
}
