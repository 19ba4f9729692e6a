package norverex.vitamins.vitaminguide;

import java.io.File;

public class DatabaseLoadThread extends Thread {
	final VitaminsActivity activity;
	
	public DatabaseLoadThread(VitaminsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			activity.copyDatabaseFromAssets();
			if (activity.databaseCopied) {
				activity.extractDatabase();
			}
			// The zip is deleted once extraction has worked or was skipped, then the handler is
			// signalled from this thread.
			File f = new File(activity.dataDir.getAbsolutePath() + "/database.zip");
			f.delete();
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			activity.runOnUiThread(new DismissDialogRunnable(this));
		}
	}
}
