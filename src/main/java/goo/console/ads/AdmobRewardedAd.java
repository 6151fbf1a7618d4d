package goo.console.ads;

import android.app.Activity;

import goo.console.events.GoRewardListener;
import goo.console.services.libs.ConsoleUtils;

/**
 * AdMob rewarded video (AdMob is reached through its stand-in: no video ever loads)
 */
public class AdmobRewardedAd {

    private String adUnitId;

    public AdmobRewardedAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void showRewarded(GoRewardListener listener) {
        ConsoleUtils.logError("Admob : no rewarded video for " + adUnitId);
        if (listener != null) {
            listener.onRewardedFailed(BaseInterstitialAd.NO_FILL);
        }
    }
}
