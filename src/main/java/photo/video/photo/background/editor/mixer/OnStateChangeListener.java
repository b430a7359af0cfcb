/*
 * Callback reporting a view together with a state flag and a full-screen flag.
 */
package photo.video.photo.background.editor.mixer;

import android.view.View;

public interface OnStateChangeListener {
	void onStateChanged(View v, boolean state, boolean fullScreen);
}
