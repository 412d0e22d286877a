/*
 * Robolectric tests for the gallery editing screen. Each test opens AddImage1 through the
 * launcher's real pick flow on a blue 40x20 PNG, waits for the photo view to be filled, then
 * clicks a control and checks the sticker, the rotation, the saved file or the error toast.
 * AddImage2Test reuses the static helpers blue, saved, blockSaves and sticker, so changing one
 * affects both screens' tests.
 */
package us.BraveFen.BodyScanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddImage1Test {

	/** Opens AddImage1 as the launcher does, on a blue 40x20 photo, and waits for Picasso. */
	static AddImage1 open() throws Exception {
		// A width of 40 and a height of 20 make the photo wider than tall, which the rotation test
		// uses to detect each quarter turn.
		File file = blue(new File(Environment.getExternalStorageDirectory(), "photo.png"));
		// The intent comes from MainActivity's own gallery flow, so its "uri" extra is built just
		// as the launcher builds it.
		Intent intent = MainActivityTest.pick(Uri.fromFile(file), Activity.RESULT_OK);
		AddImage1 activity = Robolectric.buildActivity(AddImage1.class, intent).setup().get();
		// setup() can return before the photo is loaded; waiting here means every test can read
		// the photo's bitmap at once.
		photo(activity);
		return activity;
	}

	/** Writes a blue 40x20 picture to the file. */
	static File blue(File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** The photo's bitmap once Picasso has delivered it. */
	static Bitmap photo(Activity activity) throws Exception {
		ImageView photo = activity.findViewById(R.id.rerwe);
		// Tries at most 100 times: each pass moves the main looper 100 ms of fake time and sleeps
		// 20 ms of real time, so work on a background thread can finish. If the drawable is still
		// null after that, getBitmap throws and the test fails.
		for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return ((BitmapDrawable) photo.getDrawable()).getBitmap();
	}

	/** Puts a file where the BodyScanner folder goes, so no picture can be written there. */
	static void blockSaves() throws Exception {
		// A plain file called BodyScanner means that path cannot be made into a folder, so both
		// screens' save-failure tests go down their error path.
		new File(Environment.getExternalStorageDirectory(), "BodyScanner").createNewFile();
	}

	static int sticker(Rhyyh sticker) {
		// The shadow records which resource id built the drawable, so tests compare ids instead of
		// pixels.
		return shadowOf(sticker.getDrawable()).getCreatedFromResId();
	}

	/** Checks that the screen saved a JPEG under the prefix and started ShowFinalPhoto on it; returns it. */
	static Bitmap saved(Activity activity, String prefix) throws Exception {
		// listFiles gives null if the folder was never made, so a screen that saved nothing fails
		// here.
		File[] files = new File(Environment.getExternalStorageDirectory(), "BodyScanner").listFiles();
		assertEquals(1, files.length);
		// The name must be the prefix, then digits, then .jpg, for example Scanner123.jpg from
		// AddImage1 or Xray123.jpg from AddImage2.
		assertTrue(files[0].getName().matches(prefix + "\\d+\\.jpg"));
		FileInputStream in = new FileInputStream(files[0]);
		// The bytes FF D8 start every JPEG, so this proves the format whatever the file's
		// extension.
		assertEquals(0xFF, in.read());
		assertEquals(0xD8, in.read());
		in.close();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowFinalPhoto.class.getName(), next.getComponent().getClassName());
		assertEquals(Uri.fromFile(files[0]).toString(), next.getStringExtra("uri"));
		// A successful save must also close the editing screen.
		assertTrue(activity.isFinishing());
		// Opening ShowFinalPhoto on the same intent proves that the saved uri decodes, and gives
		// its bitmap to the caller for pixel checks.
		ShowFinalPhoto result = Robolectric.buildActivity(ShowFinalPhoto.class, next).setup().get();
		return ((BitmapDrawable) ((ImageView) result.findViewById(R.id.photo)).getDrawable()).getBitmap();
	}

	@Test
	public void opensPhotoWithFirstStickerOverIt() throws Exception {
		AddImage1 activity = open();
		Bitmap photo = photo(activity);
		// A blue centre shows that the picked file itself was loaded.
		assertEquals(Color.BLUE, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
		assertSame(activity.canvas, activity.iv_sticker.getParent());
		assertEquals(200f, activity.iv_sticker.getX(), 0);
		assertEquals(200f, activity.iv_sticker.getY(), 0);
		assertEquals(R.drawable.a0, sticker(activity.iv_sticker));
	}

	@Test
	public void changeCyclesThroughStickers() throws Exception {
		AddImage1 activity = open();
		activity.findViewById(R.id.yhyddy).performClick();
		assertEquals(R.drawable.a1, sticker(activity.iv_sticker));
		// One click, then length minus one more, makes length clicks in all, which wraps back to
		// the first drawable; with three images the clicks give a1, a2, then a0.
		for (int i = 1; i < AddImage1.images.length; i++) activity.findViewById(R.id.yhyddy).performClick();
		assertEquals(R.drawable.a0, sticker(activity.iv_sticker));
	}

	@Test
	public void rotateTurnsPhotoAQuarterEachClick() throws Exception {
		AddImage1 activity = open();
		// One click turns the 40x20 photo into 20x40; three more bring currentRotation back to 0
		// and the photo back to landscape.
		assertTrue(photo(activity).getWidth() > photo(activity).getHeight());
		activity.findViewById(R.id.gtdgd).performClick();
		assertTrue(photo(activity).getWidth() < photo(activity).getHeight());
		for (int i = 0; i < 3; i++) activity.findViewById(R.id.gtdgd).performClick();
		assertEquals(0, activity.currentRotation);
		assertTrue(photo(activity).getWidth() > photo(activity).getHeight());
	}

	@Test
	public void dragMovesSticker() throws Exception {
		Rhyyh sticker = open().iv_sticker;
		// DOWN at (210,210) records the last position; MOVE to (260,230) shifts the sticker by
		// (50,20), so it goes from (200,200) to (250,220).
		sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 210, 210, 0));
		sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 260, 230, 0));
		assertEquals(250f, sticker.getX(), 0);
		assertEquals(220f, sticker.getY(), 0);
	}

	@Test
	public void saveWritesPictureWithStickerAndShowsIt() throws Exception {
		AddImage1 activity = open();
		activity.findViewById(R.id.fdddd).performClick();
		Bitmap picture = saved(activity, "Scanner");
		// The saved picture is the size of the canvas, so the pixel coordinates below are canvas
		// coordinates.
		assertEquals(activity.canvas.getWidth(), picture.getWidth());
		// the red sticker is in the picture, its white frame is not
		int centre = picture.getPixel(248, 248);
		int frame = picture.getPixel(202, 248), outside = picture.getPixel(197, 248);
		// The sticker starts at 200, so (248,248) lies inside it and must be mostly red. At x=202
		// the 4 px white frame would be drawn (it is inset by 2), and x=197 is just outside the
		// sticker; a similar green level there means the frame was left out of the saved picture.
		assertTrue(Color.red(centre) > 180 && Color.blue(centre) < 100);
		assertTrue(Math.abs(Color.green(frame) - Color.green(outside)) < 40);
	}

	@Test
	public void saveFailureIsShownAndScreenStays() throws Exception {
		AddImage1 activity = open();
		blockSaves();
		activity.findViewById(R.id.fdddd).performClick();
		// The error toast names the BodyScanner folder, nothing is started, and this screen stays
		// open, while AddImage2 closes in the same case.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("BodyScanner"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backClosesScreen() throws Exception {
		AddImage1 activity = open();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
