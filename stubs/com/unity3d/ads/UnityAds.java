// Stand-in for the Unity Ads SDK, which is not served here: there is no ad network, so no ad ever finishes.
package com.unity3d.ads;

public class UnityAds {
	public enum FinishState {
	}
}
