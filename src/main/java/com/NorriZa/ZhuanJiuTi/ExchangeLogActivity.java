/*
 * Opens the user centre's exchange-record page by storing its URL, with the user ID and key as
 * query parameters, and the toolbar title in ZJTApplication.
 */
package com.NorriZa.ZhuanJiuTi;

import android.os.Bundle;

/** 用户中心的兑换记录页 */
public class ExchangeLogActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ZJTApplication application = (ZJTApplication) getApplication();
        application.setWebUrl(application.getUserCenter() + "zym_duihuanjilu.php?userid=" + application.getUserID()
                + "&key=" + application.getUserKey());
        application.setToolBarTitle("兑换记录");
        // Must come after both setters, because WebActivity.onCreate reads the URL and title at
        // once.
        super.onCreate(savedInstanceState);
    }
}
