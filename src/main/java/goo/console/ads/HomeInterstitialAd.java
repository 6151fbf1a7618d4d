package goo.console.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import goo.console.services.activities.AdsDialog;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.DatabaseQueries;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Ad;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The library's own (house) ads: the Ad rows the synchronisation stores, shown in the ads dialog or as a banner image
 */
public class HomeInterstitialAd {

    private Random random = new Random();

    public HomeInterstitialAd(Activity activity, Context context) {
    }

    /**
     * Shows the interstitial ad with this id, or a random one, made for the screen's orientation
     */
    public void showInterstitial(Activity activity, int adId) {

        DatabaseQueries queries = GooConsoleBase.getInstance().getApplicationData();
        Ad ad = adId > 0 ? queries.findAdByIdAndOrientation(activity, adId) : null;
        if (ad == null) {
            ad = pick(queries.findAdsByOrientation(activity));
        }
        if (ad == null) {
            ConsoleUtils.logError("Home : no interstitial for this orientation");
            return;
        }
        new AdsDialog(activity, Collections.singletonList(ad)).show(activity.getFragmentManager(), "txn_tag");
    }

    /**
     * A banner image of the ad with this id, or of a random one; null when there is none
     */
    public View getBanner(final Activity activity, String adType, String placement, int adId) {

        DatabaseQueries queries = GooConsoleBase.getInstance().getApplicationData();
        Ad ad = adId > 0 ? queries.findNonNativeAdById(activity, adId) : null;
        if (ad == null) {
            ad = pick(queries.findNonNativeAds(activity));
        }
        if (ad == null || ad.getImage_link() == null || ad.getImage_link().isEmpty()) {
            ConsoleUtils.logError("Home : no banner");
            return null;
        }
        final String link = ad.getLink();
        ImageView banner = new ImageView(activity);
        banner.setAdjustViewBounds(true);
        GooConsoleBase.loadImage(ad.getImage_link(), banner);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooConsoleBase.getInstance().openLink(activity, link);
            }
        });
        return banner;
    }

    private Ad pick(List<Ad> ads) {
        return ads == null || ads.isEmpty() ? null : ads.get(random.nextInt(ads.size()));
    }
}
