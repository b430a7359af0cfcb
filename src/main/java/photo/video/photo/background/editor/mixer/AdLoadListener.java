package photo.video.photo.background.editor.mixer;

/** The interstitial's listener: once the ad closes, the saved picture goes to the share screen. */
class AdLoadListener extends com.google.android.gms.ads.a {
    final FinalActivity activity;

    AdLoadListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void a() {
        activity.openShare();
    }
}
