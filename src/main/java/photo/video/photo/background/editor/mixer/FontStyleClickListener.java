/*
 * Switches the text dialog's tool area to the font list: the keyboard is dismissed through the
 * input's window token, then the colour panel is hidden and the font panel shown.
 */
package photo.video.photo.background.editor.mixer;

import android.view.View;

/** Hides the soft keyboard and shows the font panel only. */
class FontStyleClickListener implements View.OnClickListener {
    final FinalActivity activity;

    FontStyleClickListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void onClick(View view) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.textInput.getWindowToken(), 0);
        activity.fontListLayout.setVisibility(View.VISIBLE);
        activity.colorListLayout.setVisibility(View.GONE);
    }
}
