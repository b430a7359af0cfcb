/*
 * Each public method builds a 4 x 5 ColorMatrix, mostly through the saturation, scale and contrast
 * helpers, and apply wraps it in a ColorMatrixColorFilter set on the view. A new filter replaces
 * the previous one, and applyOriginal clears it. The filter changes only how the view draws, not
 * the pixels of its bitmap.
 */
package photo.video.photo.background.editor.mixer;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** The colour effects of the final screen, each a ColorMatrix filter set on an ImageView. */
public class EffectFilter {

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    // sepia
    public static void applyEffect2(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // invert
    public static void applyEffect4(ImageView view) {
        // With factor -1 and offset 255, each channel c becomes 255 - c, so 48 becomes 207.
        apply(view, contrast(-1, 255));
    }

    // red tint
    public static void applyEffect5(ImageView view) {
        apply(view, scale(1.3f, 0.7f, 0.7f));
    }

    // green tint
    public static void applyEffect6(ImageView view) {
        apply(view, scale(0.7f, 1.3f, 0.7f));
    }

    // blue tint
    public static void applyEffect7(ImageView view) {
        apply(view, scale(0.7f, 0.7f, 1.3f));
    }

    // strong contrast
    public static void applyEffect9(ImageView view) {
        // Each channel becomes 1.6c - 76, so 128 goes to about 129 while 50 drops to 4; results
        // outside 0 to 255 are clamped.
        apply(view, contrast(1.6f, -76));
    }

    // vivid
    public static void applyEffect11(ImageView view) {
        apply(view, saturation(2));
    }

    // warm
    public static void applyEffect12(ImageView view) {
        apply(view, scale(1.15f, 1.0f, 0.8f));
    }

    // cool
    public static void applyEffect14(ImageView view) {
        apply(view, scale(0.8f, 1.0f, 1.15f));
    }

    // brighter
    public static void applyEffect15(ImageView view) {
        // Adds 50 to each channel: 200 becomes 250, and 230 clamps at 255.
        apply(view, contrast(1, 50));
    }

    // darker
    public static void applyEffect16(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f));
    }

    // red, green and blue rotated
    public static void applyEffect17(ImageView view) {
        // Output red takes the input blue, output green the input red, and output blue the input
        // green.
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // faded
    public static void applyEffect18(ImageView view) {
        // 0.6c + 60 pulls channels toward the middle: 0 becomes 60 and 255 becomes 213.
        apply(view, contrast(0.6f, 60));
    }

    // purple tint
    public static void applyEffect19(ImageView view) {
        apply(view, scale(1.2f, 0.7f, 1.2f));
    }

    // muted
    public static void applyEffect20(ImageView view) {
        apply(view, saturation(0.4f));
    }

    // black and white, hard
    public static void applyEffect21(ImageView view) {
        ColorMatrix matrix = saturation(0);
        // postConcat applies the contrast after the greying, so grey level g becomes 2g - 128: 100
        // goes to 72, and 200 goes to 272, which clamps to 255.
        matrix.postConcat(contrast(2, -128));
        apply(view, matrix);
    }

    // yellow tint
    public static void applyEffect22(ImageView view) {
        apply(view, scale(1.2f, 1.2f, 0.6f));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Saturation 0 gives grey, 1 leaves colours unchanged, and values above 1 strengthen them.
     */
    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha keeps factor 1, so transparent parts of the image stay transparent.
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    // Each colour becomes colour * factor + offset.
    private static ColorMatrix contrast(float factor, float offset) {
        // Alpha passes through unchanged, and every colour channel gets the same factor and
        // offset.
        return new ColorMatrix(new float[]{
                factor, 0, 0, 0, offset,
                0, factor, 0, 0, offset,
                0, 0, factor, 0, offset,
                0, 0, 0, 1, 0});
    }
}
