/*
 * Loads the shake animation and plays it on the share button; ShakeWhatsAppTask posts it to the UI
 * thread from its timer thread.
 */
package norverex.vitamins.vitaminguide;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShakeWhatsAppRunnable implements Runnable {
	final ShakeWhatsAppTask shakeTask;

	ShakeWhatsAppRunnable(ShakeWhatsAppTask shakeTask) {
		this.shakeTask = shakeTask;
	}

	@Override
	public void run() {
		final Animation shake = AnimationUtils.loadAnimation(
				shakeTask.activity.getApplicationContext(), R.anim.shake);
		shakeTask.activity.whatsAppButton.startAnimation(shake);
	}
}
