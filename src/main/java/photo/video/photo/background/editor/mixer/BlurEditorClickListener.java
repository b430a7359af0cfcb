package photo.video.photo.background.editor.mixer;

import android.view.View;

/** A tap on the editor frame takes the current text out of edit mode. */
class BlurEditorClickListener implements View.OnClickListener {
    final FinalActivity activity;

    BlurEditorClickListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void onClick(View view) {
        if (FinalActivity.currentTextView != null) {
            FinalActivity.currentTextView.setInEdit(false);
        }
    }
}
