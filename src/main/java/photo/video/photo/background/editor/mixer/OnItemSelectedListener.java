/*
 * Callback reporting the view and position of a chosen item.
 */
package photo.video.photo.background.editor.mixer;

import android.view.View;

public interface OnItemSelectedListener {
    void onItemSelected(View view, int pos);
}
