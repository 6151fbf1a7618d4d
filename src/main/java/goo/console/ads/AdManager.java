/*
 * Picks and displays ads from several configured ad networks for one Activity. The constructor
 * reads the current Application record, sorts each active network code into static per-type lists,
 * and builds one ad object per configured unit id. The public entry points showInterstitial,
 * showRewarded and createBanner first check that ads are active and that the matching list is
 * non-empty. They then pick a network by rotating through that list when none is given, and hand
 * off to a private load method that branches on the network code. Within a network, a unit is
 * chosen by an explicit one-based adId or by a per-instance rotating index, and a remote-config
 * fallback unit can replace the keyed units.
 */
package goo.console.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import goo.console.events.GoRewardListener;
import goo.console.services.libs.AppConstants;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.libs.ValidationHelper;
import goo.console.services.models.AdZone;
import goo.console.services.models.Application;
import goo.console.services.models.LimitControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdManager {


    /**
     * Network codes active for each ad type. These lists are static, so every AdManager shares
     * them, and removeNetwork or removeNetworkFromType changes them for all instances. In this
     * class they are assigned only in loadApplication, and only when an application exists, so
     * callers null-check them before use.
     */
    public static List<String> bannerNetworks;
    public static List<String> rewardedNetworks;
    public static List<String> nativeNetworks;
    public static List<String> interstitialNetworks;
    private Context context;
    private Activity activity;
    private ValidationHelper remoteConfig;
    /**
     * Zero-based positions into the application's admob banner and native value arrays, used when
     * no adId is given. Each wraps back to 0 after the last array entry.
     */
    private int admobBannerIndex = 0;
    private int admobNativeIndex = 0;
    /**
     * One-based rotation keys into the rewarded and interstitial maps. Those maps are keyed from
     * 1, so these start at 1 and wrap back to 1 after the highest key; the same holds for
     * facebookInterstitialIndex.
     */
    private int admobRewardedIndex = 1;
    private int facebookRewardedIndex = 1;
    private int admobInterstitialIndex = 1;
    /**
     * Zero-based positions into the facebook banner and rectangle value arrays. Each is rotated
     * separately, so banners and rectangles advance independently of each other.
     */
    private int facebookBannerIndex = 0;
    private int facebookRectangleIndex = 0;
    private int facebookInterstitialIndex = 1;
    private Application application;
    /**
     * Zones keyed by network code, an underscore and an ad type, which is the key findZone builds.
     */
    private Map<String, AdZone> adZones;

    /**
     * Unit objects per network, keyed 1..n in the order of the application's value arrays, so key
     * 1 is always the first configured id. They are built in initAdNetworks and stay null when
     * that network is not registered.
     */
    private Map<Integer, AdmobInterstitialAd> admobInterstitials;
    private Map<Integer, FacebookInterstitialAd> facebookInterstitials;
    private Map<Integer, AdmobRewardedAd> admobRewardedAds;
    private Map<Integer, FacebookRewardedAd> facebookRewardedAds;
    /**
     * Single ad objects for the home, Unity and StartApp codes. Each stays null if its network is
     * not registered or its construction threw, and every use below checks for null first.
     */
    private HomeInterstitialAd homeAd;
    private UnityAd unityAd;
    private StartAppAd startAppAd;
    /**
     * Limit trackers handed to every admob or facebook interstitial object this class creates.
     * showInterstitial logs both before each request.
     */
    private LimitControl admobLimit, facebookLimit;
    /**
     * Fallback interstitial units built from the remote settings GCA20 and GCA22. They are shown
     * instead of the keyed units whenever remoteConfig.isFallbackActive() is true, and stay null
     * when remote settings are absent.
     */
    private BaseInterstitialAd admobFallbackInterstitial, facebookFallbackInterstitial;
    /**
     * Rewarded fallback built from GCA20 and shown by loadRewarded when fallback is active.
     */
    private AdmobRewardedAd admobFallbackRewarded;


    /**
     * Order matters here: loadApplication calls verifyAdLimitByTime on both limits, and
     * initAdNetworks reads remoteConfig and passes the limits into new ad objects. So remoteConfig
     * and both LimitControl objects must exist before loadApplication runs.
     */
    public AdManager(Activity activity) {

        this.context = activity;
        this.activity = activity;

        remoteConfig = new ValidationHelper(context);

        admobLimit = new LimitControl(AppConstants.admobSettingName, "72");
        facebookLimit = new LimitControl(AppConstants.facebookSettingName, "73");


        // loadApplication also stores the field itself; this assignment stores the same returned
        // value. When no current application exists it is null, and every show method then takes
        // its not-activated branch.
        this.application = loadApplication();

        // Zones are loaded whether or not an application was found, so findZone works even when
        // ads are inactive.
        adZones = AdConfigLoader.loadAdZones();

    }


    /**
     * Returns the network at the shared banner position, then advances the position round-robin.
     * With three networks the positions go 0, 1, 2 and back to 0, because at position 2 the test 2
     * > 2 fails. Callers reach this only after checking the list is non-empty; an empty list would
     * make get throw. The position lives in AppConstants, so rotation carries over between
     * AdManager instances.
     */
    private String nextBannerNetwork() {

        String nextSetting = bannerNetworks.get(AppConstants.bannerNetworkIndex);

        if ((bannerNetworks.size() - 1) > AppConstants.bannerNetworkIndex) {
            AppConstants.bannerNetworkIndex++;
        } else {
            AppConstants.bannerNetworkIndex = 0;
        }

        return nextSetting;
    }


    /**
     * Same round-robin as nextBannerNetwork, applied to the interstitial list and its own shared
     * position in AppConstants.
     */
    private String nextInterstitialNetwork() {

        String nextSetting = interstitialNetworks.get(AppConstants.interstitialNetworkIndex);

        if ((interstitialNetworks.size() - 1) > AppConstants.interstitialNetworkIndex) {
            AppConstants.interstitialNetworkIndex++;
        } else {
            AppConstants.interstitialNetworkIndex = 0;
        }

        return nextSetting;
    }


    /**
     * Same round-robin again, applied to the rewarded list and its shared position.
     */
    private String nextRewardedNetwork() {

        String nextSetting = rewardedNetworks.get(AppConstants.rewardedNetworkIndex);

        if ((rewardedNetworks.size() - 1) > AppConstants.rewardedNetworkIndex) {
            AppConstants.rewardedNetworkIndex++;
        } else {
            AppConstants.rewardedNetworkIndex = 0;
        }

        return nextSetting;
    }


    /**
     * Fetches the current application from the GooConsoleBase singleton and works on it only when
     * one exists. It rebuilds the four static lists, fills them, refreshes both time-based limits
     * and builds the ad objects. The lists must exist before registerActivatedNetworks adds to
     * them, and must be filled before initAdNetworks reads them.
     */
    private Application loadApplication() {

        this.application = GooConsoleBase.getInstance().getApplicationData().getCurrentApplication();

        if (application != null) {
            this.interstitialNetworks = new ArrayList<>();
            this.bannerNetworks = new ArrayList<>();
            this.rewardedNetworks = new ArrayList<>();
            this.nativeNetworks = new ArrayList<>();
            registerActivatedNetworks();
            admobLimit.verifyAdLimitByTime();
            facebookLimit.verifyAdLimitByTime();
            initAdNetworks();

        }

        return application;
    }

    private void initAdNetworks() {


        // A set merges the four lists, so a network active for several ad types is initialised
        // only once. HashSet iteration order is unspecified, but each branch sets only its own
        // fields, so the order has no effect.
        Set<String> networks = new HashSet<String>();
        networks.addAll(interstitialNetworks);
        networks.addAll(bannerNetworks);
        networks.addAll(nativeNetworks);
        networks.addAll(rewardedNetworks);


        for (String network : networks) {


            if (network.equals("71")) {//home

                // Each network branch has its own try/catch. A failure is logged and reported, the
                // loop goes on to the next network, and the fields that branch was building keep
                // whatever was assigned before the exception.
                try {
                    homeAd = new HomeInterstitialAd(activity, context);
                } catch (Exception ex) {
                    ConsoleUtils.logError(ex.getMessage());

                    GooConsoleBase.getInstance().logException(ex, false);
                }

            } else if (network.equals("72") && !AppConstants.admobDisabled) { //admob

                try {

                    // MobileAds.initialize returns before initialisation finishes. The listener
                    // only logs the status, and the unit objects below are created without waiting
                    // for it.
                    MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {

                            ConsoleUtils.logInfo("Admob onInitializationComplete : " + initializationStatus.toString());

                        }
                    });


                    // The fallback units exist only when remote settings are present. Otherwise
                    // they stay null, and the fallback branches in the show methods then show
                    // nothing.
                    if (remoteConfig.hasSettings()) {

                        admobFallbackInterstitial = new AdmobInterstitialAd(context,
                                remoteConfig.getSetting("GCA20").getValue(), admobLimit);

                        admobFallbackRewarded = new AdmobRewardedAd(activity,
                                remoteConfig.getSetting("GCA20").getValue());
                    }

                    // Keys start at 1, not 0: with three configured ids the map holds keys 1, 2
                    // and 3, matching the one-based adId that callers pass. An empty or null value
                    // array leaves the map empty, and the show branches then do nothing.
                    admobInterstitials = new HashMap<Integer, AdmobInterstitialAd>();
                    if (application.admobInterstitialValues() != null && application.admobInterstitialValues().length > 0) {
                        for (int count = 1; count <= application.admobInterstitialValues().length; count++) {
                            AdmobInterstitialAd interstitialAd = new AdmobInterstitialAd(context,
                                    application.admobInterstitialValues()[count - 1], admobLimit);

                            admobInterstitials.put(count, interstitialAd);
                        }
                    }

                    // Rewarded units use the same one-based keying as the interstitial map above.
                    admobRewardedAds = new HashMap<>();
                    if (application.admobRewardedValues() != null && application.admobRewardedValues().length > 0) {
                        for (int count = 1; count <= application.admobRewardedValues().length; count++) {
                            AdmobRewardedAd admobRewardedAd = new AdmobRewardedAd(activity,
                                    application.admobRewardedValues()[count - 1]);


                            admobRewardedAds.put(count, admobRewardedAd);
                        }
                    }

                } catch (Exception ex) {
                    ConsoleUtils.logError(ex.getMessage());

                    GooConsoleBase.getInstance().logException(ex, false);
                }


            } else if (network.equals("75")) { //unity
                try {
                    // Only the first configured value is used. A null or empty array throws here;
                    // the catch logs it and unityAd stays null.
                    unityAd = new UnityAd(activity, application.unityAppValues()[0]);
                } catch (Exception ex) {
                    ConsoleUtils.logError(ex.getMessage());

                    GooConsoleBase.getInstance().logException(ex, false);
                }

            } else if (network.equals("74")) { //startApp
                try {
                    // As with Unity, only the first value is used, and a null or empty array
                    // leaves startAppAd null after the catch logs it.
                    startAppAd = new StartAppAd(context, activity, application.startappValues()[0]);
                } catch (Exception ex) {
                    ConsoleUtils.logError(ex.getMessage());
                    GooConsoleBase.getInstance().logException(ex, false);
                }

            } else if (network.equals("73")) { //facebook


                try {


                    // The facebook interstitial fallback comes from GCA22 and is built only when
                    // remote settings exist.
                    if (remoteConfig.hasSettings()) {

                        facebookFallbackInterstitial = new FacebookInterstitialAd(activity,
                                remoteConfig.getSetting("GCA22").getValue(), facebookLimit);
                    }


                    // Facebook interstitial and rewarded maps are keyed 1..n, the same way as the
                    // admob maps.
                    facebookInterstitials = new HashMap<Integer, FacebookInterstitialAd>();
                    if (application.facebookInterstitialValues() != null && application.facebookInterstitialValues().length > 0) {
                        for (int count = 1; count <= application.facebookInterstitialValues().length; count++) {
                            FacebookInterstitialAd facebookInterstitialAd = new FacebookInterstitialAd(activity, application.facebookInterstitialValues()[count - 1], facebookLimit);

                            facebookInterstitials.put(count, facebookInterstitialAd);
                        }
                    }

                    facebookRewardedAds = new HashMap<>();
                    if (application.facebookRewardedValues() != null && application.facebookRewardedValues().length > 0) {
                        for (int count = 1; count <= application.facebookRewardedValues().length; count++) {
                            FacebookRewardedAd facebookRewardedAd = new FacebookRewardedAd(activity, application.facebookRewardedValues()[count - 1]);


                            facebookRewardedAds.put(count, facebookRewardedAd);
                        }
                    }

                } catch (Exception ex) {
                    ConsoleUtils.logError(ex.getMessage());

                    GooConsoleBase.getInstance().logException(ex, false);
                }


            }

        }


    }


    /**
     * Looks up a zone under the composite key: network "72" with type "444" gives "72_444".
     * Returns null when no zone is stored under that key.
     */
    public AdZone findZone(String network, String adType) {

        String adKey = network + "_" + adType;

        if (adZones.containsKey(adKey)) {
            return adZones.get(adKey);
        }

        return null;
    }

    /**
     * Logs both limit states on every call, even when ads turn out to be inactive. A null network
     * means automatic choice from the rotation. force is passed on so that loadInterstitial can
     * show a network that is not in the interstitial list.
     */
    public void showInterstitial(Activity activity, String network, int adId, int productId, boolean force) {


        admobLimit.log();
        facebookLimit.log();
        // All four conditions must hold. A manager built without an application, or with ads
        // switched off, only logs the error below.
        if (interstitialNetworks != null && interstitialNetworks.size() > 0 && application != null && application.isAds_active()) {
            ConsoleUtils.logInfo("ads active, loading interstitial");

            if (network == null) { //automatic
                network = nextInterstitialNetwork();
            }

            loadInterstitial(activity, network, adId, productId, force);


        } else {
            ConsoleUtils.logError("Interstitial : Ads not activated in this app");


        }
    }

    /**
     * Static, so a removal applies to every instance. After a removal the type's rotation position
     * is reset to 0 because the list has shrunk and the old position could be past its end. For
     * example, at position 2 of three networks, removing one leaves size 2, and get(2) would
     * throw.
     */
    public static void removeNetworkFromType(String network, String adType) {

        if (adType.equals("444")) { //interstitial

            if (interstitialNetworks != null && interstitialNetworks.size() > 0 && interstitialNetworks.contains(network)) {
                interstitialNetworks.remove(network);
                AppConstants.interstitialNetworkIndex = 0;
            }
        }

        // Both banner type codes share the single banner list.
        if (adType.equals("222") || adType.equals("333")) { //banner types

            if (bannerNetworks != null && bannerNetworks.size() > 0 && bannerNetworks.contains(network)) {
                bannerNetworks.remove(network);
                AppConstants.bannerNetworkIndex = 0;
            }
        }

        if (adType.equals("666")) { //native

            if (nativeNetworks != null && nativeNetworks.size() > 0 && nativeNetworks.contains(network)) {
                nativeNetworks.remove(network);
                AppConstants.nativeNetworkIndex = 0;
            }
        }


        if (adType.equals("555")) { //rewarded

            if (rewardedNetworks != null && rewardedNetworks.size() > 0 && rewardedNetworks.contains(network)) {
                rewardedNetworks.remove(network);
                AppConstants.rewardedNetworkIndex = 0;
            }
        }
    }

    /**
     * A null adType defaults to "4", which loadBanner treats as the plain admob banner. This
     * returns null only when the gate fails; once past it, the value returned by loadBanner is
     * passed back.
     */
    public View createBanner(Activity activity, String adType, String network, int adId, int productId, boolean force) {

        if (bannerNetworks != null && bannerNetworks.size() > 0 && application != null && application.isAds_active()) {
            if (adType == null) {

                adType = "4";
            }
            ConsoleUtils.logInfo("ads active, loading banner for " + adType);

            if (network == null) { //automatic
                network = nextBannerNetwork();
            }


            return loadBanner(activity, adType, network, adId, productId, force);
        } else {
            ConsoleUtils.logError("Banner : Ads not activated in this app");


        }

        return null;
    }


    /**
     * With force true the membership test is skipped, so any code handled below can be shown,
     * including "76", "77" and "78", which GooConsoleBase serves instead of an ad object. A code
     * matching no branch, or "72" while admob is disabled, shows nothing.
     */
    private void loadInterstitial(Activity activity, String network, int adId, int productId, boolean force) {

        ConsoleUtils.logInfo("loading interstitial for " + network);
        if (force || interstitialNetworks.contains(network)) {
            if (network.equals("71")) {//home

                if (homeAd != null) {
                    ConsoleUtils.logInfo("ads home ok, getting interstitial");
                    homeAd.showInterstitial(activity, productId);
                }


            } else if (network.equals("78")) {//go item

                ConsoleUtils.logInfo("ads product ok, getting interstitial");
                GooConsoleBase.getInstance().showProductImages(activity,productId);
            } else if (network.equals("77")) {//go mailform

                ConsoleUtils.logInfo("ads mailform ok, getting interstitial");
                GooConsoleBase.getInstance().showMailformInterstitial(activity,productId);
            } else if (network.equals("76")) {//go app

                ConsoleUtils.logInfo("ads app ok, getting interstitial");
                GooConsoleBase.getInstance().showAppDialogWithId(activity,productId);
            } else if (network.equals("72") && !AppConstants.admobDisabled) { //admob


                // The admob branch needs at least one keyed interstitial even when the fallback
                // unit is the one shown.
                if (admobInterstitials != null && admobInterstitials.size() > 0) {


                    // While fallback is active the keyed units are skipped and the rotation index
                    // does not advance.
                    if (remoteConfig.isFallbackActive()) {

                        if (admobFallbackInterstitial != null) {
                            admobFallbackInterstitial.showInterstitial(activity);
                        }

                    } else {
                        // An explicit adId picks that one-based key. An out-of-range id, such as 5
                        // with three units, falls back to key 1 instead of failing.
                        if (adId > 0) {

                            if (adId <= admobInterstitials.size() && admobInterstitials.containsKey(adId)) {

                                admobInterstitials.get(adId).showInterstitial(activity);
                            } else {
                                admobInterstitials.get(1).showInterstitial(activity);
                            }


                        } else {


                            // Without an adId the units rotate: with three units the index shows
                            // 1, 2 and 3, then resets to 1 after showing the last.
                            if (admobInterstitialIndex <= admobInterstitials.size() && admobInterstitials.containsKey(admobInterstitialIndex)) {
                                admobInterstitials.get(admobInterstitialIndex).showInterstitial(activity);

                                if (admobInterstitialIndex == admobInterstitials.size()) {
                                    admobInterstitialIndex = 1;
                                } else {
                                    admobInterstitialIndex++;
                                }


                            } else {
                                admobInterstitials.get(1).showInterstitial(activity);
                            }


                        }
                    }
                }

            } else if (network.equals("75")) { //unity
                if (unityAd != null) {
                    unityAd.showInterstitial(activity);
                }

            } else if (network.equals("74")) { //startapp
                if (startAppAd != null) {
                    startAppAd.showInterstitial(activity);
                }

            } else if (network.equals("73")) { //facebook


                // Same selection as the admob branch, using the facebook map, the facebook
                // fallback unit and facebookInterstitialIndex.
                if (facebookInterstitials != null && facebookInterstitials.size() > 0) {

                    if (remoteConfig.isFallbackActive()) {
                        if (facebookFallbackInterstitial != null) {
                            facebookFallbackInterstitial.showInterstitial(activity);
                        }

                    } else {

                        if (adId > 0) {

                            if (adId <= facebookInterstitials.size() && facebookInterstitials.containsKey(adId)) {
                                facebookInterstitials.get(adId).showInterstitial(activity);
                            } else {
                                facebookInterstitials.get(1).showInterstitial(activity);
                            }


                        } else {


                            if (facebookInterstitialIndex <= facebookInterstitials.size() && facebookInterstitials.containsKey(facebookInterstitialIndex)) {
                                facebookInterstitials.get(facebookInterstitialIndex).showInterstitial(activity);

                                if (facebookInterstitialIndex == facebookInterstitials.size()) {
                                    facebookInterstitialIndex = 1;
                                } else {
                                    facebookInterstitialIndex++;
                                }


                            } else {
                                facebookInterstitials.get(1).showInterstitial(activity);
                            }


                        }
                    }
                }
            }
        } else {
            ConsoleUtils.logError(network + " is not activated for this app");
        }

    }

    /**
     * Same gate and automatic network choice as showInterstitial, but with no force flag, so the
     * chosen network must be in the rewarded list.
     */
    public void showRewarded(Activity activity, GoRewardListener listener, String network, int adId) {

        if (rewardedNetworks != null && rewardedNetworks.size() > 0 && application != null && application.isAds_active()) {
            ConsoleUtils.logInfo("ads active, loading Rewarded");

            if (network == null) { //automatic
                network = nextRewardedNetwork();
            }


            loadRewarded(activity, network, adId, listener);
        } else {
            ConsoleUtils.logError("Rewarded : Ads not activated in this app");


        }
    }


    /**
     * Process all networks activated on this app and register them under each ad type they are enabled for
     */
    private void registerActivatedNetworks() {
        // The activated string is comma-separated, so "72,73" gives two codes, and each code is
        // then tested once per ad type. The contains checks keep a code listed only once even if
        // it repeats in the string.
        String[] networks = application.getActivited_ads().split(",");
        for (String network : networks) {

            if (AdConfigLoader.isNetworkActive(activity, application, network, "444")) {
                if (!interstitialNetworks.contains(network)) {
                    interstitialNetworks.add(network);
                }
                ConsoleUtils.logInfo("ads active interstitial, adding ad network " + network);

            }
            // A network joins the banner list if it is active for either banner type code, just as
            // removeNetworkFromType treats "222" and "333" as one list.
            if (AdConfigLoader.isNetworkActive(activity, application, network, "222") ||
                    AdConfigLoader.isNetworkActive(activity, application, network, "333")) {
                if (!bannerNetworks.contains(network)) {
                    bannerNetworks.add(network);
                }
                ConsoleUtils.logInfo("ads active banner, adding ad network " + network);

            }
            if (AdConfigLoader.isNetworkActive(activity, application, network, "555")) {
                if (!rewardedNetworks.contains(network)) {
                    rewardedNetworks.add(network);
                }
                ConsoleUtils.logInfo("ads active Rewarded, adding ad network " + network);

            }

            if (AdConfigLoader.isNetworkActive(activity, application, network, "666")) {
                if (!nativeNetworks.contains(network)) {
                    nativeNetworks.add(network);
                }
                ConsoleUtils.logInfo("ads active Native, adding ad network " + network);

            }
        }
    }

    /**
     * Removes the code from every type list. The "222" call already takes it out of the banner
     * list, so the "333" call finds nothing there. Only lists that actually change have their
     * rotation position reset.
     */
    public static void removeNetwork(String network) {

        ConsoleUtils.logInfo("Removing network : " + network);

        removeNetworkFromType(network, "444");
        removeNetworkFromType(network, "222");
        removeNetworkFromType(network, "333");
        removeNetworkFromType(network, "666");
        removeNetworkFromType(network, "555");

    }


    /**
     * Only the admob, facebook, Unity and StartApp codes produce a rewarded ad. Any other code
     * that passes the membership test shows nothing and calls no listener here.
     */
    private void loadRewarded(Activity activity, String network, int adId, GoRewardListener listener) {

        ConsoleUtils.logInfo("loading Rewarded for " + network);
        if (rewardedNetworks.contains(network)) {

             if (network.equals("72") && !AppConstants.admobDisabled) { //admob


                if (admobRewardedAds != null && admobRewardedAds.size() > 0) {


                    // While fallback is active the keyed rewarded units and admobRewardedIndex are
                    // left untouched.
                    if (remoteConfig.isFallbackActive()) {

                        if (admobFallbackRewarded != null) {
                            admobFallbackRewarded.showRewarded(listener);
                        }

                    } else {
                        // One-based explicit choice, as for interstitials: an id beyond the map
                        // size shows key 1.
                        if (adId > 0) {

                            if (adId <= admobRewardedAds.size() && admobRewardedAds.containsKey(adId)) {

                                admobRewardedAds.get(adId).showRewarded(listener);
                            } else {
                                admobRewardedAds.get(1).showRewarded(listener);
                            }


                        } else {


                            // Rotation through keys 1..n, wrapping to 1 after the unit with the
                            // highest key is shown.
                            if (admobRewardedIndex <= admobRewardedAds.size() && admobRewardedAds.containsKey(admobRewardedIndex)) {
                                admobRewardedAds.get(admobRewardedIndex).showRewarded(listener);

                                if (admobRewardedIndex == admobRewardedAds.size()) {
                                    admobRewardedIndex = 1;
                                } else {
                                    admobRewardedIndex++;
                                }


                            } else {
                                admobRewardedAds.get(1).showRewarded(listener);
                            }


                        }
                    }
                }

            }  else if (network.equals("73")) { //facebook


                // Facebook rewarded units follow the same rules: a non-empty map is required,
                // fallback has priority, then the explicit adId, then rotation by
                // facebookRewardedIndex.
                if (facebookRewardedAds != null && facebookRewardedAds.size() > 0) {

                    if (remoteConfig.isFallbackActive()) {
                        if (admobFallbackRewarded != null) {
                            admobFallbackRewarded.showRewarded(listener);
                        }

                    } else {

                        if (adId > 0) {

                            if (adId <= facebookRewardedAds.size() && facebookRewardedAds.containsKey(adId)) {
                                facebookRewardedAds.get(adId).showRewarded(listener);
                            } else {
                                facebookRewardedAds.get(1).showRewarded(listener);
                            }


                        } else {


                            if (facebookRewardedIndex <= facebookRewardedAds.size() && facebookRewardedAds.containsKey(facebookRewardedIndex)) {
                                facebookRewardedAds.get(facebookRewardedIndex).showRewarded(listener);

                                if (facebookRewardedIndex == facebookRewardedAds.size()) {
                                    facebookRewardedIndex = 1;
                                } else {
                                    facebookRewardedIndex++;
                                }


                            } else {
                                facebookRewardedAds.get(1).showRewarded(listener);
                            }


                        }
                    }
                }
            } else if (network.equals("75")) { //unity
                // Unity and StartApp receive the listener directly and ignore adId, since each
                // holds a single object.
                if (unityAd != null) {
                    unityAd.showRewarded(activity, listener);
                }

            } else if (network.equals("74")) { //startapp
                if (startAppAd != null) {
                    startAppAd.showRewarded(activity, listener);
                }

            }
        } else {
            ConsoleUtils.logError(network + " is not activated for this app");
        }

    }


    /**
     * Starts from an empty LinearLayout. That layout is what comes back when the network is not
     * allowed, the code is unknown, or a branch finds no value to show.
     */
    private View loadBanner(Activity activity, String adType, String network, int adId, int productId, boolean force) {

        View adView = new LinearLayout(context);

        ConsoleUtils.logInfo("loading banner for " + network);
        if (force || bannerNetworks.contains(network)) {
            if (network.equals("71")) {//home

                if (homeAd != null) {
                    adView = homeAd.getBanner(activity, "", "", productId);
                }


            } else if (network.equals("76")) { //go app


                // Non-positive ids are replaced before createCube: productId becomes 1 and adId
                // becomes 4, so adId 0 is sent as 4.
                if (productId <= 0) {
                    productId = 1;
                }
                if (adId <= 0) {
                    adId = 4;
                }
                adView = GooConsoleBase.getInstance().getAppsComponent().createCube(activity,productId, adId);


            } else if (network.equals("72") && !AppConstants.admobDisabled) { //admob

                // Admob banners are built through an interstitial object: the first keyed unit
                // when any exist, otherwise a new one with an empty unit id. The banner's own id
                // is passed to each getter below.
                AdmobInterstitialAd admobBanner = null;
                if (admobInterstitials != null && admobInterstitials.size() > 0) {

                    admobBanner = admobInterstitials.get(1);
                } else {
                    admobBanner = new AdmobInterstitialAd(activity, "", admobLimit);

                }
                // Type "5" reads native values of the form id_width_height. Every other type reads
                // banner values, with "4" going to getBanner and any other type to getTypedBanner
                // along with the type.
                if (adType.equals("5")) {


                    if (application.admobNativeValues() != null && application.admobNativeValues().length > 0) {


                        if (adId > 0) {

                            if (adId <= application.admobNativeValues().length) {

                                String finalValue = application.admobNativeValues()[adId - 1];
                                // A value such as X_320_50 splits into three parts, giving width
                                // 320 and height 50. A value that does not split into exactly
                                // three parts produces no view, and the empty layout is kept.
                                String[] data = finalValue.split("_");

                                if (data.length == 3) {
                                    String admobId = data[0];
                                    int height = 0;
                                    int width = 0;
                                    // If parsing throws, the error is reported and any size not
                                    // yet parsed stays 0; a bad height still keeps a width parsed
                                    // before it.
                                    try {
                                        width = Integer.parseInt(data[1]);
                                        height = Integer.parseInt(data[2]);
                                    } catch (Exception ex) {
                                        GooConsoleBase.getInstance().logException(ex, false);
                                    }


                                    adView = admobBanner.getNativeBanner(activity, admobId, width, height);

                                }


                            } else {
                                // An adId beyond the native array size falls back to the first
                                // native value.
                                String finalValue = application.admobNativeValues()[0];
                                String[] data = finalValue.split("_");
                                if (data.length == 3) {
                                    String admobId = data[0];

                                    int height = 0;
                                    int width = 0;
                                    try {
                                        width = Integer.parseInt(data[1]);
                                        height = Integer.parseInt(data[2]);
                                    } catch (Exception ex) {
                                        GooConsoleBase.getInstance().logException(ex, false);
                                    }

                                    adView = admobBanner.getNativeBanner(activity, admobId, width, height);

                                }
                            }


                        } else {


                            // Rotation over native values: with two values the position goes 0, 1,
                            // 0. It moves only inside the three-part case below.
                            String finalValue = application.admobNativeValues()[this.admobNativeIndex];
                            String[] data = finalValue.split("_");
                            if (data.length == 3) {
                                String admobId = data[0];

                                int height = 0;
                                int width = 0;
                                try {
                                    width = Integer.parseInt(data[1]);
                                    height = Integer.parseInt(data[2]);
                                } catch (Exception ex) {
                                    GooConsoleBase.getInstance().logException(ex, false);
                                }

                                adView = admobBanner.getNativeBanner(activity, admobId, width, height);

                                if ((this.admobNativeIndex + 1) == application.admobNativeValues().length) {
                                    this.admobNativeIndex = 0;
                                } else {
                                    this.admobNativeIndex++;
                                }
                            }


                        }
                    }


                } else {

                    if (application.admobBannerValues() != null && application.admobBannerValues().length > 0) {


                        // One-based explicit choice: adId 2 reads index 1, and an id beyond the
                        // array size reads the first value.
                        if (adId > 0) {

                            if (adId <= application.admobBannerValues().length) {

                                adView = adType.equals("4") ? admobBanner.getBanner(activity,
                                        application.admobBannerValues()[adId - 1]) : admobBanner.getTypedBanner(activity,
                                        application.admobBannerValues()[adId - 1], adType);
                            } else {

                                adView = adType.equals("4") ? admobBanner.getBanner(activity,
                                        application.admobBannerValues()[0]) : admobBanner.getTypedBanner(activity,
                                        application.admobBannerValues()[0], adType);
                            }


                        } else {


                            // Rotation over banner values: the position wraps to 0 when the next
                            // position would equal the array length.
                            adView = adType.equals("4") ? admobBanner.getBanner(activity,
                                    application.admobBannerValues()[this.admobBannerIndex]) : admobBanner.getTypedBanner(activity,
                                    application.admobBannerValues()[this.admobBannerIndex], adType);
                            if ((this.admobBannerIndex + 1) == application.admobBannerValues().length) {
                                this.admobBannerIndex = 0;
                            } else {
                                this.admobBannerIndex++;
                            }

                        }
                    }

                }


            } else if (network.equals("74")) { //startapp
                if (startAppAd != null) {
                    // StartApp receives the ad type, so it decides for itself how to render
                    // banner, rectangle or native requests.
                    adView = startAppAd.getBanner(activity, "", adType);
                }

            } else if (network.equals("75")) { //unity
                if (unityAd != null) {
                    adView = unityAd.getBanner(activity, null, null);
                }

            } else if (network.equals("73")) { //facebook


                // Facebook banners use the same factory pattern as admob: the first keyed
                // interstitial, or a new one with an empty unit id.
                FacebookInterstitialAd facebookBanner = null;
                if (facebookInterstitials != null && facebookInterstitials.size() > 0) {

                    facebookBanner = facebookInterstitials.get(1);
                } else {
                    facebookBanner = new FacebookInterstitialAd(activity, "", facebookLimit);

                }

                // Type "5" is not handled for facebook, so native requests return the empty
                // layout.
                if (!adType.equals("5")) { //if is not native, continue

                    // Type "3" reads rectangle values with their own rotation position; every
                    // other type reads banner values. Both paths pass the type on to
                    // getTypedBanner.
                    if (adType.equals("3")) { //rectangle


                        if (application.facebookRectangleValues() != null && application.facebookRectangleValues().length > 0) {


                            if (adId > 0) {

                                if (adId <= application.facebookRectangleValues().length) {
                                    adView = facebookBanner.getTypedBanner(activity,
                                            application.facebookRectangleValues()[adId - 1], adType);
                                } else {
                                    adView = facebookBanner.getTypedBanner(activity,
                                            application.facebookRectangleValues()[0], adType);
                                }


                            } else {


                                // With three rectangle values the position goes 0, 1, 2, then back
                                // to 0.
                                adView = facebookBanner.getTypedBanner(activity,
                                        application.facebookRectangleValues()[this.facebookRectangleIndex], adType);


                                if ((this.facebookRectangleIndex + 1) == application.facebookRectangleValues().length) {
                                    this.facebookRectangleIndex = 0;
                                } else {
                                    this.facebookRectangleIndex++;
                                }
                            }


                        }
                    } else { //banner


                        if (application.facebookBannerValues() != null && application.facebookBannerValues().length > 0) {


                            if (adId > 0) {

                                if (adId <= application.facebookBannerValues().length) {
                                    adView = facebookBanner.getTypedBanner(activity,
                                            application.facebookBannerValues()[adId - 1], adType);
                                } else {
                                    adView = facebookBanner.getTypedBanner(activity,
                                            application.facebookBannerValues()[0], adType);
                                }


                            } else {


                                // Banner rotation for facebook works like the rectangle rotation
                                // above but keeps its own position.
                                adView = facebookBanner.getTypedBanner(activity,
                                        application.facebookBannerValues()[this.facebookBannerIndex], adType);

                                if ((this.facebookBannerIndex + 1) == application.facebookBannerValues().length) {
                                    this.facebookBannerIndex = 0;
                                } else {
                                    this.facebookBannerIndex++;
                                }


                            }
                        }

                    }

                }
            }
        } else {
            ConsoleUtils.logError(network + " is not activated for this app");
        }

        // A caller gets the network's view when one was produced, and the empty layout from the
        // start otherwise.
        return adView;
    }
}
