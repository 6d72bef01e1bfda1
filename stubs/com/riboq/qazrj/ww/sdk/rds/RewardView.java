/* Stand-in for the QY ad SDK's reward video: load succeeds at once, show runs show, reward, close. */
package com.riboq.qazrj.ww.sdk.rds;

import android.app.Activity;

import com.riboq.qazrj.ww.sdk.Interfaces.RDInterface;

public class RewardView {
    private String rewardName;
    private int rewardAmount;
    private RDInterface rdInterface;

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
        rdInterface.onShow();
        rdInterface.onReward(rewardName, rewardAmount);
        rdInterface.onClose();
    }
}
