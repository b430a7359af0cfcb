/*
 * Subclasses FileProvider and adds nothing, so it inherits all of its behaviour.
 */
package photo.video.photo.background.editor.mixer;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
