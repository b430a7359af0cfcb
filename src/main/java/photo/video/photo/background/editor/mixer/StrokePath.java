package photo.video.photo.background.editor.mixer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** Class to draw path and add stroke to the path */
public class StrokePath {

	// Creating and initializing the variables
	public static final int MODE_ERASE = 1;
	/**
	 * Modes 3, a black stroke (used for repair), and 4, a transparent stroke, have no name.
	 */
	public static final int MODE_SELECT = 2;
	int	strokeWidth, mode;
	Context context;
	Paint paint = new Paint();
	Path path;

	public StrokePath(Context context, Path p, int w, int mode) {
		this.path = p;

		paint.setAntiAlias(true);
		paint.setDither(true);
		

		strokeWidth = w;
		this.mode = mode;
		paint.setStyle(Paint.Style.STROKE);

		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		applyMode(mode);
		
	}

	protected int getMode() {
		return mode;
	}

	// Configures the paint for the given mode
	void applyMode(int mode) {
		// Mode 1 uses CLEAR, which wipes pixels under the stroke whatever the colour or alpha.
		// Mode 2 ignores strokeWidth and draws a fixed 5 px dashed white line. Mode 3 leaves
		// opaque alpha on the mask, so SRC_IN shows the source there. Unknown modes leave the
		// paint unchanged.
		switch (mode) {
		case MODE_ERASE:
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			paint.setColor(Color.TRANSPARENT);
			paint.setAlpha(100);
			paint.setStrokeWidth(strokeWidth);
			break;
		case MODE_SELECT:
			paint.setStrokeWidth(5);
			paint.setColor(Color.WHITE);
			paint.setPathEffect(new DashPathEffect(new float[] { 10, 10, 20 },
					0));
			break;
		case 3:
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(strokeWidth);
			break;
		case 4:
			paint.setColor(Color.TRANSPARENT);
			paint.setStrokeWidth(strokeWidth);
			break;
		}
	}

	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	// Get method to retrieve the value of strokewidth by the user input while
	// paintin or selecting area
	protected int getStrokeWidth() {
		return strokeWidth;
	}

	protected void setMode(int m) {
		mode = m;
		// The blend mode and dash of the old mode must not carry over.
		paint.setXfermode(null);
		paint.setPathEffect(null);
		applyMode(mode);
	}

	/**
	 * Writes through to the paint at once, so a mode 2 stroke loses its fixed 5 px width.
	 */
	protected void setStrokeWidth(int value) {
		strokeWidth = value;
		paint.setStrokeWidth(value);
	}
}
