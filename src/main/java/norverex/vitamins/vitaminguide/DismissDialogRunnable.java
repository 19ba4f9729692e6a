/*
 * Closes the loading progress dialog on the UI thread after the loader thread fails.
 */
package norverex.vitamins.vitaminguide;

class DismissDialogRunnable implements Runnable {
	final DatabaseLoadThread thread;
	
	DismissDialogRunnable(DatabaseLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.progressDialog.dismiss();
	}
}
