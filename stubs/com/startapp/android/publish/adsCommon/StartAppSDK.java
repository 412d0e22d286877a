// Stand-in for the StartApp SDK, which is not served here: there is no ad network.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
