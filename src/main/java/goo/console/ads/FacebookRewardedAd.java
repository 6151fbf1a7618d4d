package goo.console.ads;

import android.app.Activity;

import goo.console.events.GoRewardListener;
import goo.console.services.libs.ConsoleUtils;

/**
 * Facebook Audience Network rewarded video (not in this build: no video ever loads)
 */
public class FacebookRewardedAd {

    private String placementId;

    public FacebookRewardedAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void showRewarded(GoRewardListener listener) {
        ConsoleUtils.logError("Facebook : no rewarded video for " + placementId);
        if (listener != null) {
            listener.onRewardedFailed(BaseInterstitialAd.NO_FILL);
        }
    }
}
