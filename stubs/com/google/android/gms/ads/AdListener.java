// Stand-in for the ads SDK, which no registry here serves: the callbacks InterstitialAd reports.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
