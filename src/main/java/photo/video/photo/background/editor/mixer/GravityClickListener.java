package photo.video.photo.background.editor.mixer;

import android.view.Gravity;
import android.view.View;

/** Steps the text gravity through left, centre and right, and back to left. */
class GravityClickListener implements View.OnClickListener {
    final FinalActivity activity;

    GravityClickListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void onClick(View view) {
        // textGravity starts at 0, which lays text out from the left
        if (activity.textGravity == Gravity.CENTER_HORIZONTAL) {
            activity.textGravity = Gravity.RIGHT;
        } else if (activity.textGravity == Gravity.RIGHT) {
            activity.textGravity = Gravity.LEFT;
        } else {
            activity.textGravity = Gravity.CENTER_HORIZONTAL;
        }
        activity.textInput.setGravity(activity.textGravity);
        activity.enteredTextView.setGravity(activity.textGravity);
    }
}
