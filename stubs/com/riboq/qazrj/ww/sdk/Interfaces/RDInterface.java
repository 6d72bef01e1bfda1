/* Stand-in for the QY ad SDK's callback class: the app overrides what it needs. */
package com.riboq.qazrj.ww.sdk.Interfaces;

import android.view.ViewGroup;

public class RDInterface {

    public void rdView(ViewGroup viewGroup) {
    }

    public void onLoadSuccess() {
    }

    public void onError(String error) {
    }

    public void onShow() {
    }

    public void onClick() {
    }

    public void onClose() {
    }

    public void onReward(String rewardName, int rewardAmount) {
    }
}
