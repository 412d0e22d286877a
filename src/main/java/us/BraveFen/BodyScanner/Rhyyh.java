package us.BraveFen.BodyScanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The sticker laid over the photo: while its controls are visible it draws a frame around itself,
 * and a one-finger drag moves it.
 */
public class Rhyyh extends ImageView {

	private final Paint frame = new Paint();
	private boolean controlsVisible = true;
	private float lastX, lastY;

	public Rhyyh(Context context) {
		super(context);
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(4);
		frame.setColor(Color.WHITE);
	}

	public void setControlsVisibility(boolean visible) {
		controlsVisible = visible;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (controlsVisible) {
			// Inset by half the 4 px stroke, so the whole frame lies within the view's bounds.
			canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, frame);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// raw coordinates, since the view itself moves under the finger
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			setX(getX() + event.getRawX() - lastX);
			setY(getY() + event.getRawY() - lastY);
		}
		// Set on every event, including DOWN, so the first MOVE is measured from where the finger
		// went down. For example, down at 210 and then a move to 260 shifts x by 50.
		lastX = event.getRawX();
		lastY = event.getRawY();
		// Claiming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
