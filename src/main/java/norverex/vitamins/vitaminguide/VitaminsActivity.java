/*
 * Hosts a WebView guide whose pages come from a zip in the assets, unpacked once into a private
 * .data directory. On first launch onCreate shows a progress dialog and starts DatabaseLoadThread,
 * which copies and extracts the zip and then messages DataLoadHandler to load the index page and
 * the banner; later launches load the page at once. The banner, share button and more-apps button
 * each get a Timer whose tasks post shake animations to the UI thread, and cancelTimers stops
 * these timers on exit or destroy. Back navigation and WebPageClient drive interstitials through
 * the shared interstitialPending flag and pageLoadCount.
 */
package norverex.vitamins.vitaminguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net.lingala.zip4j.core.ZipFile;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

public class VitaminsActivity extends Activity {

	WebView webView;
	RelativeLayout mainLayout;
	RelativeLayout dataLayout;
	ProgressDialog progressDialog;
	/**
	 * Set only after the asset copy has finished without error; while it is false the loader
	 * thread skips extraction.
	 */
	boolean databaseCopied = false;
	File dataDir;
	/**
	 * Opened in onCreate; onBackPressed reads a rateApp key with the version code appended to
	 * choose between the rate and exit dialogs.
	 */
	SharedPreferences prefs = null;
	Button whatsAppButton, moreAppsButton;
	/**
	 * onCreate derives decodedKey from this value, and extractDatabase uses decodedKey only when
	 * the archive is encrypted.
	 */
	String encodedKey;
	char[] decodedKey;
	/**
	 * True while a new interstitial should be requested. loadInterstitialAd clears it and
	 * InterstitialRunnable sets it again after a show, and back presses schedule a show only while
	 * it is false.
	 */
	boolean interstitialPending = true;
	/**
	 * Counts pages that finish with back history since the last interstitial was shown;
	 * WebPageClient requests an ad once the count passes 3.
	 */
	int pageLoadCount = 0;
	/**
	 * Each Timer runs its tasks on its own background thread and keeps this activity reachable
	 * through those tasks until cancelTimers runs.
	 */
	private Timer whatsAppShakeTimer, moreAppsShakeTimer, bannerAdTimer;
	InterstitialAd interstitialAd;
	/**
	 * Null until setupBannerAd looks it up; the banner listener and the shake task read it only
	 * after that.
	 */
	LinearLayout adLayout = null;

	/**
	 * Built during construction on the main thread, so messages sent from the loader thread are
	 * handled on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new DataLoadHandler(this);

	/**
	 * A single instance, reused for every post from showInterstitialOnUiThread.
	 */
	private Runnable interstitialRunnable = new InterstitialRunnable(this);

	/**
	 * Returns this package's versionCode, or 0 if the lookup throws NameNotFoundException;
	 * onBackPressed appends it to the rate key, so the key differs for each version.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		PackageManager packageManager = context.getPackageManager();
		try {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
					0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * Reads until read returns -1 and writes only bytesRead bytes from each chunk, so a 2500-byte
	 * asset is written as 1024, 1024 and 452 bytes with no stale tail; neither stream is closed
	 * here.
	 */
	private void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Treats a successful getPackageInfo lookup as installed and a NameNotFoundException as not
	 * installed.
	 */
	boolean isPackageInstalled(String packageName) {
		PackageManager packageManager = getPackageManager();
		boolean installed;
		try {
			packageManager.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	final void showNoInternetDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Connecrion Error...");
		alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		alertDialogBuilder.setMessage("Please Connect with internet...!");
		alertDialogBuilder.setPositiveButton("OK", new NoOpClickListener(this));
		alertDialogBuilder.show();
	}

	/**
	 * Runs on the loader thread. It creates dataDir if needed, then copies the asset into it, and
	 * try-with-resources closes both streams. On any failure it logs, leaves databaseCopied false
	 * so extraction is skipped, and the thread still signals the handler.
	 */
	final void copyDatabaseFromAssets() {
		AssetManager as = getAssets();
		if (!dataDir.exists()) {
			dataDir.mkdirs();
		}
		try (InputStream in = as.open("database.zip");
				OutputStream out = new FileOutputStream(dataDir.getAbsolutePath()
						+ "/" + "database.zip")) {
			// Transfer bytes from in to out
			copyStream(in, out);
			// databaseCopied becomes true only after every byte has been copied and flushed.
			out.flush();
			databaseCopied = true;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
	}

	private void showExitDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle(getResources()
				.getString(R.string.app_name));
		// set dialog icon
		alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		// Message to be displayed
		alertDialogBuilder
				.setMessage("Are You Sure Want to Exit From The Application ?");
		// Yes is the negative button and No the positive, so Yes leads to exitApp and No only
		// closes the dialog.
		alertDialogBuilder.setNegativeButton("Yes",
				new ExitOnYesClickListener(this));
		alertDialogBuilder.setPositiveButton("No",
				new DismissClickListener(this));
		// show alert
		alertDialogBuilder.show();
	}

	private void showRateDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getResources()
				.getString(R.string.app_name));

		alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		alertDialogBuilder
				.setMessage("If you enjoy this App please take a moment to rate it. Thanks for your support!");
		alertDialogBuilder.setPositiveButton("Rate this App",
				new RateAppClickListener(this));

		// Remind me later goes through ExitClickListener, so it also ends the app.
		alertDialogBuilder.setNegativeButton("Remind me later",
				new ExitClickListener(this));

		alertDialogBuilder.show();

	}

	/**
	 * Returns true exactly when getActiveNetworkInfo returns a non-null entry.
	 */
	final boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * Called from onCreate when the page already exists, and otherwise from DataLoadHandler after
	 * extraction. adLayout is assigned first because the listener and the shake task both read it.
	 */
	final void setupBannerAd() {

		adLayout = findViewById(R.id.AdLayout);
		final AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(this.getResources().getString(R.string.Banner_Ad));
		adLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		final Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.push_up);
		adView.setAdListener(new BannerAdListener(this, animation));
		bannerAdTimer = new Timer();
		// The first shake comes after 10 s, then one every 10 s until cancelTimers.
		bannerAdTimer.schedule(new ShakeAdTask(this), 10 * 1000, 10 * 1000);
	}

	/**
	 * Starts loading a new interstitial and clears interstitialPending, so WebPageClient stops
	 * requesting ads and back presses may schedule a show; the ad is shown only once isLoaded is
	 * true.
	 */
	final void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialPending = false;
	}

	/**
	 * Unpacks database.zip into dataDir, producing the www/index.html page loaded next. A failure
	 * is thrown on to the loader thread, which then keeps the zip and loads no page.
	 */
	public void extractDatabase() {
		try {
			ZipFile zipFile = new ZipFile(dataDir.getAbsolutePath() + "/database.zip");
			// Only an encrypted archive is given the password; a plain zip is extracted without
			// one.
			if (zipFile.isEncrypted()) {
				zipFile.setPassword(String.valueOf(decodedKey));
			}
			// Keeps the paths stored in the archive, so the index page ends up at
			// dataDir/www/index.html, which onCreate checks on later launches.
			zipFile.extractAll(dataDir.getAbsolutePath());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
	
	/**
	 * Clears the cache and stops the timers before finish; onDestroy cancels them again, which
	 * Timer.cancel permits.
	 */
	public void exitApp() {
		clearCache(this);
		cancelTimers();
		finish();
	}

	/**
	 * Each timer is null-checked because bannerAdTimer exists only after setupBannerAd has run,
	 * and on first launch that waits for extraction.
	 */
	private void cancelTimers() {
		if (moreAppsShakeTimer != null) {
			moreAppsShakeTimer.cancel();
		}
		if (whatsAppShakeTimer != null) {
			whatsAppShakeTimer.cancel();
		}
		if (bannerAdTimer != null) {
			bannerAdTimer.cancel();
		}
	}

	/**
	 * Deletes the plain files in the cache directory and calls delete on each entry directly
	 * inside each subdirectory. It goes no deeper and leaves the subdirectories themselves in
	 * place.
	 */
	public void clearCache(Context context) {
		File dir = context.getCacheDir();
		if (dir != null && dir.isDirectory()) {
			File[] children = dir.listFiles();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					File file = children[i];
					if (file.isDirectory()) {
						File[] files = file.listFiles();
						for (int j = 0; j < files.length; j++) {
							files[j].delete();
						}
					} else {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * Runs InterstitialTask once, 7 milliseconds from now, on a new Timer thread.
	 */
	public void scheduleInterstitial() {
		Timer interstitialTimer = new Timer();
		interstitialTimer.schedule(new InterstitialTask(this), 7);
	}

	/**
	 * Called from the timer thread; posts the shared interstitialRunnable so that isLoaded and
	 * show run on the UI thread.
	 */
	protected void showInterstitialOnUiThread() {
		runOnUiThread(interstitialRunnable);
	}

	/**
	 * With history, it goes back, showing a toast first when offline. At the first page it shows
	 * the rate dialog while the preference for rateApp plus the version code (for example rateApp5
	 * for versionCode 5) is false or absent, and the exit dialog otherwise.
	 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			if (!isNetworkAvailable()) {
				Toast.makeText(this, "Please Connect with Internet...",
						Toast.LENGTH_SHORT).show();
			}
			webView.goBack();
			// A false flag means loadInterstitialAd has run since the last show;
			// InterstitialRunnable still checks isLoaded before showing.
			if (!interstitialPending) {
				scheduleInterstitial();
			}
		} else {
			if (!prefs.getBoolean(
					"rateApp" + VitaminsActivity.getVersionCode(this), false)) {
				showRateDialog();
			} else {
				showExitDialog();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to be called before setContentView, so the title bar is removed
		// before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_view);

		mainLayout = findViewById(R.id.RelativeLayout01);
		dataLayout = findViewById(R.id.rlDataLayout);
		moreAppsButton = findViewById(R.id.btnMoreApps);
		whatsAppButton = findViewById(R.id.btnWhatsapp);
		webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		prefs = getSharedPreferences("rateapp", MODE_PRIVATE);
		encodedKey = "bLh_m\u001d1-2)9";
		// Each char of encodedKey is raised by 7 code units to form the zip password; the length
		// is unchanged.
		decodedKey = new char[encodedKey.length()];
		for (int i = 0; i < encodedKey.length(); i++) {
			decodedKey[i] = (char) (encodedKey.charAt(i) + 7);
		}

		// An unpacked index page means extraction already ran, so later launches skip loading.
		dataDir = new File(getFilesDir(), ".data");
		if (new File(dataDir, "www/index.html").exists()) {
			webView.loadUrl("file://" + dataDir.getAbsolutePath()
					+ "/www/index.html");
			// On this path the banner is set up at once; on the other path DataLoadHandler does it
			// after loading.
			setupBannerAd();
		} else {
			// The dialog stays until DataLoadHandler closes it on success or DismissDialogRunnable
			// closes it on failure.
			progressDialog = ProgressDialog.show(this, "",
					"Loading Data...Please wait...");
			Thread loadDatabaseThread = new DatabaseLoadThread(this);
			loadDatabaseThread.start();
		}
		// On the loader path the page is loaded from a handler message that runs only after
		// onCreate returns, so this client is in place by then.
		webView.setWebViewClient(new WebPageClient(this));
		whatsAppButton.setOnClickListener(new WhatsAppShareListener(this));
		moreAppsButton.setOnClickListener(new MarketClickListener(this));

		// The share button first shakes after 1 s and the more-apps button after 5 s; each then
		// shakes every 10 s, so the two are staggered.
		whatsAppShakeTimer = new Timer();
		whatsAppShakeTimer
				.schedule(new ShakeWhatsAppTask(this), 1000, 10 * 1000);
		moreAppsShakeTimer = new Timer();
		moreAppsShakeTimer
				.schedule(new ShakeMoreAppsTask(this), 5000, 10 * 1000);

	}

	@Override
	protected void onDestroy() {
		// The timers hold this activity, so they stop however it ends, not only through exitApp.
		cancelTimers();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// onBackPressed is not dispatched on API level 4 (DONUT) or older, so there a first back
		// press is routed to it here; repeats are ignored and the event still goes to super.
		if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT)
				&& (keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

}
