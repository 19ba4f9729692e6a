/*
 * Loads the shake animation and plays it on the banner container; ShakeAdTask posts it to the UI
 * thread because views are changed here.
 */
package norverex.vitamins.vitaminguide;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShakeAdRunnable implements Runnable {
	final ShakeAdTask shakeTask;

	ShakeAdRunnable(ShakeAdTask shakeTask) {
		this.shakeTask = shakeTask;
	}

	@Override
	public void run() {
		final Animation shake = AnimationUtils.loadAnimation(
				shakeTask.activity.getApplicationContext(), R.anim.shake);
		shakeTask.activity.adLayout.startAnimation(shake);
	}
}
