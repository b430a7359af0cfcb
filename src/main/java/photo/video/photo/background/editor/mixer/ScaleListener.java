/*
 * Multiplies the owning mask view's scale by each pinch step's factor, passes the result to its
 * layer and redraws.
 */
package photo.video.photo.background.editor.mixer;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final MaskDrawView owner;

	ScaleListener(MaskDrawView maskDrawView) {
		owner = maskDrawView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		owner.scale *= detector.getScaleFactor();
		owner.layer.setScale(owner.scale);
		owner.invalidate();
		return true;

	}
}
