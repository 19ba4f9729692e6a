/*
 * Shows the interstitial only if it has loaded, first marking a new request as pending and
 * resetting the page count so that WebPageClient waits for more pages.
 */
package norverex.vitamins.vitaminguide;

class InterstitialRunnable implements Runnable {
	final VitaminsActivity activity;
	
	InterstitialRunnable(VitaminsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.interstitialAd.isLoaded()) {
			activity.interstitialPending = true;
			activity.pageLoadCount = 0;
			activity.interstitialAd.show();
		}
	}

}
