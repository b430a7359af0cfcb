/*
 * Displays the image file named by the intent's "path" extra and hands it to other apps. onCreate
 * checks the path, keeps the file in imageFile and decodes it into the preview. share wraps
 * imageFile in a FileProvider content URI and opens a chooser for ACTION_SEND, so it depends on
 * onCreate having set imageFile.
 */
package photo.video.photo.background.editor.mixer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/** Shows the saved picture from the "path" extra and shares it as a content URI. */
public class Activity_Share extends Activity {
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        // A missing extra, or a path that is absent or a directory, finishes the activity at once,
        // before any layout is set.
        if (path == null || !new File(path).isFile()) {
            finish();
            return;
        }
        imageFile = new File(path);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.ivShare)).setImageBitmap(BitmapFactory.decodeFile(path));
    }

    public void share(View view) {
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for this app whose paths cover the file, or getUriForFile fails.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI without storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image"));
    }
}
