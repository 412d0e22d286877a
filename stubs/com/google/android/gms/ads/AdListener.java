// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network, so no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
