/* Stand-in for Pangle (CSJ) SDK's express banner: render hands over a plain placeholder view. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Renders a local placeholder at once and never calls onRenderFail, unlike Pangle, which
     * renders fetched ad content.
     */
    public void render() {
        TextView view = new TextView(context);
        view.setText("CSJ banner " + adSlot.codeId);
        view.setBackgroundColor(0xFFFFF59D);
        listener.onRenderSuccess(view, adSlot.width, adSlot.height);
    }

    public void destroy() {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
