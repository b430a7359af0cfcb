package photo.video.photo.background.editor.mixer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/** This is the class with drawing and painting functions. */
@SuppressLint("WrongCall")
public class MaskDrawView extends View implements OnTouchListener {

	Bitmap maskBitmap, cropBitmap, sourceBitmap, sourceCopy;
	StrokePath pathSelect;
	Canvas maskCanvas, displayCanvas;
	ScaleGestureDetector scaleDetector;
	List paths, redoList, visiblePaths;
	Path currentPath;
	boolean resetting, extractMode, repairMode, zoomEnabled;
	Paint eraserPaint, touchPaint, outlinePaint, scratchPaint, cropPaint,
			maskPaint;
	float touchX, touchYOffset, touchY;
	Context context;
	TransLayer layer;
	private static final float TOUCH_SLOP = 4.0F;
	private float lastX;
	private float lastY;
	float scale = 1;
	int seekWidth = 10, offsetY = 100, imageWidth, imageHeight;
	boolean manualMode = true;

	/**
	 * The Constructor (takes the image size, shapeLayer and bitmap of layer as
	 * parameters)
	 * */
	public MaskDrawView(Context context, int width, int height, TransLayer shapeLayer,
			Bitmap bitmap) {
		super(context);
		// Setting up bitmaps and canvas while assigning values to variables
		// which are declared globally

		eraserPaint = new Paint();
		touchPaint = new Paint();
		outlinePaint = new Paint();
		scratchPaint = new Paint();
		cropPaint = new Paint();
		maskPaint = new Paint();
		this.context = context;
		layer = shapeLayer;
		sourceBitmap = bitmap;
		imageWidth = width;
		imageHeight = height;
		// Mutable copy of the source. Each frame it is drawn onto the mask with SRC_IN, so only
		// pixels already covered by a stroke on the mask survive.
		sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_4444, true);

		// Blank, fully transparent mask the same size as the source copy. onDraw clears and
		// rebuilds it every frame.
		maskBitmap = Bitmap.createBitmap(sourceCopy.getWidth(),
				sourceCopy.getHeight(), Bitmap.Config.ARGB_8888);

		maskCanvas = new Canvas(maskBitmap);

		scaleDetector = new ScaleGestureDetector(context,
				new ScaleListener(this));

		this.setOnTouchListener(this);

		paths = new ArrayList();
		redoList = new ArrayList();
		visiblePaths = new ArrayList();

		invalidate();

		// onDraw draws into the layer's own canvas, so the layer bitmap is rebuilt from the source
		// and the strokes on each draw.
		displayCanvas = layer.getCanvas();
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraserPaint.setColor(Color.TRANSPARENT);

		touchPaint.setColor(Color.RED);

		outlinePaint.setColor(Color.RED);
		outlinePaint.setStyle(Style.STROKE);

		cropPaint.setColor(Color.BLACK);
		cropPaint.setAntiAlias(true);

		scratchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		scratchPaint.setColor(Color.TRANSPARENT);

		shapeLayer.setPaths(paths);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

	}

	void reset() {
	}

	/**
	 * To undo from the previous action
	 * */
	public void undo() {
		// Removes the previous action that was performed on the image
		if (visiblePaths.size() > 0) {
			// Moves the newest visible stroke to redoList. It is also dropped from paths only when
			// it is the same object as the last entry of paths, which holds for erase strokes.
			// Repair strokes live only in visiblePaths.
			redoList.add(visiblePaths.get(visiblePaths.size() - 1));
			if (paths.size() > 0 && visiblePaths.get(visiblePaths.size() - 1) == paths
					.get(paths.size() - 1)) {
				visiblePaths.remove(visiblePaths.size() - 1);
				paths.remove(paths.size() - 1);
			} else
				visiblePaths.remove(visiblePaths.size() - 1);
			invalidate();
		}
	}

	/**
	 * To redo from the previous undo action
	 * */
	public void redo() {
		// Will undo the previous undo action
		if (redoList.size() > 0) {
			// Mode 1 (erase) strokes return to both lists and mode 3 (repair) strokes only to
			// visiblePaths, mirroring undo. Other modes are not handled here.
			if (((StrokePath) redoList.get(redoList.size() - 1)).getMode() == StrokePath.MODE_ERASE) {
				paths.add(redoList.get(redoList.size() - 1));
				visiblePaths.add(redoList.get(redoList.size() - 1));
				redoList.remove(redoList.get(redoList.size() - 1));
			} else if (((StrokePath) redoList.get(redoList.size() - 1))
					.getMode() == 3) {

				visiblePaths.add(redoList.get(redoList.size() - 1));
				redoList.remove(redoList.get(redoList.size() - 1));
			}

			invalidate();

		}

	}

	/**
	 * Fills currentPath black, clears a 5 px band along its outline, then draws the layer bitmap
	 * with SRC_IN. Only layer pixels inside the path stay, in a bitmap the size of the layer.
	 * Returns false and shows a toast when no path has been drawn.
	 */
	boolean cropImage() {
		Log.i("tag ", "cropimage start ");
		cropBitmap = Bitmap.createBitmap(layer.getBitmap().getWidth(), layer.getBitmap()
				.getHeight(), Config.ARGB_8888);
		Canvas c = new Canvas(cropBitmap);
		if (currentPath != null && !currentPath.isEmpty()) {

			c.drawPath(currentPath, cropPaint);

			final Paint eraser = new Paint();
			eraser.setAntiAlias(true);
			// Enabling image dither
			eraser.setDither(true);
			// Setting up stroke width for mask
			eraser.setStrokeWidth(5);
			eraser.setStyle(Paint.Style.STROKE);
			eraser.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
			eraser.setColor(Color.WHITE);
			c.drawPath(currentPath, eraser);
			final Paint m = new Paint();
			m.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));

			// Draw the image that needs to get masked
			c.drawBitmap(layer.bitmap, 0, 0, m);

			invalidate();
			Log.i("tag ", "cropimage end ");
			return true;
		} else {
			Toast.makeText(context, "First Select Portion to crop",
					Toast.LENGTH_LONG).show();
			return false;
		}
	}

	protected boolean isRepairMode() {
		return repairMode;
	}

	// Trims the transparent border off the cropped bitmap
	public Bitmap getTrimmedBitmap() {

		// Reads cropBitmap, so cropImage() must have run first. A bound of -1 counts as "not
		// found", so each scan keeps going until it finds a visible pixel.
		Bitmap newbitmap = null;
		Log.i("tag ", "saveBitmap start ");
		int width = cropBitmap.getWidth();
		int height = cropBitmap.getHeight();

		int row = 0;
		int column = 0;
		int first = -1;
		int last = -1;
		int left = -1;
		int right = -1;
		Log.i("size", "before transBitmap size is width " + cropBitmap.getWidth()
				+ " height " + cropBitmap.getHeight());

		// First and last rows holding a visible pixel
		for (row = 0; row < height; row++) {
			for (column = 0; column < width; column++) {
				if (cropBitmap.getPixel(column, row) != 0) {
					first = row;
					break;
				}
			}
			if (first != -1)
				break;

		}

		for (row = height - 1; row >= 0; row--) {
			for (column = 0; column < width; column++) {
				if (cropBitmap.getPixel(column, row) != 0) {
					last = row;
					break;
				}
			}
			if (last != -1)
				break;
		}

		// First and last columns holding a visible pixel
		for (column = 0; column < width; column++) {
			for (row = 0; row < height; row++) {
				if (cropBitmap.getPixel(column, row) != 0) {
					left = column;
					break;
				}
			}
			if (left != -1)
				break;
		}

		for (column = width - 1; column >= 0; column--) {
			for (row = 0; row < height; row++) {
				if (cropBitmap.getPixel(column, row) != 0) {
					right = column;
					break;
				}
			}
			if (right != -1)
				break;
		}

		// Gives null when right - left is not positive, for example when no visible pixel is
		// found.
		if (right - left > 0)
			newbitmap = Bitmap
					.createBitmap(cropBitmap, left, first, right - left + 1, last
							- first + 1, null, false);
		return newbitmap;
	}

	// To reset the current image to the original image
	void resetMask() {
		// Replaces the mask with a new blank bitmap of the same size and drops the strokes, so the
		// next draw shows the source alone.
		resetting = true;
		paths.clear();
		visiblePaths.clear();
		maskBitmap = Bitmap.createBitmap(sourceCopy.getWidth(),
				sourceCopy.getHeight(), Bitmap.Config.ARGB_8888);

		maskCanvas = new Canvas(maskBitmap);
		invalidate();
		resetting = false;
	}

	protected int getOffsetY() {
		return offsetY;
	}

	protected int getSeekWidth() {
		return seekWidth;
	}

	// Method automatically gets called with the invalidate() method
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The source is drawn over the layer canvas first, then every erase stroke is replayed.
		// Removing a stroke from paths therefore restores its pixels on the next draw.
		displayCanvas.drawBitmap(sourceBitmap, 0, 0, null);

		if (paths != null) {
			if (paths.size() > 0) {
				for (int i = 0; i < paths.size(); i++) {

					((StrokePath) paths.get(i)).draw(displayCanvas);

				}
			}
		}

		canvas.save();
		canvas.scale(layer.getScale(), layer.getScale(), layer.centerX, layer.centerY);
		// Drawing bitmap on our layer
		float x = layer.centerX - (layer.bitmap.getWidth() * 0.5f);
		float y = layer.centerY - (layer.bitmap.getHeight() * 0.5f);

		// The mask must be emptied before replaying visiblePaths. Otherwise strokes removed by
		// undo would stay in it.
		maskCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);

		for (int i = 0; i < visiblePaths.size(); i++)
			((StrokePath) visiblePaths.get(i)).draw(maskCanvas);

		// SRC_IN: the source copy shows only where repair strokes left alpha on the mask.
		maskCanvas.drawBitmap(sourceCopy, 0, 0, maskPaint);

		displayCanvas.drawBitmap(maskBitmap, 0, 0, null);

		if (extractMode && layer.selectPath != null)
			layer.selectPath.draw(displayCanvas);

		canvas.drawBitmap(layer.bitmap, x, y, null);
		// Restore the same state of the canvas
		canvas.restore();

		// The small circle marks the finger. The outline circle, offsetY pixels higher and
		// seekWidth across, marks where the brush actually draws.
		canvas.drawCircle(touchX, touchY, 10, touchPaint);
		canvas.drawCircle(touchX, touchYOffset, seekWidth * 0.5f, outlinePaint);

		// Clear the view while resetting
		if (resetting) {
			canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only single-pointer DOWN and MOVE are handled here; everything else, including pinches,
		// falls through to the scale detector.
		if (event.getPointerCount() == 1) {

			switch (event.getAction()) {
			
			case MotionEvent.ACTION_DOWN:
				
				if (!zoomEnabled) {
					
					currentPath = new Path();
					currentPath.reset();
					// A new stroke ends the redo history.
					redoList.clear();

					// Divides by the zoom so the stroke looks seekWidth wide on screen. For
					// example, seekWidth 10 at scale 2 gives 5, with int truncation.
					int strokeWidth = (int) (seekWidth / scale);
					if (manualMode) {

						// The erase, select and repair strokes all share the one currentPath
						// object, so the quadTo calls on MOVE extend all of them at once.
						paths.add(new StrokePath(context, currentPath,
								strokeWidth, StrokePath.MODE_ERASE));

						visiblePaths.add(paths.get(paths.size() - 1));
					}

					if (extractMode) {
						pathSelect = new StrokePath(context, currentPath,
								seekWidth, StrokePath.MODE_SELECT);
						this.setPathSelect(pathSelect);
					}
					if (repairMode)
						visiblePaths.add(new StrokePath(context, currentPath,
								strokeWidth, 3));

					// Top left coordinate of the layer
					float x = layer.centerX - (layer.bitmap.getWidth() * 0.5f * scale);
					float y = layer.centerY - (layer.bitmap.getHeight() * 0.5f * scale);
					// X and Y coordinates of the touched area
					float eventX = (event.getX() - x) / scale;
					// Maps the touch into bitmap coordinates. It subtracts the scaled layer's
					// top-left, lifts the point by offsetY so it sits above the finger, and
					// divides by scale.
					float eventY = (event.getY() - offsetY - y) / scale;
					// Draw in the selected area
					currentPath.moveTo(eventX, eventY);
					lastX = eventX;
					lastY = eventY;

					touchX = event.getX();
					touchY = event.getY();
					touchYOffset = event.getY() - offsetY;

					Log.i("tag ", "width " + imageWidth + "translayer width "
							+ layer.bitmap.getWidth() + "drawx" + x + " drawy " + y);
				} else {
					// In zoom mode a touch outside the layer returns false and the gesture is
					// declined.
					if (layer.contains(event.getX(), event.getY())) {
						Log.i("tag ", "transimagetouched " + imageWidth);
						layer.handleDrag(event);
						layer.handleScale(event);
						return true;
					}
					return false;
				}
				invalidate();

				return true;

			case MotionEvent.ACTION_MOVE:

				if (zoomEnabled) {
					layer.handleDrag(event);
					layer.handleScale(event);
				} else {
					// For example, centerX 400, bitmap width 300 and scale 2 give x = 100. A touch
					// at screen x 160 then maps to eventX 30.
					float x = layer.centerX - (layer.bitmap.getWidth() * 0.5f * scale);
					float y = layer.centerY - (layer.bitmap.getHeight() * 0.5f * scale);
					float eventX = (event.getX() - x) / scale;
					float eventY = (event.getY() - offsetY - y) / scale;
					float dx = Math.abs(eventX - lastX);
					float dy = Math.abs(eventY - lastY);
					// Movements under 4 bitmap pixels on both axes are skipped. The curve uses the
					// last point as control and the midpoint as end, which smooths the stroke.
					if (dx >= TOUCH_SLOP || dy >= TOUCH_SLOP) {
						currentPath.quadTo(lastX, lastY, (eventX + lastX) / 2,
								(eventY + lastY) / 2);
						lastX = eventX;
						lastY = eventY;
					}

					touchX = event.getX();
					touchY = event.getY();
					touchYOffset = event.getY() - offsetY;
				}
				invalidate();
				return true;

			default:
				break;
			}
		}
		// Reached for multi-pointer events and for actions other than DOWN and MOVE; these always
		// return false.
		scaleDetector.onTouchEvent(event);

		return false;
	}

	protected void setExtract(boolean extractValue) {
		extractMode = extractValue;
		layer.extractMode = extractValue;
		// Dropping the path makes cropImage refuse until a new stroke is drawn.
		currentPath = null;

	}

	protected void setManual(boolean manual) {
		manualMode = manual;
		layer.manualMode = manual;
	}

	// To set up the offset of the vertical height of the selected area
	protected void setOffsetY(int value) {
		offsetY = value;
		// Keeps the offset indicator in step with the new offset without waiting for a touch.
		touchYOffset = touchY - offsetY;
		invalidate();
	}

	void setPathSelect(StrokePath path) {
		layer.setPathSelect(path);
	}

	protected void setRepair(boolean repair) {
		repairMode = repair;
		invalidate();
	}

	// To set up stroke width of the brush according to the user's choice used
	// to draw and extract the image
	protected void setSeekWidth(int value) {
		seekWidth = value;
		invalidate();
	}

	protected void setZoomEnable(boolean enabled) {
		zoomEnabled = enabled;
	}

}
