/*
 * Runs a small browser: a WebView with an address box and a row of buttons, where typed text is
 * either loaded as a URL or sent to a search page. onCreate wires the WebView to the listeners and
 * clients held in fields, creates the Ad helper and then loads the home page, so ad must exist
 * before any listener or toHomePage runs. The page clients keep the progress bar and address box
 * in step with loading, and the chrome client swaps the page for a full-screen landscape video
 * view and back. The land, fullscr and exitArmed flags carry state between menu actions, key
 * presses and those callbacks.
 */
package com.elsatec.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Silences the lint warning raised because onCreate turns JavaScript on.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MenuActivity extends Activity {

	private WebView mWebView;
	private AutoCompleteTextView autoTextView1;
	private Vibrator vibrator;
	private ProgressBar progressBar;
	/**
	 * True while landscape is requested; both landPort and onShowCustomView set it, so the menu
	 * toggle and video playback share one flag.
	 */
	private boolean land;
	/**
	 * True while webFullScr has hidden the two bar layouts and set the window fullscreen flag.
	 */
	private boolean fullscr;
	Ad ad;
	/**
	 * Exit guard: a back press with no history clears it, and any touch on the page or button
	 * click sets it again, so only a second back press in a row reaches super.onKeyDown.
	 */
	boolean exitArmed = true;

	/**
	 * Returning false lets the WebView still handle the touch for scrolling and links; each touch
	 * also hides the banner.
	 */
	private OnTouchListener touch = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			exitArmed = true;
			ad.hideBanner(findViewById(R.id.container));
			return false;
		}
	};

	/**
	 * Each download the page starts becomes a new downLoadTask, whose constructor queues it; the
	 * object itself is not kept.
	 */
	DownloadListener downLoadListener = new DownloadListener() {

		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			new downLoadTask(MenuActivity.this, url);
		}
	};

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The address box is overwritten with the loading URL, so the refresh item, which
			// reruns search on that text, reloads the current page.
			progressBar.setVisibility(View.VISIBLE);
			autoTextView1.setText(mWebView.getUrl());
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}
	};

	private WebChromeClient webChromeClient = new WebChromeClient() {
		private ProgressBar videoLoadingProgress;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// 100 is skipped because onPageFinished hides the bar at that point.
			if (newProgress != 100) {
				progressBar.setProgress(newProgress);
			}
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Landscape is requested, the page layout hidden, the player view added to the video
			// frame, the background color saved and painted black, then the window goes
			// fullscreen; onHideCustomView undoes these steps.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			land = true;
			customViewCallback = callback;
			findViewById(R.id.web).setVisibility(View.GONE);
			FrameLayout video = findViewById(R.id.video);
			video.addView(view);
			backgroundColor = findViewById(R.id.background).getSolidColor();
			findViewById(R.id.background).setBackgroundColor(Color.BLACK);
			getVideoLoadingProgressView();
			setFullScreen();
		}

		@Override
		public View getVideoLoadingProgressView() {
			// Inflated on first use and reused for every later video.
			if (videoLoadingProgress == null) {
				videoLoadingProgress = (ProgressBar) LayoutInflater.from(
						MenuActivity.this).inflate(R.layout.video_loading_progress, null);
			}
			return videoLoadingProgress;
		}

		// Set in onShowCustomView and told the view is gone in onHideCustomView.
		private CustomViewCallback customViewCallback;
		// Background color saved before the video paints it black, restored on hide.
		int backgroundColor;

		@Override
		public void onHideCustomView() {
			// The callback runs first, then the player view is taken out of the video frame
			// before the layout is restored.
			if (customViewCallback != null)
				customViewCallback.onCustomViewHidden();
			((FrameLayout) findViewById(R.id.video)).removeAllViews();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			land = false;
			findViewById(R.id.background).setBackgroundColor(backgroundColor);
			quitFullScreen();
			findViewById(R.id.web).setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu);

		// Created here, before the listeners and toHomePage below use it.
		ad = new Ad(this);
		ad.loadAppWallAd();
		ad.loadInterstitial();

		progressBar = findViewById(R.id.progressBar1);
		vibrator = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		mWebView = findViewById(R.id.webView1);

		mWebView.setOnTouchListener(touch);
		mWebView.setWebViewClient(webViewClient);
		mWebView.setWebChromeClient(webChromeClient);
		mWebView.setDownloadListener(downLoadListener);
		mWebView.getSettings().setJavaScriptEnabled(true); // 设置WebView属性,运行执行js脚本
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		// The second setUseWideViewPort call wins, so wide viewport ends up false.
		mWebView.getSettings().setUseWideViewPort(false);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().supportMultipleWindows();
		mWebView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
		mWebView.getSettings().setNeedInitialFocus(true);// 当webview调用requestFocus时为webview设置节点
		mWebView.getSettings().setAppCacheEnabled(true);// 设置缓冲
		// A cached copy is used only while it has not expired; otherwise the page is fetched again.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		autoTextView1 = findViewById(R.id.autoCompleteTextView1);
		autoTextView1.setSelectAllOnFocus(true);

		// All six buttons share one listener that branches on the view id.
		findViewById(R.id.button1).setOnClickListener(clickListener);
		findViewById(R.id.button2).setOnClickListener(clickListener);
		findViewById(R.id.button3).setOnClickListener(clickListener);
		findViewById(R.id.button4).setOnClickListener(clickListener);
		findViewById(R.id.button5).setOnClickListener(clickListener);
		findViewById(R.id.button6).setOnClickListener(clickListener);
		toHomePage();
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean res = true;
		// Enter is consumed here and never reaches super, so the address box gets no newline and
		// Enter only triggers search(), once per press, on key down.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// The keyboard is hidden on both the down and the up event of Enter.
			InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			}
			// Search runs only when the address box has focus; Enter elsewhere just hides the
			// keyboard.
			if(autoTextView1.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
				search();
			}
		} else {
			res = super.dispatchKeyEvent(event);
		}
		return res;
	}

	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			// Every button click re-arms the exit guard.
			exitArmed = true;
			switch (v.getId()) {
			case R.id.button1:
				search();
				return;
			case R.id.button2:
				// With no history to go back to, the banner is shown instead.
				if (mWebView.canGoBack())
					mWebView.goBack();
				else {
					ad.showBanner(findViewById(R.id.container));
				}
				return;
			case R.id.button3:
				if (mWebView.canGoForward())
					mWebView.goForward();
				return;
			case R.id.button4:
				openOptionsMenu();
				return;
			case R.id.button5:
				toHomePage();
				return;
			case R.id.button6:
				ad.showAppWallAd();
				// break and return end the click the same way here.
				break;
			default:
				return;
			}
		}
	};

	private OnItemLongClickListener longGridListener = new OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Vibrates for 100 ms; returning false leaves the long click unconsumed.
			vibrator.vibrate(100L);
			return false;
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			;
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			;

	}

	// 全屏还原用的方法：
	private void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void quitFullScreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// The fullscreen bit is cleared on the window attributes and written back.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private void search() {
		String yuming = autoTextView1.getText().toString();
		if (yuming == null)
			toHomePage();

		String lower = yuming.toLowerCase();
		int i = 0;

		for (; i < YuMing.domain.length; i++) {
			String suffix = YuMing.domain[i];
			if (lower.contains(suffix) && lower.indexOf(suffix) > 0) {
				String https = "https://";
				String http = "http://";
				if (lower.contains(https) && lower.indexOf(https) == 0)
					mWebView.loadUrl(yuming);
				else {
					if (lower.contains(http) && lower.indexOf(http) == 0)
						mWebView.loadUrl(yuming);
					else {
						yuming = https + yuming;
						mWebView.loadUrl(yuming);
					}
				}
				return;
			}
		}
		// Reached only when the loop found no suffix; the text is percent-encoded, so "a b"
		// becomes "a%20b" in the query.
		if (i >= YuMing.domain.length) {
			String baidu = "https://m.baidu.com/s?word=";
			yuming = baidu + Uri.encode(yuming);
			mWebView.loadUrl(yuming);
		}
	}

	/**
	 * Shows the banner, loads the home page and shows a toast on every call, even when already
	 * home.
	 */
	private void toHomePage() {
		ad.showBanner(findViewById(R.id.container));
		mWebView.loadUrl("https://m.baidu.com/");
		Toast.makeText(MenuActivity.this, "进入主页", Toast.LENGTH_SHORT).show();
	}

	private boolean isHomePage() {
		// An exact string match, so a redirect or any change to the URL makes this false.
		if ("https://m.baidu.com/".equals(mWebView.getUrl()))
			return true;
		else
			return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果按下的是回退键并且历史记录不是第一页
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			} else {
				if(!isHomePage())
					toHomePage();
				// The first press shows the interstitial and a toast and returns false without
				// calling super; the next press, if nothing re-armed the guard, goes to super.
				if (exitArmed) {
					exitArmed = false;
					ad.showInterstitial();
					Toast.makeText(MenuActivity.this, "再按一次退出",
							Toast.LENGTH_SHORT).show();
					return false;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fullscr, menu);
		// The five menu resources are inflated into one menu, in this order.
		getMenuInflater().inflate(R.menu.landpor, menu);
		getMenuInflater().inflate(R.menu.fresh, menu);
		getMenuInflater().inflate(R.menu.quit, menu);
		getMenuInflater().inflate(R.menu.yyq, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// The ad and quit items return true and stop here.
		if (id == R.id.yyq) {
			ad.showAppWallAd();
			return true;
		}
		if (id == R.id.quit) {
			finish();
			return true;
		}
		// The refresh, fullscreen and orientation items fall through to super after acting.
		if (id == R.id.fresh) {
			search();
		} else if (id == R.id.fullscr) {
			webFullScr();
		} else if (id == R.id.landpor) {
			landPort();
		}
		return super.onOptionsItemSelected(item);
	}

	void webFullScr() {
		// Toggles: hides the two bar layouts and goes fullscreen, or shows them and leaves
		// fullscreen.
		if (!fullscr) {
			findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
			findViewById(R.id.linerLayout1).setVisibility(View.GONE);
			setFullScreen();
			fullscr = true;
		} else {
			findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
			findViewById(R.id.linerLayout1).setVisibility(View.VISIBLE);
			quitFullScreen();
			fullscr = false;
		}
	}

	void landPort() {
		// SCREEN_ORIENTATION_USER hands rotation back to the user's setting; since video callbacks
		// also set land, the toggle continues from whatever they left.
		if (!land) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			land = true;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			land = false;
		}
	}
}
