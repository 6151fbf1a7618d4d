package goo.console.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import goo.console.events.GoRewardListener;

/**
 * StartApp interstitial, rewarded video and banner (not in this build: it never fills)
 */
public class StartAppAd extends BaseInterstitialAd {

    public StartAppAd(Context context, Activity activity, String appId) {
        super("StartApp", appId, null);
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
