// Stand-in for the ad SDK (an ad service that no registry here serves): no real ads and no
// network traffic. A load succeeds when the device reports an active network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;

/** A full-screen ad that is loaded, then shown once. */
public final class InterstitialAd {
	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = isOnline(context);
	}

	/** Whether an ad is loaded and ready to show. */
	public boolean isLoaded() {
		return loaded;
	}

	/** Shows the loaded ad, which uses it up. */
	public void show() {
		loaded = false;
	}

	static boolean isOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null;
	}
}
