package goo.console.ads;

import android.app.Activity;

import goo.console.services.models.LimitControl;

/**
 * Facebook Audience Network interstitial and banners (not in this build: it never fills)
 */
public class FacebookInterstitialAd extends BaseInterstitialAd {

    public FacebookInterstitialAd(Activity activity, String placementId, LimitControl limit) {
        super("Facebook", placementId, limit);
    }
}
