/*
 * Camera variant of the sticker editor: a live preview stands in for the photo, and saving first
 * takes a picture, then waits for it, then frames it. The save button shows a progress dialog,
 * calls takeAPicture on the preview and hides the sticker controls. A Handler then polls every
 * second until the static rrr is non-null; the first tick that sees it swaps the preview for the
 * photo and runs makePhoto. makePhoto renders the canvas through screenShot, stores the JPEG,
 * registers it with the gallery, dismisses the dialog and opens ShowFinalPhoto. Back handling and
 * ad setup follow AddImage1.
 */
package us.BraveFen.BodyScanner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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

public class AddImage2 extends Activity{

	// uri of the captured camera picture, set once the picture is taken
	public static Uri rrr;
	/**
	 * Dialog shown from the save click until makePhoto finishes or fails.
	 */
	ProgressDialog progress;
	RelativeLayout canvas;
	ImageView saveImage;
	Rhyyh iv_sticker;
	ImageView photo, change;
	/**
	 * Camera view whose takeAPicture call starts the capture; hidden once the picture arrives.
	 */
	private Rhrsf preview;
	/**
	 * Set by the first poll tick that finds rrr, which both guards makePhoto and stops the
	 * polling.
	 */
	boolean clicked = false;
	Uri myUri;

	Context context = this;
	int currentImage = 0;

	Activity activity = this;

	private com.google.android.gms.ads.InterstitialAd mInterstitialAd,mInterstitialAd2,mInterstitialAd3;

	/**
	 * Same priority chain as AddImage1.ads: the first AdMob unit, the second, the Unity "video"
	 * placement, the third, then StartApp.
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
							// show the start appp ad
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
				// Replaces the reload-on-close listener from onCreate so closing this ad finishes
				// the activity.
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
						if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
							((ShowAdPlacementContent) placementContent).show(this, new IShowAdListener() {

								// Fires for any finish state, so back always ends the activity
								// once the Unity ad stops.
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

						mInterstitialAd3.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								finish();
							}
						});
						mInterstitialAd3.show();

					} else {

						// show the start appp ad
						StartAppAd.onBackPressed(this);

						// This last fallback finishes at once rather than waiting for the StartApp
						// ad to close.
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
		// Must precede setContentView; a window feature requested afterwards throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// admob
		MobileAds.initialize(activity, AStableData.admobID);
		mInterstitialAd = new InterstitialAd(activity);
		// Same unit order and reload-on-close listeners as AddImage1.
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

		setContentView(R.layout.addimage2);

		preview = findViewById(R.id.q);

		// Layout that screenShot renders; the sticker is added into it so it is captured with the
		// photo.
		canvas = this.findViewById(R.id.gsrfs);
		iv_sticker = new Rhyyh(getApplicationContext());
		iv_sticker.setImageResource(R.drawable.a0);
		iv_sticker.setX(200);
		iv_sticker.setY(200);
		canvas.addView(iv_sticker);

		photo = findViewById(R.id.rerwe);
		change = findViewById(R.id.yhyddy);

		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				currentImage++;

				// Shares AddImage1's 19 drawables and wraps from index 18 back to 0.
				if(currentImage == AddImage1.images.length) currentImage = 0;

				iv_sticker.setImageResource(AddImage1.images[currentImage]);
			}
		});

		saveImage = findViewById(R.id.fdddd);
		saveImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The last argument makes the dialog indeterminate, a spinner with no progress
				// value.
				progress = ProgressDialog.show(context, "Loading",
						"please wait", true);

				// The capture is started and the controls hidden before the first poll tick, 1000
				// ms later.
				preview.takeAPicture();

				// set it invisible so its not in the photo
				iv_sticker.setControlsVisibility(false);

				// poll every second until the captured picture is available
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						// The clicked flag makes sure the file is saved and the next activity is
						// started only once.
						if(!clicked && rrr!=null){
							clicked = true;

							preview.setVisibility(View.GONE);

							photo.setVisibility(View.VISIBLE);

							try {
								// Decoding the full picture directly can run out of memory;
								// Picasso is the fallback loader.
								photo.setImageURI(rrr);
							}catch (OutOfMemoryError e){
								Picasso.with(context)
										.load(rrr)
										.into(photo);
							}

							// Runs on the main thread inside the poll, after the preview is hidden
							// and the photo made visible.
							makePhoto();
						}

						// The poll stops once makePhoto has run.
						if (!clicked) handler.postDelayed(this, 1000);
					}
				}, 1000);
			}

			// Saves the canvas as BodyScanner/Xray<millis>.jpg, registers it with MediaStore and
			// the media scanner, then hands the file uri to ShowFinalPhoto and finishes.
			private void makePhoto() {
				String path = Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/BodyScanner";
				// Create the folder if it does not exist.
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File imageFile = new File(path, "Xray" + System.currentTimeMillis() + ".jpg");

				OutputStream fout = null;

				try {
					fout = new FileOutputStream(imageFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// the preview's camera is released, so the screen closes with nothing saved
					progress.dismiss();
					Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
					finish();
					return;
				}

				// Unlike in AddImage1, a failure here is not caught, so a zero-sized canvas
				// propagates as an exception.
				Bitmap bitmap = screenShot(canvas);

				// JPEG at quality 85 of 100, written straight to the opened stream.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);

				try {
					fout.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Adds a MediaStore gallery entry named after the file; a missing file is only
				// logged.
				try {
					MediaStore.Images.Media.insertImage(getContentResolver(),
							imageFile.getAbsolutePath(), imageFile.getName(),
							imageFile.getName());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				Uri uri = Uri.fromFile(imageFile);

				// refreshing the gallery
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

				sendBroadcast(mediaScanIntent);

				// Any error while dismissing is ignored so the hand-off below still runs.
				try {
					progress.dismiss();
				} catch (Exception e) {
				}

				Intent intent = new Intent(getApplicationContext(), ShowFinalPhoto.class);
				// Same "uri" key that the photo editors read.
				intent.putExtra("uri", Uri.fromFile(imageFile).toString());
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Same rendering as AddImage1.screenShot: an ARGB_8888 bitmap of the view's current size with
	 * the view drawn into it; a zero width or height makes createBitmap throw.
	 */
	public Bitmap screenShot(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

}
