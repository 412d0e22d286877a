// Stand-in for the Unity Ads SDK, which is not served here.
package com.unity3d.services.monetization.placementcontent.core;

public interface PlacementContent {
	String getType();
}
