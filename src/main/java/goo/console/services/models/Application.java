/*
 * Holds one app's console configuration as an ActiveAndroid model stored in the
 * goconsole_applications table: identity, ad network ids, payment settings, links and feature
 * flags. Ad id fields hold semicolon-separated lists. The *Values methods split them, and most of
 * them fall back to a SettingsReader value when the field is null or empty. Name and description
 * first ask ConsoleUtils.getTranslation with the translation field and only use the stored text
 * when that lookup yields "". Options and activated ads are comma-separated strings that are
 * parsed on each call, so nothing is cached between reads and writes.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import goo.console.services.libs.SettingsReader;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.libs.ConsoleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table(name = "goconsole_applications")
public class Application extends Model {
    /**
     * This is a separate column from the row id that ActiveAndroid's Model manages itself. It is a
     * boxed Long and stays null until setIdGoconsole is called.
     */
    @Column(name = "id_goconsole")
    private Long idGoconsole ;

    /**
     * String fields with a "" initializer give a freshly constructed instance empty text. Fields
     * without one, such as update_message or the ad ids, start as null.
     */
    @Column(name = "packagename")
    private String packagename = "";
    @Column(name = "name")
    private String name = "";
    @Column(name = "description")
    private String description = "";
    @Column(name = "version")
    private String version = "";
    @Column(name = "api_key")
    private String api_key = "";
    @Column(name = "active_synch")
    private boolean active_synch;
    @Column(name = "ads_active")
    private boolean ads_active;
    /**
     * This is a comma-separated list, read back as separate entries by getActivatedAdsList.
     */
    @Column(name = "activited_ads")
    private String activited_ads = "";
    @Column(name = "play_user")
    private String play_user = "";
    @Column(name = "website")
    private String website = "";
    @Column(name = "ask_for_rt")
    private boolean askForRT;
    @Column(name = "facebook")
    private String facebook = "";
    @Column(name = "update_message")
    private String update_message;
    @Column(name = "rate_message")
    private String rate_message;
    @Column(name = "link_store")
    private String link_store = "";
    @Column(name = "image")
    private String image = "";
    @Column(name = "image_header")
    private String imageHeader = "";
    @Column(name = "apps_ads_active")
    private boolean apps_ads_active;
    /**
     * This is a semicolon-separated list of ids. A null or "" value makes admobBannerValues use
     * the SettingsReader value instead.
     */
    @Column(name = "admob_banner")
    private String admobBanner;
    @Column(name = "admob_native")
    private String admobNative;
    @Column(name = "admob_interstitial")
    private String admobInterstitial;
    /**
     * The column name differs in spelling from the field name. Existing rows are stored under this
     * exact column name, so changing the string would stop them loading into this field.
     */
    @Column(name = "admob_newarded")
    private String admobRewarded;
    /**
     * This starts as "0" rather than null, so a new instance reports a zero reward until one is
     * set.
     */
    @Column(name = "admob_rewarded_value")
    private String admobRewardedvalue = "0";
    @Column(name = "google_analytics")
    private String googleAnalytics;
    @Column(name = "override_app")
    private boolean overrideApp;
    @Column(name = "use_stripe")
    private boolean useStripe;
    @Column(name = "product_shopping")
    private boolean productShopping;
    @Column(name = "pro_version_shopping")
    private boolean proVersionShopping;
    @Column(name = "user_paypal")
    private boolean usePaypal;
    @Column(name = "use_in_app_purchase")
    private boolean userInAppPurchase;
    @Column(name = "paypalEnvironment")
    private String paypalEnvironment ;
    @Column(name = "paypalClientId")
    private String paypalClientId ;
    @Column(name = "paypalMerchantName")
    private String paypalMerchantName;
    @Column(name = "paypalMerchantUserAgreement")
    private String paypalMerchantUserAgreement ;
    @Column(name = "paypalMerchantPrivacyPolicy")
    private String paypalMerchantPrivacyPolicy ;
    @Column(name = "paypaltax")
    private String paypalTax ;
    @Column(name = "term_condition_link")
    private String termsConditionsLink;
    @Column(name = "policy_link")
    private String policyLink;
    @Column(name = "random_rating")
    private String randomRating;
    /**
     * This is passed as-is to ConsoleUtils.getTranslation by getName and getDescription, together
     * with the key "name" or "description".
     */
    @Column(name = "translation")
    private String translation;
    @Column(name = "startapp_reward_value")
    private String startAppRewardValue ;
    @Column(name = "startapp_id")
    private String startappId ;
    @Column(name = "unity_rewarded_value")
    private String unityRewardedValue ;
    @Column(name = "unity_app")
    private String unityApp ;
    @Column(name = "heyzap_rewarded_value")
    private String heyzapRewardedValue ;
    @Column(name = "heyzap_publisher")
    private String heyzapPublisher ;
    /**
     * facebookRewardedValues does not read this field. That method takes its list from the "fbrw"
     * setting instead.
     */
    @Column(name = "facebook_rewarded_value")
    private String facebookRewardedValue ;
    @Column(name = "facebook_banner")
    private String facebookBanner ;
    @Column(name = "facebook_interstitial")
    private String facebookInterstitial;
    @Column(name = "facebook_native")
    private String facebookNative;
    @Column(name = "facebook_rectangle")
    private String facebookRectangle;
    @Column(name = "facebook_login_reward_value")
    private String facebookLoginRewardValue ;
    @Column(name = "active_rewords")
    private boolean activeRewords;
    @Column(name = "active_service")
    private boolean activeService;
    @Column(name = "updated")
    private Date updated;
    @Column(name = "facebook_appid")
    private String facebookAppid;
    /**
     * This is a comma-separated list of option tokens, parsed by getOptionsList and checked by
     * isOption.
     */
    @Column(name = "options")
    private String options;

    @Column(name = "rewarded_value")
    private String rewardedValue = "0";
    /**
     * The field name and the column name differ here: the field check is stored in the robot
     * column.
     */
    @Column(name = "robot")
    private boolean check;
    @Column(name = "protect_admob")
    private boolean protectAdmob;
    @Column(name = "current")
    private boolean current;
    /**
     * This is a primitive int, so it reads 0 until setShareHash stores another value.
     */
    @Column(name = "share_hash")
    private int shareHash;

    private String appAdsOrigin;

    /**
     * The field takes precedence over the SettingsReader value, and the method returns null only
     * when both are null or "". String.split drops trailing empty strings. For example, "a;b;"
     * gives ["a","b"], "a;;b" gives ["a","","b"], and ";" gives a zero-length array rather than
     * null.
     */
    public String[] admobBannerValues() {
        if (admobBanner != null && !admobBanner.equals(""))
            return admobBanner.split(";");
        // A new SettingsReader is created on every call, so the fallback reflects whatever it
        // reads at that moment.
        String tmp = new SettingsReader().getAdmobBanner(false);
        if (tmp == null || tmp.equals("")) return null;
        return tmp.split(";");
    }

    /**
     * This follows the same field-then-SettingsReader order as admobBannerValues, using
     * getAdmobInterstitial(false) as the fallback.
     */
    public String[] admobInterstitialValues() {
        if (admobInterstitial != null && !admobInterstitial.equals("")) return admobInterstitial.split(";");
        String tmp = new SettingsReader().getAdmobInterstitial(false);
        if (tmp == null || tmp.equals("")) return null;
        return tmp.split(";");
    }

    /**
     * This has the same lookup order, with getAdmobNative(false) as the fallback for an empty
     * admobNative.
     */
    public String[] admobNativeValues() {
        if (admobNative != null && !admobNative.equals("")) return admobNative.split(";");
        String tmp = new SettingsReader().getAdmobNative(false);
        if (tmp == null || tmp.equals("")) return null;
        return tmp.split(";");
    }

    /**
     * This has the same lookup order, with getAdmobRewarded(false) as the fallback for an empty
     * admobRewarded.
     */
    public String[] admobRewardedValues() {
        if (admobRewarded != null && !admobRewarded.equals("")) return admobRewarded.split(";");
        String tmp = new SettingsReader().getAdmobRewarded(false);
        if (tmp == null || tmp.equals("")) return null;
        return tmp.split(";");
    }

    /**
     * This has the same lookup order, with getFacebookBanner(false) as the fallback for an empty
     * facebookBanner.
     */
    public String[] facebookBannerValues() {
        if (facebookBanner != null && !facebookBanner.equals("")) return facebookBanner.split(";");
        String tmp = new SettingsReader().getFacebookBanner(false);
        if (tmp == null || tmp.equals("")) return null;
        return tmp.split(";");
    }

    /**
     * This has the same lookup order, with getFacebookInterstitial(false) as the fallback.
     */
    public String[] facebookInterstitialValues() {
        if (facebookInterstitial != null && !facebookInterstitial.equals(""))
            return facebookInterstitial.split(";");
        String tmp = new SettingsReader().getFacebookInterstitial(false);
        if (tmp == null || tmp.equals("")) return null;
        return tmp.split(";");
    }

    /**
     * Unlike the banner and interstitial variants, this has no SettingsReader fallback. An empty
     * or null facebookNative returns null directly.
     */
    public String[] facebookNativeValues() {
        if (facebookNative != null && !facebookNative.equals(""))
            return facebookNative.split(";");
        return null;
    }

    /**
     * There is no fallback here either: the list comes only from facebookRectangle, or the method
     * returns null.
     */
    public String[] facebookRectangleValues() {
        if (facebookRectangle != null && !facebookRectangle.equals("")) return facebookRectangle.split(";");
        return null;
    }

    /**
     * This ignores every field of this instance. It reads the "fbrw" setting from the
     * GooConsoleBase singleton, and null or "" yields null; otherwise the value is split on
     * semicolons.
     */
    public String[] facebookRewardedValues() {
        String tmp = GooConsoleBase.getInstance().getSettingOrEmpty("fbrw");
        if (tmp == null || tmp.equals("")) return null;
        return tmp.split(";");
    }

    /**
     * This has the same field-then-SettingsReader order, splitting startappId or the
     * getStartappId(false) value on semicolons.
     */
    public String[] startappValues() {
        if (startappId != null && !startappId.equals("")) return startappId.split(";");
        String tmp = new SettingsReader().getStartappId(false);
        if (tmp == null || tmp.equals("")) return null;
        return tmp.split(";");
    }

    /**
     * This has the same lookup order, using getUnityApp(false) when unityApp is null or "".
     */
    public String[] unityAppValues() {
        if (unityApp != null && !unityApp.equals("")) return unityApp.split(";");
        String tmp = new SettingsReader().getUnityApp(false);
        if (tmp == null || tmp.equals("")) return null;
        return tmp.split(";");
    }

    @Override
    public String toString() {
        // Only identity, sync, ads-flag and link fields appear here. Ad ids, payment settings and
        // translations are left out of the string.
        return "Application : " + " -- packagename : " + packagename + " -- name : " + name + " -- version : " + version + " -- api_key : " + api_key + " -- active_synch : " + active_synch + " -- ads_active : " + ads_active + " -- activited_ads : " + activited_ads + " -- play_user : " + play_user + " -- website : " + website + " -- facebook : " + facebook;
    }

    /**
     * This returns a raw List of the comma-separated entries, never null. An empty or null
     * activited_ads gives an empty list. Entries are not trimmed, so "admob, facebook" yields
     * "admob" and " facebook".
     */
    public List getActivatedAdsList() {
        List list = new ArrayList();

        if (activited_ads != null && !activited_ads.equals("")) {
            String[] ads = activited_ads.split(",");
            for (int i = 0; i < ads.length; i++) {
                list.add(ads[i]);
            }
        }
        return list;
    }

    /**
     * This returns the same field as isActive_synch, so both getters always agree.
     */
    public boolean getActive_synch() {
        return active_synch;
    }

    public String getActivited_ads() {
        return activited_ads;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public String getAdmobInterstitial() {
        return admobInterstitial;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public String getAdmobRewarded() {
        return admobRewarded;
    }

    public String getAdmobRewardedvalue() {
        return admobRewardedvalue;
    }

    public String getApi_key() {
        return api_key;
    }

    public String getAppAdsOrigin() {
        return appAdsOrigin;
    }

    /**
     * The translated text wins whenever the lookup returns anything other than "". The stored
     * description is returned only as the fallback.
     */
    public String getDescription() {
        String value = ConsoleUtils.getTranslation(translation, "description");
        if (value.equals("")) return this.description;
        else return value;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getFacebookAppid() {
        return facebookAppid;
    }

    public String getFacebookBanner() {
        return facebookBanner;
    }

    public String getFacebookInterstitial() {
        return facebookInterstitial;
    }

    public String getFacebookLoginRewardValue() {
        return facebookLoginRewardValue;
    }

    public String getFacebookNative() {
        return facebookNative;
    }

    public String getFacebookRectangle() {
        return facebookRectangle;
    }

    public String getFacebookRewardedValue() {
        return facebookRewardedValue;
    }

    public String getGoogleAnalytics() {
        return googleAnalytics;
    }

    public String getHeyzapPublisher() {
        return heyzapPublisher;
    }

    /**
     * There is no SettingsReader fallback: heyzapPublisher is split on semicolons, or the method
     * returns null when it is null or "".
     */
    public String[] getHeyzapPublisherValues() {
        if (heyzapPublisher != null && !heyzapPublisher.equals("")) return heyzapPublisher.split(";");
        else return null;
    }

    public String getHeyzapRewardedValue() {
        return heyzapRewardedValue;
    }

    public Long getIdGoconsole() {
        return idGoconsole;
    }

    public String getImage() {
        return image;
    }

    public String getImageHeader() {
        return imageHeader;
    }

    public String getLink_store() {
        return link_store;
    }

    /**
     * This works like getDescription with the key "name": a non-empty translation overrides the
     * name set through setName.
     */
    public String getName() {
        String value = ConsoleUtils.getTranslation(translation,"name");
        if (value.equals("")) return this.name;
        else return value;
    }

    public String getOptions() {
        return options;
    }

    /**
     * Unlike getActivatedAdsList, this returns null rather than an empty result when options is
     * null or "". isOption relies on that null to choose its default.
     */
    public String[] getOptionsList() {
        if (this.options != null && !this.options.equals("")) return this.options.split(",");
        else return null;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getPaypalClientId() {
        return paypalClientId;
    }

    public String getPaypalEnvironment() {
        return paypalEnvironment;
    }

    public String getPaypalMerchantName() {
        return paypalMerchantName;
    }

    public String getPaypalMerchantPrivacyPolicy() {
        return paypalMerchantPrivacyPolicy;
    }

    public String getPaypalMerchantUserAgreement() {
        return paypalMerchantUserAgreement;
    }

    public String getPaypalTax() {
        return paypalTax;
    }

    public String getPlay_user() {
        return play_user;
    }

    public String getPolicyLink() {
        return policyLink;
    }

    public String getRandomRating() {
        return randomRating;
    }

    public String getRate_message() {
        return rate_message;
    }

    public String getRewardedValue() {
        return rewardedValue;
    }

    public int getShareHash() {
        return shareHash;
    }

    public String getStartAppRewardValue() {
        return startAppRewardValue;
    }

    public String getStartappId() {
        return startappId;
    }

    public String getTermsConditionsLink() {
        return termsConditionsLink;
    }

    public String getTranslation() {
        return translation;
    }

    public String getUnityApp() {
        return unityApp;
    }

    public String getUnityRewardedValue() {
        return unityRewardedValue;
    }

    public String getUpdate_message() {
        return update_message;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getVersion() {
        return version;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isActiveRewords() {
        return activeRewords;
    }

    public boolean isActiveService() {
        return activeService;
    }

    /**
     * This duplicates getActive_synch; both read active_synch.
     */
    public boolean isActive_synch() {
        return active_synch;
    }

    public boolean isAds_active() {
        return ads_active;
    }

    public boolean isApps_ads_active() {
        return apps_ads_active;
    }

    public boolean isAskForRT() {
        return askForRT;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isCurrent() {
        return current;
    }

    /**
     * Check if given option exist; returns defaultValue when no options are set.
     */
    public boolean isOption(String option, boolean defaultValue) {
        // Matching is exact and case-sensitive on each comma-separated token. With options "a,b",
        // isOption("b", false) is true and isOption("c", true) is false, because the default
        // applies only when options is null or "". Tokens are not trimmed, so "a, b" does not
        // match "b".
        String[] options = getOptionsList();
        if (options != null) {
            for (String opt : options) {
                if (opt.equals(option)) return true;
            }
            return false;
        } else return defaultValue;
    }

    public boolean isOverrideApp() {
        return overrideApp;
    }

    public boolean isProVersionShopping() {
        return proVersionShopping;
    }

    public boolean isProductShopping() {
        return productShopping;
    }

    public boolean isProtectAdmob() {
        return protectAdmob;
    }

    public boolean isUsePaypal() {
        return usePaypal;
    }

    public boolean isUseStripe() {
        return useStripe;
    }

    public boolean isUserInAppPurchase() {
        return userInAppPurchase;
    }

    public void setActiveRewords(boolean activeRewords) {
        this.activeRewords = activeRewords;
    }

    public void setActiveService(boolean activeService) {
        this.activeService = activeService;
    }

    public void setActive_synch(boolean active_synch) {
        this.active_synch = active_synch;
    }

    /**
     * The value should use commas between entries, because getActivatedAdsList splits on "," only.
     */
    public void setActivited_ads(String activited_ads) {
        this.activited_ads = activited_ads;
    }

    /**
     * Setting null or "" here makes admobBannerValues fall back to the SettingsReader value.
     */
    public void setAdmobBanner(String admobBanner) {
        this.admobBanner = admobBanner;
    }

    public void setAdmobInterstitial(String admobInterstitial) {
        this.admobInterstitial = admobInterstitial;
    }

    public void setAdmobNative(String admobNative) {
        this.admobNative = admobNative;
    }

    public void setAdmobRewarded(String admobRewarded) {
        this.admobRewarded = admobRewarded;
    }

    public void setAdmobRewardedvalue(String admobRewardedvalue) {
        this.admobRewardedvalue = admobRewardedvalue;
    }

    public void setAds_active(boolean ads_active) {
        this.ads_active = ads_active;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    /**
     * This changes only the in-memory value, because appAdsOrigin is not a persisted column.
     */
    public void setAppAdsOrigin(String appAdsOrigin) {this.appAdsOrigin=appAdsOrigin;}

    public void setApps_ads_active(boolean apps_ads_active) {
        this.apps_ads_active = apps_ads_active;
    }

    public void setAskForRT(boolean askForRT) {
        this.askForRT = askForRT;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /**
     * getDescription may still return translated text instead of this value while translation
     * yields a non-empty description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setFacebookAppid(String facebookAppid) {
        this.facebookAppid = facebookAppid;
    }

    public void setFacebookBanner(String facebookBanner) {
        this.facebookBanner = facebookBanner;
    }

    public void setFacebookInterstitial(String facebookInterstitial) {
        this.facebookInterstitial = facebookInterstitial;
    }

    public void setFacebookLoginRewardValue(String facebookLoginRewardValue) {
        this.facebookLoginRewardValue = facebookLoginRewardValue;
    }

    /**
     * Setting null or "" makes facebookNativeValues return null, since that method has no fallback
     * source.
     */
    public void setFacebookNative(String facebookNative) {
        this.facebookNative = facebookNative;
    }

    public void setFacebookRectangle(String facebookRectangle) {
        this.facebookRectangle = facebookRectangle;
    }

    /**
     * This value is not used by facebookRewardedValues, which reads the "fbrw" setting.
     */
    public void setFacebookRewardedValue(String facebookRewardedValue) {
        this.facebookRewardedValue = facebookRewardedValue;
    }

    public void setGoogleAnalytics(String googleAnalytics) {
        this.googleAnalytics = googleAnalytics;
    }

    public void setHeyzapPublisher(String heyzapPublisher) {
        this.heyzapPublisher = heyzapPublisher;
    }

    public void setHeyzapRewardedValue(String heyzapRewardedValue) {
        this.heyzapRewardedValue = heyzapRewardedValue;
    }

    public void setIdGoconsole(Long idGoconsole) {
        this.idGoconsole = idGoconsole;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageHeader(String imageHeader) {
        this.imageHeader = imageHeader;
    }

    public void setLink_store(String link_store) {
        this.link_store = link_store;
    }

    /**
     * getName returns this value only when the translation lookup for "name" comes back as "".
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The value should be comma-separated. An empty or null value makes isOption return its
     * defaultValue argument for every option.
     */
    public void setOptions(String options) {
        this.options = options;
    }

    public void setOverrideApp(boolean overrideApp) {
        this.overrideApp = overrideApp;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setPaypalClientId(String paypalClientId) {
        this.paypalClientId = paypalClientId;
    }

    public void setPaypalEnvironment(String paypalEnvironment) {
        this.paypalEnvironment = paypalEnvironment;
    }

    public void setPaypalMerchantName(String paypalMerchantName) {
        this.paypalMerchantName = paypalMerchantName;
    }

    public void setPaypalMerchantPrivacyPolicy(String paypalMerchantPrivacyPolicy) {
        this.paypalMerchantPrivacyPolicy = paypalMerchantPrivacyPolicy;
    }

    public void setPaypalMerchantUserAgreement(String paypalMerchantUserAgreement) {
        this.paypalMerchantUserAgreement = paypalMerchantUserAgreement;
    }

    public void setPaypalTax(String paypalTax) {
        this.paypalTax = paypalTax;
    }

    public void setPlay_user(String play_user) {
        this.play_user = play_user;
    }

    public void setPolicyLink(String policyLink) {
        this.policyLink = policyLink;
    }

    public void setProVersionShopping(boolean proVersionShopping) {
        this.proVersionShopping = proVersionShopping;
    }

    public void setProductShopping(boolean productShopping) {
        this.productShopping = productShopping;
    }

    public void setProtectAdmob(boolean protectAdmob) {
        this.protectAdmob = protectAdmob;
    }

    public void setRandomRating(String randomRating) {
        this.randomRating = randomRating;
    }

    public void setRate_message(String rate_message) {
        this.rate_message = rate_message;
    }

    public void setRewardedValue(String rewardedValue) {
        this.rewardedValue = rewardedValue;
    }

    public void setShareHash(int shareHash) {
        this.shareHash = shareHash;
    }

    public void setStartAppRewardValue(String startAppRewardValue) {
        this.startAppRewardValue = startAppRewardValue;
    }

    public void setStartappId(String startappId) {
        this.startappId = startappId;
    }

    public void setTermsConditionsLink(String termsConditionsLink) {
        this.termsConditionsLink = termsConditionsLink;
    }

    /**
     * Changing this alters what getName and getDescription return, without touching the stored
     * name or description.
     */
    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setUnityApp(String unityApp) {
        this.unityApp = unityApp;
    }

    public void setUnityRewardedValue(String unityRewardedValue) {
        this.unityRewardedValue = unityRewardedValue;
    }

    public void setUpdate_message(String update_message) {
        this.update_message = update_message;
    }

    /**
     * The Date reference is stored as given, so later changes to the same Date object are seen
     * through getUpdated.
     */
    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setUsePaypal(boolean usePaypal) {
        this.usePaypal = usePaypal;
    }

    public void setUseStripe(boolean useStripe) {
        this.useStripe = useStripe;
    }

    public void setUserInAppPurchase(boolean userInAppPurchase) {
        this.userInAppPurchase = userInAppPurchase;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
