/*
 * Robolectric tests that drive MainActivity through its buttons. Each test starts a fresh activity
 * with cutBitmap cleared. pickPhoto delivers a generated 200 x 100 photo, red on the left and blue
 * on the right, as the gallery result through a PNG in the cache folder, then renders the work
 * area so the views get their size. Strokes are given in layer bitmap coordinates and shifted onto
 * the screen, so the checks can read exact layer pixels after erasing, repairing, undo and redo,
 * extraction, crop handle moves and zoom.
 */
package photo.video.photo.background.editor.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() {
        // cutBitmap is static and outlives each test, so it is cleared to keep one test's result
        // out of the next.
        MainActivity.cutBitmap = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // A 200 x 100 photo, red on the left half and blue on the right, delivered as the gallery's pick.
    private void pickPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Paints the left 100 columns red; the right 100 keep the blue fill.
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        click(R.id.pick);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The photo reaches the activity as a file URI, read back through the content resolver
        // like a gallery pick.
        Uri uri = Uri.fromFile(Screens.pngFile(activity.getCacheDir(), photo));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Rendering lays out the new crop view so it has its size before the test touches it.
        Screens.render(activity.workArea);
    }

    // Picks the photo and crops it with the crop rectangle as it starts: the middle of the photo,
    // half red and half blue.
    private void pickAndCrop() throws Exception {
        pickPhoto();
        click(R.id.crop);
        Screens.render(activity.workArea);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    // A stroke given in layer bitmap coordinates, with the brush offset of the mask view.
    private void strokeOnLayer(float... xy) {
        TransLayer layer = activity.layer;
        // The layer's top-left corner on screen at scale 1, with the mask view's brush offset
        // added to y, so the brush lands on the given layer point.
        float left = layer.centerX - layer.bitmap.getWidth() / 2f;
        float top = layer.centerY - layer.bitmap.getHeight() / 2f + activity.maskView.getOffsetY();
        for (int i = 0; i < xy.length; i += 2) {
            xy[i] += left;
            xy[i + 1] += top;
        }
        Screens.stroke(activity.maskView, xy);
        Screens.render(activity.workArea);
    }

    private int layerPixel(int x, int y) {
        return activity.layer.getBitmap().getPixel(x, y);
    }

    @Test
    public void pickCropEraseAndDoneHandTheCutOutToTheFinalScreen() throws Exception {
        pickAndCrop();
        click(R.id.erase);
        // A horizontal stroke along row 80, from x 20 to 140, across both colour halves.
        strokeOnLayer(20, 80, 60, 80, 100, 80, 140, 80);
        click(R.id.done);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), started.getComponent().getClassName());
        // The erased point must be fully transparent, while row 20 keeps its red and the far-right
        // column keeps its blue.
        assertEquals(0, Color.alpha(MainActivity.cutBitmap.getPixel(60, 80)));
        assertEquals(Color.RED, MainActivity.cutBitmap.getPixel(60, 20));
        assertEquals(Color.BLUE, MainActivity.cutBitmap.getPixel(MainActivity.cutBitmap.getWidth() - 20, 80));
    }

    @Test
    public void cropHandlesStayInsideTheImageAndFortyPixelsApart() throws Exception {
        pickPhoto();
        CropRectView crop = activity.cropView;
        float middleY = (crop.cropTop + crop.cropBottom) / 2;
        // right handle: in to 40 px past the left edge, where the last step is refused whole
        Screens.stroke(crop, crop.cropRight, middleY, crop.cropLeft + 60, middleY, crop.cropLeft + 30, middleY);
        // The right edge stays where the first step left it, 60 px from the left edge, so the
        // refused step was not clipped to the limit.
        assertEquals(crop.cropLeft + 60, crop.cropRight, 0);
        // left handle: a step past the image's left edge is refused
        Screens.stroke(crop, crop.cropLeft, middleY, crop.imageLeft - 10, middleY);
        // The left edge keeps its starting value, 80 in this test's layout.
        assertEquals(80, crop.cropLeft, 0);
        Screens.render(activity.workArea);

        click(R.id.crop);
        Bitmap cropped = activity.layer.getBitmap();
        // 60 x 80 from the red half, scaled up
        assertEquals(cropped.getWidth() * 4 / 3f, cropped.getHeight(), 2);
        // A pixel near the right edge is still red, so the crop took none of the blue.
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() - 2, cropped.getHeight() / 2));
    }

    @Test
    public void theCropRectangleMovesWholeToTheImageCornerAndCropsTwice() throws Exception {
        pickPhoto();
        CropRectView crop = activity.cropView;
        float width = crop.cropRight - crop.cropLeft, height = crop.cropBottom - crop.cropTop;
        int x = (int) (crop.cropLeft + width / 2), y = (int) (crop.cropTop + height / 2);
        // one step that puts the rectangle's top-left corner on the image's
        Screens.stroke(crop, x, y, x - (crop.cropLeft - crop.imageLeft), y - (crop.cropTop - crop.imageTop));
        assertEquals(crop.imageLeft, crop.cropLeft, 0);
        assertEquals(crop.imageTop, crop.cropTop, 0);
        // The move keeps the rectangle's size; only its position changes.
        assertEquals(width, crop.cropRight - crop.cropLeft, 0);
        assertEquals(height, crop.cropBottom - crop.cropTop, 0);
        Screens.render(activity.workArea);

        // down to the bottom, top handle down: a wide crop, then a second crop of its result
        x = (int) (crop.cropLeft + width / 2);
        y = (int) (crop.cropTop + height / 2);
        // Drags the rectangle down by the gap to the image's bottom, so the two bottom edges meet.
        Screens.stroke(crop, x, y, x, y + crop.imageBottom - crop.cropBottom);
        Screens.render(activity.workArea);
        // The top handle is then pulled down by just under half the rectangle's height.
        Screens.stroke(crop, x, crop.cropTop, x, crop.cropTop + height / 2 - 1);
        Screens.render(activity.workArea);
        Bitmap first = crop.applyCrop();
        Screens.render(activity.workArea);
        // A second crop must give the same aspect ratio as the first, to within 0.1.
        Bitmap second = crop.applyCrop();
        assertEquals(first.getWidth() / (float) first.getHeight(), second.getWidth() / (float) second.getHeight(), 0.1);
    }

    @Test
    public void undoAndRedoReplayEraseAndRepairStrokesInOrder() throws Exception {
        pickAndCrop();
        click(R.id.repair);
        strokeOnLayer(20, 80, 60, 80, 100, 80);
        click(R.id.undo);
        assertTrue("undo takes back a lone repair stroke", activity.maskView.visiblePaths.isEmpty());
        click(R.id.erase);
        strokeOnLayer(20, 80, 60, 80, 100, 80);
        // The erase stroke must make row 80 transparent, and the repair stroke that follows must
        // bring the red back.
        assertEquals(0, Color.alpha(layerPixel(60, 80)));
        click(R.id.repair);
        strokeOnLayer(20, 80, 60, 80, 100, 80);
        assertEquals(Color.RED, layerPixel(60, 80));

        // Undo and redo replay the strokes in order, so this pixel alternates between transparent
        // and red.
        click(R.id.undo);
        Screens.render(activity.workArea);
        assertEquals("undoing the repair erases again", 0, Color.alpha(layerPixel(60, 80)));
        click(R.id.undo);
        Screens.render(activity.workArea);
        assertEquals("undoing the erase restores", Color.RED, layerPixel(60, 80));
        click(R.id.redo);
        Screens.render(activity.workArea);
        assertEquals(0, Color.alpha(layerPixel(60, 80)));
        click(R.id.redo);
        Screens.render(activity.workArea);
        assertEquals(Color.RED, layerPixel(60, 80));
        click(R.id.undo);
        // After an undo, resetMask must still restore the photo's red.
        activity.maskView.resetMask();
        Screens.render(activity.workArea);
        assertEquals("reset restores the photo", Color.RED, layerPixel(60, 80));
    }

    @Test
    public void anEraseStrokeSwitchedToRepairDrawsBlack() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Path path = new Path();
        path.moveTo(0, 10);
        path.lineTo(20, 10);
        StrokePath stroke = new StrokePath(activity, path, 6, StrokePath.MODE_ERASE);
        // The test expects a stroke created as MODE_ERASE and then set to mode 3 to paint opaque
        // black across the red bitmap.
        stroke.setMode(3);
        stroke.draw(new Canvas(bitmap));
        assertEquals(Color.BLACK, bitmap.getPixel(10, 10));
    }

    @Test
    public void extractTrimsToTheInsideOfTheLoopAndRefusesWithoutOne() throws Exception {
        pickAndCrop();
        click(R.id.extract);
        ((SeekBar) activity.findViewById(R.id.offset)).setProgress(0);
        click(R.id.done);
        // With no loop drawn, done must show this toast and start no activity.
        assertEquals("First Select Portion to crop", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a loop inside the red half of the layer
        strokeOnLayer(20, 20, 120, 20, 120, 120, 20, 120, 20, 20);
        click(R.id.done);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        Bitmap cut = MainActivity.cutBitmap;
        // The result is trimmed to the loop, so it must be less than 100 px on each side.
        assertTrue(cut.getWidth() < 100 && cut.getHeight() < 100);
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // Every pixel of the cut is checked, not just a sample.
        for (int x = 0; x < cut.getWidth(); x++) {
            for (int y = 0; y < cut.getHeight(); y++) {
                // no pixel of the blue half outside the loop (the outline's dashes leave pink)
                assertTrue(Color.red(cut.getPixel(x, y)) >= Color.blue(cut.getPixel(x, y)));
            }
        }
    }

    @Test
    public void zoomModeDragsAndPinchScalesTheLayer() throws Exception {
        pickAndCrop();
        click(R.id.zoom);
        TransLayer layer = activity.layer;
        float x = layer.centerX, y = layer.centerY;
        // In zoom mode, a one-finger drag must move the layer's centre by exactly the finger's
        // step.
        Screens.stroke(activity.maskView, x, y, x + 30, y + 10);
        assertEquals(x + 30, layer.centerX, 0.01);
        assertEquals(y + 10, layer.centerY, 0.01);
        // A pinch near the layer must raise its scale above 1.1.
        Screens.pinch(activity.maskView, 160, layer.centerY, 200, 300);
        assertTrue(layer.getScale() > 1.1f);
        // a touch off the layer is declined
        assertTrue(!activity.maskView.onTouch(activity.maskView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    }

    @Test
    public void toolsDoNothingBeforeAPhotoIsLoaded() {
        // Every button pressed before any photo is picked must be ignored.
        for (int id : new int[]{R.id.crop, R.id.erase, R.id.repair, R.id.extract, R.id.zoom, R.id.undo, R.id.redo, R.id.done}) {
            click(id);
        }
        ((SeekBar) activity.findViewById(R.id.brushSize)).setProgress(30);
        // No activity is started and the work area stays empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, activity.workArea.getChildCount());
    }
}
