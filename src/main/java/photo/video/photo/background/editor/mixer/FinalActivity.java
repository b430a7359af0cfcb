/*
 * Composes the edited photo: the cut-out bitmap that MainActivity leaves in its static cutBitmap
 * is shown over a frame whose background the user can change. Backgrounds come from fourteen
 * preset drawables or from a gallery pick that passes through the system crop screen. Effect
 * filters, an opacity seek bar and a text dialog also act on the picture. Three bottom panels
 * (background strip, opacity bar, effect strip) are shown one at a time by the button handlers.
 * Saving captures the whole frame's drawing cache as a timestamped PNG, then either shows a loaded
 * interstitial ad or opens the share screen with the file path. The activity ends at once if no
 * cut-out bitmap was handed over.
 */
package photo.video.photo.background.editor.mixer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Also serves as the click listener for every effect thumbnail, so onClick dispatches on the view
 * id.
 */
@SuppressLint({"NewApi"})
public class FinalActivity extends Activity implements View.OnClickListener {
    // Shared across the activity and the text classes; only one overlay is in edit mode at a time,
    // and save_click clears that mode before capturing.
    public static CustomTextView currentTextView = null;
    // Overwritten by each captureView call, so a caller that keeps the previous bitmap must hold
    // its own reference.
    public static Bitmap captureBitmap = null;
    public static Canvas captureCanvas = null;
    // Written by saveBitmap and read by openShare, so openShare must run after a successful save.
    static String outputFilePath = null;
    static boolean isDefaultVisible = true;
    static int defaultOpacity = 80;
    ImageView finalImage;
    // Same object as MainActivity.cutBitmap; no copy is made here.
    Bitmap sourceBitmap;
    Bitmap editedBitmap;
    Bitmap backgroundBitmap;
    // Set from the gallery result in onActivityResult and used as the data of the crop intent.
    Uri imageUri;
    Intent cropIntent, galleryIntent, shareIntent;
    FrameLayout editorFrame;
    HorizontalScrollView backgroundScroll;
    SeekBar opacitySeekBar;
    // Decides in onCreate whether saveDir is a public folder on external storage or a private app
    // directory.
    boolean isExternalMounted;
    File saveDir;
    String fileName;
    GridView fontGrid;
    GridView colorGrid;
    LinearLayout fontListLayout, colorListLayout;
    InterstitialAd interstitialAd;
    Dialog textDialog;
    InputMethodManager inputMethodManager;
    Typeface typeface;
    ImageView keyboardButton;
    ImageView fontStyleButton;
    ImageView colorButton;
    ImageView gravityButton;
    ImageView doneButton;
    TextView enteredTextView;
    EditText textInput;
    AdRequest bannerAdRequest, interstitialAdRequest;
    InterstitialAd secondInterstitialAd;
    AdView bannerAdView;
    private ImageView originalThumb;
    private ImageView effect2Thumb;
    private ImageView effect3Thumb;
    private ImageView effect4Thumb;
    private ImageView effect5Thumb;
    private ImageView effect6Thumb;
    private ImageView effect1Thumb;
    private ImageView effect7Thumb;
    private ImageView effect8Thumb;
    private ImageView effect9Thumb;
    private ImageView effect10Thumb;
    private ImageView effect11Thumb;
    private ImageView effect12Thumb;
    private ImageView effect13Thumb;
    private ImageView effect14Thumb;
    private ImageView effect15Thumb;
    private ImageView effect16Thumb;
    private HorizontalScrollView effectScroll;
    private StartAppAd startAppAd = new StartAppAd(this);

    int textColor = Color.WHITE;
    private ImageView effect17Thumb;

    private ImageView effect18Thumb;
    private ImageView effect19Thumb;
    private ImageView effect20Thumb;
    private ImageView effect21Thumb;
    private ImageView effect22Thumb;
    // Asset font names in the order the font grid shows them.
    String[] fonts = new String[]{"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font11.ttf", "font12.ttf", "font13.ttf", "font49.ttf", "font50.ttf"};
    int textGravity = 0;
    ArrayList arrCol = new ArrayList();

    // Alpha is fixed at 255, so every colour is fully opaque; hue is in degrees and saturation and
    // value run 0 to 1, e.g. hsvColor(120, 1, 1) gives pure green 0xFF00FF00.
    public static int hsvColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    // Renders any view into a new ARGB_8888 bitmap, and also keeps that bitmap and its canvas in
    // the static fields.
    public static Bitmap captureView(View view) {
        // A view that has never been measured reports height 0, so it is measured and laid out at
        // the origin with its measured size before drawing; an already measured view keeps its
        // current bounds.
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            captureBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            captureCanvas = new Canvas(captureBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            captureBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            captureCanvas = new Canvas(captureBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        view.draw(captureCanvas);
        return captureBitmap;
    }

    // Leaves edit mode on the previous overlay before switching, so two overlays never show edit
    // mode together.
    void selectTextView(CustomTextView view) {
        if (currentTextView != null) {
            currentTextView.setInEdit(false);
        }
        currentTextView = view;
        currentTextView.setInEdit(true);
    }

    // Builds the palette in bands: pure hues, three lighter tints per hue, two darker shades per
    // hue, then a grey ramp.
    public static ArrayList getColorList() {
        ArrayList arrayList = new ArrayList();
        // Hue steps 0, 20, …, 360 give 19 values per pass; 0 and 360 are both red, so red appears
        // twice in each band.
        for (int hue = 0; hue <= 360; hue += 20) {
            arrayList.add(hsvColor(hue, 1.0f, 1.0f));
        }
        // Lower saturation at full value lightens the hue toward white, at 0.25, 0.5 and 0.75.
        for (int hue = 0; hue <= 360; hue += 20) {
            arrayList.add(hsvColor(hue, 0.25f, 1.0f));
            arrayList.add(hsvColor(hue, 0.5f, 1.0f));
            arrayList.add(hsvColor(hue, 0.75f, 1.0f));
        }
        // Full saturation at value 0.5 and 0.75 darkens the hue toward black.
        for (int hue = 0; hue <= 360; hue += 20) {
            arrayList.add(hsvColor(hue, 1.0f, 0.5f));
            arrayList.add(hsvColor(hue, 1.0f, 0.75f));
        }
        // greyscale steps from black to white
        for (float value = 0.0f; value <= 1.0f; value += 0.1f) {
            arrayList.add(hsvColor(0.0f, 0.0f, value));
        }
        return arrayList;
    }

    // Binds the "original" thumbnail and ef1 to ef22 to onClick, then draws previews on the
    // thumbnails.
    @SuppressLint({"WrongConstant"})
    private void initEffectThumbs() {
        this.originalThumb = findViewById(R.id.ef_original);
        this.originalThumb.setOnClickListener(this);
        this.effect1Thumb = findViewById(R.id.ef1);
        this.effect1Thumb.setOnClickListener(this);
        this.effect2Thumb = findViewById(R.id.ef2);
        this.effect2Thumb.setOnClickListener(this);
        this.effect3Thumb = findViewById(R.id.ef3);
        this.effect3Thumb.setOnClickListener(this);
        this.effect4Thumb = findViewById(R.id.ef4);
        this.effect4Thumb.setOnClickListener(this);
        this.effect5Thumb = findViewById(R.id.ef5);
        this.effect5Thumb.setOnClickListener(this);
        this.effect6Thumb = findViewById(R.id.ef6);
        this.effect6Thumb.setOnClickListener(this);
        this.effect7Thumb = findViewById(R.id.ef7);
        this.effect7Thumb.setOnClickListener(this);
        this.effect8Thumb = findViewById(R.id.ef8);
        this.effect8Thumb.setOnClickListener(this);
        this.effect9Thumb = findViewById(R.id.ef9);
        this.effect9Thumb.setOnClickListener(this);
        this.effect10Thumb = findViewById(R.id.ef10);
        this.effect10Thumb.setOnClickListener(this);
        this.effect11Thumb = findViewById(R.id.ef11);
        this.effect11Thumb.setOnClickListener(this);
        this.effect12Thumb = findViewById(R.id.ef12);
        this.effect12Thumb.setOnClickListener(this);
        this.effect13Thumb = findViewById(R.id.ef13);
        this.effect13Thumb.setOnClickListener(this);
        this.effect14Thumb = findViewById(R.id.ef14);
        this.effect14Thumb.setOnClickListener(this);
        this.effect15Thumb = findViewById(R.id.ef15);
        this.effect15Thumb.setOnClickListener(this);
        this.effect16Thumb = findViewById(R.id.ef16);
        this.effect16Thumb.setOnClickListener(this);
        this.effect17Thumb = findViewById(R.id.ef17);
        this.effect17Thumb.setOnClickListener(this);
        this.effect18Thumb = findViewById(R.id.ef18);
        this.effect18Thumb.setOnClickListener(this);
        this.effect19Thumb = findViewById(R.id.ef19);
        this.effect19Thumb.setOnClickListener(this);
        this.effect20Thumb = findViewById(R.id.ef20);
        this.effect20Thumb.setOnClickListener(this);
        this.effect21Thumb = findViewById(R.id.ef21);
        this.effect21Thumb.setOnClickListener(this);
        this.effect22Thumb = findViewById(R.id.ef22);
        this.effect22Thumb.setOnClickListener(this);
        // preview each effect on its own thumbnail
        EffectFilter.applyOriginal(this.originalThumb);
        EffectFilter.applyEffect1(this.effect1Thumb);
        EffectFilter.applyEffect2(this.effect2Thumb);
        EffectFilter.applyEffect4(this.effect4Thumb);
        EffectFilter.applyEffect5(this.effect5Thumb);
        EffectFilter.applyEffect6(this.effect6Thumb);
        EffectFilter.applyEffect7(this.effect7Thumb);
        EffectFilter.applyEffect9(this.effect9Thumb);
        EffectFilter.applyEffect11(this.effect11Thumb);
        EffectFilter.applyEffect12(this.effect12Thumb);
        EffectFilter.applyEffect14(this.effect14Thumb);
        EffectFilter.applyEffect15(this.effect15Thumb);
        EffectFilter.applyEffect16(this.effect16Thumb);
        EffectFilter.applyEffect17(this.effect17Thumb);
        EffectFilter.applyEffect18(this.effect18Thumb);
        EffectFilter.applyEffect19(this.effect19Thumb);
        EffectFilter.applyEffect20(this.effect20Thumb);
        EffectFilter.applyEffect21(this.effect21Thumb);
        EffectFilter.applyEffect22(this.effect22Thumb);
        // The strip starts hidden, and effect() toggles it.
        this.effectScroll.setVisibility(View.GONE);
    }

    // Loads the banner right away and starts loading the interstitial early, so saveBitmap can
    // test isLoaded when the user saves.
    private void initAds() {
        ((AdView) findViewById(R.id.google_ad_banner)).loadAd(new AdRequest.Builder().build());
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        // The listener receives this activity, so ad events can reach its methods.
        this.interstitialAd.setAdListener(new AdLoadListener(this));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // crops the bitmap to the bounds of its non-transparent pixels, or returns null if all are transparent
    Bitmap cropTransparent(Bitmap bitmap) {
        // Bounds start inverted (max at -1, min at the full size), so the first opaque pixel sets
        // all four and later pixels can only widen them.
        int maxX = -1;
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The top byte of an ARGB int is alpha; the mask is needed because >> keeps the
                // sign, so a fully opaque pixel would otherwise give -1 instead of 255.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // If no pixel had alpha above 0, max stays below min and null is returned. Example: opaque
        // pixels only at (1,2) and (2,3) give x 1..2 and y 2..3, so the crop starts at (1,2) and
        // is 2×2.
        if (maxX >= minX && maxY >= minY) {
            return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }
        return null;
    }

    // Builds a new full-screen dialog on each call, with the font and colour grids hidden at first
    // and each toolbar icon wired to its own listener class.
    protected void showTextDialog() {
        textDialog = new Dialog(this);
        // The no-title feature has to be requested before setContentView, or the dialog rejects
        // it.
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.activity_text);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The input method manager is kept in a field, so the dialog listeners can reach it after
        // this method returns.
        this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED, so the keyboard opens together with the dialog.
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        this.enteredTextView = new TextView(this);
        this.textInput = textDialog.findViewById(R.id.edittext);
        this.textInput.requestFocus();
        this.fontListLayout = textDialog.findViewById(R.id.lyfontlist);
        this.fontListLayout.setVisibility(View.GONE);
        this.fontGrid = textDialog.findViewById(R.id.gvfontlist);
        // The adapter gets the fonts array, so the grid items follow that array's order.
        this.fontGrid.setAdapter(new FontAdapter(this, this.fonts));
        this.fontGrid.setOnItemClickListener(new FontItemClickListener(this));
        this.colorListLayout = textDialog.findViewById(R.id.lycolorlist);
        this.colorListLayout.setVisibility(View.GONE);
        this.colorGrid = textDialog.findViewById(R.id.gvcolorlist);
        // The palette is rebuilt each time the dialog opens.
        ArrayList arrayList = getColorList();
        this.colorGrid.setAdapter(new ColorAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, arrayList, arrayList));
        this.colorGrid.setOnItemClickListener(new ColorItemClickListener(this));
        this.keyboardButton = textDialog.findViewById(R.id.iv_keyboard);
        this.keyboardButton.setOnClickListener(new KeyboardClickListener(this));
        this.fontStyleButton = textDialog.findViewById(R.id.iv_fontstyle);
        this.fontStyleButton.setOnClickListener(new FontStyleClickListener(this));
        this.colorButton = textDialog.findViewById(R.id.iv_color);
        this.colorButton.setOnClickListener(new ColorClickListener(this));
        this.gravityButton = textDialog.findViewById(R.id.iv_gravity);
        this.gravityButton.setOnClickListener(new GravityClickListener(this));
        this.doneButton = textDialog.findViewById(R.id.iv_done);
        // Replaces the TextView created above with the one in the dialog layout; only this one
        // receives the drawing-cache setting.
        this.enteredTextView = textDialog.findViewById(R.id.txtEnteredText);
        // With the drawing cache on, the rendered text can be read back as a bitmap.
        this.enteredTextView.setDrawingCacheEnabled(true);
        this.doneButton.setOnClickListener(new DoneClickListener(this));
        textDialog.show();
        // copyFrom keeps the window's other attributes, so only width and height change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = textDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        // The dialog is stretched to full width and height after show(), using a copy of its
        // current attributes.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    // Writes the bitmap under saveDir with a yyyyMMdd_HHmmss name, so two saves in the same second
    // share one path and the later write truncates and replaces the file.
    protected void saveBitmap(Bitmap bitmap) {
        this.fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        outputFilePath = this.saveDir + "/" + this.fileName + ".png";
        try {
            // Asks the runtime to finalize and collect before the write; these are requests the VM
            // may ignore.
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
            FileOutputStream out = new FileOutputStream(outputFilePath);
            // PNG is lossless, so the quality value of 100 has no effect and transparent pixels
            // keep their alpha.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException iOException) {
            // An IOException ends the method here, so there is no media scan, ad or share screen.
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
            return;
        }
        // The scan broadcast names the external storage root, not the saved file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        // When an interstitial is ready it is shown and this method returns without opening the
        // share screen; otherwise openShare runs directly.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            return;
        }
        openShare();
    }

    // Passes the saved path under the "path" extra and finishes, so Back from the share screen
    // does not return to this editor.
    void openShare() {
        Intent intent = new Intent(this, Activity_Share.class);
        intent.putExtra("path", outputFilePath);
        startActivity(intent);
        finish();
    }

    // Shows the background strip and hides the other two panels.
    public void back_click(View view) {
        this.backgroundScroll.setVisibility(View.VISIBLE);
        this.opacitySeekBar.setVisibility(View.GONE);
        this.effectScroll.setVisibility(View.GONE);
    }

    // Asks the system crop screen for a 180×180 result returned inline in the "data" extra, which
    // onActivityResult handles under request code 1.
    public void cropImage() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(this.imageUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("outputX", 180);
            intent.putExtra("outputY", 180);
            intent.putExtra("aspectX", 3);
            intent.putExtra("aspectY", 4);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
    }

    // Toggles the effect strip: a hidden strip is shown, a visible one is hidden, and the
    // background strip and opacity bar end hidden either way.
    public void effect(View view) {
        this.backgroundScroll.setVisibility(View.GONE);
        this.opacitySeekBar.setVisibility(View.GONE);
        if (this.effectScroll.getVisibility() == View.GONE) {
            this.effectScroll.setVisibility(View.VISIBLE);
            this.backgroundScroll.setVisibility(View.GONE);
            this.opacitySeekBar.setVisibility(View.GONE);
            return;
        }
        this.backgroundScroll.setVisibility(View.GONE);
        this.opacitySeekBar.setVisibility(View.GONE);
        this.effectScroll.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            cropImage();
        } else if (requestCode == 2) {
            // A cancelled gallery pick returns a null intent, and then nothing changes.
            if (intent != null) {
                this.imageUri = intent.getData();
                cropImage();
            }
        } else if (requestCode == 1 && intent != null) {
            // The cropped bitmap is set as the frame's background, so the cut-out image on top
            // stays in place.
            this.editorFrame.setBackground(new BitmapDrawable(getResources(), (Bitmap) intent.getExtras().getParcelable("data")));
        }
    }

    // Shows the background strip, then applies the tapped choice: the gallery button opens a
    // picker, and btnBackN sets background_(N+1), e.g. btnBack0 gives background_1 and btnBack13
    // gives background_14.
    public void onBackChange(View view) {
        this.opacitySeekBar.setVisibility(View.GONE);
        this.backgroundScroll.setVisibility(View.VISIBLE);
        this.effectScroll.setVisibility(View.GONE);
        if (view.getId() == R.id.btnBackGallery) {
            this.galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 sends the picked image through onActivityResult to cropImage.
            startActivityForResult(Intent.createChooser(this.galleryIntent, "Select Image From Gallery"), 2);
        } else if (view.getId() == R.id.btnBack0) {
            this.editorFrame.setBackgroundResource(R.drawable.background_1);
        } else if (view.getId() == R.id.btnBack1) {
            this.editorFrame.setBackgroundResource(R.drawable.background_2);
        } else if (view.getId() == R.id.btnBack2) {
            this.editorFrame.setBackgroundResource(R.drawable.background_3);
        } else if (view.getId() == R.id.btnBack3) {
            this.editorFrame.setBackgroundResource(R.drawable.background_4);
        } else if (view.getId() == R.id.btnBack4) {
            this.editorFrame.setBackgroundResource(R.drawable.background_5);
        } else if (view.getId() == R.id.btnBack5) {
            this.editorFrame.setBackgroundResource(R.drawable.background_6);
        } else if (view.getId() == R.id.btnBack6) {
            this.editorFrame.setBackgroundResource(R.drawable.background_7);
        } else if (view.getId() == R.id.btnBack7) {
            this.editorFrame.setBackgroundResource(R.drawable.background_8);
        } else if (view.getId() == R.id.btnBack8) {
            this.editorFrame.setBackgroundResource(R.drawable.background_9);
        } else if (view.getId() == R.id.btnBack9) {
            this.editorFrame.setBackgroundResource(R.drawable.background_10);
        } else if (view.getId() == R.id.btnBack10) {
            this.editorFrame.setBackgroundResource(R.drawable.background_11);
        } else if (view.getId() == R.id.btnBack11) {
            this.editorFrame.setBackgroundResource(R.drawable.background_12);
        } else if (view.getId() == R.id.btnBack12) {
            this.editorFrame.setBackgroundResource(R.drawable.background_13);
        } else if (view.getId() == R.id.btnBack13) {
            this.editorFrame.setBackgroundResource(R.drawable.background_14);
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then the ad SDK's back handling, then finish.
        super.onBackPressed();
        startAppAd.loadAd();
        startAppAd.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each effect id applies its filter to the main image; any other id falls to default and
        // changes nothing.
        switch (view.getId()) {
            case R.id.ef11:
                EffectFilter.applyEffect11(this.finalImage);
                return;
            case R.id.ef12:
                EffectFilter.applyEffect12(this.finalImage);
                return;
            case R.id.ef14:
                EffectFilter.applyEffect14(this.finalImage);
                return;
            case R.id.ef15:
                EffectFilter.applyEffect15(this.finalImage);
                return;
            case R.id.ef16:
                EffectFilter.applyEffect16(this.finalImage);
                return;
            case R.id.ef17:
                EffectFilter.applyEffect17(this.finalImage);
                return;
            case R.id.ef18:
                EffectFilter.applyEffect18(this.finalImage);
                return;
            case R.id.ef19:
                EffectFilter.applyEffect19(this.finalImage);
                return;
            case R.id.ef1:
                EffectFilter.applyEffect1(this.finalImage);
                return;
            case R.id.ef20:
                EffectFilter.applyEffect20(this.finalImage);
                return;
            case R.id.ef21:
                EffectFilter.applyEffect21(this.finalImage);
                return;
            case R.id.ef22:
                EffectFilter.applyEffect22(this.finalImage);
                return;
            case R.id.ef2:
                EffectFilter.applyEffect2(this.finalImage);
                return;
            case R.id.ef4:
                EffectFilter.applyEffect4(this.finalImage);
                return;
            case R.id.ef5:
                EffectFilter.applyEffect5(this.finalImage);
                return;
            case R.id.ef6:
                EffectFilter.applyEffect6(this.finalImage);
                return;
            case R.id.ef7:
                EffectFilter.applyEffect7(this.finalImage);
                return;
            case R.id.ef9:
                EffectFilter.applyEffect9(this.finalImage);
                return;
            case R.id.ef_original:
                EffectFilter.applyOriginal(this.finalImage);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_final);
        initAds();
        StartAppSDK.init(this, getString(R.string.ApplicationID), false);
        StartAppAd.disableSplash();
        this.finalImage = findViewById(R.id.ivFinal);
        // On mounted external storage, the save folder is built from two string resources and
        // created if missing; otherwise a private app directory named after the folder resource is
        // used.
        this.isExternalMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (this.isExternalMounted) {
            this.saveDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.Account_name) + "/" + getString(R.string.Folder_name));
            if (!this.saveDir.exists()) {
                this.saveDir.mkdirs();
            }
        } else {
            this.saveDir = getDir(getString(R.string.Folder_name), MODE_PRIVATE);
        }
        // MainActivity must set cutBitmap before starting this activity; without it the activity
        // finishes and returns before any other view is looked up.
        this.sourceBitmap = MainActivity.cutBitmap;
        if (this.sourceBitmap == null) {
            finish();
            return;
        }
        this.finalImage.setImageBitmap(this.sourceBitmap);
        this.finalImage.setOnTouchListener(new TouchListener());
        this.editorFrame = findViewById(R.id.flblurEditor);
        this.opacitySeekBar = findViewById(R.id.backgroundopacity);
        this.backgroundScroll = findViewById(R.id.linBacks);
        this.effectScroll = findViewById(R.id.HL_Effact);
        // Runs after effectScroll is assigned, because it hides that strip at its end.
        initEffectThumbs();
        this.editorFrame.setOnClickListener(new BlurEditorClickListener(this));
        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacityChangeListener(this));
    }

    // Shows only the opacity bar; the OpacityChangeListener set in onCreate handles its changes.
    public void opacity(View view) {
        this.backgroundScroll.setVisibility(View.GONE);
        this.effectScroll.setVisibility(View.GONE);
        this.opacitySeekBar.setVisibility(View.VISIBLE);
    }

    // Turns off edit mode on the current text overlay first, so its editing state is not captured,
    // then saves the drawing cache of the whole frame, background and children included.
    public void save_click(View view) {
        if (currentTextView != null) {
            currentTextView.setInEdit(false);
        }
        this.editorFrame.setDrawingCacheEnabled(true);
        this.editorFrame.buildDrawingCache();
        saveBitmap(this.editorFrame.getDrawingCache());
    }

    // Hides all three panels before opening the text dialog.
    public void text(View view) {
        this.effectScroll.setVisibility(View.GONE);
        this.backgroundScroll.setVisibility(View.GONE);
        this.opacitySeekBar.setVisibility(View.GONE);
        showTextDialog();
    }
}
