/*
 * Tests that click the real MainActivity buttons and return the intents they start. pick and
 * camera also serve the other test classes, so AddImage1 and AddImage2 are opened with exactly the
 * intents the launcher builds.
 */
package us.BraveFen.BodyScanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The intent the launcher builds for a photo picked from the gallery, or null for none. */
	static Intent pick(Uri photo, int result) {
		// A new launcher for each call means the started-activity queue holds only the intents
		// from this click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.gallery).performClick();
		ShadowActivity shadow = shadowOf(main);
		Intent gallery = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Robolectric matches the given intent to the request code it was started with, so
		// onActivityResult sees PICK along with this result code and data.
		shadow.receiveResult(gallery, result, new Intent().setData(photo));
		// null when the result is RESULT_CANCELED, since onActivityResult then starts nothing.
		return shadow.getNextStartedActivity();
	}

	/** The intent the launcher's camera button builds. */
	static Intent camera() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.camera).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void launcherStartsGalleryAndCameraScreens() {
		assertEquals(AddImage2.class.getName(), camera().getComponent().getClassName());

		Intent picked = pick(Uri.parse("content://media/external/images/media/7"), Activity.RESULT_OK);
		assertEquals(AddImage1.class.getName(), picked.getComponent().getClassName());
		// The extra is the picked uri's string form, unchanged.
		assertEquals("content://media/external/images/media/7", picked.getStringExtra("uri"));

		// A cancelled pick carries no uri, and the launcher starts no screen.
		assertNull(pick(null, Activity.RESULT_CANCELED));
	}
}
