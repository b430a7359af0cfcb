package photo.video.photo.background.editor.mixer;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Renders the typed text, in the chosen font, colour and gravity, and places it on the editor
 * frame as the text in edit mode. An empty text places nothing. The dialog closes either way.
 */
class DoneClickListener implements View.OnClickListener {
    final FinalActivity activity;

    DoneClickListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.textInput.getText().toString();
        if (!text.isEmpty()) {
            activity.enteredTextView.setText(text);
            activity.enteredTextView.setTypeface(activity.typeface);
            activity.enteredTextView.setTextColor(activity.textColor);
            activity.enteredTextView.setGravity(activity.textGravity);
            CustomTextView textView = new CustomTextView(activity, FinalActivity.captureView(activity.enteredTextView));
            activity.editorFrame.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            activity.selectTextView(textView);
        }
        activity.inputMethodManager.hideSoftInputFromWindow(activity.textInput.getWindowToken(), 0);
        activity.textDialog.dismiss();
    }
}
