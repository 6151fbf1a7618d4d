/*
 * Acts as the app's Application subclass and as a static facade over one shared GooConsoleBase
 * service. onCreate sets up ActiveAndroid, registers an ActivityTracker for lifecycle callbacks,
 * stores the application context and builds the service. After that, every static method reaches
 * the service through getService, which can also build it lazily from the stored context. Nearly
 * every public method checks that the service exists, then either forwards its arguments or
 * returns a fixed fallback such as "", false, 0, null or an empty collection. Many display methods
 * also need one or two feature keys switched on through is() before they forward. The tracker
 * callbacks rebuild the service when it is missing, and the resume callback also starts a
 * synchronisation run.
 */
package goo.console;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.android.volley.Response;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.events.GoRewardListener;
import goo.console.events.GoServiceListener;
import goo.console.events.TopDownListener;
import goo.console.events.TopUpListener;
import goo.console.gobj.AppIntroElement;
import goo.console.gobj.CustomMenuItem;
import goo.console.gobj.GoNew;
import goo.console.gobj.UserProfile;
import goo.console.services.libs.ActivityTracker;
import goo.console.services.libs.AppConstants;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.DatabaseQueries;
import goo.console.services.libs.DeviceInfoCollector;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.ApplicationUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides being the Application, the class implements the tracker's ApplicationStateListener, so
 * the ActivityTracker that onCreate registers reports app-level started, resumed, paused and
 * stopped events back to this same object.
 */
@SuppressWarnings({"unused", "MismatchedQueryAndUpdateOfCollection"})
public class GooConsole extends Application implements ActivityTracker.ApplicationStateListener {

    public static boolean GLOBAL_ERROR = false;
    /**
     * Keys for find if feature is on
     **/
    public static final String GOOCONSOLE_NEWS_ON = "GCA1";
    // Every key in this block is an opaque option name: is(), on() and off() hand it to the
    // service's option store unchanged, and the gated wrappers below test it before they forward.
    // Changing a value changes which stored option is read.
    public static final String GOOCONSOLE_PRODUCT_ON = "GCA2";
    public static final String GOOCONSOLE_STORE_ON = "GCA3";
    public static final String GOOCONSOLE_APPS_ON = "GCA4";
    public static final String GOOCONSOLE_MAILFORM_ON = "GCA5";
    public static final String GOOCONSOLE_HOMEADS_ON = "GCA6";
    public static final String GOOCONSOLE_NOTIFS_ON = "GCA7";
    public static final String GOOCONSOLE_PAGEDEV_ON = "GCA8";
    public static final String GOOCONSOLE_WEBSITE_ON = "GCA9";
    public static final String GOOCONSOLE_SETTINGS_ON = "GCB2";
    public static final String GOOCONSOLE_FACEBOOK_LOGIN_ON = "GCB3";
    public static final String GOOCONSOLE_MY_ACCOUNT_ON = "GCB4";
    public static final String GOOCONSOLE_SHAREAPP_ON = "GCB5";
    public static final String GOOCONSOLE_RATEAPP_ON = "GCB6";
    public static final String GOOCONSOLE_PROVERSION_ON = "GCB7";
    public static final String GOOCONSOLE_CONTACT_ON = "GCB8";
    public static final String GOOCONSOLE_PRIVACY_ON = "GCB9";
    public static final String GOOCONSOLE_REMOVE_ADS = "GCB10";
    public static final String GOOCONSOLE_SUPPORT_US = "GCB11";
    public static final String GOOCONSOLE_REWARDS_ADS = "GCB13";
    public static final String GOOCONSOLE_BUY_SOLDE = "GCB12";
    public static final String GOOCONSOLE_WALL_OFFER = "GCB12B";
    // These keys follow the same rule as the feature keys above: they are compared only as exact
    // strings by whatever store receives them, so their values must not be edited.
    public static final String GOOCONSOLE_APP_UNIQUE_NAME = "GCD122";
    public static final String GOOCONSOLE_APP_DATA_ELEMENT = "GCD123";
    public static final String GOOCONSOLE_PRODUCT_SHOPPING = "GCC2";
    public static final String GO_REMOTE_SERVICE_CUSTOM_URL = "GCD15";
    public static final String GO_REMOTE_SERVICE_NAME_ID = "GCD14";
    public static final String ZOOM_IT_TEXT = "text";
    public static final String ZOOM_IT_IMAGE = "image";
    // The short numeric strings from here on are option keys like the others; they are never
    // parsed as numbers in this class.
    public static final String GOCONSOLE_DEBUG_MODE = "731";
    public static final String GOOCONSOLE_PRODUCT_PRPOFEATURE = "GCC1";
    public static final String GOOCONSOLE_PRODUCT_POINTS = "GCC3";
    public static final String GOOCONSOLE_PRODUCT_SHOPPING_CART = "GCC4";
    public static final String GOOCONSOLE_PRODUCT_PRPOFEATURE_ORDERS = "GCC6";
    public static final String GOOCONSOLE_PRODUCT_SHOPPING_ORDERS = "GCC5";
    public static final String GOCONSOLE_SHOW_ACCOUNT_MENU = "723";
    public static final String GOCONSOLE_SHOW_DISCOVER_MENU = "722";
    public static final String GOCONSOLE_USER_LOCATION_FINDER = "721";
    public static final String GOCONSOLE_USE_NOTIFICATION_MANAGER = "720";
    public static final String GOCONSOLE_USE_SOCKET_MANAGER = "719";
    public static final String GOCONSOLE_USE_ROOT_MANAGER = "718";
    public static final String GOCONSOLE_USE_TRACKING = "717";
    public static final String IS_SURVEY_ON_AND_LOADED = "GCB134";
    public static final String OPEN_POLLFISH_SOURCE = "GCB135";


    // These ad codes are Strings, while banner() takes its size as an int, so this class never
    // passes these constants to banner directly.
    public static final String GOCONSOLE_ADS_BANNER_STANDARD = "1";
    public static final String GOCONSOLE_ADS_BANNER_LARGE = "2";
    public static final String GOCONSOLE_ADS_BANNER_MEDIUM = "3";
    public static final String GOCONSOLE_ADS_BANNER_SMART = "4";
    public static final String GOCONSOLE_ADS_BANNER_NATIVE = "5";
    public static final String GOCONSOLE_ADS_BANNER_3D = "6";
    public static final String GOCONSOLE_ADS_HOME = "71";
    public static final String GOCONSOLE_ADS_UNITY = "75";
    public static final String GOCONSOLE_ADS_FACEBOOK = "73";
    public static final String GOCONSOLE_ADS_STARTAPP = "74";
    public static final String GOCONSOLE_ADS_ADMOB = "72";
    public static final String GOCONSOLE_ADS_APP = "76";
    public static final String GOCONSOLE_ADS_MAILFORM = "77";
    public static final String GOCONSOLE_ADS_PRODUCT = "78";
    public static final String GOCONSOLE_FACEBOOK_ON = "GCB1";
    // This run of numeric keys works like the feature keys: callers pass them to is(), on(), off()
    // or getBoolean as whole strings.
    public static final String GOCONSOLE_SHOW_ADS_ON_DIALOG = "701";
    public static final String GOCONSOLE_SHOW_GIFT_PROGRAM = "702";
    public static final String GOCONSOLE_SHOW_DATA_COLLECT_CONFIRM = "703";
    public static final String GOCONSOLE_SHOW_WHEEL = "704";
    public static final String GOCONSOLE_SHOW_VIDEO_REWARD = "705";
    public static final String GOCONSOLE_SHOW_DAILY_GIVEAWAY = "706";
    public static final String GOCONSOLE_SHOW_OFFER_WALL = "708";
    public static final String GOCONSOLE_SHOW_APP_TIME_GIVEAWAY = "707";
    public static final String GOCONSOLE_SHOW_APP_VIDEO = "709";
    public static final String GOCONSOLE_SHOW_SHARE_WITH_FRIEND = "710";
    public static final String GOCONSOLE_SHOW_LOGIN_FACEBOOK_BUTTON = "711";
    public static final String GOCONSOLE_SHOW_LOGIN_GOOGLE_BUTTON = "712";
    public static final String GOCONSOLE_SHOW_LOGIN_CONTINUE_BUTTON = "713";
    public static final String GOCONSOLE_SHOW_GLOBAL_BACKGROUND = "714";
    public static final String GOCONSOLE_SHOW_NEWSLETTER = "715";
    public static final String GOCONSOLE_SHOW_MISSIDE_PERMISSIONS_DIALOG = "716";
    public static final String GOCONSOLE_HIDE_APP_GG = "729";
    public static final String GOCONSOLE_HIDE_APP_FB = "730";
    public static final String GOCONSOLE_SHOW_REWARD_MENU = "724";
    public static final String GOCONSOLE_SHOW_SHOPPING_MENU = "725";
    public static final String GOCONSOLE_SHOW_CONTACT_MENU = "726";
    public static final String GOCONSOLE_SHOW_USER_INTRO = "727";
    public static final String GOCONSOLE_SHOW_PRIVACY_LINK = "728";
    public static final String GOOCONSOLE_SEPARATOR = "@@@";
    // Set once in onCreate to the application context. Until then getService cannot build a
    // service, and every wrapper falls back to its default instead of acting.
    public static Context context;
    // One instance is shared by all static wrappers and by the lifecycle callbacks. getService
    // sets it lazily, and initService replaces it.
    private static GooConsoleBase service;


    /**
     * Method for get app service to perform some stuff
     *
     * @return the current App service
     */
    private static synchronized GooConsoleBase getService() {
        // The method is synchronized on the class, so two threads that both find no service cannot
        // each build one through this path; once set, the cached instance is returned.
        if (service != null) {
            return service;
        }
        // With no context yet (before onCreate has run), nothing is built and null is returned,
        // which every wrapper treats as "do nothing and return the fallback".
        if (context != null) {
            service = new GooConsoleBase(context);
        }
        return service;
    }

    // Like most wrappers here, a missing service makes this call a silent no-op rather than an
    // error; no feature key is checked.
    public static void aboutPage(Activity activity) {
        if (getService() != null) {
            getService().aboutPage(activity);
        }
    }

    // Ungated: the account dialog is forwarded whenever a service exists, regardless of
    // GOOCONSOLE_MY_ACCOUNT_ON.
    public static void account(Activity activity) {
        if (getService() != null) {
            getService().showAccountDialog(activity);
        }
    }

    // Two background variants exist; this one calls setGlobalBackground, and the next calls the
    // service's no-transparency method with the same arguments.
    public static void addGlobalBackground(Activity activity, View root) {
        if (getService() != null) {
            getService().setGlobalBackground(activity, root);
        }
    }

    public static void addGlobalBackgroundNoTransparance(Activity activity, View root) {
        if (getService() != null) {
            getService().addGlobalBackgroundNoTransparance(activity, root);
        }
    }

    // The argument order changes on the way through: addInfo("age", "30", "int") becomes
    // registerUserPair("age", "int", "30"), with the type placed before the value.
    public static void addInfo(String key, String value, String typeInfo) {
        if (getService() != null) {
            getService().registerUserPair(key, typeInfo, value);
        }
    }

    // reminderTime, title, message and icon are passed on unchanged; no range check happens here.
    public static void addNotificationReminder(int reminderTime, String title, String message, int icon) {
        if (getService() != null) {
            getService().addNotificationReminder(reminderTime, title, message, icon);
        }
    }

    // Forwards to the service's addToList with the same key and item.
    public static void addToList(String key, String item) {
        if (getService() != null) {
            getService().addToList(key, item);
        }
    }

    // Unlike addToList, this forwards to the service's appendValue, so list and set entries go
    // through different service methods.
    public static void addToSet(String key, String item) {
        if (getService() != null) {
            getService().appendValue(key, item);
        }
    }

    // The service instance is only checked for presence; the id itself comes from the static
    // GooConsoleBase.getCurrentAppId(), and 0 is returned when no service exists.
    public static int appId() {
        int result = 0;
        if (getService() != null) {
            result = GooConsoleBase.getCurrentAppId();
        }
        return result;
    }

    // Returns false both when the package is absent and when no service exists, so callers cannot
    // tell the two cases apart.
    public static boolean appInstalled(Activity activity, String appName) {
        if (getService() != null) {
            return getService().isPackageInstalled(activity, appName);
        }
        return false;
    }

    public static void appInterstitial(Activity activity) {
        // is() already returns false when the service is missing, so the && stops there.
        // getService caches its instance, so the repeated lookups return the same object.
        if (is(GooConsole.GOOCONSOLE_APPS_ON) && getService() != null) {
            getService().showRandomAppInterstitial(activity);
        }
    }

    // Picks a specific app by position rather than the random choice made by the overload above;
    // it uses the same APPS_ON gate.
    public static void appInterstitial(Activity activity, int position) {
        if (is(GooConsole.GOOCONSOLE_APPS_ON) && getService() != null) {
            getService().showAppDialogIndex(activity, position);
        }
    }

    // Returns "" when no service exists, which callers cannot tell apart from an empty hash.
    public static String appKeyHash(Activity activity) {
        if (getService() != null) {
            return getService().getSignatureHash(activity);
        }
        return "";
    }

    public static void appWorkflow(Activity activity) {
        if (getService() != null) {
            getService().startAppWorkflow(activity);
        }
    }

    // Returns null rather than an empty list when no service exists, so callers must null-check,
    // unlike listCountry and listNews.
    public static List<goo.console.services.models.Application> applicationsList() {
        if (getService() != null) {
            return getService().getOtherApplications();
        }
        return null;
    }

    // The arguments are reordered on the way through: appsCube(a, root, 4, 2, 300) reaches
    // showCubeView(a, root, -1, 2, 4), with -1 in the third slot and then line count before apps
    // per line.
    public static void appsCube(Activity activity, ViewGroup rootView, int appsInLine, int numberOflines, int height) {
        if (is(GooConsole.GOOCONSOLE_APPS_ON) && getService() != null) {
            getService().showCubeView(activity, rootView, -1, numberOflines, appsInLine);
        }
    }

    public static void appsList(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_APPS_ON) && getService() != null) {
            getService().showAppsList(activity);
        }
    }

    public static void appsListInterstitial(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_APPS_ON) && getService() != null) {
            getService().showAppsListInterstitial(activity);
        }
    }

    // The fallback is a fresh zero-length array, so callers can iterate without a null check.
    public static String[] arrayCountry() {
        if (getService() != null) {
            return getService().getCountryNameArray();
        }
        return new String[]{};
    }

    // All four banner overloads fill in defaults: size 0 and source null when omitted, with the
    // final flag always false. For example, banner(a, root, 3) becomes showBanner(a, root, 3,
    // null, false).
    public static void banner(Activity activity, ViewGroup rootView) {
        if (getService() != null) {
            getService().showBanner(activity, rootView, 0, null, false);
        }
    }

    public static void banner(Activity activity, ViewGroup rootView, int size) {
        if (getService() != null) {
            getService().showBanner(activity, rootView, size, null, false);
        }
    }

    public static void banner(Activity activity, ViewGroup rootView, String source) {
        if (getService() != null) {
            getService().showBanner(activity, rootView, 0, source, false);
        }
    }

    // The fullest overload; only the trailing flag is fixed to false.
    public static void banner(Activity activity, ViewGroup rootView, int size, String source) {
        if (getService() != null) {
            getService().showBanner(activity, rootView, size, source, false);
        }
    }

    // Store-related wrappers need both GOOCONSOLE_PRODUCT_ON and GOOCONSOLE_STORE_ON; if either
    // option is off, the call does nothing.
    public static void buySingleProduct(Activity activity, int position, String title, String desc) {
        if (is(GooConsole.GOOCONSOLE_PRODUCT_ON) && is(GooConsole.GOOCONSOLE_STORE_ON) && getService() != null) {
            getService().showProductListInfo(activity, position, title, desc);
        }
    }

    public static void cart(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PRODUCT_ON) && is(GooConsole.GOOCONSOLE_STORE_ON) && getService() != null) {
            getService().showCart(activity);
        }
    }

    // The three checkout methods share the two-key gate and pass payload and contentUrl through
    // unchanged; only the service method differs (all products, pro version, or store).
    public static void checkoutAll(Activity activity, String payload, String contentUrl) {
        if (is(GooConsole.GOOCONSOLE_PRODUCT_ON) && is(GooConsole.GOOCONSOLE_STORE_ON) && getService() != null) {
            getService().showProductListAll(activity, payload, contentUrl);
        }
    }

    public static void checkoutProVersion(Activity activity, String payload, String contentUrl) {
        if (is(GooConsole.GOOCONSOLE_PRODUCT_ON) && is(GooConsole.GOOCONSOLE_STORE_ON) && getService() != null) {
            getService().showProVersionProducts(activity, payload, contentUrl);
        }
    }

    public static void checkoutStore(Activity activity, String payload, String contentUrl) {
        if (is(GooConsole.GOOCONSOLE_PRODUCT_ON) && is(GooConsole.GOOCONSOLE_STORE_ON) && getService() != null) {
            getService().showStoreProducts(activity, payload, contentUrl);
        }
    }

    // Returns false without a service, the same value as when no referral code exists.
    public static boolean confirmRef() {
        if (getService() != null) {
            return getService().hasReferralCode();
        }
        return false;
    }

    public static boolean copyToClip(Activity activity, String textToshare) {
        if (getService() != null) {
            return getService().copyToClip(activity, textToshare);
        }
        return false;
    }

    // The country lookups in both directions return "" when no service exists or when the service
    // returns it.
    public static String countryCode(String countryName) {
        if (getService() != null) {
            return getService().countryCode(countryName);
        }
        return "";
    }

    public static String countryName(String code) {
        if (getService() != null) {
            return getService().countryName(code);
        }
        return "";
    }

    // Forwards the caller's FloatingActionMenu to the service to fill in; this wrapper does no
    // inflation itself.
    public static void createFloatingMenu(Activity activity, FloatingActionMenu floatingActionMenu) {
        if (getService() != null) {
            getService().setupFloatingMenu(activity, floatingActionMenu);
        }
    }

    // The caller's drawer, menu and custom items go to the service's buildDrawerMenu unchanged;
    // nothing happens without a service.
    public static void createMenu(Activity activity, DrawerLayout drawerLayout, Menu menu, List<CustomMenuItem> customMenuItems) {
        if (getService() != null) {
            getService().buildDrawerMenu(activity, drawerLayout, menu, customMenuItems);
        }
    }

    public static String currentAppLink(Activity activity) {
        if (getService() != null) {
            return getService().getPlayStoreUrl(activity);
        }
        return "";
    }

    // Shorthand for the two-argument form with automatic set to false.
    public static void dailyGiveAway(Activity activity) {
        dailyGiveAway(activity, false);
    }

    public static void dailyGiveAway(Activity activity, boolean automatic) {
        if (getService() != null) {
            getService().showDailyGiveaway(activity, automatic);
        }
    }

    // The time and point-name strings pass through; the short overload below sends null for both.
    public static void dailyRewardForTime(Activity mActivity, LinearLayout rootView, String time, String moneyPointName) {
        if (getService() != null) {
            getService().showPromoLayout(mActivity, rootView, time, moneyPointName);
        }
    }

    public static void dailyRewardForTime(Activity mActivity, LinearLayout rootView) {
        if (getService() != null) {
            getService().showPromoLayout(mActivity, rootView, null, null);
        }
    }

    // dec/enc use the service's primary decrypt/encrypt pair, and rdec/renc the secondary pair.
    // Without a service all four return "", which looks the same as an empty result.
    public static String dec(String str) {
        if (getService() != null) {
            return getService().decryptPrimary(str);
        }
        return "";
    }

    // The short overload supplies "" as the description.
    public static void decreasePoint(String moneyPointName, long value) {
        if (getService() != null) {
            getService().decreasePoint(moneyPointName, value, "");
        }
    }

    public static void decreasePoint(String moneyPointName, long value, String description) {
        if (getService() != null) {
            getService().decreasePoint(moneyPointName, value, description);
        }
    }

    // Counterpart of increment(key); both work on int values the service keeps under the key.
    public static void decrement(String key) {
        if (getService() != null) {
            getService().decrementInt(key);
        }
    }

    // Calls releaseResources but leaves the static field set, so later wrappers keep calling that
    // same instance.
    public static void destroyService() {
        if (getService() != null) {
            getService().releaseResources();
        }
    }

    public static String enc(String text) {
        if (getService() != null) {
            return getService().encryptPrimary(text);
        }
        return "";
    }

    // endSession runs the loyalty sync with the activity, while gameOver requests it with null.
    public static void endSession(Activity activity) {
        if (getService() != null) {
            getService().runLoyaltySync(activity);
        }
    }

    // Two event shapes: this tag/value form goes to logMessage, and the four-argument form goes to
    // logTimedEvent.
    public static void event(String tag, String value) {
        if (getService() != null) {
            getService().logMessage(tag, value);
        }
    }

    public static void event(String category, String action, long value, String label) {
        if (getService() != null) {
            getService().logTimedEvent(category, action, value, label);
        }
    }

    // The fatal flag is forwarded as given; this wrapper does not rethrow.
    public static void exception(Exception e, boolean fatal) {
        if (getService() != null) {
            getService().logException(e, fatal);
        }
    }

    public static void exit(Activity activity) {
        if (getService() != null) {
            getService().showExitDialog(activity);
        }
    }

    // Uses the one-argument logMessage overload, separate from the tag/value form used by
    // event(tag, value).
    public static void facebookLogEvent(String event) {
        if (getService() != null) {
            getService().logMessage(event);
        }
    }

    public static void facebookLogin(Activity activity) {
        if (getService() != null) {
            getService().loginWithFacebook(activity);
        }
    }

    public static void facebookPage(Activity activity) {
        // Gated on GOCONSOLE_FACEBOOK_ON, a different key from GOOCONSOLE_FACEBOOK_LOGIN_ON, which
        // gates getFacebookProfile.
        if (is(GooConsole.GOCONSOLE_FACEBOOK_ON) && getService() != null) {
            getService().showFacebookPage(activity);
        }
    }

    public static void gameOver() {
        if (getService() != null) {
            getService().requestLoyaltySync(null);
        }
    }

    // Same lookup as is(), but with the caller's default; is(key) behaves like getBoolean(key,
    // false).
    public static boolean getBoolean(String key, boolean defaultValue) {
        if (getService() != null) {
            return getService().getOption(key, defaultValue);
        }
        return defaultValue;
    }

    // Reads the SIM country from the device collector; getNetworkCountry below reads the network
    // country from the same collector.
    public static String getCountry() {
        if (getService() != null) {
            return getService().getDeviceInfo().getSimCountry();
        }
        return "";
    }

    // Fallback is null, so callers must check before running queries.
    public static DatabaseQueries getDbManager() {
        if (getService() != null) {
            return getService().getApplicationData();
        }
        return null;
    }

    // Returns null either when the login feature key is off or when no service exists.
    public static UserProfile getFacebookProfile() {
        if (is(GooConsole.GOOCONSOLE_FACEBOOK_LOGIN_ON) && getService() != null) {
            return getService().getUserProfile();
        }
        return null;
    }

    public static float getFloat(String key) {
        if (getService() != null) {
            return getService().getFloat(key);
        }
        return 0f;
    }

    public static void getImage(String imageUrl, ImageView targetImage) {
        if (getService() != null) {
            getService().loadImage(imageUrl, targetImage);
        }
    }

    // The String overload returns the caller's default on a missing service. The Map overload
    // below falls back to a new empty HashMap instead.
    public static String getInfo(String key, String defaultValue) {
        if (getService() != null) {
            return getService().getDataValue(key, defaultValue);
        }
        return defaultValue;
    }

    public static Map<String, String> getInfo(String key) {
        if (getService() != null) {
            return getService().getDataMap(key);
        }
        return new HashMap<>();
    }

    public static int getInt(String key) {
        if (getService() != null) {
            return getService().getInt(key);
        }
        return 0;
    }

    public static String getIntentText() {
        if (getService() != null) {
            return getService().getSharedText();
        }
        return "";
    }

    // Fallback is null rather than an empty list.
    public static List<String> getList(String key) {
        if (getService() != null) {
            return getService().getStringList(key);
        }
        return null;
    }

    public static long getLong(String key) {
        if (getService() != null) {
            return getService().getLongValue(key);
        }
        return 0;
    }

    // Equivalent to getMetadata(name, ""); both go to resolveSetting.
    public static String getMetadata(String name) {
        if (getService() != null) {
            return getService().resolveSetting(name, "");
        }
        return "";
    }

    public static String getMetadata(String name, String defaultValue) {
        if (getService() != null) {
            return getService().resolveSetting(name, defaultValue);
        }
        return defaultValue;
    }

    // The long overload goes to the service's getLong(name, default) rather than resolveSetting,
    // and returns the default when no service exists.
    public static long getMetadata(String name, long defaultValue) {
        if (getService() != null) {
            return getService().getLong(name, defaultValue);
        }
        return defaultValue;
    }

    public static DeviceInfoCollector getMobileInfo() {
        if (getService() != null) {
            return getService().getDeviceInfo();
        }
        return null;
    }

    public static String getNetworkCountry() {
        if (getService() != null) {
            return getService().getDeviceInfo().getNetworkCountry();
        }
        return "";
    }

    // Returns "" without a service; the result otherwise comes from the service's getRandomString
    // with the given string.
    public static String getRandomString(String str) {
        if (getService() != null) {
            return getService().getRandomString(str);
        }
        return "";
    }

    // Three getString forms: a stored value by key, a resource string looked up through the
    // activity, and a formatted resource with formatArgs.
    public static String getString(String key) {
        if (getService() != null) {
            return getService().getString(key);
        }
        return "";
    }

    public static String getString(Activity activity, int resourceId) {
        if (getService() != null) {
            return getService().getStringRes(activity, resourceId);
        }
        return "";
    }

    public static String getString(Activity activity, int resourceId, Object... formatArgs) {
        if (getService() != null) {
            return getService().getFormattedText(activity, resourceId, formatArgs);
        }
        return "";
    }

    // The fallback is an empty LinearLayout built on the given activity, so callers that add the
    // result to a container always get a non-null View.
    public static View gifProgramLayout(LayoutInflater inflater, ViewGroup container, Activity activity) {
        if (getService() != null) {
            return getService().createGiftView(inflater, container, activity);
        }
        return new LinearLayout(activity);
    }

    // Gated on both store keys, whereas rewardedboard(activity) reaches the same showRewardedBoard
    // without any gate.
    public static void giftProgram(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PRODUCT_ON) && is(GooConsole.GOOCONSOLE_STORE_ON) && getService() != null) {
            getService().showRewardedBoard(activity);
        }
    }

    public static String giftProgramFriendlyPointName() {
        if (getService() != null) {
            return getService().getGiftFriendlyPointName();
        }
        return "";
    }

    // The default point value comes back as a long, falling back to 0; the current balance below
    // comes back as a String, falling back to "".
    public static long giftProgramPointDefaultValue() {
        if (getService() != null) {
            return getService().giftProgramPointDefaultValue();
        }
        return 0;
    }

    public static String giftProgramPointName() {
        if (getService() != null) {
            return getService().getGiftPointName();
        }
        return "";
    }

    public static String giftProgramPointValue() {
        if (getService() != null) {
            return getService().getGiftPointBalance();
        }
        return "";
    }

    // false means either not owned or no service.
    public static boolean hasProduct(int position) {
        if (getService() != null) {
            return getService().isProductOwned(position);
        }
        return false;
    }

    // Hands the ImageView to the service's loadNavigationHeader, which fills it.
    public static void headerImage(ImageView head) {
        if (getService() != null) {
            getService().loadNavigationHeader(head);
        }
    }

    // Returns a String amount for the named point; "" when no service exists.
    public static String howMuch(String moneyPointName) {
        if (getService() != null) {
            return getService().howMuch(moneyPointName);
        }
        return "";
    }

    // htmlHeader and jsonHeader both return null without a service, so request code must guard
    // before using them.
    public static HashMap<String, String> htmlHeader() {
        if (getService() != null) {
            return getService().getHtmlHeaders();
        }
        return null;
    }

    // Points are added through the service's addCounter. The short overload passes "" as the
    // description, mirroring decreasePoint.
    public static void increasePoint(String moneyPointName, long incomingPoint) {
        if (getService() != null) {
            getService().addCounter(moneyPointName, incomingPoint, "");
        }
    }

    public static void increasePoint(String moneyPointName, long incomingPoint, String description) {
        if (getService() != null) {
            getService().addCounter(moneyPointName, incomingPoint, description);
        }
    }

    public static void increment(String key) {
        if (getService() != null) {
            getService().incrementInt(key);
        }
    }

    // May return null (no service), so callers that later dismiss the dialog need a check.
    public static ProgressDialog initApplication(Activity activity, boolean requestPermissionRequire) {
        if (getService() != null) {
            return getService().showProgressDialog(activity, requestPermissionRequire);
        }
        return null;
    }

    // Forwards the main activity to the service's startInit.
    public static void initMainActivity(Activity activity) {
        if (getService() != null) {
            getService().startInit(activity);
        }
    }

    // The source defaults to null and the trailing flag is always false in both interstitial
    // overloads.
    public static void interstitial(Activity activity) {
        if (getService() != null) {
            getService().showInterstitial(activity, null, false);
        }
    }

    public static void interstitial(Activity activity, String source) {
        if (getService() != null) {
            getService().showInterstitial(activity, source, false);
        }
    }

    // The central gate used by the feature-checked wrappers. Unknown keys and a missing service
    // both read as false.
    public static boolean is(String key) {
        if (getService() != null) {
            return getService().getOption(key, false);
        }
        return false;
    }

    // All the is* boolean getters from here on return false when no service exists, the same value
    // as a real "off".
    public static boolean isAdmbProtect() {
        if (getService() != null) {
            return getService().isProtectAdmob();
        }
        return false;
    }

    public static boolean isAdsOn() {
        if (getService() != null) {
            return getService().isAdsActive();
        }
        return false;
    }

    public static boolean isAskForRt() {
        if (getService() != null) {
            return getService().isAskForRuntimePermission();
        }
        return false;
    }

    public static boolean isCheck() {
        if (getService() != null) {
            return getService().isCheck();
        }
        return false;
    }

    public static boolean isConnected(Activity activity) {
        if (getService() != null) {
            return getService().isOnline(activity);
        }
        return false;
    }

    public static boolean isDailyGiveaway() {
        if (getService() != null) {
            return getService().isDailyGiveAwayEnabled();
        }
        return false;
    }

    public static boolean isEmailError(Activity activity, EditText editText, TextInputLayout textInputLayout) {
        if (getService() != null) {
            return getService().validateEmailField(activity, editText, textInputLayout);
        }
        return false;
    }

    public static boolean isEmptyText(Activity activity, EditText editText, TextInputLayout textInputLayout) {
        if (getService() != null) {
            return getService().validateRequiredField(activity, editText, textInputLayout);
        }
        return false;
    }

    public static boolean isEmptyTextNoSize(Activity activity, EditText editText, TextInputLayout textInputLayout) {
        if (getService() != null) {
            return getService().validateNameField(activity, editText, textInputLayout);
        }
        return false;
    }

    public static boolean isEnemy() {
        if (getService() != null) {
            return getService().isEnemyActivityEnabled();
        }
        return false;
    }

    public static boolean isGiftProgram() {
        if (getService() != null) {
            return getService().isGiftProgramEnabled();
        }
        return false;
    }

    // isGoogle and isLoggedToGoogle make the same service call and return the same result.
    public static boolean isGoogle() {
        if (getService() != null) {
            return getService().isLoggedToGoogle();
        }
        return false;
    }

    public static boolean isLoggedByEmail() {
        if (getService() != null) {
            return getService().isLoggedByEmail();
        }
        return false;
    }

    // Delegates to the service's isLoggedIn rather than combining the provider-specific checks
    // here.
    public static boolean isLoggedTo() {
        if (getService() != null) {
            return getService().isLoggedIn();
        }
        return false;
    }

    public static boolean isLoggedToFacebook() {
        if (getService() != null) {
            return getService().isLoggedToFacebook();
        }
        return false;
    }

    public static boolean isLoggedToGoogle() {
        if (getService() != null) {
            return getService().isLoggedToGoogle();
        }
        return false;
    }

    public static boolean isMenuActivity() {
        if (getService() != null) {
            return getService().isMenuActivityEnabled();
        }
        return false;
    }

    public static boolean isOverride() {
        if (getService() != null) {
            return getService().isOverrideApp();
        }
        return false;
    }

    // The activity is passed so the service can decide per activity whether it may be replaced.
    public static boolean isReplaceActivity(Activity original) {
        if (getService() != null) {
            return getService().canReplaceActivity(original);
        }
        return false;
    }

    public static boolean isRewordApp() {
        if (getService() != null) {
            return getService().isActiveRewards();
        }
        return false;
    }

    public static boolean isStopAdmb() {
        if (getService() != null) {
            return getService().isDeviceTargetedFlag();
        }
        return false;
    }

    public static boolean isUseCalculator() {
        if (getService() != null) {
            return getService().isCalculatorEnabled();
        }
        return false;
    }

    // Same null fallback as htmlHeader.
    public static HashMap<String, String> jsonHeader() {
        if (getService() != null) {
            return getService().getJsonHeaders();
        }
        return null;
    }

    // Without a point name, the service's leaderboard receives null.
    public static void leaderboard(Activity activity) {
        if (getService() != null) {
            getService().leaderboard(activity, null);
        }
    }

    public static void leaderboard(Activity activity, String moneyPointName) {
        if (getService() != null) {
            getService().leaderboard(activity, moneyPointName);
        }
    }

    // Unlike applicationsList, this falls back to an empty list.
    public static List<String> listCountry() {
        if (getService() != null) {
            return getService().listCountry();
        }
        return new ArrayList<>();
    }

    public static List<GoNew> listNews() {
        if (getService() != null) {
            return getService().getNewsList();
        }
        return new ArrayList<>();
    }

    // The service is only checked for presence; the work is done by the static
    // GooConsoleBase.load.
    public static void load(Activity activity, int appLogo, String uniqueApp) {
        if (getService() != null) {
            GooConsoleBase.load(activity, appLogo, uniqueApp);
        }
    }

    // Social accounts are signed out first; then the stored user's email-login flag is cleared.
    public static void logOut() {
        if (getService() != null) {
            getService().logOutSocialAccounts();
            // The change is written back with save(); without it, the flag would stay set in
            // storage.
            ApplicationUser user = getService().getApplicationUser();
            user.setLoggedByEmail(false);
            user.save();
        }
    }

    // Four mailform entry points share the MAILFORM_ON gate: random or indexed, as a dialog or as
    // an interstitial.
    public static void mailform(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_MAILFORM_ON) && getService() != null) {
            getService().showMailformRandom(activity);
        }
    }

    public static void mailform(Activity activity, int position) {
        if (is(GooConsole.GOOCONSOLE_MAILFORM_ON) && getService() != null) {
            getService().showMailform(activity, position);
        }
    }

    public static void mailformInterstitial(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_MAILFORM_ON) && getService() != null) {
            getService().showMailformRandomInterstitial(activity);
        }
    }

    public static void mailformInterstitial(Activity activity, int position) {
        if (is(GooConsole.GOOCONSOLE_MAILFORM_ON) && getService() != null) {
            getService().showMailformInterstitial(activity, position);
        }
    }

    // Forwards the activity to handleNotificationIntent; nothing happens without a service.
    public static void manageNotification(Activity activity) {
        if (getService() != null) {
            getService().handleNotificationIntent(activity);
        }
    }

    // Gated on GOOCONSOLE_CONTACT_ON.
    public static void messageForm(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_CONTACT_ON) && getService() != null) {
            getService().showMessageForm(activity);
        }
    }

    // Gated on GOOCONSOLE_PROVERSION_ON, as are proVersion, removeAds, solde and supportUs.
    public static void myProVersion(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PROVERSION_ON) && getService() != null) {
            getService().showMyProVersion(activity);
        }
    }

    // news and newsInterstitial both need GOOCONSOLE_NEWS_ON.
    public static void news(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_NEWS_ON) && getService() != null) {
            getService().showNews(activity);
        }
    }

    public static void newsInterstitial(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_NEWS_ON) && getService() != null) {
            getService().showNewsInterstitial(activity);
        }
    }

    // off and on toggle service options that is() later reads.
    public static void off(String key) {
        if (getService() != null) {
            getService().disableOption(key);
        }
    }

    // The service only has to exist; the flag itself is cleared by the static
    // ConsoleUtils.disableFlag, not by a service method.
    public static void offUrl(String key) {
        if (getService() != null) {
            ConsoleUtils.disableFlag(key);
        }
    }

    public static void on(String key) {
        if (getService() != null) {
            getService().enableOption(key);
        }
    }

    /** A host activity hands on its results: the sign-in activities that the library started answer there */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getService() != null) {
            getService().onActivityResult(requestCode, resultCode, data);
        }
    }

    // The permission result goes to the service's initPermissions with the activity first, so the
    // host passes itself along with the framework's arrays.
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (getService() != null) {
            getService().initPermissions(activity, requestCode, permissions, grantResults);
        }
    }

    public static void openAppLink(Activity activity, goo.console.services.models.Application application) {
        if (getService() != null) {
            getService().openApplication(activity, application);
        }
    }

    // The url goes to the service's openMarketFor unchanged.
    public static void openAppURL(Activity activity, String url) {
        if (getService() != null) {
            getService().openMarketFor(activity, url);
        }
    }

    // The short overload sets the gift chance to true, while runMathGame's short overload below
    // uses false.
    public static void openTheCalculator(Activity activity) {
        if (getService() != null) {
            getService().startTheCalculator(activity, true);
        }
    }

    public static void openTheCalculator(Activity activity, boolean isGiftChance) {
        if (getService() != null) {
            getService().startTheCalculator(activity, isGiftChance);
        }
    }

    // The link goes to the service's openLink unchanged.
    public static void openUrl(Activity activity, String link) {
        if (getService() != null) {
            getService().openLink(activity, link);
        }
    }

    // Orders use the same two-key store gate.
    public static void orders(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PRODUCT_ON) && is(GooConsole.GOOCONSOLE_STORE_ON) && getService() != null) {
            getService().showOrders(activity);
        }
    }

    // Ungated: the override screen is forwarded whenever a service exists.
    public static void override(Activity activity) {
        if (getService() != null) {
            getService().showOverrideApp(activity);
        }
    }

    // Takes seconds, not milliseconds; without a service the text is "".
    public static String parseTime(Activity activity, long timeInSeconds) {
        if (getService() != null) {
            return getService().getElapsedText(activity, timeInSeconds);
        }
        return "";
    }

    // Gated on GOOCONSOLE_PAGEDEV_ON.
    public static void playDevPage(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PAGEDEV_ON) && getService() != null) {
            getService().showDeveloperPage(activity);
        }
    }

    // The no-argument form calls showLuckySpin; the full form calls showWheelFor.
    public static void playWheel(Activity activity) {
        if (getService() != null) {
            getService().showLuckySpin(activity);
        }
    }

    // Argument order changes: playWheel(a, "coins", "Spin", "Good luck") reaches showWheelFor(a,
    // "Spin", "coins", "Good luck"), with the title first.
    public static void playWheel(Activity activity, String moneyPointName, String title, String message) {
        if (getService() != null) {
            getService().showWheelFor(activity, title, moneyPointName, message);
        }
    }

    // pointValue reads the service's getCounter, while soldeValue reads getBalance; both fall back
    // to 0.
    public static long pointValue(String moneyPointName) {
        if (getService() != null) {
            return getService().getCounter(moneyPointName);
        }
        return 0;
    }

    // post, registerEvent and unregisterEvent forward any object to the service's post, register
    // and unregister methods.
    public static void post(Object obj) {
        if (getService() != null) {
            getService().postEvent(obj);
        }
    }

    public static void privacyPolicy(Activity activity) {
        if (getService() != null) {
            getService().openPrivacyPolicy(activity);
        }
    }

    public static void proVersion(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PROVERSION_ON) && getService() != null) {
            getService().showProVersion(activity);
        }
    }

    // rateDialog is ungated, whereas ratePage below needs GOOCONSOLE_RATEAPP_ON.
    public static void rateDialog(Activity mActivity) {
        if (getService() != null) {
            getService().openRateDialog(mActivity);
        }
    }

    public static void ratePage(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_RATEAPP_ON) && getService() != null) {
            getService().openRatePage(activity);
        }
    }

    public static String rdec(String text) {
        if (getService() != null) {
            return getService().decryptSecondary(text);
        }
        return "";
    }

    // Needs no activity; the lookup goes through the service's own context.
    public static String readString(int resourceId) {
        if (getService() != null) {
            return getService().getContextString(resourceId);
        }
        return "";
    }

    public static void registerEvent(Object event) {
        if (getService() != null) {
            getService().register(event);
        }
    }

    public static void registerForm(Activity activity) {
        if (getService() != null) {
            getService().showRegisterForm(activity);
        }
    }

    // The params map and listener go to callService as given.
    public static void remoteService(Map<String, String> params, GoServiceListener objectToBeReferenced) {
        if (getService() != null) {
            getService().callService(params, objectToBeReferenced);
        }
    }

    public static void removeAds(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PROVERSION_ON) && getService() != null) {
            getService().showRemoveAds(activity);
        }
    }

    public static void removeFromList(String key, String item) {
        if (getService() != null) {
            getService().removeFromList(key, item);
        }
    }

    public static String renc(String text) {
        if (getService() != null) {
            return getService().encryptSecondary(text);
        }
        return "";
    }

    // Passes null to clearPlayerData.
    public static void resetGame() {
        if (getService() != null) {
            getService().clearPlayerData(null);
        }
    }

    // Without a point name, null is sent as the zone's point name.
    public static void rewardedVideoAds(Activity activity, boolean showLoadingDialog, GoRewardListener callback) {
        if (getService() != null) {
            getService().showRewardedVideoForZone(activity, showLoadingDialog, null, callback);
        }
    }

    public static void rewardedVideoAds(Activity activity, boolean showLoadingDialog, String moneyPointName, GoRewardListener callback) {
        if (getService() != null) {
            getService().showRewardedVideoForZone(activity, showLoadingDialog, moneyPointName, callback);
        }
    }

    // The named-point overload opens the service's web page, while the no-name overload shows the
    // rewarded board; the two differ beyond the extra argument.
    public static void rewardedboard(Activity activity, String moneyPointName) {
        if (getService() != null) {
            getService().showWebPage(activity, moneyPointName);
        }
    }

    public static void rewardedboard(Activity activity) {
        if (getService() != null) {
            getService().showRewardedBoard(activity);
        }
    }

    public static void runMathGame(Activity activity, boolean isGiftChance) {
        if (getService() != null) {
            getService().runMathGame(activity, isGiftChance);
        }
    }

    // The short overload uses a gift chance of false.
    public static void runMathGame(Activity activity) {
        if (getService() != null) {
            getService().runMathGame(activity, false);
        }
    }

    // The save* methods are the write side of getBoolean, getFloat, getInt, getLong and getString.
    public static void saveBoolean(String key, boolean value) {
        if (getService() != null) {
            getService().putBoolean(key, value);
        }
    }

    // All six values go to the service's storeValue in the order given.
    public static void saveCustomInfo(String key, String value, String name, String moneyPointName, String typeInfo, boolean uploadNow) {
        if (getService() != null) {
            getService().storeValue(key, value, name, moneyPointName, typeInfo, uploadNow);
        }
    }

    public static void saveFloat(String key, float value) {
        if (getService() != null) {
            getService().putFloatValue(key, value);
        }
    }

    public static void saveInt(String key, int value) {
        if (getService() != null) {
            getService().putInt(key, value);
        }
    }

    public static void saveLong(String key, long value) {
        if (getService() != null) {
            getService().putLong(key, value);
        }
    }

    // Shifts arguments into storeValue with AppConstants.playerKey in front.
    // savePlayerInfo("level", "3", "Level", "int", true) becomes storeValue(playerKey, "level",
    // "3", "Level", "int", true), so the caller's key lands in the value slot.
    public static void savePlayerInfo(String key, String value, String name, String typeInfo, boolean uploadNow) {
        if (getService() != null) {
            getService().storeValue(AppConstants.playerKey, key, value, name, typeInfo, uploadNow);
        }
    }

    public static void saveString(String key, String value) {
        if (getService() != null) {
            getService().putString(key, value);
        }
    }

    // The Volley listeners, headers and params go through unchanged; both listeners are handed to
    // the service, which runs the request.
    public static void sendStringRequestUrlClient(int httpMethod, String url, String redirectionUrl, Response.Listener<String> listener, Response.ErrorListener errorListener, HashMap<String, String> jsonHeader, Map<String, String> params) {
        if (getService() != null) {
            getService().sendTrackingRequest(httpMethod, url, redirectionUrl, listener, errorListener, jsonHeader, params);
        }
    }

    // Returns "" when no service exists.
    public static String settingValue(String key) {
        if (getService() != null) {
            return getService().getSettingOrEmpty(key);
        }
        return "";
    }

    // Gated on GOOCONSOLE_SHAREAPP_ON; shareText and shareTextOption below are not gated.
    public static void shareCurrentApp(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_SHAREAPP_ON) && getService() != null) {
            getService().shareCurrentApp(activity);
        }
    }

    public static void shareText(Activity activity, String textToshare) {
        if (getService() != null) {
            getService().shareText(activity, textToshare);
        }
    }

    public static void shareTextOption(Activity activity, String title) {
        if (getService() != null) {
            getService().showShareOption(activity, title);
        }
    }

    // The no-position overload shows the invite screen; the position overload shows an invite code
    // for that position.
    public static void shareWithFriend(Activity activity) {
        if (getService() != null) {
            getService().showInviteFriends(activity);
        }
    }

    public static void shareWithFriend(Activity activity, int position) {
        if (getService() != null) {
            getService().showInviteCodeFor(activity, position);
        }
    }

    // Reads isAdsAllowed, a different service check from isAdsOn (isAdsActive).
    public static boolean showAds() {
        if (getService() != null) {
            return getService().isAdsAllowed();
        }
        return false;
    }

    // The showAppIntro overloads fill in defaults of position 0, indicator false and done button
    // true; for example, showAppIntro(a, items, true, 2) becomes showAppIntro(a, items, true, 2,
    // false, true).
    public static void showAppIntro(Activity activity, List<AppIntroElement> appIntroElements, boolean showButtonSkip) {
        if (getService() != null) {
            getService().showAppIntro(activity, appIntroElements, showButtonSkip, 0, false, true);
        }
    }

    public static void showAppIntro(Activity activity, List<AppIntroElement> appIntroElements, boolean showButtonSkip, int position) {
        if (getService() != null) {
            getService().showAppIntro(activity, appIntroElements, showButtonSkip, position, false, true);
        }
    }

    public static void showAppIntro(Activity activity, List<AppIntroElement> appIntroElements, boolean showButtonSkip, int position, boolean showIndicator) {
        if (getService() != null) {
            getService().showAppIntro(activity, appIntroElements, showButtonSkip, position, showIndicator, true);
        }
    }

    public static void showAppIntro(Activity activity, List<AppIntroElement> appIntroElements, boolean showButtonSkip, int position, boolean showIndicator, boolean showDoneButton) {
        if (getService() != null) {
            getService().showAppIntro(activity, appIntroElements, showButtonSkip, position, showIndicator, showDoneButton);
        }
    }

    // Forwards the dialog class to the service's showDialogGuide.
    public static void showDialogGuide(Activity activity, Class dialog) {
        if (getService() != null) {
            getService().showDialogGuide(activity, dialog);
        }
    }

    public static void showPollfish(int position) {
        if (getService() != null) {
            getService().showPollfish(position);
        }
    }

    // showRandomProduct below calls the same method with position 0, so its choice is fixed rather
    // than random here.
    public static void showProduct(Activity activity, int position) {
        if (is(GooConsole.GOOCONSOLE_PRODUCT_ON) && is(GooConsole.GOOCONSOLE_STORE_ON) && getService() != null) {
            getService().showProductImages(activity, position);
        }
    }

    public static void showRandomProduct(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PRODUCT_ON) && is(GooConsole.GOOCONSOLE_STORE_ON) && getService() != null) {
            getService().showProductImages(activity, 0);
        }
    }

    // The two-argument overload passes doAnimation as false.
    public static void showVideoGuide(Activity activity, boolean doAnimation, String moneyPointName) {
        if (getService() != null) {
            getService().showVideoGuide(activity, doAnimation, moneyPointName);
        }
    }

    public static void showVideoGuide(Activity activity, String moneyPointName) {
        if (getService() != null) {
            getService().showVideoGuide(activity, false, moneyPointName);
        }
    }

    // Gated on GOOCONSOLE_PROVERSION_ON.
    public static void solde(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PROVERSION_ON) && getService() != null) {
            getService().showPointStore(activity);
        }
    }

    public static long soldeValue(String moneyPointName) {
        if (getService() != null) {
            return getService().getBalance(moneyPointName);
        }
        return 0;
    }

    // The short overload sends null point name, null title and position 0.
    public static void soldeZone(Activity activity, LinearLayout linearLayoutZone) {
        if (getService() != null) {
            getService().showSoldeZone(activity, linearLayoutZone, null, null, 0);
        }
    }

    public static void soldeZone(Activity activity, LinearLayout linearLayoutZone, String moneyPointName, String title, int position) {
        if (getService() != null) {
            getService().showSoldeZone(activity, linearLayoutZone, moneyPointName, title, position);
        }
    }

    // store needs both the product and store keys.
    public static void store(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PRODUCT_ON) && is(GooConsole.GOOCONSOLE_STORE_ON) && getService() != null) {
            getService().showStore(activity);
        }
    }

    // Email and name go to the mailing-list subscription as given; nothing is checked here.
    public static void subscribeToML(String emailToUse, String nameToAdd) {
        if (getService() != null) {
            getService().subscribeToMailingList(emailToUse, nameToAdd);
        }
    }

    public static void supportUs(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_PROVERSION_ON) && getService() != null) {
            getService().showSupportUs(activity);
        }
    }

    // The sweetAlertDialog family takes either Strings or resource ids; the forms without
    // cancelable call the service overloads that omit it.
    public static void sweetAlertDialog(Activity ac, int what, String title, String message, String okBtnMessage) {
        if (getService() != null) {
            getService().showTextDialog(ac, what, title, message, okBtnMessage);
        }
    }

    public static void sweetAlertDialog(Activity ac, int what, int title, int message, int okBtnMessage) {
        if (getService() != null) {
            getService().showResDialog(ac, what, title, message, okBtnMessage);
        }
    }

    public static void sweetAlertDialog(Activity ac, int what, String title, String message, String okBtnMessage, boolean cancelable) {
        if (getService() != null) {
            getService().showTextDialog(ac, what, title, message, okBtnMessage, cancelable);
        }
    }

    public static void sweetAlertDialog(Activity ac, int what, int title, int message, int okBtnMessage, boolean cancelable) {
        if (getService() != null) {
            getService().showResDialog(ac, what, title, message, okBtnMessage, cancelable);
        }
    }

    // The WithAds variants route to the service's interstitial dialog methods with the same
    // arguments.
    public static void sweetAlertDialogWithAds(Activity ac, int what, String title, String message, String okBtnMessage) {
        if (getService() != null) {
            getService().showInterstitialTextDialog(ac, what, title, message, okBtnMessage);
        }
    }

    public static void sweetAlertDialogWithAds(Activity ac, int what, int title, int message, int okBtnMessage) {
        if (getService() != null) {
            getService().showInterstitialResDialog(ac, what, title, message, okBtnMessage);
        }
    }

    public static void sweetAlertDialogWithAds(Activity ac, int what, String title, String message, String okBtnMessage, boolean cancelable) {
        if (getService() != null) {
            getService().showInterstitialTextDialog(ac, what, title, message, okBtnMessage, cancelable);
        }
    }

    public static void sweetAlertDialogWithAds(Activity ac, int what, int title, int message, int okBtnMessage, boolean cancelable) {
        if (getService() != null) {
            getService().showInterstitialResDialog(ac, what, title, message, okBtnMessage, cancelable);
        }
    }

    // Forwards the activity to the service's openConfiguredLink.
    public static void termsAndConditions(Activity mActivity) {
        if (getService() != null) {
            getService().openConfiguredLink(mActivity);
        }
    }

    // The topDown overloads fill in "" for the description and false for notify when those are
    // omitted.
    public static void topDown(String from, long value, TopDownListener listener) {
        if (getService() != null) {
            getService().topDown(from, value, "", false, listener);
        }
    }

    public static void topDown(String from, long value, String description, TopDownListener listener) {
        if (getService() != null) {
            getService().topDown(from, value, description, false, listener);
        }
    }

    public static void topDown(String from, long value, String description, boolean notify, TopDownListener listener) {
        if (getService() != null) {
            getService().topDown(from, value, description, notify, listener);
        }
    }

    public static void topDown(String from, long value, boolean notify, TopDownListener listener) {
        if (getService() != null) {
            getService().topDown(from, value, "", notify, listener);
        }
    }

    // The parameter order here puts notify before description, but the call restores the service's
    // order: topDown("shop", 50, true, "hint", l) becomes topDown("shop", 50, "hint", true, l).
    public static void topDown(String from, long value, boolean notify, String description, TopDownListener listener) {
        if (getService() != null) {
            getService().topDown(from, value, description, notify, listener);
        }
    }

    // The name/type variants call the service's seven-argument topDown with the same defaults.
    public static void topDown(String from, String name, String type, long value, TopDownListener listener) {
        if (getService() != null) {
            getService().topDown(from, name, type, value, "", false, listener);
        }
    }

    public static void topDown(String from, String name, String type, long value, String description, TopDownListener listener) {
        if (getService() != null) {
            getService().topDown(from, name, type, value, description, false, listener);
        }
    }

    public static void topDown(String from, String name, String type, long value, boolean notify, TopDownListener listener) {
        if (getService() != null) {
            getService().topDown(from, name, type, value, "", notify, listener);
        }
    }

    public static void topDown(String from, String name, String type, long value, String description, boolean notify, TopDownListener listener) {
        if (getService() != null) {
            getService().topDown(from, name, type, value, description, notify, listener);
        }
    }

    // The topUp overloads mirror topDown: "" description and false notify by default, and
    // initValue passed in place of value.
    public static void topUp(String from, long initValue, TopUpListener listener) {
        if (getService() != null) {
            getService().topUp(from, initValue, "", false, listener);
        }
    }

    public static void topUp(String from, long initValue, boolean notify, TopUpListener listener) {
        if (getService() != null) {
            getService().topUp(from, initValue, "", notify, listener);
        }
    }

    public static void topUp(String from, long initValue, String description, TopUpListener listener) {
        if (getService() != null) {
            getService().topUp(from, initValue, description, false, listener);
        }
    }

    public static void topUp(String from, long initValue, String description, boolean notify, TopUpListener listener) {
        if (getService() != null) {
            getService().topUp(from, initValue, description, notify, listener);
        }
    }

    // The name/type variants of topUp go to the seven-argument service form.
    public static void topUp(String from, String name, String type, long initValue, TopUpListener listener) {
        if (getService() != null) {
            getService().topUp(from, name, type, initValue, "", false, listener);
        }
    }

    public static void topUp(String from, String name, String type, long initValue, boolean notify, TopUpListener listener) {
        if (getService() != null) {
            getService().topUp(from, name, type, initValue, "", notify, listener);
        }
    }

    public static void topUp(String from, String name, String type, long initValue, String description, TopUpListener listener) {
        if (getService() != null) {
            getService().topUp(from, name, type, initValue, description, false, listener);
        }
    }

    public static void topUp(String from, String name, String type, long initValue, String description, boolean notify, TopUpListener listener) {
        if (getService() != null) {
            getService().topUp(from, name, type, initValue, description, notify, listener);
        }
    }

    // track and trackAll make the identical logAndTrack call.
    public static void track(String key) {
        if (getService() != null) {
            getService().logAndTrack(key);
        }
    }

    public static void trackAll(String key) {
        if (getService() != null) {
            getService().logAndTrack(key);
        }
    }

    // The map is converted by mapToJson; without a service the result is "", not "{}".
    public static String transfertToJS(Map<String, String> params) {
        if (getService() != null) {
            return getService().mapToJson(params);
        }
        return "";
    }

    public static void unregisterEvent(Object event) {
        if (getService() != null) {
            getService().unregister(event);
        }
    }

    // The two validateInvitation overloads call different service methods: the named-point dialog
    // here and a prompt without a point name below.
    public static void validateInvitation(Activity activity, boolean automatic, String moneyPointName) {
        if (getService() != null) {
            getService().showInviteCodeDialog(activity, automatic, moneyPointName);
        }
    }

    public static void validateInvitation(Activity activity, boolean automatic) {
        if (getService() != null) {
            getService().showInviteCodePrompt(activity, automatic);
        }
    }

    // The no-url overload needs GOOCONSOLE_WEBSITE_ON, while the url overload below is ungated.
    public static void website(Activity activity) {
        if (is(GooConsole.GOOCONSOLE_WEBSITE_ON) && getService() != null) {
            getService().showWebsite(activity);
        }
    }

    public static void website(Activity activity, String url) {
        if (getService() != null) {
            getService().showWebsiteOption(activity, url);
        }
    }

    // The url goes to showWebView unchanged; no gate.
    public static void webview(Activity activity, String url) {
        if (getService() != null) {
            getService().showWebView(activity, url);
        }
    }

    // type and content go to showMedia as given.
    public static void zoomIt(Activity activity, String type, String content) {
        if (getService() != null) {
            getService().showMedia(activity, type, content);
        }
    }

    // ClientId returns the service's getAppId String, while appId() returns the int from
    // GooConsoleBase.getCurrentAppId().
    public static String ClientId() {
        if (getService() != null) {
            return getService().getAppId();
        }
        return "";
    }

    // Forwards to showRewardedOverlay with the apps string and the needed amount.
    public static void NotEnoughMessage(Activity mActivity, String apps, long needed) {
        if (getService() != null) {
            getService().showRewardedOverlay(mActivity, apps, needed);
        }
    }


    // MultiDex.install runs in attachBaseContext, after super, so that classes in secondary dex
    // files can be loaded by onCreate and everything after it.
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    // Creates the service and resets the shared flags map
    private void initService() {
        // Each call drops whatever instance the static field held and starts AppConstants.flags
        // from an empty map, so flags stored earlier are lost.
        service = new GooConsoleBase(getApplicationContext());
        AppConstants.flags = new HashMap<>();
    }

    @Override
    public void onApplicationPaused() {
        // The started, resumed and paused callbacks rebuild the service when the field is null, so
        // later static calls have an instance to use.
        if (service == null) {
            initService();
        }
        ConsoleUtils.logInfo("onApplicationPaused");
    }

    @Override
    public void onApplicationResumed() {
        if (service == null) {
            initService();
        }
        ConsoleUtils.logCacheEvent("runSynchronyService Run from onApplicationResumed");
        // Synchronisation goes through GooConsoleBase.getInstance() rather than the service field,
        // and runs on every resume with true.
        GooConsoleBase.getInstance().runSynchronisation(true);
        ConsoleUtils.logInfo("onApplicationResumed");
    }

    @Override
    public void onApplicationStarted() {
        if (service == null) {
            initService();
        }
        ConsoleUtils.logInfo("onApplicationStarted");
    }

    @Override
    public void onApplicationStopped() {
        // Unlike the other three callbacks, stopping does not rebuild the service; it only logs.
        ConsoleUtils.logInfo("onApplicationStopped");
    }

    @Override
    public void onCreate() {
        // ActiveAndroid is initialised before the service is built. The tracker is registered
        // before the context is stored, because activity callbacks only arrive after this method
        // returns.
        super.onCreate();
        ActiveAndroid.initialize(this);
        ActivityTracker mActivityTracker = new ActivityTracker(this);
        registerActivityLifecycleCallbacks(mActivityTracker);
        // context must be set before initService, or getService could not rebuild the service
        // later from it.
        context = getApplicationContext();
        initService();
    }
}
