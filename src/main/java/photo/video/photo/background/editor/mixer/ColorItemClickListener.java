package photo.video.photo.background.editor.mixer;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a swatch sets its colour on the text input and the preview. */
class ColorItemClickListener implements AdapterView.OnItemClickListener {
    final FinalActivity activity;

    ColorItemClickListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.textColor = (Integer) parent.getItemAtPosition(position);
        activity.textInput.setTextColor(activity.textColor);
        activity.enteredTextView.setTextColor(activity.textColor);
    }
}
