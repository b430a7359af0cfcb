package photo.video.photo.background.editor.mixer;

import com.google.android.gms.ads.AdListener;

/** The interstitial's listener: once the ad closes, the saved picture goes to the share screen. */
class AdLoadListener extends AdListener {
    final FinalActivity activity;

    AdLoadListener(FinalActivity finalActivity) {
        activity = finalActivity;
    }

    @Override
    public void onAdClosed() {
        activity.openShare();
    }
}
