/*
 * Puts a gray "Ad" banner into a container and shows app-wall or interstitial toasts only after
 * the matching load call.
 */
package com.elsatec.webview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the app's ad service, which is not rebuilt here: a plain placeholder banner and
 * short notices in place of real ads.
 */
public class Ad {
	private final Activity activity;
	private TextView banner;
	private boolean appWallLoaded;
	private boolean interstitialLoaded;

	public Ad(Activity activity) {
		this.activity = activity;
	}

	public void loadAppWallAd() {
		appWallLoaded = true;
	}

	public void loadInterstitial() {
		interstitialLoaded = true;
	}

	public void showBanner(ViewGroup container) {
		if (banner == null) {
			banner = new TextView(activity);
			banner.setText("Ad");
			banner.setGravity(Gravity.CENTER);
			banner.setTextColor(Color.WHITE);
			banner.setBackgroundColor(Color.DKGRAY);
		}
		if (banner.getParent() == null)
			container.addView(banner);
	}

	public void hideBanner(ViewGroup container) {
		container.removeView(banner);
	}

	public void showAppWallAd() {
		if (appWallLoaded)
			Toast.makeText(activity, "Ad: app wall", Toast.LENGTH_SHORT).show();
	}

	public void showInterstitial() {
		if (interstitialLoaded)
			Toast.makeText(activity, "Ad: interstitial", Toast.LENGTH_SHORT).show();
	}
}
