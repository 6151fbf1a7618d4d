package goo.console.ads;

import android.content.Context;

import goo.console.services.models.LimitControl;

/**
 * AdMob interstitial, banners and native banners (AdMob is reached through its stand-in: it never fills)
 */
public class AdmobInterstitialAd extends BaseInterstitialAd {

    public AdmobInterstitialAd(Context context, String adUnitId, LimitControl limit) {
        super("Admob", adUnitId, limit);
    }
}
