package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.ads.BaseInterstitialAd;
import goo.console.events.GoRewardListener;
import goo.console.services.models.Ad;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Job 12: the ad networks are stand-ins that never fill; AdManager's rotation and the house ads (network 71) answer. */
public class AdsTest extends HostTest {

    /** A phone starts each app in a new process: the library's process-wide caches and ad rotation start anew. */
    /** The console turns the app's ads on for AdMob and the house ads, and delivers one house interstitial and banner. */
    private HostActivity adsOn(String networks) throws Exception {
        JSONObject catalogue = backend.getCatalogue();
        catalogue.getJSONObject("application").put("ads_active", true).put("service_active", false)
                .put("activited_ads", networks).put("admob_interstitial", "admob-interstitial")
                .put("admob_rewarded", "admob-rewarded").put("admob_banner", "admob-banner");
        catalogue.getJSONArray("ads")
                .put(new JSONObject("{id: 12, title: 'Demo Notes: write faster', type: '444', orientation: '980', image_link: 'img/12.png', link: '/apps/22'}"))
                .put(new JSONObject("{id: 13, title: 'Puzzle banner', type: '222', image_link: 'img/13.png', link: '/apps/21'}"));
        catalogue.getJSONArray("metadata").put(new JSONObject().put("k", "ADS_ZONES").put("v", new JSONArray()
                .put(new JSONObject("{name: 'home_bottom', type_ads: '8', network: '71', banner_type: '3', element_id: 13, activated: true}")).toString()));
        sync();
        return host();
    }

    private static Fragment houseAd(HostActivity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentByTag("txn_tag");
    }

    @Test
    public void interstitialAndRewardedFallBackWhenNoNetworkFills() throws Exception {
        HostActivity activity = adsOn("72,71");
        assertTrue(GooConsole.isAdsOn());
        assertTrue(GooConsole.showAds());

        // AdMob (the stand-in) never fills: nothing shows, and the next request goes to the house ads
        GooConsole.interstitial(activity);
        assertNull(houseAd(activity));
        GooConsole.interstitial(activity);
        Fragment shown = houseAd(activity);
        Ad ad = (Ad) ((ListView) ((LinearLayout) shown.getView()).getChildAt(0)).getAdapter().getItem(0);
        assertEquals("Demo Notes: write faster", ad.getTitle());

        final int[] outcome = {-1};
        GooConsole.rewardedVideoAds(activity, true, new GoRewardListener() {
            public void onRewarded(int amount) {
                outcome[0] = amount;
            }

            public void onRewardedFailed(int errorCode) {
                outcome[0] = -errorCode;
            }
        });
        assertEquals(-BaseInterstitialAd.NO_FILL, outcome[0]);
    }

    @Test
    public void bannerOfASourceZoneShowsTheHouseBanner() throws Exception {
        HostActivity activity = adsOn("72,71");
        LinearLayout standard = new LinearLayout(activity);
        LinearLayout zone = new LinearLayout(activity);
        LinearLayout unknown = new LinearLayout(activity);
        GooConsole.banner(activity, standard);
        GooConsole.banner(activity, zone, "home_bottom");
        GooConsole.banner(activity, unknown, "no_such_zone");
        idle();
        assertEquals(0, ((LinearLayout) standard.getChildAt(0)).getChildCount()); // AdMob's empty place
        assertTrue(zone.getChildAt(0) instanceof ImageView);
        assertEquals(0, unknown.getChildCount());
    }

    @Test
    public void noAdsWhenTheAppHasThemOff() throws Exception {
        sync();
        HostActivity activity = host();
        LinearLayout root = new LinearLayout(activity);
        GooConsole.banner(activity, root);
        GooConsole.interstitial(activity);
        assertFalse(GooConsole.isAdsOn());
        assertEquals(0, root.getChildCount());
        assertNull(houseAd(activity));
    }
}
