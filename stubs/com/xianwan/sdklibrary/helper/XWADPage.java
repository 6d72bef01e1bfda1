/* Stand-in for the xianwan ad-wall SDK's page: opens the wall for the configured user. */
package com.xianwan.sdklibrary.helper;

import standin.WallActivity;

public class XWADPage {

    public static void jumpToAD(XWADPageConfig config) {
        WallActivity.open(XWAdSdk.application, "xianwan", XWAdSdk.appId, config.userId);
    }
}
