package photo.video.photo.background.editor.mixer;

import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

/** Sets the alpha of the editor frame's background from the opacity bar (0 to 255). */
class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {
    final FinalActivity activity;

    OpacityChangeListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Drawable background = activity.editorFrame.getBackground();
        if (background != null) {
            // mutate, so the alpha does not reach other users of the same resource
            background.mutate().setAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
