package photo.video.photo.background.editor.mixer;

import android.view.View;

/** Shows the soft keyboard and hides the font and colour panels. */
class KeyboardClickListener implements View.OnClickListener {
    final FinalActivity activity;

    KeyboardClickListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void onClick(View view) {
        activity.inputMethodManager.showSoftInput(activity.textInput, 0);
        activity.fontListLayout.setVisibility(View.GONE);
        activity.colorListLayout.setVisibility(View.GONE);
    }
}
