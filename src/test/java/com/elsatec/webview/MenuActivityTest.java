/*
 * Drives MenuActivity under Robolectric, one test per feature, and checks what the user would see:
 * the URL the WebView was last told to load, toasts, view visibility, window flags, requested
 * orientation and queued downloads. Each test starts from a freshly set-up activity, so the home
 * page is already loaded and the banner shown. Helpers type, click, touch the page and press back
 * as a user would. Page events are played by taking the WebView's clients and download listener
 * from its shadow and calling them directly. ShadowToast.reset clears earlier toasts where one
 * would otherwise satisfy a later assertion.
 */
package com.elsatec.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Each feature of MenuActivity from the app's start; the WebView's callbacks are called as the WebView would. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	/**
	 * Home address; searches are expected as this plus "s?word=" and the encoded text.
	 */
	private static final String HOME = "https://m.baidu.com/";
	private MenuActivity activity;
	private WebView web;

	@Before
	public void start() {
		// setup() runs the activity through create, start, resume and visible, so the first home
		// load and its toast have already happened when a test begins.
		activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		web = activity.findViewById(R.id.webView1);
	}

	/**
	 * Child count of the banner container: the tests read 1 as banner shown and 0 as banner
	 * hidden.
	 */
	private int bannerCount() {
		return ((ViewGroup) activity.findViewById(R.id.container)).getChildCount();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Types into the address box and presses the go button, then reads back the URL the WebView
	 * was asked to load.
	 */
	private String go(String typed) {
		((TextView) activity.findViewById(R.id.autoCompleteTextView1)).setText(typed);
		click(R.id.button1);
		return web.getUrl();
	}

	/**
	 * A single ACTION_DOWN at (1,1) inside the WebView; the tests show this hides the banner and
	 * re-arms the exit prompt.
	 */
	private void touchPage() {
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/**
	 * A down and an up event with the same time, so the activity sees one complete press of the
	 * back key.
	 */
	private void pressBack() {
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
	}

	/**
	 * Tests the FLAG_FULLSCREEN bit in the window's layout flags.
	 */
	private boolean fullScreen() {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void startLoadsHomePageWithBanner() {
		assertEquals(HOME, web.getUrl());
		assertEquals("进入主页", ShadowToast.getTextOfLatestToast());
		assertEquals(1, bannerCount());
	}

	@Test
	public void goLoadsAddressesAsTypedOrWithHttpsAndSearchesOtherText() {
		assertEquals("https://Example.COM/a", go("https://Example.COM/a"));
		assertEquals("http://news.sina.cn", go("http://news.sina.cn"));
		assertEquals("https://www.qq.com", go("www.qq.com"));
		// A suffix at the very start is not a domain.
		assertEquals(HOME + "s?word=.com", go(".com"));
		assertEquals(HOME + "s?word=hello%20world", go("hello world"));
		assertEquals(HOME + "s?word=business", go("business"));
	}

	@Test
	public void enterInTheAddressBoxGoes() {
		TextView box = activity.findViewById(R.id.autoCompleteTextView1);
		box.requestFocus();
		box.setText("baidu.com");
		// Only the down event is sent; the address box has focus, so Enter is handled there.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("https://baidu.com", web.getUrl());
	}

	@Test
	public void backAndForwardButtonsFollowHistoryAndBackWithoutShowsBanner() {
		// Touching first hides the banner, so the count of 1 after the back click shows that back
		// with no history brings the banner back.
		touchPage();
		click(R.id.button3);
		// With empty history neither button reaches goForward or goBack.
		assertEquals(0, shadowOf(web).getGoForwardInvocations());
		click(R.id.button2);
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		assertEquals(1, bannerCount());

		shadowOf(web).pushEntryToHistory("https://a.com/");
		shadowOf(web).pushEntryToHistory("https://b.com/");
		// After two pushed entries back is possible; the single goBack then leaves a step to go
		// forward.
		click(R.id.button2);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		click(R.id.button3);
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
	}

	@Test
	public void homeButtonLoadsHomePage() {
		go("www.qq.com");
		touchPage();
		ShadowToast.reset();
		click(R.id.button5);
		assertEquals(HOME, web.getUrl());
		assertEquals("进入主页", ShadowToast.getTextOfLatestToast());
		assertEquals(1, bannerCount());
	}

	@Test
	public void menuButtonOpensTheFiveMergedMenus() {
		click(R.id.button4);
		// The options menu opens in its own window, so the looper must run before that window
		// exists.
		shadowOf(Looper.getMainLooper()).idle();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
		// The newest window holds the menu panel, whose adapter items are the MenuItems in display
		// order.
		ListView panel = (ListView) ((ViewGroup) windows.get(windows.size() - 1)).getChildAt(0);
		int[] ids = { R.id.fullscr, R.id.landpor, R.id.fresh, R.id.quit, R.id.yyq };
		assertEquals(ids.length, panel.getCount());
		for (int i = 0; i < ids.length; i++)
			assertEquals(ids[i], ((MenuItem) panel.getAdapter().getItem(i)).getItemId());
	}

	@Test
	public void fullScreenMenuTogglesBarsAndWindow() {
		shadowOf(activity).clickMenuItem(R.id.fullscr);
		assertEquals(View.GONE, activity.findViewById(R.id.relativeLayout1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.linerLayout1).getVisibility());
		assertTrue(fullScreen());
		shadowOf(activity).clickMenuItem(R.id.fullscr);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayout1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linerLayout1).getVisibility());
		assertFalse(fullScreen());
	}

	@Test
	public void landscapeMenuToggles() {
		shadowOf(activity).clickMenuItem(R.id.landpor);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		shadowOf(activity).clickMenuItem(R.id.landpor);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
	}

	@Test
	public void refreshMenuGoesToTheTypedText() {
		((TextView) activity.findViewById(R.id.autoCompleteTextView1)).setText("www.qq.com");
		shadowOf(activity).clickMenuItem(R.id.fresh);
		assertEquals("https://www.qq.com", web.getUrl());
		assertEquals("refresh fetches updated pages", WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());
	}

	@Test
	public void quitMenuFinishes() {
		shadowOf(activity).clickMenuItem(R.id.quit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appWallButtonAndMenuShowTheAppWall() {
		click(R.id.button6);
		// The app-wall toast appears only if the app loaded the app-wall ad during start-up, since
		// showAppWallAd is silent otherwise.
		assertEquals("Ad: app wall", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(R.id.yyq);
		assertEquals("Ad: app wall", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnHomePageAsksOnceThenCloses() {
		touchPage();
		pressBack();
		// showedToast searches every toast, while the latest-toast check below proves the exit
		// prompt came after the interstitial.
		assertTrue(ShadowToast.showedToast("Ad: interstitial"));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		// The touch hid the banner; it staying hidden shows the first back press did not reload
		// the home page.
		assertEquals("the home page is not loaded again", 0, bannerCount());
		assertFalse(activity.isFinishing());
		pressBack();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOffHomePageGoesHomeAndTouchRearmsTheExitPrompt() {
		go("www.qq.com");
		// No history entries exist, so back off the home page loads the home page rather than
		// going back.
		pressBack();
		assertEquals(HOME, web.getUrl());
		assertTrue(ShadowToast.showedToast("进入主页"));
		// Touching the page after returning home lets the next back press show the exit prompt
		// instead of closing.
		touchPage();
		ShadowToast.reset();
		pressBack();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backKeyGoesBackInHistory() {
		shadowOf(web).pushEntryToHistory("https://a.com/");
		shadowOf(web).pushEntryToHistory("https://b.com/");
		// With history, back steps back and neither prompts nor closes.
		pressBack();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pageLoadShowsProgressAndAddress() {
		ProgressBar bar = activity.findViewById(R.id.progressBar1);
		// The client callbacks are called directly with the current URL, as the WebView would on a
		// real load.
		shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(HOME, ((TextView) activity.findViewById(R.id.autoCompleteTextView1)).getText().toString());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		// Progress 100 leaves the bar at 40, and onPageFinished is what hides it.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(40, bar.getProgress());
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void touchOnPageHidesBanner() {
		touchPage();
		assertEquals(0, bannerCount());
	}

	@Test
	public void downloadIsEnqueuedOnWifiIntoExternalRoot() {
		// Arguments are URL, user agent, content disposition, MIME type and a length of 10.
		shadowOf(web).getDownloadListener().onDownloadStart("http://dl.qq.com/files/my app.apk?v=2", "", "", "", 10);
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
		assertEquals(Uri.parse("http://dl.qq.com/files/my app.apk?v=2"), request.getUri());
		assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
		assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
		// The file name is the last path segment with the query dropped and the space turned into
		// '+'.
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "my+app.apk")),
				request.getDestination());
		// The query holds a '/', yet the name is still "get.apk", so the query is removed before
		// the last segment is taken.
		shadowOf(web).getDownloadListener().onDownloadStart("http://dl.qq.com/get.apk?from=a/b", "", "", "", 10);
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "get.apk")),
				shadowOf(shadowOf(manager).getRequest(1)).getDestination());
	}

	@Test
	public void fullScreenVideoTakesOverAndRestores() {
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		View player = new View(activity);
		boolean[] hidden = { false };
		// The callback only records that it ran, so the hide step can prove the player was
		// dismissed through it.
		chrome.onShowCustomView(player, () -> hidden[0] = true);
		// While the player shows, the page container is gone, the player sits in the video
		// container, the background is black, and the window is full screen in landscape.
		assertEquals(View.GONE, activity.findViewById(R.id.web).getVisibility());
		assertSame(activity.findViewById(R.id.video), player.getParent());
		assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.background).getBackground()).getColor());
		assertTrue(fullScreen());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

		chrome.onHideCustomView();
		assertTrue(hidden[0]);
		// Hiding must detach the player and undo every change made when it was shown.
		assertNull("the player view is released", player.getParent());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.web).getVisibility());
		assertNotEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.background).getBackground()).getColor());
		assertFalse(fullScreen());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
	}
}
