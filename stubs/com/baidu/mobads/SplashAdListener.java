/*
 * Stand-in for the splash-ad SDK's listener (the SDK is not served here): only the members that
 * the app calls.
 */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdFailed(String msg);

    void onAdClick();
}
