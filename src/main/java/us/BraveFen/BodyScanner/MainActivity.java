/*
 * Launcher screen with two buttons. The gallery button asks the system picker for an image, and
 * when the picker answers OK, onActivityResult passes the picked content uri, as a string in the
 * "uri" extra, to AddImage1. The camera button starts AddImage2 at once and passes no data.
 */
package us.BraveFen.BodyScanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * The launcher: a photo from the gallery opens AddImage1, the camera opens AddImage2.
 */
public class MainActivity extends Activity {

	/**
	 * Request code that links the picker's answer in onActivityResult to the gallery button;
	 * results with any other code are ignored.
	 */
	static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
			}
		});

		findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), AddImage2.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick starts nothing, and data is not read.
		if (requestCode == PICK && resultCode == RESULT_OK) {
			Intent intent = new Intent(getApplicationContext(), AddImage1.class);
			intent.putExtra("uri", data.getData().toString());
			startActivity(intent);
		}
	}
}
