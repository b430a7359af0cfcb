/*
 * Robolectric tests for FinalActivity, each opening a fresh activity through open. open first puts
 * the cut-out into MainActivity.cutBitmap, where the activity takes it from. Cut-outs are solid 60
 * x 40 bitmaps of CUT_COLOR, so a filter shows as a change in one sampled pixel. The tests cover
 * the placed image, the save folder chosen by storage state, drag and pinch, background choice
 * including the gallery pick and crop chain, opacity, effects and back.
 */
package photo.video.photo.background.editor.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {
    /**
     * Opaque, with red, green and blue all different, so greying and tinting visibly change it.
     */
    static final int CUT_COLOR = 0xFF3080C0;

    static FinalActivity open(Bitmap cut) {
        // Set before the build, because the activity reads the cut-out from this static field as
        // it is created.
        MainActivity.cutBitmap = cut;
        return Robolectric.buildActivity(FinalActivity.class).setup().get();
    }

    static Bitmap cutOut() {
        Bitmap cut = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        cut.eraseColor(CUT_COLOR);
        return cut;
    }

    private static int shownColor(View view) {
        // Samples the centre pixel of the view as Screens.render draws it, where a solid cut-out
        // shows its filtered colour.
        return Screens.render(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void opensWithTheCutOutOnABackgroundAndClosesWithoutOne() {
        Bitmap cut = cutOut();
        FinalActivity activity = open(cut);
        assertSame(cut, ((BitmapDrawable) activity.finalImage.getDrawable()).getBitmap());
        assertSame(activity.editorFrame, activity.finalImage.getParent());
        assertEquals(CUT_COLOR, shownColor(activity.finalImage));

        // Without a cut-out, the activity finishes at once.
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void saveFolderIsAppPrivateUnlessStorageIsMounted() {
        FinalActivity unmounted = open(cutOut());
        assertTrue(unmounted.saveDir.isDirectory());
        // Before any storage state is set, the save folder must lie under the app's data
        // directory.
        assertTrue(unmounted.saveDir.getPath().startsWith(unmounted.getApplicationInfo().dataDir));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FinalActivity mounted = open(cutOut());
        assertEquals(Environment.getExternalStorageDirectory() + "/PhotoMixer/Saved", mounted.saveDir.getPath());
        assertTrue(mounted.saveDir.isDirectory());
    }

    @Test
    public void aDragMovesAndAPinchScalesTheCutOut() {
        FinalActivity activity = open(cutOut());
        ImageView image = activity.finalImage;
        Screens.render(image);
        // A point 30 and 20 px in from the image's top-left corner.
        float x = image.getLeft() + 30, y = image.getTop() + 20;
        // The stroke goes to the frame, not the image, yet must move the image by exactly its 30,
        // 20 step.
        Screens.stroke(activity.editorFrame, x, y, x + 30, y + 20);
        assertEquals(30, image.getTranslationX(), 0.01);
        assertEquals(20, image.getTranslationY(), 0.01);
        // The pinch starts where the drag ended; the expected scale of 2 is the ratio 80 / 40.
        Screens.pinch(activity.editorFrame, x + 30, y + 20, 40, 80);
        assertEquals(2, image.getScaleX(), 0.01);
        assertEquals(2, image.getScaleY(), 0.01);
    }

    @Test
    public void backgroundButtonsAndTheGalleryCropSetTheFrameBackground() throws Exception {
        FinalActivity activity = open(cutOut());
        activity.findViewById(R.id.btnBack3).performClick();
        // The frame's corner pixel must match the first pixel of background_4, the resource
        // btnBack3 is expected to set.
        int expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.background_4).getPixel(0, 0);
        assertEquals(expected, Screens.render(activity.editorFrame).getPixel(1, 1));

        activity.findViewById(R.id.btnBackGallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Request code 2 is the gallery pick, and its result must start a crop request with code 1
        // on the same URI.
        assertEquals(2, pick.requestCode);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(1, crop.requestCode);
        assertEquals(photo, crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        // The bitmap in the crop's "data" extra must become the frame background itself, not a
        // copy.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertSame(cropped, ((BitmapDrawable) activity.editorFrame.getBackground()).getBitmap());
    }

    @Test
    public void theOpacityBarSetsTheBackgroundAlpha() {
        FinalActivity activity = open(cutOut());
        // The handler is called directly with no view and must make the opacity bar visible.
        activity.opacity(null);
        SeekBar bar = activity.findViewById(R.id.backgroundopacity);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(100);
        // Progress 100 must pass through unchanged as the background alpha, on a 0 to 255 scale.
        assertEquals(100, activity.editorFrame.getBackground().getAlpha());
    }

    @Test
    public void effectThumbnailsFilterTheCutOutEachInItsOwnWay() {
        FinalActivity activity = open(cutOut());
        activity.effect(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.HL_Effact).getVisibility());
        // Four effects, each of which must change CUT_COLOR and differ from the others.
        int[] ids = {R.id.ef1, R.id.ef11, R.id.ef12, R.id.ef14};
        int[] colors = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            colors[i] = shownColor(activity.finalImage);
            assertNotEquals(CUT_COLOR, colors[i]);
            // Each new colour is compared with all earlier ones, so any two effects giving the
            // same colour fail.
            for (int j = 0; j < i; j++) {
                assertNotEquals(colors[j], colors[i]);
            }
        }
        activity.findViewById(R.id.ef_original).performClick();
        // The original button must remove the filter and bring back the exact colour.
        assertEquals(CUT_COLOR, shownColor(activity.finalImage));

        // back_click must leave the effect strip and show the background list again.
        activity.back_click(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linBacks).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.HL_Effact).getVisibility());
    }

    @Test
    public void backClosesTheScreen() {
        FinalActivity activity = open(cutOut());
        activity.onBackPressed();
        // Back closes the screen directly.
        assertTrue(activity.isFinishing());
    }
}
