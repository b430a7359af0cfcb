package photo.video.photo.background.editor.mixer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;

/**
 * The image being edited on the mask screen: a mutable copy of the cropped photo, drawn centred on
 * centerX, centerY and scaled by the pinch zoom. MaskDrawView redraws the photo and its strokes
 * into the bitmap through getCanvas().
 */
public class TransLayer {
    Bitmap bitmap;
    float centerX, centerY;
    StrokePath selectPath;
    boolean extractMode, manualMode;
    List paths;
    private final Canvas canvas;
    private float scale = 1;
    private float lastX, lastY;

    public TransLayer(Bitmap source, float centerX, float centerY) {
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    void setPaths(List paths) {
        this.paths = paths;
    }

    void setPathSelect(StrokePath path) {
        selectPath = path;
    }

    float getScale() {
        return scale;
    }

    void setScale(float scale) {
        this.scale = scale;
    }

    // The point lies on the bitmap as drawn: centred on centerX, centerY and scaled.
    boolean contains(float x, float y) {
        float halfWidth = bitmap.getWidth() * 0.5f * scale;
        float halfHeight = bitmap.getHeight() * 0.5f * scale;
        return Math.abs(x - centerX) <= halfWidth && Math.abs(y - centerY) <= halfHeight;
    }

    // One finger moves the layer: from DOWN on, the centre follows the finger.
    void handleDrag(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            centerX += event.getX() - lastX;
            centerY += event.getY() - lastY;
        }
        lastX = event.getX();
        lastY = event.getY();
    }

    // MaskDrawView passes only one-finger events here; the pinch reaches the layer through
    // ScaleListener and setScale, so there is nothing to scale.
    void handleScale(MotionEvent event) {
    }
}
