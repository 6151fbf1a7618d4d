package goo.console.ads;

import android.app.Activity;
import android.view.View;

import goo.console.events.GoRewardListener;

/**
 * Unity Ads interstitial, rewarded video and banner (not in this build: it never fills)
 */
public class UnityAd extends BaseInterstitialAd {

    public UnityAd(Activity activity, String gameId) {
        super("Unity", gameId, null);
    }

    public void showRewarded(Activity activity, GoRewardListener listener) {
        noFill("rewarded video " + adUnitId);
        if (listener != null) {
            listener.onRewardedFailed(NO_FILL);
        }
    }

    public View getBanner(Activity activity, String placementId, String adType) {
        return getTypedBanner(activity, adUnitId, adType);
    }
}
