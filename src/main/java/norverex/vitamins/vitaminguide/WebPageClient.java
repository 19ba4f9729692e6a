/*
 * After each page load, sets the screen's look: with back history it hides the main layout, turns
 * the background white and counts the page, and at the first page it shows the main layout on
 * green. For example, with interstitialPending true, pages 1 to 3 only count, and the fourth makes
 * the count 4, which is over 3, so loadInterstitialAd runs and clears the flag.
 */
package norverex.vitamins.vitaminguide;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final VitaminsActivity activity;

	WebPageClient(VitaminsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.webView.canGoBack()) {
			activity.mainLayout.setVisibility(View.GONE);
			activity.dataLayout.setBackgroundColor(Color
					.parseColor("#FFFFFF"));
			activity.pageLoadCount++;
			if ((activity.pageLoadCount > 3) && activity.interstitialPending) {
				activity.loadInterstitialAd();
			}
		} else {
			activity.mainLayout.setVisibility(View.VISIBLE);
			activity.dataLayout.setBackgroundColor(Color
					.parseColor("#007700"));
		}
	}
}
