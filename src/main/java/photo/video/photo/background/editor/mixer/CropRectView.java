/*
 * Shows a bitmap centred in a view of a given size with a dashed crop rectangle over it, and lets
 * the user resize the rectangle by dragging a handle at the middle of any edge or move it by
 * dragging inside it. onTouch changes the float crop edges and invalidates; onDraw copies them
 * into cropRect and draws the image, handles and border. applyCrop cuts the bitmap at cropRect,
 * scales the piece to fit the view, makes it the new image and resets the rectangle. onDraw must
 * have run after the last edge change for the cut to match what was shown.
 */
package photo.video.photo.background.editor.mixer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class CropRectView extends View implements OnTouchListener {

    /**
     * Values of activeHandle; each names the edge whose handle is held and so which crop edge a
     * move changes.
     */
    public static final int LEFT_HANDLE = 1;
    public static final int TOP_HANDLE = 2;
    public static final int RIGHT_HANDLE = 3;
    public static final int BOTTOM_HANDLE = 4;

    /**
     * Paint for the crop border: an 8 px white dashed stroke, set up in the constructor.
     */
    Paint borderPaint = new Paint();
    /**
     * Integer copy of the crop edges, refreshed only in onDraw; the hit tests and applyCrop read
     * it, so they see the rectangle as last drawn.
     */
    Rect cropRect;
    Bitmap image, handleIcon, extraBitmap;
    /**
     * Crop edges in view pixels; they stay floats so small move deltas add up between redraws.
     */
    float cropLeft, cropRight, cropTop, cropBottom;
    /**
     * lastTouchX and lastTouchY hold the previous touch point; the image fields hold the
     * view-space bounds of the centred bitmap, which the crop edges may not leave.
     */
    int lastTouchX, lastTouchY, imageLeft, imageRight, imageTop, imageBottom;
    /**
     * Sizes given to the constructor, used for centring in place of the measured size.
     */
    int viewHeight, viewWidth, activeHandle;
    /**
     * dragging is true only while an edge handle is held; clearPending makes the next onDraw wipe
     * its canvas after drawing, then resets itself.
     */
    boolean dragging, clearPending;
    /**
     * Movement since the previous touch event, recomputed on each ACTION_MOVE and zeroed on
     * ACTION_UP.
     */
    float deltaX, deltaY;


    /**
     * w and h must be the size the view is drawn at, since every position is derived from them;
     * bitmap must not be null, as its size is read at once.
     */
    public CropRectView(Context context, int w, int h, Bitmap bitmap) {
        super(context);
        // create the drawable to be used for the crop handles
        Log.i("test", "image in oncreate " + bitmap);
        image = bitmap;
        handleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.radio);

        viewHeight = h;
        viewWidth = w;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(8);
        float[] intervals = {20, 20, 20};
        borderPaint.setPathEffect(new DashPathEffect(intervals, 0));
        // a utility rectangle
        cropRect = new Rect();
        // assign initial values for the crop region coordinates
        cropLeft = (int) (w * 0.5f - bitmap.getWidth() * 0.25f);
        cropTop = (int) (h * 0.5f - bitmap.getHeight() * 0.25f);
        cropRight = (int) (w * 0.5f + bitmap.getWidth() * 0.25f);
        cropBottom = (int) (h * 0.5f + bitmap.getHeight() * 0.25f);
        // Image bounds centre the bitmap; the crop edges above centre a rectangle half its width
        // and half its height. Example: w=1000, h=800 and a 400x200 bitmap give image 300..700 by
        // 300..500 and crop 400..600 by 350..450.
        imageLeft = (int) (w * 0.5f - bitmap.getWidth() * 0.5f);
        imageTop = (int) (h * 0.5f - bitmap.getHeight() * 0.5f);
        imageRight = (int) (w * 0.5f + bitmap.getWidth() * 0.5f);
        imageBottom = (int) (h * 0.5f + bitmap.getHeight() * 0.5f);
        // The view takes its own touch events, so onTouch drives all editing.
        this.setOnTouchListener(this);
        invalidate();

    }


    /**
     * Returns the new image. The crop rectangle must lie inside the image, which onTouch keeps, or
     * createBitmap throws.
     */
    public Bitmap applyCrop() {
        Log.i("tag ", "before width  " + image.getWidth() + " hei " + image.getHeight());
        // Subtracting the image origin turns the view-space rectangle into bitmap pixels; this
        // holds because the image is drawn unscaled and centred. Example: crop left 400 with image
        // left 300 starts the cut at bitmap column 100.
        Bitmap cropped = Bitmap.createBitmap(image, cropRect.left - imageLeft, cropRect.top - imageTop, cropRect.right - cropRect.left, cropRect.bottom - cropRect.top);
        // The piece is scaled to fit the full view width or 80% of its height, whichever is
        // smaller. Example: a 200x100 cut in a 1000x800 view gives min(5.0, 6.4) = 5, so the new
        // image is 1000x500.
        float scalefactor = Math.min(viewWidth * 1.0f / cropped.getWidth(), viewHeight * 0.8f / cropped.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scalefactor, scalefactor);
        // The scaled piece replaces image, so later crops work on the already cropped picture.
        image = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
        // The new image is drawn centred, so its bounds and the crop rectangle start over as in
        // the constructor.
        imageLeft = (int) (viewWidth * 0.5f - image.getWidth() * 0.5f);
        imageTop = (int) (viewHeight * 0.5f - image.getHeight() * 0.5f);
        imageRight = (int) (viewWidth * 0.5f + image.getWidth() * 0.5f);
        imageBottom = (int) (viewHeight * 0.5f + image.getHeight() * 0.5f);
        cropLeft = (int) (viewWidth * 0.5f - image.getWidth() * 0.25f);
        cropTop = (int) (viewHeight * 0.5f - image.getHeight() * 0.25f);
        cropRight = (int) (viewWidth * 0.5f + image.getWidth() * 0.25f);
        cropBottom = (int) (viewHeight * 0.5f + image.getHeight() * 0.25f);
        Log.i("tag ", "after width  " + image.getWidth() + " hei " + image.getHeight());
        System.gc();
        invalidate();
        return image;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("test", "image is " + image);
        // clear the screen
        canvas.drawColor(Color.TRANSPARENT);
        //  draw the image
        if (image != null)
            canvas.drawBitmap(image, (viewWidth * 0.5f - image.getWidth() * 0.5f), (viewHeight * 0.5f - image.getHeight() * 0.5f), null);
        // define the cropping region
        cropRect.set((int) cropLeft, (int) cropTop, (int) cropRight, (int) cropBottom);
        //draw the handles
        canvas.drawBitmap(handleIcon, cropRect.left + cropRect.width() / 2 - handleIcon.getWidth() / 2, cropRect.top - handleIcon.getWidth() / 2, null);
        // This and the next two draws put the right, bottom and left handles at their edge
        // midpoints, matching the hit zones in onTouch.
        canvas.drawBitmap(handleIcon, cropRect.right - handleIcon.getWidth() / 2, cropRect.top + cropRect.height() / 2 - handleIcon.getHeight() / 2, null);
        canvas.drawBitmap(handleIcon, cropRect.left + cropRect.width() / 2 - handleIcon.getWidth() / 2, cropRect.bottom - handleIcon.getWidth() / 2, null);
        canvas.drawBitmap(handleIcon, cropRect.left - handleIcon.getWidth() / 2, cropRect.height() / 2 + cropRect.top - handleIcon.getHeight() / 2, null);
        // The border is drawn after the handles, so it lies over them.
        canvas.drawRect(cropRect, borderPaint);
        // When set, this wipes everything just drawn, leaving the view transparent for this frame.
        if (clearPending) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            clearPending = false;
        }
    }

    /**
     * Edge handles are tested before the interior, so a touch near an edge picks the handle.
     * Returns true for a down on a handle or inside the rectangle and for every move; a down
     * elsewhere, an up and other actions return false.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean handled = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("onto", "just on ondown view x is " + (int) event.getX() + " left is " + cropRect.left);
                // A handle's hit zone is its icon size plus 20 px on each side, around the edge
                // midpoint. Example: with a 40 px icon and cropRect.left at 400, x must fall
                // between 360 and 440.
                if (((int) event.getX() > (cropRect.left - handleIcon.getWidth() / 2 - 20)
                        && ((int) event.getX() < cropRect.left + handleIcon.getWidth() / 2 + 20)
                        && (int) event.getY() > (cropRect.top + cropRect.height() / 2 - handleIcon.getWidth() / 2 - 20)
                        && (int) event.getY() < cropRect.top + cropRect.height() / 2 + handleIcon.getWidth() / 2 + 20)) {

                    Log.i("onto", "left point touch");
                    lastTouchX = (int) event.getX();
                    lastTouchY = (int) event.getY();
                    dragging = true;
                    activeHandle = LEFT_HANDLE;

                } else if (((int) event.getX() > (cropRect.right - handleIcon.getWidth() / 2 - 20)
                        && ((int) event.getX() < cropRect.right + handleIcon.getWidth() / 2 + 20)
                        && (int) event.getY() > (cropRect.top + cropRect.height() / 2 - handleIcon.getWidth() / 2 - 20)
                        && (int) event.getY() < cropRect.top + cropRect.height() / 2 + handleIcon.getWidth() / 2 + 20)) {
                    Log.i("onto", "right point touch");
                    lastTouchX = (int) event.getX();
                    lastTouchY = (int) event.getY();
                    dragging = true;
                    activeHandle = RIGHT_HANDLE;

                } else if (((int) event.getX() > (cropRect.left + cropRect.width() * 0.5f - handleIcon.getWidth() / 2 - 20)
                        && ((int) event.getX() < cropRect.left + cropRect.width() * 0.5f + handleIcon.getWidth() / 2 + 20)
                        && (int) event.getY() > (cropRect.top - handleIcon.getWidth() / 2 - 20)
                        && (int) event.getY() < cropRect.top + handleIcon.getWidth() / 2 + 20)) {
                    Log.i("onto", "top point touch");
                    lastTouchX = (int) event.getX();
                    lastTouchY = (int) event.getY();
                    dragging = true;
                    activeHandle = TOP_HANDLE;

                } else if (((int) event.getX() > (cropRect.left + cropRect.width() * 0.5f - handleIcon.getWidth() / 2 - 20)
                        && ((int) event.getX() < cropRect.left + cropRect.width() * 0.5f + handleIcon.getWidth() / 2 + 20)
                        && (int) event.getY() > (cropRect.bottom - handleIcon.getWidth() / 2 - 20)
                        && (int) event.getY() < cropRect.bottom + handleIcon.getWidth() / 2 + 20)) {
                    Log.i("onto", "bottom point touch");
                    lastTouchX = (int) event.getX();
                    lastTouchY = (int) event.getY();
                    dragging = true;
                    activeHandle = BOTTOM_HANDLE;

                }
                else if (((int) event.getX() > (cropRect.left)
                        && ((int) event.getX() < cropRect.right)
                        && (int) event.getY() > (cropRect.top)
                        && (int) event.getY() < cropRect.bottom)) {
                    // A touch inside the rectangle but off the handles only records the start
                    // point; with dragging false, moves then shift the whole rectangle.
                    lastTouchX = (int) event.getX();
                    lastTouchY = (int) event.getY();
                }
                else
                    handled = false;
                break;

            case MotionEvent.ACTION_MOVE:

                // Deltas are measured from the previous event, not from the down point, because
                // the last touch is stored after every move.
                deltaX = event.getX() - lastTouchX;
                deltaY = event.getY() - lastTouchY;
                Log.i("onto", "onmove x is " + event.getX() + " y " + event.getY() + " initx  " + lastTouchX + " inity " + lastTouchY + " dx is " + deltaX + " dy " + deltaY);
                if (dragging) {
                    switch (activeHandle) {
                        case LEFT_HANDLE:
                            // An edge moves only if the rectangle stays over 40 px wide and inside
                            // the image; a step that would pass either limit is dropped whole, not
                            // clamped. Example: left 400, right 600, image left 300 and dx -150
                            // give 250, below 300, so the edge stays at 400.
                            if (cropLeft + deltaX < cropRight - 40 && cropLeft + deltaX >= imageLeft)
                                cropLeft += deltaX;
                            break;
                        case TOP_HANDLE:
                            if (cropTop + deltaY < cropBottom - 40 && cropTop + deltaY >= imageTop) {
                                cropTop += deltaY;
                            }
                            break;
                        case RIGHT_HANDLE:
                            if (cropRight + deltaX > cropLeft + 40 && cropRight + deltaX <= imageRight) {
                                cropRight += deltaX;
                            }
                            break;
                        case BOTTOM_HANDLE:
                            if (cropBottom + deltaY > cropTop + 40 && cropBottom + deltaY <= imageBottom) {
                                cropBottom += deltaY;
                            }
                            break;
                    }
                } else if ((event.getX() >= imageLeft)
                        && event.getX() <= imageRight
                        && event.getY() >= imageTop
                        && event.getY() <= imageBottom) {
                    // Panning applies only while the finger is over the image; each axis is
                    // checked on its own, so the rectangle can still slide along one axis when
                    // blocked on the other.
                    Log.i("onto", "inside touch");
                    if (cropLeft + deltaX >= imageLeft && (cropRight + deltaX <= imageRight)) {
                        cropLeft += deltaX;
                        cropRight += deltaX;
                    }
                    if ((cropTop + deltaY >= imageTop) && (cropBottom + deltaY <= imageBottom)) {
                        Log.i("see", "rect top " + (cropTop + deltaY) + " image top " + imageTop);
                        cropTop += deltaY;
                        cropBottom += deltaY;
                    }
                }
                // Stored after every move, including ones whose step was rejected.
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                invalidate();
                break;

            // Releasing ends any handle drag; the rectangle stays where it was left.
            case MotionEvent.ACTION_UP:
                dragging = false;
                deltaX = 0;
                deltaY = 0;
                handled = false;
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }


    /**
     * Swaps the bitmap only: image bounds and crop edges keep the values of the previous image,
     * and no redraw is requested.
     */
    void setImage(Bitmap image) {
        this.image = image;
    }


}
