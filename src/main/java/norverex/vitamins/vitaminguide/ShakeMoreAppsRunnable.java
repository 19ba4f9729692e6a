/*
 * Loads the shake animation and plays it on the more-apps button; ShakeMoreAppsTask posts it to
 * the UI thread from its timer thread.
 */
package norverex.vitamins.vitaminguide;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShakeMoreAppsRunnable implements Runnable {
	final ShakeMoreAppsTask shakeTask;

	ShakeMoreAppsRunnable(ShakeMoreAppsTask shakeTask) {
		this.shakeTask = shakeTask;
	}

	@Override
	public void run() {
		final Animation shake = AnimationUtils.loadAnimation(
				shakeTask.activity.getApplicationContext(), R.anim.shake);
		shakeTask.activity.moreAppsButton.startAnimation(shake);
	}
}
