// Stand-in for the ad SDK (an ad service that no registry here serves): no real ads.
package com.google.android.gms.ads;

/** Told on the main thread how a banner load ended. */
public abstract class AdListener {
	/** An ad has loaded. */
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
