/* Stand-in for the QY ad SDK's reward video: load succeeds at once; it plays once, and show runs show, reward,
 * close on the main thread after the call returns, as the ad's own screen would. */
package com.riboq.qazrj.ww.sdk.rds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.riboq.qazrj.ww.sdk.Interfaces.RDInterface;

public class RewardView {
    private String rewardName;
    private int rewardAmount;
    private RDInterface rdInterface;
    private boolean shown;

    public void setUserId(String userId) {
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setInterface(Activity activity, RDInterface rdInterface) {
        this.rdInterface = rdInterface;
    }

    public void load() {
        rdInterface.onLoadSuccess();
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            rdInterface.onShow();
            rdInterface.onReward(rewardName, rewardAmount);
            rdInterface.onClose();
        });
    }
}
