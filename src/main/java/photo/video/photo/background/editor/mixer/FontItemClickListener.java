package photo.video.photo.background.editor.mixer;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

/** A tap on a font sets it on the text input and the preview. */
class FontItemClickListener implements AdapterView.OnItemClickListener {
    final FinalActivity activity;

    FontItemClickListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // FontAdapter's items carry no data, so the font is found by position.
        activity.typeface = Typeface.createFromAsset(activity.getAssets(), activity.fonts[position]);
        activity.textInput.setTypeface(activity.typeface);
        activity.enteredTextView.setTypeface(activity.typeface);
    }
}
