/*
 * Switches the text dialog's tool area to the colour list: the keyboard is dismissed through the
 * input's window token, then the font panel is hidden and the colour panel shown.
 */
package photo.video.photo.background.editor.mixer;

import android.view.View;

/** Hides the soft keyboard and shows the colour panel only. */
class ColorClickListener implements View.OnClickListener {
    final FinalActivity activity;

    ColorClickListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void onClick(View view) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.textInput.getWindowToken(), 0);
        activity.fontListLayout.setVisibility(View.GONE);
        activity.colorListLayout.setVisibility(View.VISIBLE);
    }
}
