/*
 * Caches a row's label view and typeface so recycled rows skip findViewById.
 */
package photo.video.photo.background.editor.mixer;

import android.graphics.Typeface;
import android.widget.TextView;

class FontViewHolder {
		TextView label;
		Typeface typeface;
	}
