/*
 * Runs the first editing stage inside one work area. pick opens the gallery, and onActivityResult
 * decodes the photo, fits it to the work area and shows a CropRectView. crop replaces that view
 * with a MaskDrawView over a TransLayer made from the cropped image. The tool, zoom, undo and redo
 * handlers and both seek bars act on that mask view and do nothing before it exists. done stores
 * the result in the static cutBitmap and starts FinalActivity.
 */
package photo.video.photo.background.editor.mixer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start screen: pick a photo, crop it in a CropRectView, erase, repair or extract its
 * background in a MaskDrawView, and hand the cut-out to FinalActivity through cutBitmap.
 */
public class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    static final int PICK_REQUEST = 1;
    /**
     * Static so the next screen can read the cut-out without passing a bitmap through an intent;
     * it holds the last result until overwritten.
     */
    public static Bitmap cutBitmap = null;
    FrameLayout workArea;
    CropRectView cropView;
    MaskDrawView maskView;
    TransLayer layer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        workArea = findViewById(R.id.workArea);
        ((SeekBar) findViewById(R.id.brushSize)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.offset)).setOnSeekBarChangeListener(this);
    }

    public void pick(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancel, or a result without a URI leaves the current view
        // untouched.
        if (requestCode != PICK_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap photo;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A stream that cannot be opened or read is ignored, as is one that decodes to no
            // bitmap.
            return;
        }
        if (photo == null) {
            return;
        }
        // The work area must already be laid out. At zero width or height, fit is 0 and the scaled
        // size falls back to 1 x 1.
        int width = workArea.getWidth();
        int height = workArea.getHeight();
        // The smaller ratio keeps the whole photo visible: a 2000 x 1000 photo in a 1000 x 800
        // area gives min(0.5, 0.8) = 0.5, so 1000 x 500.
        float fit = Math.min(width * 1.0f / photo.getWidth(), height * 1.0f / photo.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(photo, Math.max(1, (int) (photo.getWidth() * fit)), Math.max(1, (int) (photo.getHeight() * fit)), true);
        cropView = new CropRectView(this, width, height, scaled);
        // A new photo drops any earlier mask view, so the mask tools stop acting until the next
        // crop.
        maskView = null;
        show(cropView);
    }

    public void crop(View view) {
        if (cropView == null) {
            return;
        }
        Bitmap cropped = cropView.applyCrop();
        int width = workArea.getWidth();
        int height = workArea.getHeight();
        // The layer starts centred in the work area.
        layer = new TransLayer(cropped, width * 0.5f, height * 0.5f);
        maskView = new MaskDrawView(this, width, height, layer, cropped);
        // Clearing cropView makes a further crop call do nothing until another photo is picked.
        cropView = null;
        show(maskView);
    }

    private void show(View view) {
        // Only one stage view is in the work area at a time, filling it.
        workArea.removeAllViews();
        workArea.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void erase(View view) {
        tool(true, false, false);
    }

    public void repair(View view) {
        tool(false, true, false);
    }

    public void extract(View view) {
        tool(false, false, true);
    }

    // One brush mode at a time: manual erase, repair or extract.
    private void tool(boolean manual, boolean repair, boolean extract) {
        // Before the first crop there is no mask view, so the tool buttons are ignored.
        if (maskView != null) {
            maskView.setManual(manual);
            maskView.setRepair(repair);
            maskView.setExtract(extract);
        }
    }

    public void zoom(View view) {
        if (maskView != null) {
            // Toggles zoom mode from the view's own zoomEnabled flag.
            maskView.setZoomEnable(!maskView.zoomEnabled);
        }
    }

    public void undo(View view) {
        if (maskView != null) {
            maskView.undo();
        }
    }

    public void redo(View view) {
        if (maskView != null) {
            maskView.redo();
        }
    }

    // In extract mode the cut-out is the inside of the drawn loop; otherwise it is the layer,
    // the photo with the erased strokes cleared.
    public void done(View view) {
        if (maskView == null) {
            return;
        }
        // In extract mode, a false result from cropImage leaves done on this screen, with
        // cutBitmap unchanged.
        if (maskView.extractMode) {
            if (!maskView.cropImage()) {
                return;
            }
            cutBitmap = maskView.getTrimmedBitmap();
        } else {
            cutBitmap = layer.getBitmap();
        }
        startActivity(new Intent(this, FinalActivity.class));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (maskView == null) {
            return;
        }
        // The only other bar registered in onCreate is the offset bar, which sets the brush's
        // vertical offset.
        if (seekBar.getId() == R.id.brushSize) {
            maskView.setSeekWidth(progress);
        } else {
            maskView.setOffsetY(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
