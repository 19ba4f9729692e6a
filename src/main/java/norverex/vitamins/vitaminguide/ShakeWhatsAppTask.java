/*
 * Timer callback, scheduled in onCreate after one second and then every ten, that posts the
 * share-button shake to the UI thread.
 */
package norverex.vitamins.vitaminguide;

import java.util.TimerTask;

class ShakeWhatsAppTask extends TimerTask {
	final VitaminsActivity activity;

	ShakeWhatsAppTask(VitaminsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.runOnUiThread(new ShakeWhatsAppRunnable(this));	
	}		
}
