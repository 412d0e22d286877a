// Stand-in for the Unity Ads SDK, which is not served here.
package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

public interface IShowAdListener {
	void onAdFinished(String placementId, UnityAds.FinishState state);

	void onAdStarted(String placementId);
}
