package goo.console.ads;

import android.app.Activity;

import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.AdZone;
import goo.console.services.models.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads which ad types (444 interstitial, 222/333 banner, 555 rewarded, 666 native) each network serves
 * for the application, and the ad zones the console sends
 */
class AdConfigLoader {

    static boolean isNetworkActive(Activity activity, Application application, String network, String adType) {

        boolean interstitial = adType.equals("444");
        boolean banner = adType.equals("222") || adType.equals("333");
        boolean rewarded = adType.equals("555");

        if (network.equals("71")) { //home
            if (interstitial) {
                return !GooConsoleBase.getInstance().getApplicationData().findAdsByOrientation(activity).isEmpty();
            }
            return banner && !GooConsoleBase.getInstance().getApplicationData().findNonNativeAds(activity).isEmpty();
        } else if (network.equals("72")) { //admob
            return hasValues(interstitial ? application.admobInterstitialValues() : banner ? application.admobBannerValues()
                    : rewarded ? application.admobRewardedValues() : application.admobNativeValues());
        } else if (network.equals("73")) { //facebook
            return hasValues(interstitial ? application.facebookInterstitialValues() : adType.equals("222") ? application.facebookBannerValues()
                    : adType.equals("333") ? application.facebookRectangleValues() : rewarded ? application.facebookRewardedValues()
                    : application.facebookNativeValues());
        } else if (network.equals("74")) { //startapp
            return (interstitial || banner || rewarded) && hasValues(application.startappValues());
        } else if (network.equals("75")) { //unity
            return (interstitial || banner || rewarded) && hasValues(application.unityAppValues());
        } else if (network.equals("76")) { //go app
            return (interstitial || banner) && application.isApps_ads_active();
        } else if (network.equals("77") || network.equals("78")) { //go mailform, go product
            return interstitial;
        }
        return false;
    }

    private static boolean hasValues(String[] values) {
        return values != null && values.length > 0;
    }

    /**
     * Zones come as a json array in the ADS_ZONES setting; each is keyed by its ad type (7 interstitial,
     * 8 banner, 9 rewarded) and name, as AdManager.findZone asks for them
     */
    static Map<String, AdZone> loadAdZones() {

        Map<String, AdZone> zones = new HashMap<String, AdZone>();
        String json = GooConsoleBase.getInstance().getSettingOrEmpty("ADS_ZONES");
        if (json == null || json.isEmpty()) {
            return zones;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AdZone zone = new AdZone();
                zone.setName(item.optString("name"));
                zone.setTypeAds(item.optString("type_ads"));
                zone.setBannerType(item.optString("banner_type", null));
                zone.setNetwork(item.optString("network", null));
                zone.setEmplacement(item.optInt("emplacement", 0));
                zone.setElementId(item.optInt("element_id", 0));
                zone.setActivated(item.optBoolean("activated", false));
                zones.put(zone.getTypeAds() + "_" + zone.getName(), zone);
            }
        } catch (JSONException ex) {
            GooConsoleBase.getInstance().logException(ex, false);
        }
        return zones;
    }
}
