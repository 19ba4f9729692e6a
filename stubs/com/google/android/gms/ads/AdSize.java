// Stand-in for the ad SDK (an ad service that no registry here serves): no real ads.
package com.google.android.gms.ads;

/** Banner sizes; the app asks only for the full-width banner. */
public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
