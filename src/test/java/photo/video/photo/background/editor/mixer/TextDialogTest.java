/*
 * Robolectric tests for the text dialog of FinalActivity. text(null) opens the dialog, and the
 * font, colour and keyboard buttons switch which panel shows and whether the soft keyboard is up.
 * The gravity button cycles the input's alignment, and done closes the dialog and appends a
 * CustomTextView to editorFrame when text was typed. Each test starts from a freshly opened final
 * screen, and the helpers below idle the main looper after each action so posted UI work has run
 * before the checks.
 */
package photo.video.photo.background.editor.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TextDialogTest {
    /**
     * Re-created before each test by open(), so no state carries between tests.
     */
    FinalActivity activity;

    @Before
    public void open() {
        activity = FinalActivityTest.open(FinalActivityTest.cutOut());
    }

    /**
     * Idles the looper so work posted while the dialog opens, such as showing the keyboard, is
     * done before any assertion.
     */
    private void openDialog() {
        activity.text(null);
        ShadowLooper.idleMainLooper();
    }

    private void tap(int id) {
        activity.textDialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks the grid item using its child view, with the position also passed as the item id.
     */
    private void tapItem(int gridId, int position) {
        GridView grid = activity.textDialog.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Asks the shadow of the activity's InputMethodManager whether the soft keyboard is currently
     * shown.
     */
    private boolean keyboardShown() {
        return shadowOf(activity.inputMethodManager).isSoftInputVisible();
    }

    /**
     * Checks that done adds exactly one child to the frame and returns it. The new view sits at
     * the old child count, so it is appended last.
     */
    private CustomTextView addText(String text) {
        openDialog();
        activity.textInput.setText(text);
        int before = activity.editorFrame.getChildCount();
        tap(R.id.iv_done);
        assertEquals(before + 1, activity.editorFrame.getChildCount());
        return (CustomTextView) activity.editorFrame.getChildAt(before);
    }

    @Test
    public void typedTextIsPlacedOnTheFrameInItsFontColourAndGravity() {
        openDialog();
        activity.textInput.setText("Hello");
        // Chooses font 2 and colour 6, then taps gravity once, which gives centred text according
        // to the gravity test below.
        tap(R.id.iv_fontstyle);
        tapItem(R.id.gvfontlist, 2);
        tap(R.id.iv_color);
        tapItem(R.id.gvcolorlist, 6);
        tap(R.id.iv_gravity);
        tap(R.id.iv_done);

        assertFalse(activity.textDialog.isShowing());
        assertFalse(keyboardShown());
        // The frame starts with one child (see doneWithNothingTypedPlacesNothing), so the first
        // placed text is child 1.
        CustomTextView placed = (CustomTextView) activity.editorFrame.getChildAt(1);
        assertTrue(placed.inEdit);
        assertNotNull(activity.typeface);
        assertSame(activity.typeface, activity.enteredTextView.getTypeface());
        // Only the horizontal bits are compared, since getGravity also carries vertical gravity.
        assertEquals(Gravity.CENTER_HORIZONTAL, activity.enteredTextView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The placed view shows the text as a bitmap, and more than 50 pure green pixels confirm
        // that the chosen colour was used.
        Bitmap text = ((BitmapDrawable) placed.getDrawable()).getBitmap();
        int green = 0;
        for (int x = 0; x < text.getWidth(); x++) {
            for (int y = 0; y < text.getHeight(); y++) {
                green += text.getPixel(x, y) == Color.GREEN ? 1 : 0;
            }
        }
        assertTrue(green > 50);
    }

    @Test
    public void onlyTheNewestTextIsInEditModeAndATapOnTheFrameEndsIt() {
        CustomTextView first = addText("one");
        CustomTextView second = addText("two");
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);
        // A plain click on the frame takes the newest text out of edit mode.
        activity.editorFrame.performClick();
        assertFalse(second.inEdit);
    }

    @Test
    public void panelButtonsSwitchPanelsAndKeyboard() {
        openDialog();
        View fonts = activity.fontListLayout;
        View colors = activity.colorListLayout;
        // The keyboard is up as soon as the dialog opens, before any panel button is pressed.
        assertTrue(keyboardShown());
        tap(R.id.iv_fontstyle);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertEquals(View.GONE, colors.getVisibility());
        assertFalse(keyboardShown());
        tap(R.id.iv_color);
        assertEquals(View.GONE, fonts.getVisibility());
        assertEquals(View.VISIBLE, colors.getVisibility());
        tap(R.id.iv_keyboard);
        assertEquals(View.GONE, fonts.getVisibility());
        assertEquals(View.GONE, colors.getVisibility());
        assertTrue(keyboardShown());
    }

    @Test
    public void gravityStepsThroughCentreRightAndLeft() {
        openDialog();
        // Each tap moves one step: centre, right, left, then back to centre, so the cycle wraps
        // after three taps.
        int[] expected = {Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        for (int gravity : expected) {
            tap(R.id.iv_gravity);
            assertEquals(gravity, activity.textInput.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void doneWithNothingTypedPlacesNothing() {
        openDialog();
        // With empty input, done still closes the dialog, but the frame keeps only its one
        // original child.
        tap(R.id.iv_done);
        assertFalse(activity.textDialog.isShowing());
        assertEquals(1, activity.editorFrame.getChildCount());
    }
}
