/*
 * Callback for a text view being selected or deselected, and for dismissal.
 */
package photo.video.photo.background.editor.mixer;

public interface TextEditListener {
    void onTextSelected(CustomTextView textView);

    void onTextDeselected(CustomTextView textView);

    void onDismiss();
 
}
