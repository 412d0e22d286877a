package us.BraveFen.BodyScanner;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera preview; takeAPicture() writes the JPEG to a file and hands its uri to AddImage2.rrr.
 */
public class Rhrsf extends SurfaceView implements SurfaceHolder.Callback {

	Camera camera;

	public Rhrsf(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Opened once here; surfaceCreated opens another only after surfaceDestroyed has released
		// this one.
		camera = Camera.open();
		getHolder().addCallback(this);
	}

	public void takeAPicture() {
		// a picture from an earlier screen is not this one
		AddImage2.rrr = null;
		// The JPEG arrives later, on the callback. Until it is written, rrr stays null, and a
		// reader must wait for it to turn non-null. Each picture overwrites camera.jpg in the
		// cache dir.
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				File file = new File(getContext().getCacheDir(), "camera.jpg");
				try {
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
					AddImage2.rrr = Uri.fromFile(file);
				} catch (IOException e) {
					// After a failed write, rrr stays null.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// the camera was released if the surface went, e.g. when the screen was left
		if (camera == null) camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Nulled after release so that surfaceCreated knows to open a new camera.
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
