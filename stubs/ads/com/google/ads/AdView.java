// Stand-in for the com.google.ads ad SDK's banner view: an empty view that shows no ad and makes
// no network call, so that the app's ad code runs here.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * adSize and adUnitId are ignored here, whereas the SDK's view uses them to size and request
	 * its banner.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
