/*
 * Robolectric tests for saving the edited picture from FinalActivity and passing it to
 * Activity_Share. save_click writes a PNG into saveDir, then starts Activity_Share with the file's
 * path in the "path" extra and finishes the final screen. The share screen shows that file and
 * offers it to other apps through a content URI. The tests also check three other paths: a save
 * that fails stays on the final screen, a share screen with no usable file closes itself, and
 * closing the ad opens the share screen with the path held in FinalActivity.outputFilePath.
 */
package photo.video.photo.background.editor.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * Runs Activity_Share through create, start and resume with the given intent and returns the
     * live instance, so tests can inspect views and started intents.
     */
    private static Activity_Share share(Intent intent) {
        return Robolectric.buildActivity(Activity_Share.class, intent).setup().get();
    }

    @Test
    public void saveWritesTheFramesPictureAndShareSendsItThroughTheProvider() throws Exception {
        // Makes Environment report external storage as mounted for this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FinalActivity activity = FinalActivityTest.open(FinalActivityTest.cutOut());
        activity.findViewById(R.id.btnBack3).performClick();
        activity.text(null);
        activity.textInput.setText("Hi");
        GridView colors = activity.textDialog.findViewById(R.id.gvcolorlist);
        // Picks the colour at grid position 6. The pixel scan below counts Color.GREEN as text, so
        // this test relies on position 6 being green.
        colors.performItemClick(null, 6, 6);
        activity.textDialog.findViewById(R.id.iv_done).performClick();
        // Runs queued main-looper work so the text is on the frame before the picture is saved.
        ShadowLooper.idleMainLooper();
        activity.save_click(null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        File saved = new File(started.getStringExtra("path"));
        assertEquals(activity.saveDir, saved.getParentFile());
        // The file name must be eight digits, an underscore, six digits and ".png".
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        int background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.background_4).getPixel(0, 0);
        // The saved picture's pixel at (1, 1) must match the first pixel of background_4, showing
        // that the background fills the corner.
        assertEquals(background, picture.getPixel(1, 1));
        // Counts exact matches across every pixel. Any pure white pixel would mean the editing
        // frame was drawn into the saved file, so that count must stay at zero while the cut-out
        // and text counts are positive.
        int cut = 0, text = 0, frame = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int pixel = picture.getPixel(x, y);
                cut += pixel == FinalActivityTest.CUT_COLOR ? 1 : 0;
                text += pixel == Color.GREEN ? 1 : 0;
                frame += pixel == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(cut > 0 && text > 0);
        assertEquals("no edit frame is saved", 0, frame);

        // Starts the share screen with the same intent the save produced, so it receives the real
        // saved path.
        Activity_Share shareScreen = share(started);
        assertNotNull(((ImageView) shareScreen.findViewById(R.id.ivShare)).getDrawable());
        shareScreen.share(null);
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority, then the "saved" path segment, then the file name.
        assertEquals("content://photo.video.photo.background.editor.mixer.provider/saved/" + saved.getName(), stream.toString());
        // Reading the URI back through the content resolver must return as many bytes as the file
        // on disk, which shows the provider maps this URI to the saved file.
        try (InputStream in = shareScreen.getContentResolver().openInputStream(stream)) {
            assertEquals(saved.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void aFailedSaveStaysOnTheFinalScreen() {
        FinalActivity activity = FinalActivityTest.open(FinalActivityTest.cutOut());
        // A directory that does not exist under the cache dir makes the write fail.
        activity.saveDir = new File(activity.getCacheDir(), "missing");
        activity.save_click(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenClosesWithoutASavedFile() {
        // Both a missing "path" extra and a path to a file that does not exist make the share
        // screen finish at once.
        assertTrue(share(new Intent()).isFinishing());
        assertTrue(share(new Intent().putExtra("path", "/nowhere/missing.png")).isFinishing());
    }

    @Test
    public void closingTheInterstitialOpensTheShareScreen() {
        FinalActivity activity = FinalActivityTest.open(FinalActivityTest.cutOut());
        // The listener reads this static field when the ad closes and passes it on as the "path"
        // extra, so it must be set before onAdClosed.
        FinalActivity.outputFilePath = "/saved/picture.png";
        new AdLoadListener(activity).onAdClosed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), started.getComponent().getClassName());
        assertEquals("/saved/picture.png", started.getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }
}
