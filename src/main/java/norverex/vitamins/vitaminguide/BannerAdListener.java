/*
 * Shows the banner container with the given animation once an ad loads and hides it fully when
 * loading fails, acting on the activity's shared adLayout, which setupBannerAd assigns before it
 * creates this listener.
 */
package norverex.vitamins.vitaminguide;

import android.view.View;
import android.view.animation.Animation;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
	private final Animation animation;
	final VitaminsActivity activity;
	
	BannerAdListener(VitaminsActivity activity, Animation animation) {
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public void onAdLoaded() {
		activity.adLayout.startAnimation(animation);
		activity.adLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		activity.adLayout.setVisibility(View.GONE);
	}
}
