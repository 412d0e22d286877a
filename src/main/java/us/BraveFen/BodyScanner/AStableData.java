/*
 * Holds the constant IDs that AddImage1 and AddImage2 pass to the AdMob, Unity, Flurry and
 * StartApp SDKs at startup, together with the cutoff time before which their ad code shows
 * nothing.
 */
package us.BraveFen.BodyScanner;

public class AStableData {

	public static final String admobID = "YOUR_ADMOB_APP_ID";
	public static final String admobAdsID = "YOUR_ADMOB_AD_UNIT_ID";
	public static final String admobAdsID3Dollars = "YOUR_ADMOB_AD_UNIT_ID_2";
	public static final String admobAdsID5Dollars = "YOUR_ADMOB_AD_UNIT_ID_3";
	public static final String unityID = "YOUR_UNITY_GAME_ID";
	
	// time in millis; interstitial ads are only shown after this moment
	public static final long time = 1582646400000L;
	
	public static final String flurryID = "YOUR_FLURRY_API_KEY";
	
	public static final String startapp = "YOUR_STARTAPP_APP_ID";

}
