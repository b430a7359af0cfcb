package photo.video.photo.background.editor.mixer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/** A placed text, rendered as an image on the editor frame. In edit mode a frame is drawn round it. */
public class CustomTextView extends ImageView {
    private final Paint framePaint = new Paint();
    boolean inEdit;

    public CustomTextView(Context context, Bitmap text) {
        super(context);
        setImageBitmap(text);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit) {
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, framePaint);
        }
    }
}
