/*
 * Robolectric tests for the camera editing screen, opened through the launcher's camera button.
 * They call the Rhrsf preview's surface callbacks by hand, write a blue PNG at the path that
 * AddImage2.rrr holds, then move the main looper on, so that the screen's timed polling finds the
 * picture, shows it, saves it and stops.
 */
package us.BraveFen.BodyScanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddImage2Test {

	static AddImage2 open() {
		// rrr is static and outlives each activity, so it is cleared first; otherwise an earlier
		// test's picture could count for this one.
		AddImage2.rrr = null;
		return Robolectric.buildActivity(AddImage2.class, MainActivityTest.camera()).setup().get();
	}

	@Test
	public void takeAndSaveShowsPictureAndSavesIt() throws Exception {
		AddImage2 activity = open();
		Rhrsf preview = activity.findViewById(R.id.q);
		preview.surfaceCreated(preview.getHolder());
		Camera camera = preview.camera;
		// leaving the screen and coming back opens the camera again
		preview.surfaceDestroyed(preview.getHolder());
		preview.surfaceCreated(preview.getHolder());
		// surfaceDestroyed released the first camera and set the field to null, so surfaceCreated
		// had to open a new one.
		assertTrue(shadowOf(camera).isReleased());
		camera = preview.camera;
		assertTrue(shadowOf(camera).isPreviewing());
		assertFalse(shadowOf(camera).isReleased());
		// The first sticker starts where it does on the gallery screen.
		assertEquals(200f, activity.iv_sticker.getX(), 0);
		assertEquals(R.drawable.a0, AddImage1Test.sticker(activity.iv_sticker));

		activity.findViewById(R.id.fdddd).performClick();
		// Saving shows a progress dialog at once, before any picture exists.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// the shadow camera hands over no bytes: put a blue picture where they went
		AddImage1Test.blue(new File(AddImage2.rrr.getPath()));

		// 1100 ms of fake time is enough for the polling to find the file; the checks below show
		// that the preview is then hidden, the photo view shown, the dialog closed and the picture
		// saved.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.GONE, preview.getVisibility());
		// Called by hand to check that the camera is released once the surface goes.
		preview.surfaceDestroyed(preview.getHolder());
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rerwe).getVisibility());
		assertFalse(progress.isShowing());
		Bitmap picture = AddImage1Test.saved(activity, "Xray");
		// x=100 lies left of the sticker, which starts at 200, so the photo shows there and must
		// be blue.
		int centre = picture.getPixel(100, picture.getHeight() / 2);
		assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 60);
		// the poll has stopped
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// A next-task time of zero means nothing is left scheduled on the main looper, so the
		// polling ended after the save.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void saveFailureIsShownAndScreenCloses() throws Exception {
		AddImage2 activity = open();
		AddImage1Test.blockSaves();
		activity.findViewById(R.id.fdddd).performClick();
		// With the folder blocked, the same wait ends with the dialog closed, a toast naming the
		// folder and nothing started; unlike AddImage1, this screen finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("BodyScanner"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void changeCyclesAndBackCloses() {
		AddImage2 activity = open();
		// length clicks wrap back to the first sticker; one more click gives the second.
		for (int i = 0; i < AddImage1.images.length; i++) activity.findViewById(R.id.yhyddy).performClick();
		assertEquals(R.drawable.a0, AddImage1Test.sticker(activity.iv_sticker));
		activity.findViewById(R.id.yhyddy).performClick();
		assertEquals(R.drawable.a1, AddImage1Test.sticker(activity.iv_sticker));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
