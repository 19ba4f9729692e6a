/*
 * Robolectric tests drive VitaminsActivity through its first and later launches, page changes,
 * back presses, dialogs, share buttons, shake tasks and teardown, mostly starting it through
 * Launch.start. Helpers act for the WebView (openPage, backToStartPage), press alert buttons and
 * then idle the main looper, and cut the network through the shadow ConnectivityManager, which the
 * ad classes' isOnline reads to choose between a loaded ad and a failed one. Files placed under
 * the app's files folder before a start choose which launch path runs. Each test stores its
 * activity in the field so the teardown can call exitApp on it.
 */
package norverex.vitamins.vitaminguide;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class VitaminsActivityTest {
	private VitaminsActivity activity;

	/**
	 * Runs after every test; only the activity last stored in the field gets exitApp, so in a test
	 * that starts twice only the second activity is exited, and the null check covers a test that
	 * failed before storing one.
	 */
	@After
	public void stopTimers() {
		if (activity != null) {
			activity.exitApp();
		}
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * With no active network info, getActiveNetworkInfo returns null, so isOnline is false, banner
	 * loads end in onAdFailedToLoad and interstitials never load for the rest of that test.
	 */
	private static void goOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) app()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/** Plays the WebView's part when a link is followed: history grows, then the page finishes. */
	private void openPage(String url) {
		// History is pushed before onPageFinished, so while the finish callback runs the shadow's
		// history already holds url.
		ShadowWebView web = shadowOf(activity.webView);
		web.pushEntryToHistory(url);
		web.getWebViewClient().onPageFinished(activity.webView, url);
	}

	private void backToStartPage() {
		activity.onBackPressed();
		// The page reported as finished is whatever getUrl gives after the back press, not a fixed
		// address.
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView,
				activity.webView.getUrl());
	}

	/**
	 * Presses a button on the most recent alert, then idles the main looper so work posted by the
	 * click has run before the caller asserts; the dialog is returned so callers can check
	 * isShowing.
	 */
	private static AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
		return dialog;
	}

	private static CharSequence latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	/** Frames run as the looper idles, so a finished animation is read from the view's record. */
	private void assertLastAnimation(int anim, View view) {
		// Durations are compared because loadAnimation builds a new object on each call; with no
		// recorded animation, get(-1) throws and the test fails.
		long duration = AnimationUtils.loadAnimation(activity, anim).getDuration();
		List<Animation> animations = shadowOf(view).getAnimations();
		assertEquals(duration, animations.get(animations.size() - 1).getDuration());
	}

	private static int background(View view) {
		// A background that is not a ColorDrawable throws ClassCastException here, which also
		// fails the test.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void firstLaunchUnpacksTheGuideAndShowsIt() throws Exception {
		activity = Launch.start();
		assertEquals("Loading Data...Please wait...",
				shadowOf(activity.progressDialog).getMessage());
		assertFalse(activity.progressDialog.isShowing());
		File index = new File(activity.dataDir, "www/index.html");
		assertTrue(index.isFile());
		assertFalse(new File(activity.dataDir, "database.zip").exists());
		assertEquals("file://" + index.getAbsolutePath(),
				shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals(1, activity.adLayout.getChildCount());
	}

	/** Leaves the page that a finished first launch unpacks. */
	private static File unpackedIndex() throws Exception {
		File index = new File(app().getFilesDir(), ".data/www/index.html");
		// Both calls return false if the file or folders already exist, so a second call in one
		// test fails the assertion.
		assertTrue(index.getParentFile().mkdirs() && index.createNewFile());
		return index;
	}

	@Test
	public void laterLaunchOpensTheGuideAtOnce() throws Exception {
		File index = unpackedIndex();
		activity = Launch.start();
		// With index.html already present, no progress dialog is ever built and no dialog of any
		// kind is shown.
		assertNull(activity.progressDialog);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("file://" + index.getAbsolutePath(),
				shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals(1, activity.adLayout.getChildCount());
	}

	@Test
	public void launchAfterAFirstLaunchThatUnpackedNothingLoadsAgain() throws Exception {
		// An empty .data folder without index.html is not taken as a finished unpack, so loading
		// runs again and fills it.
		assertTrue(new File(app().getFilesDir(), ".data").mkdirs());
		activity = Launch.start();
		assertTrue(new File(activity.dataDir, "www/index.html").isFile());
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void failedCopySkipsExtractionAndStillClosesTheDialog() throws Exception {
		// A plain file where the files folder belongs: the zip cannot be written.
		File filesDir = app().getFilesDir();
		// File.delete succeeds only on an empty folder, so this needs the files folder empty at
		// test start.
		assertTrue(filesDir.delete() && filesDir.createNewFile());
		activity = Launch.start();
		assertFalse(activity.databaseCopied);
		assertFalse(activity.progressDialog.isShowing());
		assertFalse(new File(activity.dataDir, "www/index.html").exists());
	}

	@Test
	public void bannerSlidesUpWhenAnAdLoads() throws Exception {
		activity = Launch.start();
		// The default Robolectric network reports as connected, so the banner's load posts
		// onAdLoaded and the container is shown with the push_up animation.
		assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
		assertLastAnimation(R.anim.push_up, activity.adLayout);
	}

	@Test
	public void bannerIsGoneWhenOffline() throws Exception {
		goOffline();
		activity = Launch.start();
		assertEquals(View.GONE, activity.adLayout.getVisibility());
	}

	@Test
	public void innerPagesHideTheButtonsAndCountTowardAnInterstitial() throws Exception {
		activity = Launch.start();
		assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
		// Start page: buttons visible on a green ground; one inner page hides them, turns the
		// ground white and makes pageLoadCount 1; going back restores both.
		assertEquals(Color.parseColor("#007700"), background(activity.dataLayout));
		openPage("file:///vitamin_a.html");
		assertEquals(View.GONE, activity.mainLayout.getVisibility());
		assertEquals(Color.WHITE, background(activity.dataLayout));
		assertEquals(1, activity.pageLoadCount);
		backToStartPage();
		assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
		assertEquals(Color.parseColor("#007700"), background(activity.dataLayout));
	}

	@Test
	public void backGoesBackAndWarnsWhenOffline() throws Exception {
		activity = Launch.start();
		openPage("file:///vitamin_a.html");
		openPage("file:///vitamin_b.html");
		activity.onBackPressed();
		// Two inner pages are opened so back has a page to return to; offline, goBack is still
		// called (count 2) and a toast is added.
		assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
		assertNull(ShadowToast.getLatestToast());
		goOffline();
		activity.onBackPressed();
		assertEquals(2, shadowOf(activity.webView).getGoBackInvocations());
		assertEquals("Please Connect with Internet...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fourthInnerPageRequestsAnInterstitialShownOnTheNextBack() throws Exception {
		activity = Launch.start();
		// Pages 1 to 3 bring the count to 3 without creating an ad; page 4 makes it 4, creates the
		// interstitial and loads it, and since the network is up isLoaded is true.
		for (int i = 1; i <= 3; i++) {
			openPage("file:///page" + i + ".html");
		}
		assertNull(activity.interstitialAd);
		openPage("file:///page4.html");
		assertFalse(activity.interstitialPending);
		assertTrue(activity.interstitialAd.isLoaded());
		activity.onBackPressed();
		// idleUntil returns quietly after 20 s, so the assertion that follows turns a timeout into
		// a failure; after the back press the ad has been shown, which clears isLoaded, and the
		// count is back to 0.
		Launch.idleUntil(() -> activity.interstitialPending);
		assertTrue(activity.interstitialPending);
		assertEquals(0, activity.pageLoadCount);
		assertFalse(activity.interstitialAd.isLoaded());
	}

	@Test
	public void rateRecordsTheRatingOpensTheStoreAndExits() throws Exception {
		activity = Launch.start();
		activity.onBackPressed();
		assertTrue(latestDialogMessage().toString().startsWith("If you enjoy this App"));
		ShadowAlertDialog prompt = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.app_name), prompt.getTitle());
		assertEquals(R.drawable.ic_launcher, prompt.getIconId());
		click(AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=norverex.vitamins.vitaminguide",
				store.getDataString());
		assertTrue(activity.isFinishing());
		// The key is "rateApp" plus the version code, 1 here; the preference survives into the
		// second start in this test, so that back press gets the exit question instead of the
		// rating prompt.
		assertTrue(activity.prefs.getBoolean("rateApp1", false));

		activity = Launch.start();
		activity.onBackPressed();
		assertEquals("Are You Sure Want to Exit From The Application ?", latestDialogMessage());
	}

	@Test
	public void remindMeLaterExitsWithoutRecording() throws Exception {
		activity = Launch.start();
		activity.onBackPressed();
		// The negative button finishes the activity with no preference written and no store
		// intent.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertFalse(activity.prefs.getBoolean("rateApp1", false));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void exitDialogNoStaysAndYesClearsTheCacheAndFinishes() throws Exception {
		activity = Launch.start();
		// The rating is marked done first so that back opens the exit question; on that dialog the
		// positive button dismisses it and the negative one exits.
		activity.prefs.edit().putBoolean("rateApp1", true).commit();
		activity.onBackPressed();
		AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		File sub = new File(activity.getCacheDir(), "sub");
		assertTrue(sub.mkdirs());
		File top = new File(activity.getCacheDir(), "top");
		File inner = new File(sub, "inner");
		assertTrue(top.createNewFile() && inner.createNewFile());
		activity.onBackPressed();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertFalse(top.exists() || inner.exists());
		// Exiting deletes the files in the cache and in its subfolder but leaves the subfolder
		// itself.
		assertTrue(sub.isDirectory());
	}

	@Test
	public void shareOpensWhatsAppWithTheStoreLinkOrSaysItIsMissing() throws Exception {
		activity = Launch.start();
		activity.whatsAppButton.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("WhatsApp is not Installed in your Phone", ShadowToast.getTextOfLatestToast());

		// Registering a package named com.whatsapp with the shadow PackageManager turns the second
		// click from a toast into a share intent aimed at its ContactPicker.
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		shadowOf(app().getPackageManager()).installPackage(whatsApp);
		activity.whatsAppButton.performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.whatsapp", share.getComponent().getPackageName());
		assertEquals("com.whatsapp.ContactPicker", share.getComponent().getClassName());
		assertEquals("text/*", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"https://play.google.com/store/apps/details?id=norverex.vitamins.vitaminguide"));
	}

	@Test
	public void moreAppsOpensTheStoreSearchOrAsksToConnect() throws Exception {
		activity = Launch.start();
		activity.moreAppsButton.performClick();
		// Online, the button opens a store search; offline, no intent starts and an alert with
		// that title and an OK button is shown.
		assertEquals("market://search?q=pub:SAMPLE+APP+PUBLISHER",
				shadowOf(activity).getNextStartedActivity().getDataString());
		goOffline();
		activity.moreAppsButton.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connecrion Error...", shadowOf(dialog).getTitle());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void timersShakeTheButtonsAndTheAdContainer() throws Exception {
		activity = Launch.start();
		// The tasks are run directly on the test thread rather than waiting on their timers; the
		// idle lets any work they post to the main looper run before the animations are read.
		new ShakeWhatsAppTask(activity).run();
		new ShakeMoreAppsTask(activity).run();
		new ShakeAdTask(activity).run();
		shadowOf(getMainLooper()).idle();
		assertLastAnimation(R.anim.shake, activity.whatsAppButton);
		assertLastAnimation(R.anim.shake, activity.moreAppsButton);
		assertLastAnimation(R.anim.shake, activity.adLayout);
	}

	@Test
	public void destroyingTheActivityStopsItsTimers() throws Exception {
		// A present index.html takes the launch down the path without loading, so no loader work
		// is left running when the activity is destroyed.
		unpackedIndex();
		ActivityController<VitaminsActivity> controller =
				Robolectric.buildActivity(VitaminsActivity.class).setup();
		activity = controller.get();
		controller.destroy();
		for (String name : new String[] {"whatsAppShakeTimer", "moreAppsShakeTimer", "bannerAdTimer"}) {
			Field field = VitaminsActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			// Timer.schedule throws IllegalStateException on a cancelled timer, so a schedule that
			// succeeds means destroy left that timer running.
			try {
				((Timer) field.get(activity)).schedule(new TimerTask() {
					@Override
					public void run() {
					}
				}, 0);
				fail(name + " still runs");
			} catch (IllegalStateException cancelled) {
			}
		}
	}
}
