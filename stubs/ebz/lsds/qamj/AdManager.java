/* Stand-in for the youmi SDK's AdManager: init keeps the app ID. */
package ebz.lsds.qamj;

import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private String appId;

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String appSecret, boolean isTestModel) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
