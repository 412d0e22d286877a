/*
 * Lets the user lay a sticker over a photo taken from the "uri" extra, switch the sticker, rotate
 * the photo and save the framed result as a JPEG. onCreate starts the ad SDKs, builds the layout
 * and wires three buttons. Saving renders the canvas through screenShot, writes the file under the
 * external storage folder, registers it with MediaStore and the media scanner, then opens
 * ShowFinalPhoto with the file's uri and finishes. onBackPressed walks a fixed chain of ad sources
 * and finishes once the shown ad closes.
 */
package us.BraveFen.BodyScanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AddImage1 extends Activity{

	RelativeLayout canvas;
	ImageView saveImage, rotateImage;
	ImageView photo, change;

	Rhyyh iv_sticker;
	/**
	 * Degrees applied to the photo, kept in 0, 90, 180 or 270 by the rotate button.
	 */
	int currentRotation = 0;
	Context context = this;
	/**
	 * Index into images of the sticker now shown; starts at 0 to match the a0 set in onCreate.
	 */
	int currentImage = 0;
	/**
	 * Photo uri parsed from the starting intent; reloaded on every rotation.
	 */
	Uri myUri;

	Activity activity = this;

	/**
	 * Sticker drawables cycled by the change button; AddImage2 reads this same array.
	 */
	public static final int[] images = {R.drawable.a0,R.drawable.a1,R.drawable.a2,R.drawable.a3,
			R.drawable.a4,R.drawable.a5,R.drawable.a6,R.drawable.a7,R.drawable.a8,
			R.drawable.a9,R.drawable.a10,R.drawable.a11,R.drawable.a12,R.drawable.a13,
			R.drawable.a14,R.drawable.a15,R.drawable.a16,R.drawable.a17,R.drawable.a18};

	private com.google.android.gms.ads.InterstitialAd mInterstitialAd,mInterstitialAd2,mInterstitialAd3;

	/**
	 * Tries the sources in a fixed order: first AdMob unit, second AdMob unit, Unity "video"
	 * placement, third AdMob unit, then StartApp. A ready Unity placement that is not of type
	 * SHOW_AD shows nothing and does not fall through to the later sources.
	 */
	private void ads(){

		// only show interstital ads if we are passed a time in the future
		if(System.currentTimeMillis()>AStableData.time) {

			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				if (mInterstitialAd2.isLoaded()) {
					mInterstitialAd2.show();
				} else {
					if (UnityMonetization.isReady("video")) {
						PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
						if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
							((ShowAdPlacementContent) placementContent).show(this, null);
						}
					}else{
						if (mInterstitialAd3.isLoaded()) {
							mInterstitialAd3.show();
						}else{
							// show the start app ad
							StartAppAd.showAd(activity);
						}
					}
				}
			}

		}
	}

	@Override
	public void onBackPressed() {

		// only show interstital ads if we are passed a time in the future
		if(System.currentTimeMillis()>AStableData.time) {

			//let the addmob ads know that we are only going to finish once this ad is closed.
			if (mInterstitialAd.isLoaded()) {
				// Replaces the reloading listener set in onCreate, so this unit finishes the
				// activity on close instead of loading a new ad.
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						finish();
					}
				});
				mInterstitialAd.show();
			} else {
				if (mInterstitialAd2.isLoaded()) {
					mInterstitialAd2.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							finish();
						}
					});
					mInterstitialAd2.show();
				} else {
					if (UnityMonetization.isReady("video")) {

						PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
						// A ready placement of another type shows nothing, so back finishes straight
						// away.
						if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
							((ShowAdPlacementContent) placementContent).show(this, new IShowAdListener() {

								// Called for every finish state, including a skipped ad, so back
								// always ends the activity here.
								@Override
								public void onAdFinished(String placementId, UnityAds.FinishState state) {
									finish();
								}

								@Override
								public void onAdStarted(String placementId) {

								}
							});
						} else {
							finish();
						}

					} else if (mInterstitialAd3.isLoaded()) {

						// As with the first unit, this overrides the reload-on-close listener from
						// onCreate.
						mInterstitialAd3.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								finish();
							}
						});
						mInterstitialAd3.show();

					} else {
						//show the start appp ad
						StartAppAd.onBackPressed(this);
						// This fallback finishes straight away instead of waiting for an ad to
						// close.
						super.onBackPressed();
					}
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// make fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window settings must come before setContentView; requesting a window feature after
		// content is set throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// admob
		MobileAds.initialize(activity, AStableData.admobID);
		mInterstitialAd = new InterstitialAd(activity);
		// The units are tried by ads and onBackPressed in this order: admobAdsID5Dollars, then
		// admobAdsID3Dollars, then admobAdsID. Each gets a listener that reloads it on close so it
		// is ready the next time.
		mInterstitialAd.setAdUnitId(AStableData.admobAdsID5Dollars);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});

		mInterstitialAd2 = new InterstitialAd(activity);
		mInterstitialAd2.setAdUnitId(AStableData.admobAdsID3Dollars);
		mInterstitialAd2.loadAd(new AdRequest.Builder().build());
		mInterstitialAd2.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				mInterstitialAd2.loadAd(new AdRequest.Builder().build());
			}
		});

		mInterstitialAd3 = new InterstitialAd(activity);
		mInterstitialAd3.setAdUnitId(AStableData.admobAdsID);
		mInterstitialAd3.loadAd(new AdRequest.Builder().build());
		mInterstitialAd3.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				mInterstitialAd3.loadAd(new AdRequest.Builder().build());
			}
		});

		//unity
		UnityMonetization.initialize(activity,AStableData.unityID, null, false);

		//flurry
		new FlurryAgent.Builder()
				.withLogEnabled(true)
				.withCaptureUncaughtExceptions(true)
				.build(this, AStableData.flurryID);

		//start app
		StartAppSDK.init(activity, AStableData.startapp, false);
		StartAppAd.disableSplash();

		setContentView(R.layout.addimage);

		// screenShot renders this layout, so only the photo and sticker inside it end up in the
		// saved file.
		canvas = this.findViewById(R.id.gsrfs);
		iv_sticker = new Rhyyh(getApplicationContext());
		iv_sticker.setImageResource(R.drawable.a0);
		// The sticker starts 200 pixels right and down from the canvas origin.
		iv_sticker.setX(200);
		iv_sticker.setY(200);
		canvas.addView(iv_sticker);

		photo = findViewById(R.id.rerwe);
		change = findViewById(R.id.yhyddy);

		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				currentImage++;

				// Wraps the index: with 19 drawables, the click after index 18 returns to 0.
				if(currentImage == images.length) currentImage = 0;

				iv_sticker.setImageResource(images[currentImage]);
			}
		});

		// The starting intent must carry a "uri" string extra; without extras or that key this
		// line throws.
		myUri = Uri.parse(getIntent().getExtras().getString("uri"));

		// too fill the imageview with a picasso
		Picasso.with(this)
				.load(myUri)
				.fit()
				.centerInside()
				.into(photo);

		saveImage = findViewById(R.id.fdddd);
		saveImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// make it invisible before saving
				iv_sticker.setControlsVisibility(false);

				String path = Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/BodyScanner";
				// Create the folder if it does not exist.
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The millisecond timestamp gives each save a distinct name.
				File imageFile = new File(path, "Scanner" + System.currentTimeMillis() + ".jpg");

				OutputStream fout = null;

				try {
					// If opening the file fails, the error is shown and nothing is saved.
					fout = new FileOutputStream(imageFile);
				} catch (FileNotFoundException e) {
					Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
					return;
				}

				try {

					// Any failure while rendering or compressing is swallowed, and the flow still
					// goes on to ShowFinalPhoto with whatever the file holds.
					Bitmap bitmap = screenShot(canvas);

					// Quality 85 on the 0 to 100 JPEG scale.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);

				} catch (Exception e) {
				}

				// Flush and close errors are ignored; the file is still handed on.
				try {
					fout.flush();
				} catch (IOException e) {

				}
				try {
					fout.close();
				} catch (IOException e) {

				}

				try {
					// Adds a MediaStore gallery entry for the saved file, titled and described
					// with its file name; a missing file is ignored.
					MediaStore.Images.Media.insertImage(getContentResolver(),
							imageFile.getAbsolutePath(), imageFile.getName(),
							imageFile.getName());
				} catch (FileNotFoundException e) {
				}

				Uri uri = Uri.fromFile(imageFile);

				// refreshing the gallery
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

				// Asks the media scanner to index the new file so it appears in the gallery.
				sendBroadcast(mediaScanIntent);

				Intent intent = new Intent(getApplicationContext(), ShowFinalPhoto.class);
				// Passes the file under the same "uri" key that this activity reads from its own
				// intent.
				intent.putExtra("uri", Uri.fromFile(imageFile).toString());
				startActivity(intent);
				// Removes this editor from the back stack, so back from ShowFinalPhoto does not
				// return here.
				finish();
			}
		});

		rotateImage = findViewById(R.id.gtdgd);
		rotateImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Steps 0, 90, 180, 270 and back to 0.
				currentRotation += 90;

				if(currentRotation == 360) currentRotation = 0;

				// Reloads the original uri with the absolute angle rather than turning the current
				// bitmap, so rotations do not stack.
				Picasso.with(context)
						.load(myUri)
						.fit()
						.rotate(currentRotation)
						.centerInside()
						.into(photo);
			}
		});
	}

	/**
	 * Allocates an ARGB_8888 bitmap of the view's current size, 4 bytes per pixel (a 1080 by 1920
	 * canvas needs about 8.3 MB), and draws the view into it. The view must already be laid out; a
	 * zero width or height makes createBitmap throw.
	 */
	public Bitmap screenShot(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
}
