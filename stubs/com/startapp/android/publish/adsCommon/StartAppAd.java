// Stand-in for the StartApp SDK, which is not served here: there is no ad network, so no ad is ever shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
	public static void disableSplash() {
	}

	public static void showAd(Context context) {
	}

	public static void onBackPressed(Context context) {
	}
}
