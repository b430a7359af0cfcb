package photo.video.photo.background.editor.mixer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helpers: what a user does to a screen and sees on it. */
final class Screens {
    private Screens() {
    }

    /** Lets the screen lay out, then draws the view as the screen would show it. */
    static Bitmap render(View view) {
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** One finger: DOWN at the first point, MOVE through the others, UP at the last. */
    static void stroke(View view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** Two fingers on a horizontal line through y, spread from one distance apart to another. */
    static void pinch(View view, float x, float y, float fromSpan, float toSpan) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - fromSpan / 2, y, 0));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, fromSpan, 10));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, x, y, (fromSpan + toSpan) / 2, 20));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, x, y, toSpan, 30));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, toSpan, 40));
    }

    private static MotionEvent twoFingers(int action, float x, float y, float span, long time) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = x + (i == 0 ? -span : span) / 2;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(0, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A PNG file of the given pixels, as a gallery would hand it over. */
    static File pngFile(File dir, Bitmap bitmap) throws IOException {
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
