/* Stand-in for the youmi SDK's offer wall: showOffersWall opens the wall. */
package ebz.lsds.qamj.os;

import android.content.Context;

import ebz.lsds.qamj.AdManager;
import standin.WallActivity;

public class OffersManager {
    private final Context context;

    private OffersManager(Context context) {
        this.context = context;
    }

    public static OffersManager getInstance(Context context) {
        return new OffersManager(context);
    }

    public void onAppLaunch() {
    }

    public void showOffersWall() {
        WallActivity.open(context, "youmi", AdManager.getInstance(context).getAppId(), null);
    }
}
