package norverex.vitamins.vitaminguide;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: Robolectric hosts the app as Android does. Run by {@code mvn -B test -Dtest=Launch};
 * surefire's default includes leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * Starts VitaminsActivity, lets the first-launch loading finish (the loader thread, then the
	 * main looper) and, as the WebView would, reports the loaded page as finished.
	 */
	static VitaminsActivity start() throws InterruptedException {
		VitaminsActivity activity = Robolectric.buildActivity(VitaminsActivity.class).setup().get();
		idleUntil(() -> activity.progressDialog == null || !activity.progressDialog.isShowing());
		ShadowWebView web = shadowOf(activity.webView);
		web.pushEntryToHistory(web.getLastLoadedUrl());
		web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** Runs the main looper while other threads post to it, until done or 20 s have passed. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
	}

	static String shown(View view) {
		return view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
	}

	@Test
	public void launch() throws InterruptedException {
		VitaminsActivity activity = start();
		System.out.println("Page shown: " + shadowOf(activity.webView).getLastLoadedUrl());
		System.out.println("Buttons' layout: " + shown(activity.mainLayout));
		System.out.println("Ad container: " + shown(activity.adLayout));
	}
}
