/*
 * Stand-in for the splash-ad SDK (the SDK and its ad network are not served here). It shows a
 * placeholder ad in the container for a few seconds, then takes it away and reports the dismissal.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static final long SHOW_MILLIS = 3000;
    private static boolean sNoAd;

    /**
     * Unlike the SDK, which loads ads over the network, this stub makes no request and uses
     * adPlaceId only in a failure message. It also calls onAdFailed or onAdPresent before the
     * constructor returns, rather than later.
     */
    public SplashAd(Context context, final ViewGroup adContainer, final SplashAdListener listener,
                    String adPlaceId, boolean canClick) {
        if (adContainer == null) {
            listener.onAdFailed("no ad container");
            return;
        }
        if (sNoAd) {
            listener.onAdFailed("no ad to show for " + adPlaceId);
            return;
        }
        final TextView adView = new TextView(context);
        adView.setText("广告");
        adView.setTextSize(48);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(0xFFE65100);
        adView.setGravity(Gravity.CENTER);
        if (canClick) {
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClick();
                }
            });
        }
        adContainer.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adContainer.removeView(adView);
                listener.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }

    // Only a test calls this: the ads that follow fail as if the network had none.
    public static void setNoAdForTest(boolean noAd) {
        sNoAd = noAd;
    }
}
