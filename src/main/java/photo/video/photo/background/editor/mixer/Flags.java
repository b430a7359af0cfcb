/*
 * Holds one compile-time constant switch, set to true.
 */
package photo.video.photo.background.editor.mixer;

public final class Flags {

	public static final boolean ENABLED = true;
}
