package goo.console.jobs;

import static org.junit.Assert.*;

import android.app.Fragment;
import android.widget.LinearLayout;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.events.GoRewardListener;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Application;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends HostTest {

    private void adsOn(String networks) throws Exception {
        backend.getCatalogue().getJSONObject("application").put("ads_active", true).put("service_active", false)
                .put("activited_ads", networks).put("admob_interstitial", "admob-interstitial")
                .put("admob_rewarded", "admob-rewarded").put("admob_banner", "admob-banner");
        sync();
    }

    @Test
    public void explore() throws Exception {
        adsOn("72,71");
        HostActivity activity = host();
        System.out.println("isAdsOn " + GooConsole.isAdsOn() + " showAds " + GooConsole.showAds());
        GooConsole.interstitial(activity);
        idle();
        activity.getFragmentManager().executePendingTransactions();
        System.out.println("frag1 " + activity.getFragmentManager().findFragmentByTag("txn_tag"));
        GooConsole.interstitial(activity);
        idle();
        activity.getFragmentManager().executePendingTransactions();
        System.out.println("frag2 " + activity.getFragmentManager().findFragmentByTag("txn_tag"));
        final int[] failed = {-1};
        GooConsole.rewardedVideoAds(activity, true, new GoRewardListener() {
            public void onRewarded(int amount) { failed[0] = -2; }
            public void onRewardedFailed(int errorCode) { failed[0] = errorCode; }
        });
        idle();
        System.out.println("rewarded " + failed[0]);
        LinearLayout root = new LinearLayout(activity);
        GooConsole.banner(activity, root);
        idle();
        System.out.println("banner children " + root.getChildCount() + " " + (root.getChildCount() > 0 ? root.getChildAt(0) : null));
    }
}
