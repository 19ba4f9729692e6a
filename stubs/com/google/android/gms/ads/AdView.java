// Stand-in for the ad SDK (an ad service that no registry here serves): no real ads and no
// network traffic. A load succeeds when the device reports an active network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner: an empty view whose loads are answered on the main thread. */
public class AdView extends View {
	/** The error code for a load that failed for want of a network. */
	private static final int ERROR_CODE_NETWORK_ERROR = 2;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Answers after the call has returned, so a listener set just after it is told. */
	public void loadAd(AdRequest request) {
		final boolean online = InterstitialAd.isOnline(getContext());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (online) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}
}
