package us.BraveFen.BodyScanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddImage2Test {

	static AddImage2 open() {
		AddImage2.rrr = null;
		return Robolectric.buildActivity(AddImage2.class, MainActivityTest.camera()).setup().get();
	}

	@Test
	public void takeAndSaveShowsPictureAndSavesIt() throws Exception {
		AddImage2 activity = open();
		View preview = activity.findViewById(R.id.q);
		assertEquals(View.VISIBLE, preview.getVisibility());
		assertEquals(200f, activity.iv_sticker.getX(), 0);
		assertEquals(R.drawable.a0, AddImage1Test.sticker(activity.iv_sticker));

		activity.findViewById(R.id.fdddd).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertNotNull(AddImage2.rrr);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.GONE, preview.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rerwe).getVisibility());
		assertFalse(progress.isShowing());
		AddImage1Test.saved(activity, "Xray");
	}

	@Test
	public void changeCyclesAndBackCloses() {
		AddImage2 activity = open();
		for (int i = 0; i < 19; i++) activity.findViewById(R.id.yhyddy).performClick();
		assertEquals(R.drawable.a0, AddImage1Test.sticker(activity.iv_sticker));
		activity.findViewById(R.id.yhyddy).performClick();
		assertEquals(R.drawable.a1, AddImage1Test.sticker(activity.iv_sticker));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
