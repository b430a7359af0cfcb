package photo.video.photo.background.editor.mixer;

import android.view.MotionEvent;
import android.view.View;

/** Moves the view it is set on with one finger and scales it with a pinch of two. */
public class TouchListener implements View.OnTouchListener {
    private float lastX, lastY, startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpacing > 0) {
                        float scale = startScale * spacing(view, event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    return true;
                }
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the view goes on moving it from where it is
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX() + (event.getX(remaining) - event.getX()) * view.getScaleX();
                lastY = event.getRawY() + (event.getY(remaining) - event.getY()) * view.getScaleY();
                return true;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    // The distance between the first two fingers on the screen. The event's points are in the
    // view's own, unscaled coordinates.
    private static float spacing(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }
}
