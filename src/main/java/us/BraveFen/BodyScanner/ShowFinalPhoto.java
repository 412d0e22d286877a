/*
 * Shows the picture whose uri string comes in the "uri" extra; both editing screens start it this
 * way after a save, and it keeps no state of its own.
 */
package us.BraveFen.BodyScanner;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the saved picture named by the "uri" extra.
 */
public class ShowFinalPhoto extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showfinalphoto);
		((ImageView) findViewById(R.id.photo)).setImageURI(Uri.parse(getIntent().getStringExtra("uri")));
	}
}
