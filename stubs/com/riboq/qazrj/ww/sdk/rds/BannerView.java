/* Stand-in for the QY ad SDK's banner: load succeeds at once, show hands over a plain placeholder view. */
package com.riboq.qazrj.ww.sdk.rds;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.riboq.qazrj.ww.sdk.Interfaces.RDInterface;

public class BannerView {
    private Activity activity;
    private RDInterface rdInterface;

    public void setInterface(Activity activity, RDInterface rdInterface) {
        this.activity = activity;
        this.rdInterface = rdInterface;
    }

    public void load() {
        rdInterface.onLoadSuccess();
    }

    public void show() {
        FrameLayout banner = new FrameLayout(activity);
        TextView text = new TextView(activity);
        text.setText("QY banner");
        banner.addView(text);
        banner.setBackgroundColor(0xFFB3E5FC);
        rdInterface.rdView(banner);
        rdInterface.onShow();
    }
}
