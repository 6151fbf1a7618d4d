package goo.console.ads;

import android.app.Activity;
import android.view.View;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.models.LimitControl;

/**
 * An ad network's interstitial and banners as AdManager sees them. The networks are not part of this build:
 * every request ends as a network's "no fill" (no interstitial shown, null banner, failed reward).
 */
public class BaseInterstitialAd {

    public static final int NO_FILL = 3;

    protected String network;
    protected String adUnitId;
    protected LimitControl limit;

    public BaseInterstitialAd(String network, String adUnitId, LimitControl limit) {
        this.network = network;
        this.adUnitId = adUnitId;
        this.limit = limit;
    }

    public void showInterstitial(Activity activity) {
        if (limit != null && limit.isLimited()) {
            ConsoleUtils.logError(network + " interstitial is limited");
            return;
        }
        noFill("interstitial " + adUnitId);
    }

    public View getBanner(Activity activity, String adUnitId) {
        return getTypedBanner(activity, adUnitId, "4");
    }

    public View getTypedBanner(Activity activity, String adUnitId, String adType) {
        noFill("banner " + adType + " " + adUnitId);
        return null;
    }

    public View getNativeBanner(Activity activity, String adUnitId, int width, int height) {
        return getTypedBanner(activity, adUnitId, "5");
    }

    protected void noFill(String what) {
        ConsoleUtils.logError(network + " : no fill for " + what);
        if (limit != null) {
            limit.incFailNumber();
        }
    }
}
