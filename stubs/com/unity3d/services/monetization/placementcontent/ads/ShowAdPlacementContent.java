// Stand-in for the Unity Ads SDK, which is not served here.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public interface ShowAdPlacementContent extends PlacementContent {
	void show(Activity activity, IShowAdListener listener);
}
