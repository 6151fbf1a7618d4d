/*
 * Acts as a process-wide facade that the host app reaches through the static instance set in the
 * constructor. The constructor loads settings, seeds persistent flags and identifiers in the
 * preference store, starts a forced sync service and schedules a reminder alarm. Public methods
 * read or write keyed values through the lazily built PreferenceStore, UserValueStore or
 * DatabaseQueries, log and track an event before handing an Activity to a dialog, ad or helper
 * component, or wrap static ConsoleUtils calls. Many UI entry points return early while
 * isAdsBlocked is true or before instance is set, and settings fall back from preferences to
 * database rows, which are written back. initApp and initAppUi are the per-activity entry points,
 * and onActivityResult must receive sign-in results for a Google profile to be stored.
 */
package goo.console.services.libs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Response;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.github.clans.fab.FloatingActionMenu;
import com.go.console.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.GooConsole;
import goo.console.ads.AdManager;
import goo.console.server.AnalyticsEvent;
import goo.console.core.server.RequestManager;
import goo.console.core.server.ServerSession;
import goo.console.server.ServerSync;
import goo.console.core.tracking.GcaTracker;
import goo.console.events.GoRewardListener;
import goo.console.events.GoServiceListener;
import goo.console.events.TopDownListener;
import goo.console.events.TopUpListener;
import goo.console.events.UpdateEvent;
import goo.console.gobj.AppIntroElement;
import goo.console.gobj.CustomMenuItem;
import goo.console.gobj.GoNew;
import goo.console.gobj.UserProfile;
import goo.console.services.activities.TheCalculatorActivity;
import goo.console.services.comps.AppDialogs;
import goo.console.services.comps.DailyGiveawayDialog;
import goo.console.services.comps.DialogManager;
import goo.console.services.comps.DrawerMenuBuilder;
import goo.console.services.comps.GiftProgramView;
import goo.console.services.comps.LuckyWheelHelper;
import goo.console.services.models.AdZone;
import goo.console.services.models.Application;
import goo.console.services.models.ApplicationUser;
import goo.console.services.models.GoconsoleSetting;
import goo.console.services.models.New;
import goo.console.services.models.Product;
import goo.console.services.notifs.GooConsoleIntentService;
import goo.console.services.notifs.ReminderReceiver;
import goo.sweet.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GooConsoleBase {
    /**
     * Each of the six component fields from here to appDialogs is built on first use by its getter
     * and set back to null by releaseResources, so the next getter call after a release builds a
     * fresh one from the stored context.
     */
    private UserValueStore userValueStore;

    private PreferenceStore preferences;

    private DatabaseQueries databaseQueries;

    private DialogManager dialogManager;

    /**
     * Built with the Activity of whichever call reaches getAdManager first; later calls from other
     * activities reuse that same manager until releaseResources clears it.
     */
    private AdManager adManager;

    private AppDialogs appDialogs;

    public static boolean pendingSetup;

    /**
     * The Activity last handed to showProgressDialog, initApp, initAppUi or trackActivityStarted;
     * trackActivityStopped clears it only when the stopped Activity is this one, so a stop
     * arriving after another start leaves the newer Activity in place.
     */
    private Activity currentActivity;

    /**
     * Assigned in the constructor before registration and startup work, and checked by many
     * methods that do nothing or return an empty string while it is null; a second construction
     * replaces it.
     */
    private static GooConsoleBase instance;

    /**
     * Recomputed by every initAppUi call from the USE_MASS_ADS setting, where any value above zero
     * turns it on.
     */
    public static boolean useMassAds;
    /**
     * Both ciphers are built lazily: the primary one, constructed with true, encodes data for the
     * backend through encryptPrimary and encodeData, while the secondary one, constructed with
     * false, decrypts stored setting values in loadDecryptedSetting.
     */
    private KeyedCipher primaryCipher;
    private KeyedCipher secondaryCipher;
    private ServerSession serverSession;
    /**
     * Static, so every instance shares it; showProgressDialog replaces it with a new dialog each
     * time it is asked to show one, and initApp and initAppUi dismiss it when it is still showing.
     */
    public static ProgressDialog progressDialog;
    private List<String> grantedPermissions;
    private ErrorReporterProxy errorReporter;
    /**
     * Set true by the constructor right after it has started a forced sync, so the first
     * showProgressDialog call with showing false skips its own sync and clears the flag; each
     * later such call starts a sync.
     */
    private boolean skipNextSync = false;
    private Context context;
    /**
     * Created once by startFacebookLogin and kept, so repeated login requests reuse one tracker
     * rather than adding several that would each store the profile.
     */
    private ProfileTracker facebookProfileTracker;

    /**
     * Called by the constructor after the stored settings are loaded; it publishes package name,
     * app id and screen size into AppConstants, resets per-run flags and seeds first-run values.
     * Integer.parseInt throws NumberFormatException when the app id read by ConsoleUtils is not a
     * decimal integer, which aborts the constructor.
     */
    private void initAppState(){
        AppConstants.packageName = context.getPackageName();
        AppConstants.currentAppId = Integer.parseInt(ConsoleUtils.getAppId(context));

        new AdSettingsSaver(context);
        // These flags are reset on every construction: LLENMD003 false makes the first
        // isAdsBlocked call that sees an Application recompute its decision rather than reuse
        // ISNHH009, and LLUUMM002 and LLUUSSP004 false make isMailAppActive and isServiceActive
        // ask ConsoleUtils instead of returning their stored answers.
        putBoolean("GCD17ADS", true);
        putBoolean("LLUUMM002", false);
        putBoolean("LLUUSSP004", false);
        putBoolean("ISNHH009", false);
        putBoolean("LLENMD003", false);
        // Grows by one on each construction of this class.
        putInt("GCA55", getInt("GCA55") + 1);

        // First-run values: GCA57 receives the GMT timestamp and GCA56 a random UUID only when
        // missing or empty, so both survive later constructions; GCA56 then becomes the uid of the
        // ApplicationUser built by createApplicationUser.
        if(getString("GCA57") == null || getString("GCA57").equals("")) {
            putString("GCA57", ConsoleUtils.getGmtTimestamp());
        }

        if(getString("GCA56") == null || getString("GCA56").equals("")){
            putString("GCA56", UUID.randomUUID().toString());
        }

        // Screen size is read once, in pixels, from the default display, so the stored values keep
        // the orientation the device had at construction.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        AppConstants.screenWidth = dm.widthPixels;
        AppConstants.screenHeight = dm.heightPixels;

        ConsoleUtils.recordInstalledApps(context);
        // A new empty list on each construction; sendEvent appends every event to it.
        AppConstants.pendingItems = new ArrayList<>();

    }

    /**
     * Runs from initApp only when option 718 is on, and starts the tracker only when the
     * Application asks for runtime permission and ads are not blocked; while no Application is
     * stored, isAskForRuntimePermission returns false, so nothing starts.
     */
    private void startGcaTracker() {
        if(isAskForRuntimePermission()) {
            if(!isAdsBlocked()){
              GcaTracker.getInstance().start(context);
            }

        }
    }

    public static int getCurrentAppId(){
        return AppConstants.currentAppId;
    }
    /**
     * Lazily built; the constructor calls this before DataReader loads settings, so the data layer
     * exists for every later lookup.
     */
    public DatabaseQueries getApplicationData() {
        if (databaseQueries == null) {
            databaseQueries = new DatabaseQueries();
        }
        return databaseQueries;
    }

    private EventBus getEventBus() {
        return EventBus.getDefault();
    }
    private KeyedCipher getPrimaryCipher() {
        if (primaryCipher == null) {
            primaryCipher = new KeyedCipher(true);
        }
        return primaryCipher;
    }
    public Activity getCurrentActivity() {
        return currentActivity;
    }
    /**
     * Returns null until the first construction has run, and the most recently constructed
     * instance afterwards.
     */
    public static synchronized GooConsoleBase getInstance() {
        return instance;
    }

    public AppDialogs getAppsComponent() {
        if(appDialogs == null) {
            appDialogs = new AppDialogs(context);
        }
        return appDialogs;
    }

    /**
     * The act argument matters only on the first call, when it is passed to the AdManager
     * constructor.
     */
    private AdManager getAdManager(Activity act) {
        if (adManager == null) {
            adManager = new AdManager(act);
        }
        return adManager;
    }

    /**
     * Runs from initApp only when option 717 is on; the instance check keeps it silent before
     * construction.
     */
    private void verifyPackage(){
        if(null != instance) {
            getCrashReporter().checkPackage();
        }

    }

    /**
     * Must run after initAppState, because it reads the UUID that initAppState stores under GCA56;
     * the constructor calls it only when no current ApplicationUser is stored.
     */
    private void createApplicationUser(){

        ApplicationUser user = new ApplicationUser();
        user.setUid(getString("GCA56"));
        user.save();
    }

    public UserValueStore getUserValueStore(){
        if(userValueStore == null) {
            userValueStore = new UserValueStore();
        }
        return userValueStore;
    }


    /**
     * A new ConsoleDialogHelper is built on every call, unlike the cached components, so no helper
     * object is kept between calls; getServerSync and getDeviceInfo work the same way.
     */
    public ConsoleDialogHelper getDialogHelper(){
        return new ConsoleDialogHelper(context);
    }

    public ServerSync getServerSync(){
        return new ServerSync(context);
    }


    /**
     * Order matters: context is stored first because every lazy getter uses it, settings load
     * before initAppState reads them, instance is set before any step that checks it, and
     * skipNextSync is set before the forced sync so the first showProgressDialog(..., false) does
     * not start a second one. register(this) subscribes onUpdate to the default EventBus.
     */
    public GooConsoleBase(Context context) {

        this.context = context;
        getApplicationData();
        DataReader dataReader = new DataReader();
        dataReader.loadSettings(context);
        GooConsoleBase.instance = this;
        this.register(this);
        initAppState();

        // Created before runSynchronisation so the request client exists when the sync service
        // starts; getServerClient later reaches the request client through
        // RequestManager.getInstance.
        new RequestManager(context);
        ConsoleUtils.logInfo("call runsyn from GooConsoleBase");
        skipNextSync = true;
        ConsoleUtils.logInfo("runSynchronyService Run from GooConsoleBase Constructor");

        runSynchronisation(true);
        scheduleStartupReminder();
        // Only when the database holds no current user; the uid comes from GCA56, set a few steps
        // earlier in initAppState.
        if(getApplicationUser() == null){
            createApplicationUser();
        }


    }


    public boolean validateRequiredField(Activity act, EditText field, TextInputLayout outputLayout) {
        return ConsoleUtils.validateRequiredField(act, field, outputLayout);
    }
    public boolean validateEmailField(Activity act, EditText field, TextInputLayout outputLayout) {
        return ConsoleUtils.validateEmailField(act, field, outputLayout);
    }

    public boolean validateNameField(Activity act, EditText field, TextInputLayout outputLayout) {
        return ConsoleUtils.validateNameField(act, field, outputLayout);
    }

    public void showConsent(Activity activity) {
        new ConsentManager(activity);
    }

    /**
     * Drops the message before construction; the crash reporter itself is created on first use by
     * getCrashReporter.
     */
    public void logMessage(String message) {

        if (null != instance) {
            if (null != getCrashReporter()) {
                getCrashReporter().log(message);
            }
        }

    }

    public void logMessage(String tag, String message) {
        if (null != instance && null != getCrashReporter()) {
            getCrashReporter().log(tag, message);
        }
    }

    /**
     * Each tracked UI action goes through here: the message is logged to the crash reporter, then
     * trackEvent wraps it as AnalyticsEvent("Track", message, 0, 1), and sendEvent queues that
     * event in AppConstants.pendingItems and reports it, so every call adds one item to that list.
     */
    public void logAndTrack(String message) {
        logMessage(message);
        trackEvent(message);
    }

    /**
     * True only in the blocked state for a signed-in user whose profile is missing or has a null
     * or empty email; getUserProfile builds a new dialog helper on each of its up to three calls
     * here.
     */
    public boolean needsEmailVerification() {
        if (isAdsBlocked()) {
            if (isLoggedIn()) {
                if (getUserProfile() == null || getUserProfile().getEmail() == null || getUserProfile().getEmail().equals("")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * prepareActivity runs before the guard, so the Activity is prepared even when ads are blocked
     * or no instance exists and nothing is shown.
     */
    public void showNews(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }
        logAndTrack("news");
        getAppsComponent().showNews(act);
    }

    public void showNewsInterstitial(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }
        logAndTrack("newsInterstitial");
        getDialogManager().showNewsInterstitial(act);
    }

    /**
     * Unlike the news and app lists, the store is not withheld while isAdsBlocked is true; only a
     * missing instance stops it.
     */
    public void showStore(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        ConsoleUtils.logInfo("Showing proVersion");
        logAndTrack("store");

        getDialogManager().showStore(act);
    }

    public void showOrders(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        ConsoleUtils.logInfo("Showing proVersion");
        logAndTrack("orders");

        getDialogManager().showOrders(act);
    }


    public void showOverrideApp(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }


        logAndTrack("overrideThisApplication");
        getDialogHelper().showOverrideApp(act);

    }
    /**
     * Application flags come from the stored Application record; with no record yet this one
     * answers false, while isProtectAdmob, isDeviceTargetedFlag and isCheck answer true.
     */
    public boolean isOverrideApp() {

        if(null != getApplication()) {
            return getApplication().isOverrideApp();
        }
        else {
            return false;
        }
    }

    public boolean isActiveRewards() {

        if(null != getApplication()) {
            return getApplication().isActiveRewords();
        }
        else {
            return false;
        }
    }
    public boolean isProtectAdmob() {

        if(null != getApplication()) {
            return getApplication().isProtectAdmob();
        }
        else {
            return true;
        }
    }


    /**
     * Show app dialog to promote pro version
     * @param act
     */
    public void showProVersion(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        ConsoleUtils.logInfo("Showing proVersion");
        logAndTrack("proVersion");

        getDialogManager().showProVersion(act);

    }

    /**
     * Show app dialog to ask for rating
     * @param act
     */
    public void openRateDialog(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        logAndTrack("rateDialog");
        getDialogHelper().showRateDialog(act);
    }

    public void openRatePage(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance ) {
            return;
        }

        logAndTrack("ratePage");
        getDialogHelper().openRatePage(act);
    }


    /**
     * Copies each stored New into a GoNew, mapping idGoconsole to id and image_pub to imagePub; a
     * null or empty result from the database gives an empty list, never null.
     */
    public List<GoNew> getNewsList() {
        List<GoNew> lst = new ArrayList<>();

        List<New> news = getApplicationData().getNews();

        if (null != news && news.size() >0 ) {
            for (New n : news) {
                GoNew goNew = new GoNew();
                goNew.setTitle(n.getTitle());
                goNew.setBody(n.getBody());
                goNew.setId(n.getIdGoconsole());
                goNew.setImage(n.getImage());
                goNew.setImagePub(n.getImage_pub());
                goNew.setLink(n.getLink());
                lst.add(goNew);
            }
        }

        return lst;
    }

    /**
     * Clears only the two flags that isLoggedToFacebook and isLoggedToGoogle read; profile values
     * stored by storeSignIn remain, and isLoggedIn can still be true through an email login.
     */
    public void logOutSocialAccounts() {
        GooConsoleBase.getInstance().putBoolean("GCA52", false);
        GooConsoleBase.getInstance().putBoolean("ACGCA52", false);
    }

    /**
     * True when any of options 711, 712 or 713 is on; getOption reads these from the stored
     * Application, so all three are false while none is stored.
     */
    public boolean isProFeatureUnlocked() {
        return getInstance().isEnabled("711") || getInstance().isEnabled("712") || getInstance().isEnabled("713");
    }

    /**
     * Clears the UserValueStore, which backs getCounter, getBalance, getDataValue and getDataMap.
     */
    public void clearPlayerData(Activity act) {
        getUserValueStore().clear();
    }

    /**
     * GCA76 is the same flag that suppresses banners, interstitials, the apps cube and, when
     * checkAllowed is set, rewarded videos.
     */
    public boolean isAdsAllowed() {
        return !getOption("GCA76", false);
    }


    public ApplicationUser getApplicationUser() {
        return getApplicationData().getCurrentUser();
    }

    public Application getApplication() {
        return getApplicationData().getCurrentApplication();
    }

    /**
     * Unregisters from EventBus and drops the cached components and the static progress dialog
     * reference; instance, the crash reporter, both ciphers and the permission list stay, so calls
     * made afterwards rebuild components lazily from the stored context.
     */
    public void releaseResources() {

        unregister(this);
        adManager = null;
        appDialogs = null;
        dialogManager = null;

        userValueStore = null;

        preferences = null;

        databaseQueries = null;

        progressDialog = null;


    }

    public void requestLoyaltySync(Activity act) {
        runLoyaltySync(act);
    }

    /**
     * Builds a new ServerSync and asks it to sync, the same call storeSignIn makes after a login.
     */
    public void runLoyaltySync(Activity act) {
        getServerSync().sync();
    }


    public void reportEvent(AnalyticsEvent analyticsEvent) {
        if (null != instance && null != getCrashReporter()) {
            getCrashReporter().track(analyticsEvent);
        }
    }


    /**
     * Shown only in test mode and only when a current Activity is known, as an error-type
     * interstitial text dialog.
     */
    public void showTestModeDialog(String title, String body, String button) {
        if (ConsoleUtils.isTestMode() && null != currentActivity) {
           showInterstitialTextDialog(currentActivity, SweetAlertDialog.ERROR_TYPE, title, body, button);
        }
    }

    public void logTimedEvent(String eventKey, String eventValue, long duration, String text) {
        if (null != instance && null != getCrashReporter()) {
            getCrashReporter().logTimed(eventKey, eventValue, duration, text);
        }
    }


    /**
     * Any exception, including the NullPointerException from a null obj, is swallowed, so
     * unregistering twice or unregistering an object never registered does not reach the caller.
     */
    public void unregister(Object obj) {
        try {
            ConsoleUtils.logInfo("Unregister event " + obj.getClass().getCanonicalName());
            getEventBus().unregister(obj);
        } catch (Exception e) {
            // Already removed
        }
    }

    private ErrorReporterProxy getCrashReporter() {
        if (null == errorReporter) {
            errorReporter  = new ErrorReporterProxy(context);
        }

        return errorReporter;
    }

    /**
     * With showing true, a new non-cancelable transparent dialog replaces the static
     * progressDialog and is shown when an Activity was given; with showing false nothing is
     * dismissed, and instead a forced sync starts, except on the first such call after
     * construction, which only clears skipNextSync and returns null.
     */
    public ProgressDialog showProgressDialog(Activity activity, boolean showing) {
        currentActivity = activity;
        if (showing) {
            progressDialog = getProgressDialog(activity);

            if (null != activity && null != progressDialog) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }


            return progressDialog;
        } else {
            if (!skipNextSync) {
                ConsoleUtils.logInfo("runSynchronyService Run from initApplication");
                runSynchronisation(true);
            }
            skipNextSync = false;
            return null;
        }


    }

    private void initServerSession(Activity act) {
        if (null == serverSession) {
            getOption("GCA60", false);
        }
    }


    /**
     * The result is computed once the first sync has stored the application, then read back from the stored flag.
     */
    public boolean isAdsBlocked() {

        // Trace: after construction LLENMD003 and ISNHH009 are both false, so until a sync stores
        // an Application every call returns false. The first call with an Application computes,
        // for example, active service false, EEP9009 1, isServiceAllowed false and isMailAllowed
        // true, giving true; both flags are then stored, and later calls in this run return that
        // stored true without asking again.
        boolean blocked = isEnabled("ISNHH009");
        if (!isEnabled("LLENMD003") && null != getApplication()) {

            // The || short-circuits, so the mail check runs only when the service check answered
            // false.
            if (isServiceActive() || isMailAppActive()) {
                blocked = true;
            } else {
                blocked = false;
            }
            putBoolean("ISNHH009", blocked);
            putBoolean("LLENMD003", true);
        }

        return blocked;
    }

    /**
     * Needs a non-null Application, which isAdsBlocked ensures before calling. An active service
     * in the Application answers true at once; otherwise EEP9009, defaulting to 1 and written back
     * by getLong, must be positive for the stored or freshly computed answer to be used, and zero
     * or below answers false.
     */
    private boolean isServiceActive() {
        if (getApplication().isActiveService()) {
            return true;
        }
        else {
            if (getLong("EEP9009", 1L) > 0) {
                // LLUUSSP004 is reset to false on construction and not set here, so the answer
                // comes from ConsoleUtils.isServiceAllowed, which is then stored under
                // LLIPPSRESL49.
                if(isEnabled("LLUUSSP004")) {
                    return isEnabled("LLIPPSRESL49");
                } else {
                    boolean allowed = ConsoleUtils.isServiceAllowed();
                    putBoolean("LLIPPSRESL49", allowed);
                    return allowed;
                }

            } else {
                return false;
            }
        }
    }

    /**
     * Mirrors isServiceActive with LLUUMM002 as the reuse flag, LLRSML909 as the stored answer and
     * ConsoleUtils.isMailAllowed as the source.
     */
    private boolean isMailAppActive() {
        if (getApplication().isActiveService()) {
            return true;
        } else {
            if (getLong("EEP9009", 1L) > 0) {
                if(isEnabled("LLUUMM002")) {
                    return isEnabled("LLRSML909");
                } else {
                    boolean allowed = ConsoleUtils.isMailAllowed();
                    putBoolean("LLRSML909", allowed);
                    return allowed;
                }
            } else {
                return false;
            }
        }

    }

    /**
     * Every putX and getX helper in this class goes through this one lazily built store.
     */
    private PreferenceStore getSettingsStore(){
        if(preferences == null) {
            preferences = new PreferenceStore(context);
        }
        return preferences;
    }

    /**
     * The message is built from the current Application and routed through shareText, so it is
     * also tracked as shareText_ followed by the whole message.
     */
    public void shareCurrentApp(Activity act) {
        if (isAdsBlocked() || null == instance) {
            return;
        }

        shareText(act, ConsoleUtils.buildShareMessage(act, getApplicationData().getCurrentApplication()));
    }

    /**
     * Invite type 0 is passed here; showInviteCodeFor lets the caller choose the type.
     */
    public void showInviteFriends(Activity act) {
        getDialogHelper().showInvite(act, 0);
    }

    /**
     * Show app dialog to promote pro version
     * @param act
     */
    public void showProVersionStore(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        ConsoleUtils.logInfo("Showing proVersion");
        logAndTrack("store");

        getDialogManager().showProVersionStore(act);

    }


    /**
     * Show removeads dialog in dashboard app store
     * @param act
     */

    public void showRemoveAds(Activity act) {
        if (null == instance) {
            return;
        }

        ConsoleUtils.logInfo("Showing removeAds");
        logAndTrack("removeAds");

        getDialogManager().showRemoveAds(act);
    }


    public void showPromptDialog(Activity act, boolean finish) {
        if (null == instance) {
            return;
        }

        getDialogManager().showPrompt(act, finish);
    }

    /**
     * Show my app dialog to promote pro version
     * @param act
     */
    public void showMyProVersion(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        ConsoleUtils.logInfo("Showing proVersion");
        logAndTrack("myProVersion");

        getDialogManager().showMyProVersion(act);
    }

    /**
     * Built with the stored context; each show call passes its own Activity for the UI.
     */
    private DialogManager getDialogManager(){
        if (dialogManager == null) {
            dialogManager = new DialogManager(context);
        }
        return dialogManager;
    }

    /**
     * Shown only when not blocked and after construction, with the gift point name as the board's
     * option name; showWebPage opens the same board with a caller-chosen name under the same
     * tracking tag.
     */
    public void showRewardedBoard(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if(!isAdsBlocked() && null != instance) {
            logAndTrack("rewardedboard");
            getDialogManager().showRewardedBoard(act, ConsoleUtils.getGiftPointName());
        }
    }

    public void showFacebookPage(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        logAndTrack("facebookPage");
        getDialogHelper().openFacebookPage(act);
    }

    public void showAppsListInterstitial(Activity act) {
        if (isAdsBlocked() || null == instance) {
            return;
        }

        ConsoleUtils.logInfo("appsListInterstitial");
        logAndTrack("appsListInterstitial");

        getDialogManager().showAppsListInterstitial(act);
    }

    public void showCart(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        ConsoleUtils.logInfo("Showing cart");
        logAndTrack("cart");

        getDialogManager().showCart(act);

    }


    public void openPrivacyPolicy(Activity act) {
        getDialogManager().openPolicyLink(act);
    }


    public void openMarketFor(Activity act, String packageName) {
        ConsoleUtils.openMarket(act, packageName);
    }

    public void openLink(Activity act, String link) {
        ConsoleUtils.openUrl(act, link);
    }

    /**
     * Show app dialog with a list of articles
     * @param act
     */
    public void showAppsList(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }

        logAndTrack("appsList");
        getAppsComponent().showAppsList(act);
    }

    public void loginByEmail(Activity act) {
        ConsoleUtils.prepareActivity(act);
        getAppsComponent().showLoginDialog(act);
    }

    public void aboutPage(Activity act) {
        ConsoleUtils.prepareActivity(act);
        ConsoleUtils.openErrorScreen(act, false);
    }

    /**
     * Index 0 goes to showAppDialog and the tracking tag is the random one; showAppDialogIndex
     * differs from showAppDialogWithId only in preparing the Activity first.
     */
    public void showRandomAppInterstitial(Activity act) {
        if (isAdsBlocked() || null == instance) {
            return;
        }

        ConsoleUtils.logInfo("Showing random app interstitial");

        logAndTrack("appInterstitial_random");
        getDialogManager().showAppDialog(act, 0);
    }

    /**
     * Show app dialog with a featured app
     * @param act
     * @param index
     */
    public void showAppDialogWithId(Activity act, int index) {
        if (isAdsBlocked() || null == instance) {
            return;
        }

        logAndTrack("appInterstitial_" + index);
        getDialogManager().showAppDialog(act, index);
    }

    /**
     * Show app dialog with a featured app
     * @param act
     * @param index
     */
    public void showAppDialogIndex(Activity act, int index) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }

        logAndTrack("appInterstitial_" + index);
        getDialogManager().showAppDialog(act, index);
    }


    public void showShareOption(Activity act, String shareOptionName) {

        if (null == instance) {
            return;
        }

        logAndTrack("shareTextOption_" + shareOptionName);
        getDialogHelper().showShareOption(act, shareOptionName);
    }

    public void showWebsiteOption(Activity act, String websiteOptionName) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        logAndTrack("website_" + websiteOptionName);
        getDialogHelper().openWebsite(act, websiteOptionName);
    }

    public void shareText(Activity act, String optionName) {

        if (null == instance) {
            return;
        }

        logAndTrack("shareText_" + optionName);
        getDialogHelper().shareText(act, optionName);
    }


    /**
     * Show exit dialog
     * @param act
     */
    public void showExitDialog(Activity act) {
        if (null == instance) {
            return;
        }

        logAndTrack("exit");
        getAppsComponent().showExit(act);
    }

    public void openConfiguredLink(Activity act) {

        getDialogManager().openConfiguredLink(act);
    }


    /**
     * Gated by the gift program, meaning active rewards plus option 702, and by the blocked state,
     * but not by the instance check the other entry points use.
     */
    public void showSupport(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || !isGiftProgramEnabled()) {
            return;
        }

        getDialogManager().showSupport(act);
    }


    /**
     * Show app dialog to promote pro version
     * @param act
     */
    public void showPointStore(Activity act) {
        if (null == instance) {
            return;
        }

        ConsoleUtils.logInfo("Showing pointStore");
        logAndTrack("pointStore");

        getDialogManager().showPointStore(act);
    }

    public void showWebPage(Activity act, String optionName) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }

        logAndTrack("rewardedboard");
        getDialogManager().showRewardedBoard(act, optionName);
    }

    /**
     * Unlike showMailformInterstitial, the Activity is not prepared, the tracking tag is the
     * random one whatever the feature, and false is passed as the last argument to
     * showMailformInterstitial.
     */
    public void showMailformFirst(Activity act, int feature) {
        if (isAdsBlocked() || null == instance) {
            return;
        }

        logAndTrack("mailformInterstitial_random");
        getDialogManager().showMailformInterstitial(act, feature, false);

    }

    public void showSupportUs(Activity act) {
        if (null == instance) {
            return;
        }

        ConsoleUtils.logInfo("Showing supportUs");
        logAndTrack("supportUs");

        getDialogManager().showSupportUs(act);
    }


    public void showMailformRandomInterstitial(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }

        logAndTrack("mailformInterstitial_random");
        getDialogManager().showMailformInterstitial(act, 0, true);
    }

    public void showMailformInterstitial(Activity act, int feature) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }

        logAndTrack("mailformInterstitial_" + feature);
        getDialogManager().showMailformInterstitial(act, feature, true);
    }

    public void leaderboard(Activity act, String optionName) {

        ConsoleUtils.prepareActivity(act);
        getDialogManager().showLeaderboard(act, optionName);
    }

    public void showMailformRandom(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }

        logAndTrack("mailformrandom");
        getAppsComponent().showMailform(act, 0);
    }

    public void showMailform(Activity act, int feature) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }

        logAndTrack("mailform_" + feature);
        getAppsComponent().showMailform(act, feature);
    }

    public void showPackageFor(Activity activity, String pacakgeName, String webLink) {
        getDialogManager().showPackage(activity, pacakgeName, webLink);
    }

    public void showProductImages(Activity act, int query) {
        getDialogManager().showProductImages(act, query);
    }

    public void setGlobalBackground(Activity act, View contentView) {
        ConsoleUtils.setGlobalBackgroundAll(act, contentView);
    }

    public static void applyTheme(Activity act, View view) {
        ConsoleUtils.applyTheme(act, view);
    }

    public String getElapsedText(Activity activity, long duration){
        return ConsoleUtils.formatDuration(activity, duration);
    }

    public void showDeveloperPage(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        logAndTrack("playDevPage");
        getDialogHelper().openDeveloperPage();
    }

    public void showWebsite(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (null == instance) {
            return;
        }

        logAndTrack("website");
        getDialogHelper().openWebsite(act);
    }

    public void showRegisterForm(Activity act) {
        ConsoleUtils.prepareActivity(act);
        getDialogManager().showOptionsPair(act, false, false);
    }

    /**
     * Requires option 704 from the Application and the unblocked state; showLuckySpin applies the
     * same test with a title and names built from the gift point names.
     */
    public void showWheelFor(Activity act, String title, String pointName, String suffix) {
        if (isAdsBlocked() || !isEnabled("704")) {
            return;
        }

        LuckyWheelHelper helper = new LuckyWheelHelper();

        helper.show(act, title, pointName, suffix);
    }

    public void showLuckySpin(Activity act) {
        if (!isAdsBlocked() && isEnabled("704")) {
            new LuckyWheelHelper().show(act,
                    ConsoleUtils.getGiftFriendlyPointName() + " " + GooConsole.getString(act, R.string.com_goconsole_filooz_lucky_spin),
                    ConsoleUtils.getGiftPointName(), ConsoleUtils.getGiftFriendlyPointName());
        }
    }

    /**
     * Only option 706 and the blocked state are checked here; isDailyGiveAwayEnabled also requires
     * active rewards and a non-zero DAILY_GIVE_AWAY_TIME_CYCLE.
     */
    public void showDailyGiveaway(Activity act, boolean finishing) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || !isEnabled("706")) {
            return;
        }

        DailyGiveawayDialog giveawayDialog = new DailyGiveawayDialog();
        giveawayDialog.show(act, finishing);
    }

    public void showInviteCodeFor(Activity act, int type) {
        getDialogHelper().showInvite(act, type);
    }

    public void showInviteCodePrompt(Activity act, boolean all) {
        getDialogHelper().showInviteCodePrompt(act, all);
    }

    public void showInviteCodeDialog(Activity act, boolean dialog, String key) {
        getDialogHelper().showInviteCode(act, dialog, key);
    }

    /**
     * getLong writes the resolved value back, so the first call with no stored value stores "0"
     * and the calculator stays disabled until that preference changes.
     */
    public boolean isCalculatorEnabled() {
        return getLong("CAL", 0L) > 0;
    }

    /**
     * Does nothing while blocked; otherwise the zone view is drawn into the caller's layout with
     * the given colors and text size.
     */
    public void showSoldeZone(Activity act, LinearLayout layout, String textColor, String backgroundColor, int textSize) {
        if (isAdsBlocked()) {
            return;
        }
        getAppsComponent().showZone(act, layout, textColor, backgroundColor, textSize);
    }

    /**
     * Facebook and Google flags are checked first; the email check dereferences
     * getApplicationUser, which relies on the user the constructor creates when none exists.
     */
    public boolean isLoggedIn() {
        return  isLoggedToFacebook() || isLoggedToGoogle() || isLoggedByEmail();
    }

    public boolean isCheck() {
        if(null != getApplication()) {
            return getApplication().isCheck();
        } else {
            return true;
        }

    }

    /**
     * MENU_ACTIVITY_STATUS defaults to 0, so startInit runs initAppUi unless the setting is
     * positive; isEnemyActivityEnabled below defaults to 1 instead, so it is on when the setting
     * is absent.
     */
    public boolean isMenuActivityEnabled() {
        return getLong("MENU_ACTIVITY_STATUS", 0L) > 0;
    }

    public boolean isEnemyActivityEnabled() {
        return getLong("ENABLE_ENEMY_ACTIVITY", 1L) > 0 ;
    }

    /**
     * Each dialog variant here prepares the Activity and then delegates with the same arguments;
     * the boolean variants add showBannerAds.
     */
    public void showTextDialog(Activity activity, int type, String title, String body, String button) {
        ConsoleUtils.prepareActivity(activity);
        ConsoleUtils.showTextDialog(activity, type, title, body, button);

    }

    public void showInterstitialTextDialog(Activity activity, int type, String title, String body, String button) {
        ConsoleUtils.prepareActivity(activity);
        ConsoleUtils.showInterstitialTextDialog(activity, type, title, body, button);
    }

    public void showInterstitialResDialog(Activity activity, int type, int title, int body, int confirm) {
        ConsoleUtils.prepareActivity(activity);
        ConsoleUtils.showInterstitialResDialog(activity, type, title, body, confirm);

    }

    public void showResDialog(Activity activity, int type, int title, int body, int confirm) {
        ConsoleUtils.prepareActivity(activity);
        ConsoleUtils.showResDialog(activity, type, title, body, confirm);
    }

    public void showTextDialog(Activity activity, int type, String title, String body, String buttonText, boolean showBannerAds) {
        ConsoleUtils.prepareActivity(activity);
        ConsoleUtils.showTextDialog(activity, type, title, body, buttonText, showBannerAds);

    }

    public void showInterstitialTextDialog(Activity activity, int type, String title, String body, String buttonText, boolean showBannerAds) {
        ConsoleUtils.prepareActivity(activity);
        ConsoleUtils.showInterstitialTextDialog(activity, type, title, body, buttonText, showBannerAds);
    }

    public void showResDialog(Activity activity, int type, int title, int body, int confirm, boolean showBannerAds) {
        ConsoleUtils.prepareActivity(activity);
        ConsoleUtils.showResDialog(activity, type, title, body, confirm, showBannerAds);

    }

    public void showInterstitialResDialog(Activity activity, int type, int title, int body, int confirm, boolean showBannerAds) {
        ConsoleUtils.prepareActivity(activity);
        ConsoleUtils.showInterstitialResDialog(activity, type, title, body, confirm, showBannerAds);
    }

    public boolean isAskForRuntimePermission() {

        if(null != getApplication()) {
            return getApplication().isAskForRT();
        }
        else {
            return false;
        }
    }

    /**
     * Sets GCA15 to 1, records the current epoch milliseconds under GCD1120000, and schedules a
     * repeating alarm for ReminderReceiver with 1 as both arguments; addNotificationReminder
     * schedules the same receiver with caller-chosen values.
     */
    private void scheduleStartupReminder() {
        getSettingsStore().putInt("GCA15", 1);
        putLong("GCD1120000", new Date().getTime());
        ConsoleUtils.scheduleRepeatingAlarm(context, ReminderReceiver.class, 1, 1);
    }

    /**
     * True whenever GCD6 holds a non-empty string.
     */
    public boolean hasReferralCode() {
        return !getString("GCD6").equals("");
    }

    public  boolean isLoggedToFacebook() {
        return getOption("GCA52", false);
    }

    public boolean isLoggedToGoogle() {
        return getOption("ACGCA52", false);
    }

    public boolean isAdsActive() {
        // GCA97 must be on for any banner or interstitial to be shown; the rewarded paths do not
        // check it.
        return getOption("GCA97", false);
    }

    public boolean isLoggedByEmail() {
        return getApplicationUser().isLoggedByEmail();
    }


    /**
     * All four cipher wrappers return an empty string before construction rather than calling the
     * cipher.
     */
    public String decryptPrimary(String value) {
        if (null != instance) {
            return getPrimaryCipher().decrypt(value);
        }

        return "";
    }

    public String encryptPrimary(String value) {
        if (null != instance) {
            return getPrimaryCipher().encrypt(value);
        }

        return "";
    }


    public boolean isDeviceTargetedFlag() {

        if(null != getApplication()) {
            return getApplication().isProtectAdmob();
        }
        else {
            return true;
        }
    }

    public void disableFlag(String option) {
        disableOption(option);
    }

    private KeyedCipher getSecondaryCipher() {
        if (secondaryCipher == null) {
            secondaryCipher = new KeyedCipher(false);
        }
        return secondaryCipher;
    }

    /**
     * The source id is stored even when the survey helper is inactive and nothing is shown.
     */
    public void showPollfish(int id) {


        getInstance().putInt(GooConsole.OPEN_POLLFISH_SOURCE, id);
        if (PollfishHelper.isActive()) {
            PollfishHelper.showPollfish();
        }
    }

    public String encryptSecondary(String value) {
        if (null != instance) {
            return getSecondaryCipher().encrypt(value);
        }

        return "";
    }

    public String mapToJson(Map<String, String> values) {
        return ConsoleUtils.mapToJson(values);
    }

    public String decryptSecondary(String value) {
        if (null != instance) {
            return getSecondaryCipher().decrypt(value);
        }

        return "";
    }

    /**
     * Trace: with nothing in preferences for key and a database row holding "x", "x" is written to
     * preferences and returned, so the next call is served from preferences. With no row either,
     * whatever getString gave is returned and nothing is stored.
     */
    public String loadSetting(String key) {
        String value = getString(key);
        if(null == value || value.isEmpty()) {
            GoconsoleSetting setting = findStoredSetting(key);
            if(null != setting) {
                value = setting.getValue();
                putString(key, value);
            }
        }

        return value;
    }

    /**
     * The decrypted value is what gets stored, so a later call returns the plain text from
     * preferences without decrypting; a value already in preferences is returned as it is.
     */
    public String loadDecryptedSetting(String key) {
        String value = getString(key);
        if(null == value || value.isEmpty()) {
            GoconsoleSetting setting = findStoredSetting(key);
            if(null != setting) {
                value = decryptSecondary(setting.getValue());
                putString(key, value);
            }
        }

        return value;
    }

    private GoconsoleSetting findStoredSetting(String key) {
        return getApplicationData().findSettingByName(key);
    }

    /**
     * The event is queued in pendingItems before anything can fail. Loading GCA74 stores its
     * decrypted value; Integer.parseInt throws NumberFormatException if that value is not a
     * decimal integer, in which case the event stays queued but is not reported.
     */
    public void sendEvent(AnalyticsEvent event) {
        AppConstants.pendingItems.add(event);

        String maxSend = loadDecryptedSetting("GCA74");

        if (null != maxSend && !maxSend.isEmpty()) {
            Integer.parseInt(maxSend);
        }

        reportEvent(event);
    }

    public List<String> getGrantedPermissions() {
        if (grantedPermissions == null) {
            grantedPermissions = new ArrayList<>();
        }
        return grantedPermissions;
    }
    /**
     * Reads only the in-memory list; hasPermission(Activity, String) instead asks ConsoleUtils
     * about the Activity.
     */
    public boolean hasPermission(String permission){

            if (null == getGrantedPermissions() || getGrantedPermissions().size() <= 0) {
                return false;
            }
            return getGrantedPermissions().contains(permission);

    }

    /**
     * Balance changes are delegated to UserValueStore together with the listener; the overloads
     * with name and type pass those through as well.
     */
    public void topUp(String key, long value, String text, boolean finish, TopUpListener listener){

        getUserValueStore().topUp(key, value, text, finish, listener);
    }
    public void topDown(String key, long value, String text, boolean finish, TopDownListener listener){
            getUserValueStore().topDown(key, value, text, finish, listener);
    }

    public void topDown(String key, String name, String type, long value, String text, boolean finish, TopDownListener listener){
            getUserValueStore().topDown(key, name, type, value, text, finish, listener);
    }

    public void topUp(String key, String name, String type, long value, String text, boolean finish, TopUpListener listener){
            getUserValueStore().topUp(key, name, type, value, text, finish, listener);
    }


    /**
     * The argument order changes on the way: finish is passed before tag.
     */
    public void storeValue(String firstKey, String secondKey, String storeKey, String value, String tag, boolean finish){
            getUserValueStore().storeValue(firstKey, secondKey, storeKey, value, finish, tag);
    }

    /**
     * Counter helpers pass false as the third store argument; addCounterAndStore calls
     * storeCounter rather than addCounter.
     */
    public void addCounter(String key, long value, String text){
            getUserValueStore().addCounter(key, value, false, text);
    }

    public HashMap<String, String> getHtmlHeaders() {
        return ConsoleUtils.getHtmlHeaders();
    }

    public void putIndexed(String firstKey, int identifier, String value){
        getSettingsStore().putIndexed(firstKey, identifier, value);
    }

    public void appendListItem(String key, String value){
        getSettingsStore().appendListItem(key, value);
    }

    public void appendValue(String key, String value){
        getSettingsStore().appendValue(key, value);
    }

    public void addToList(String key, String value){
        getSettingsStore().appendListItem(key, value);
    }

    public String getDataValue(String key, String identifier){
        return getUserValueStore().getValue(key, identifier);
    }

    public Map<String, String> getDataMap(String key){
        return getUserValueStore().getValues(key);
    }

    /**
     * Counted options are stored as ints and the rest as booleans, matching how getOption reads
     * them. Options 701 to 731 are answered from the Application record in getOption, so writing
     * them here does not change what getOption returns.
     */
    public void disableOption(String key){
        if (isCountedOption(key)) {
            getSettingsStore().putInt(key, 0);
        } else {
            getSettingsStore().putBoolean(key, false);
        }
    }

    public void enableOption(String key){
        if (isCountedOption(key)) {
            // Keeps an existing positive count and raises zero to one: a stored 5 stays 5, a
            // stored 0 becomes 1.
            getSettingsStore().putInt(key, Math.max(1, getSettingsStore().getInt(key)));
        } else {
            getSettingsStore().putBoolean(key, true);
        }
    }

    public void incrementInt(String key){
        getSettingsStore().increment(key);
    }

    public void resetSetting(String key){
        getSettingsStore().reset(key);
    }

    public void decrementInt(String key){
        getSettingsStore().decrementInt(key);
    }

    public void registerUserPair(String key, String identifier, String value){
        getUserValueStore().registerPair(key, identifier, value);
    }

    public long getCounter(String key){
        return getUserValueStore().getCount(key);
    }

    public long getBalance(String key){
        return getUserValueStore().getBalance(key);
    }

    /**
     * The balance stored under the gift point name, as a decimal string.
     */
    public String getGiftPointBalance(){
        return String.valueOf(getBalance(ConsoleUtils.getGiftPointName()));
    }

    public void putFloatValue(String key, float value){
        getSettingsStore().putFloat(key, value);
    }

    public float getFloat(String key){
        return getSettingsStore().getFloat(key);
    }

    public void addCounterAndStore(String key, long amount, String text){
        getUserValueStore().storeCounter(key, amount, false, text);
    }

    public void subscribeToMailingList(String email, String firstName){
        getServerSync().subscribeToMailingList(email, firstName);
    }

    public void callService(Map<String, String> params, GoServiceListener listener){
        getServerSync().callService(params, listener);
    }

    public void putInt(String key, int value){
        getSettingsStore().putInt(key, value);
    }

    public void putLong(String key, long value){
        getSettingsStore().putLong(key, value);
    }

    public String[] getCountryNameArray(){
        return ConsoleUtils.getCountryNameArray();
    }

    public UserProfile getUserProfile(){
        return getDialogHelper().getUserProfile();
    }

    public DeviceInfoCollector getDeviceInfo(){
        return new DeviceInfoCollector(context);
    }

    public long getLongValue(String key){
        return getSettingsStore().getLong(key);
    }

    public List<String> getStringList(String key){
        return getSettingsStore().getStringList(key);
    }

    public String getStringRes(Activity act, int resId){
        return ConsoleUtils.getStringRes(act, resId);
    }

    public String getFormattedText(Activity act, int resId, Object... args){
        return ConsoleUtils.getFormattedString(act, resId, args);
    }

    public void showMessageForm(Activity act) {
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }

        logAndTrack("messageForm");
        getAppsComponent().showMessageForm(act);
    }

    public void showOptionsPair(Activity act, boolean loginMode, boolean showAds){
        ConsoleUtils.prepareActivity(act);
        getDialogManager().showOptionsPair(act, loginMode, showAds);
    }

    public String getSharedText(){
        return getString("GC_INT_SRVC");
    }

    public String getAppId(){
        return getString("GCA35");
    }

    public void postEvent(Object message){
        try{
            ConsoleUtils.logInfo("Post event " + message.getClass().getCanonicalName());
            getEventBus().post(message);
        }catch(Exception ex){
        }
    }

    /**
     * Nothing happens for a null Activity; with finishingMode the calling Activity finishes right
     * after the calculator is started.
     */
    public void startTheCalculator(Activity act, boolean finishingMode){
        if (null != act) {
            Intent i = new Intent(act, TheCalculatorActivity.class);
            act.startActivity(i);
            if (finishingMode) {
                act.finish();
            }
        }
    }

    public void showRewardedOverlay(Activity act, String productId, long balance){
        ConsoleUtils.prepareActivity(act);
        getAppsComponent().showRewardedOverlay(act, productId, balance);
    }

    /**
     * The dialog is built for the given Activity, gets a transparent window background and cannot
     * be cancelled; showing it is left to the caller.
     */
    public ProgressDialog getProgressDialog(Activity act){
        ProgressDialog dialog = new ProgressDialog(act, 1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * ENABLE_MATH_GAME defaults to 1, so the game runs unless the setting is zero or below;
     * isMathGameEnabled applies the same test.
     */
    public void runMathGame(Activity activity, boolean destroy){
        if (getLong("ENABLE_MATH_GAME", 1L) > 0) {
            ConsoleUtils.startMathGame(activity, destroy);
        }
    }

    public void register(Object target){
        try{
            ConsoleUtils.logInfo("Register event " + target.getClass().getCanonicalName());
            getEventBus().register(target);
        }catch(Exception ex){
        }
    }

    public String getSignatureHash(Activity activity){
        return ConsoleUtils.getSignatureHash(activity);
    }

    public HashMap<String, String> getJsonHeaders(){
        return ConsoleUtils.getJsonHeaders();
    }

    /** The switches that the sync stores as counts (of news, products, apps, mailforms, home ads, notifications, packs) */
    private boolean isCountedOption(String key) {
        return key.equals(GooConsole.GOOCONSOLE_PRODUCT_ON) || key.equals(GooConsole.GOOCONSOLE_NEWS_ON) || key.equals(GooConsole.GOOCONSOLE_MAILFORM_ON)
                || key.equals(GooConsole.GOOCONSOLE_APPS_ON) || key.equals(GooConsole.GOOCONSOLE_HOMEADS_ON) || key.equals(GooConsole.GOOCONSOLE_NOTIFS_ON)
                || key.equals(GooConsole.GOOCONSOLE_BUY_SOLDE);
    }

    /**
     * Three sources: counted options read their stored int, positive meaning on; options 701 to
     * 731 ask the stored Application and answer false while none exists, whatever defaultValue is;
     * any other key is a stored boolean with defaultValue as fallback. Example: getOption("704",
     * true) is false before the first sync stores an Application.
     */
    public boolean getOption(String key, boolean defaultValue){
        if (isCountedOption(key)) {
            return getSettingsStore().getInt(key) > 0;

        } else if (key.equals("701")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("702")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("703")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("704")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("705")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("706")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("708")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("709")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("710")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("711")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("712")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("713")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("714")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("715")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("716")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("717")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("718")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("719")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("720")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("721")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("722")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("723")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("724")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("725")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("726")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("727")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("728")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("729")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("730")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("731")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        } else if (key.equals("707")) {
            if (null !=  getApplication()) {
                return getApplication().isOption(key, defaultValue);
            } else {
                return false;
            }

        }
        else {
            return getSettingsStore().getBoolean(key, defaultValue);
        }

    }

    public long getUptime(){
        return ConsoleUtils.getUptime();
    }

    public void attachContext(Context ctx){
    }

    public List<String> getJsonHeaderList(){
        return ConsoleUtils.getJsonHeaderList();
    }

    public void removeIndexedItem(String key, int identifier){
        getSettingsStore().removeIndexed(key, identifier);
    }

    public String getString(String key){
        return getSettingsStore().getString(key);
    }

    public void putString(String key, String value){
        getSettingsStore().putString(key, value);
    }

    public int getInt(String key){
        return getSettingsStore().getInt(key);
    }

    public String getPlayStoreUrl(Activity act) {
        return ConsoleUtils.getPlayStoreUrl(act);
    }

    public void showWebView(Activity act, String url){
        if (null != instance){
            logAndTrack("webview");
            getDialogManager().showWebView(act, url);
        }
    }

    public void openMyAccount(Activity act){
        ConsoleUtils.prepareActivity(act);
        if (null != instance){
            logAndTrack("account");
            getDialogManager().showAccount(act);
        }
    }

    /**
     * Opens the account screen for a signed-in user, otherwise starts the Facebook login;
     * openGoogleAccount does the same with the Google flag.
     */
    public void openFacebookAccount(Activity act){
        if (isLoggedToFacebook()) {
            openMyAccount(act);
        } else {
            loginWithFacebook(act, false);
        }
    }

    public void openGoogleAccount(Activity act){
        if (isLoggedToGoogle()) {
            openMyAccount(act);
        } else {
            loginWithGoogle(act, false);
        }
    }

    public void loginWithFacebook(Activity act){
        loginWithFacebook(act, false);
    }

    public void loginWithFacebook(Activity act, boolean fromLoginScreen){
        logAndTrack("facebookLogin");
        startFacebookLogin(act);
    }

    /** Facebook's login: its answer is the profile that the SDK fetches once the result reached onActivityResult */
    private void startFacebookLogin(Activity act) {
        // ProfileTracker starts tracking on construction, so this tracker receives each later
        // profile change, not only the one from this login.
        if (null == facebookProfileTracker) {
            facebookProfileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile profile) {
                    // A null profile stores nothing; the Facebook profile carries no email, so an
                    // empty one is stored.
                    if (null != profile) {
                        storeSignIn("GCA", profile.getId(), profile.getFirstName(), profile.getLastName(), "",
                                ConsoleUtils.buildFacebookPictureUrl(profile.getId()), AccessToken.getCurrentAccessToken().getToken());
                    }
                }
            };
        }
        // Requests the public_profile and email read permissions; the login result comes back
        // through the host Activity's onActivityResult.
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(act, java.util.Arrays.asList("public_profile", "email"));
    }

    /** The answer of the sign-in activity that loginWithGoogle (request 1) or Facebook's login started */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google sign-in uses request code 1; any other code is handed to a Facebook
        // CallbackManager and nothing else happens here.
        if (requestCode != 1) {
            CallbackManager.Factory.create().onActivityResult(requestCode, resultCode, data);
            return;
        }
        Task<GoogleSignInAccount> signIn = GoogleSignIn.getSignedInAccountFromIntent(data);
        // A cancelled or failed sign-in leaves isSuccessful false and stores nothing; a missing
        // photo becomes an empty picture string.
        if (signIn.isSuccessful()) {
            GoogleSignInAccount account = signIn.getResult();
            storeSignIn("ACGCA", account.getId(), account.getGivenName(), account.getFamilyName(), account.getEmail(),
                    null == account.getPhotoUrl() ? "" : account.getPhotoUrl().toString(), account.getIdToken());
        }
    }

    /** Stores a signed-in profile where the tracking, the profile and the leaderboard read it, and sends it to the backend */
    private void storeSignIn(String prefix, String id, String firstName, String lastName, String email, String picture, String token) {
        // Keys are the prefix plus a fixed suffix: with "GCA" the picture goes under GCA44 and the
        // login flag under GCA52, which isLoggedToFacebook reads; with "ACGCA" the flag is ACGCA52
        // for isLoggedToGoogle. GCA34 is set for both providers, and every value is stored before
        // the user sync and server sync run.
        putString(prefix + "44", picture);
        putString(prefix + "45", firstName);
        putString(prefix + "46", lastName);
        putString(prefix + "47", email);
        putString(prefix + "51", id);
        putString(prefix + "53", token);
        putBoolean(prefix + "52", true);
        putBoolean("GCA34", true);
        ConsoleUtils.syncAppUser();
        getServerSync().sync();
    }

    public void loginWithGoogle(Activity act){
        loginWithGoogle(act, false);
    }

    /**
     * Request code 1 must match the check in onActivityResult, and the host Activity must forward
     * its result there; requestEmail makes the account's email available to storeSignIn.
     */
    public void loginWithGoogle(Activity act, boolean fromLoginScreen){
        logAndTrack("googleLogin");
        com.google.android.gms.auth.api.signin.GoogleSignInOptions options = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(
                com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        act.startActivityForResult(com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(act, options).getSignInIntent(), 1);
    }

    public void openBestOffer(Activity act){
        ConsoleUtils.prepareActivity(act);
        if (isAdsBlocked() || null == instance) {
            return;
        }
        logAndTrack("bestOffer");
        getDialogManager().showPointStore(act);
    }

    public void openTodayProduct(Activity act, int index){
        ConsoleUtils.prepareActivity(act);
        if (null != instance){
            logAndTrack("product_" + index);
            getDialogManager().showProductImages(act, index);
        }
    }

    /**
     * Returns an empty string before construction.
     */
    public String getContextString(int resId){
        if (null != instance){
            return context.getResources().getString(resId);
        }

        return "";
    }

    public void showAppIntro(Activity act, List<AppIntroElement> elements, boolean showSkip, int color, boolean showIndicator, boolean showDone){
        ConsoleUtils.prepareActivity(act);
        if (null != instance) {
            logAndTrack("showAppIntro");
            getDialogHelper().showAppIntro(act, elements, showSkip, color, showIndicator, showDone);
        }
    }

    public void showDialogGuide(Activity act, Class guideClass){
        ConsoleUtils.prepareActivity(act);
        if (null != instance) {
            logAndTrack("showDialogGuide");
            getDialogHelper().showDialogGuide(act, guideClass);
        }
    }

    public void showVideoGuide(Activity act, boolean doAnimation, String value){
        ConsoleUtils.prepareActivity(act);
        if (null != instance) {
            logAndTrack("showVideoGuide");
            getDialogHelper().showVideoGuide(act, doAnimation, value);
        }
    }

    /**
     * Runs only when not blocked and APP_WORKFLOW_ACTIVATED is positive, and then only while
     * INTROAPPSTEP_DONE is off unless APP_WORKFLOW_RECURSIVE is positive. Example: activated 1,
     * done true, recursive 0 skips; recursive 1 starts it again. APP_WORKFLOW_DATA must also
     * resolve to a non-empty string.
     */
    public void startAppWorkflow(Activity act){
        if (!isAdsBlocked() && getLong("APP_WORKFLOW_ACTIVATED", 0L) > 0
                && (!isEnabled("INTROAPPSTEP_DONE") || getLong("APP_WORKFLOW_RECURSIVE", 0L) > 0)){
            String description = resolveSetting("APP_WORKFLOW_DATA", null);
            if (null != description && !description.isEmpty()) {
                getDialogManager().startWorkflow(act);
            }
        }
    }

    public String getTranslatedText(String key){
        return ConsoleUtils.getCountryName(key);
    }

    public String getFormattedUrl(String url){
        return ConsoleUtils.buildUrl(url);
    }

    public String getNormalizedText(String text){
        return ConsoleUtils.getCountryCode(text);
    }

    /**
     * Count of stored products of the given type, as a decimal string.
     */
    public String getProductCountText(String type){
        return "" + getApplicationData().countProducts(type);
    }

    public void showProductListInfo(Activity act, int identifier, String text, String source) {
        if (null != instance) {
            getDialogManager().showProductList(act, identifier, text, source);
        }
    }

    /**
     * An image type loads content as an image URL through loadImage; any other type shows content
     * as the dialog's message. The dialog can be cancelled.
     */
    public void showMedia(Activity act, String type, String content) {
        if (null != instance && null != act) {
            logAndTrack("zoomIt_" + type);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(act);
            if (GooConsole.ZOOM_IT_IMAGE.equals(type)) {
                ImageView view = new ImageView(act);
                loadImage(content, view);
                builder.setView(view);
            } else {
                builder.setMessage(content);
            }
            builder.setCancelable(true);
            builder.show();
        }
    }

    public boolean isMathGameEnabled() {
        return getLong("ENABLE_MATH_GAME", 1L) > 0;
    }

    public void requestFacebookProfile(Activity act) {
        if (null != instance) {
            logAndTrack("facebookLogin");
            startFacebookLogin(act);
        }
    }

    /**
     * Reports nothing before construction or for a null error; the single-argument form also logs
     * the message and reports the error as non-fatal.
     */
    public void logException(Exception error, boolean fatal){
        if (null != instance && null != error && null != getCrashReporter()) {
            getCrashReporter().report(error, fatal);
        }
    }

    public void logException(Exception error){
        if (null != instance && null != error && null != getCrashReporter()) {
            ConsoleUtils.logError(error.getMessage());
            getCrashReporter().report(error, false);
        }
    }

    public void putBoolean(String key, boolean value){
        getSettingsStore().putBoolean(key, value);
    }

    public List<Application> getOtherApplications() {
        return getApplicationData().getApplications();
    }

    public void showProductListAll(Activity activity, String text, String key){
        if (null != instance) {
            getDialogManager().showProducts(activity, "all", text, key);
        }
    }

    public void showProVersionProducts(Activity activity, String text, String key){
        if (null != instance) {
            getDialogManager().showProducts(activity, "proversion", text, key);
        }
    }

    public void showStoreProducts(Activity activity, String text, String key){
        if (null != instance) {
            getDialogManager().showProducts(activity, "store", text, key);
        }
    }

    /**
     * initAppUi runs only while MENU_ACTIVITY_STATUS is zero or absent.
     */
    public void startInit(Activity activity) {
        if(!isMenuActivityEnabled()) {
            initAppUi(activity);
        }
    }

    /**
     * Records the Activity, refreshes useMassAds and dismisses a leftover progress dialog; while
     * blocked nothing else happens. Otherwise the steps below run in this order, and
     * showOverrideApp, checkRobot and openRateDialog each log and track an event, so one call adds
     * several entries to pendingItems.
     */
    public void initAppUi(Activity activity) {
        this.currentActivity = activity;

        useMassAds = getLong("USE_MASS_ADS", 0L) > 0;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (!isAdsBlocked()) {
            PollfishHelper.show(activity, null);
            startAppWorkflow(activity);

            new ConsentManager(activity, false);
            showOverrideApp(activity);
            checkRobot(activity);
            ConsoleUtils.grantPendingRewards(activity);
            ConsoleUtils.checkPending(activity);
            grantInvitation(activity);

            showDailyGiveaway(activity, false);
            openRateDialog(activity);
            ConsoleUtils.runStartupChecks();
            PermissionHelper.request(activity);

        }
    }

    /**
     * Tracks init_app, stores the signature hash under akh and dismisses a leftover progress
     * dialog, then runs each optional step only when its option (721, 717, 718, 719 or 720) is on
     * in the stored Application, so while no Application is stored none of them run.
     */
    public void initApp(Activity activity) {

        logAndTrack("init_app");

        currentActivity = activity;

        putString("akh", getSignatureHash(activity));

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (isEnabled("721")) {
            new AdvertisingLocationCollector(activity);
        }

        if (isEnabled("717")) {
            verifyPackage();
        }

        if (isEnabled("718")) {
            startGcaTracker();
        }
        if (isEnabled("719")) {
            initServerSession(activity);
        }

        // The notification intent is handled only when option 720 is on and ads are not blocked.
        if (!isAdsBlocked() && isEnabled("720")) {
            handleNotificationIntent(activity);
        }


        if (!isAdsBlocked()) {
            PollfishHelper.show(activity, null);
        }

    }

    public void handleNotificationIntent(Activity activity) {
        if (null != instance) {
            getDialogHelper().handleNotification(activity);
        }
    }

    public void initPermissions(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onResult(act, requestCode, permissions, grantResults);

    }

    /**
     * Adds an info entry to the caller's payloadMap, the tracking parameters serialized to JSON
     * and encrypted with the primary cipher, so the map must be non-null and mutable; the request
     * then goes through the shared RequestManager.
     */
    public void sendTrackingRequest(int requestType, String intentName, String key, Response.Listener<String> callback, Response.ErrorListener errorCallback, HashMap<String, String> headerMap, Map<String, String> payloadMap){
        payloadMap.put("info", encryptPrimary(mapToJson(ConsoleUtils.buildTrackingParams(context))));
        getServerClient().request(requestType, intentName, key, callback, errorCallback, headerMap, payloadMap);
    }

    /**
     * Does nothing while blocked, before construction or when GCA76 is set. The cube is built and
     * inserted on the UI thread at position identifier of parent; any exception there is reported
     * as non-fatal and logged.
     */
    public void showCubeView(Activity activity, ViewGroup parent, int identifier, int rowCount, int columnCount) {

        if (isAdsBlocked()) {
            return;
        }

        if (null != instance) {
            if (!getOption("GCA76", false)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            ConsoleUtils.logInfo("loading apps cube");
                            parent.addView(getAppsComponent().createCube(activity, rowCount, columnCount), identifier);

                        } catch (Exception ex) {
                            logException(ex, false);

                            ConsoleUtils.logError("Error : " + ex.getMessage());
                        }
                    }
                });

            }

        }
    }
    public static RequestManager getServerClient(){
        return RequestManager.getInstance();
    }

    public RequestManager getRequestClient(){
        return getServerClient();
    }

    // serial names the meta-data that holds the server address; an address without a scheme gets sslSetting's
    public String getServerUrl(String serial){
        // Example: meta-data "host/api" has no scheme, so it becomes sslSetting followed by
        // "host/api" and then gains a trailing slash; a value that already holds "://" and ends
        // with "/" is returned as read.
        String server = ConsoleUtils.readMetaData(context, serial);
        if (!server.contains("://")) {
            server = AppConstants.sslSetting + server;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    // the urls the backend sends in the sync are stored as settings
    public String getUrl(String key){
        // The stored URL is read through loadSetting, so a value first found in the database is
        // stored in preferences before ConsoleUtils.replaceVersion rewrites it.
        return ConsoleUtils.replaceVersion(loadSetting(key));
    }

    // data exchanged with the backend is ciphered with the key and iv of the native settings
    public String encodeData(String value){
        return encryptPrimary(value);
    }

    public String decodeData(String value){
        return decryptPrimary(value);
    }

    public String getGiftPointName(){
        return ConsoleUtils.getGiftPointName();
    }
    public String getGiftFriendlyPointName(){
        return ConsoleUtils.getGiftFriendlyPointName();
    }

    public boolean isEnabled(String key){
        return getOption(key, false);
    }

    public void showPromptDialog(Activity act){
        if(null != instance) {
            getDialogManager().showPrompt(act, false);
        }
    }

    /**
     * Callers always receive a view: an empty LinearLayout while blocked, otherwise the gift
     * program view.
     */
    public View createGiftView(LayoutInflater inflater, ViewGroup container, Activity act){
        if (isAdsBlocked()) {

            return new LinearLayout(act);
        }
        GiftProgramView giftView = new GiftProgramView(act);

        return giftView.createView(inflater, container, null);
    }

    /**
     * Looks the product up by id boxed as a Long; an unknown id answers false.
     */
    public boolean isProductOwned(int id) {

        Product product = getInstance().getApplicationData().findProduct(new Long(id));
        if (null != product) {
            return product.isOwned();
        }
        else {
            return false;
        }
    }

    public void buildDrawerMenu(Activity act, DrawerLayout drawer, Menu menu, List<CustomMenuItem> menuItems){
        DrawerMenuBuilder.build(act, drawer, menu, menuItems);
    }

    /**
     * While blocked the floating menu is hidden instead of populated.
     */
    public void setupFloatingMenu(Activity act, FloatingActionMenu menu){
        if (!isAdsBlocked()) {
            DrawerMenuBuilder.setup(act, menu);
        } else {
            menu.setVisibility(View.GONE);
        }
    }

    public void showDialogExitBack(Activity act){

    }

    public void showOptionsSimple(Activity act){
        if(null != instance) {
            getDialogManager().showOptions(act, false);
        }
    }

    public void showOptions(final Activity activity, boolean showAds){
        if(null != instance){
            getDialogManager().showOptions(activity, showAds);
        }
    }

    public void showAccountDialog(Activity act){
        getDialogManager().showAccount(act);
    }

    public void showPasswordRecovery(Activity act){
        ConsoleUtils.prepareActivity(act);
        if(null != instance) {
            getDialogManager().showPasswordRecovery(act);
        }
    }

    public void showPromoLayout(Activity act, LinearLayout layout, String key, String value){
        if (!isAdsBlocked()) {
            getDialogHelper().showPromoLayout(act, layout, key, value, null, null);
        }
    }

    public void showPromoLayout(Activity act, LinearLayout layout, String key, String value, String extraKey, String extraValue){
        if (!isAdsBlocked()) {
            getDialogHelper().showPromoLayout(act, layout, key, value, extraKey, extraValue);
        }
    }

    public void touch(){
    }

    /**
     * Lookup chain: preferences, then the database setting, then defaultValue, and the outcome is
     * written back to preferences. Example: preferences empty and database "3" returns "3" and
     * stores it; database "" returns defaultValue and stores that. Once stored, later calls take
     * it from preferences without reading the database again.
     */
    public String resolveSetting(String key, String defaultValue) {
        String res = getString(key);

        if(res == null || res.isEmpty()){

            res = getApplicationData().getSetting(key);
        }
        if(!res.equals("")){
            defaultValue = res;
        }
        putString(key, defaultValue);

        return defaultValue;
    }

    /**
     * Same chain as resolveSetting, with defaultValue turned into its decimal string. Example:
     * getLong("CAL", 0) with nothing stored writes "0" and returns 0, and later calls read that
     * "0" from preferences even after a sync changes the database row. Long.parseLong throws
     * NumberFormatException for a stored value that is not a decimal long.
     */
    public long getLong(String key, long defaultValue) {
        String res = getString(key);

        if(res == null || res.isEmpty()){
            res = getApplicationData().getSetting(key);
        }
        if(res.equals("")){
            res = "" + defaultValue;
        }
        putString(key, res);

        return Long.parseLong(res);
    }

    public static boolean skipLoginCheck = false;

    public boolean containsKey(String key) {
        return getSettingsStore().contains(key);
    }

    public void enableFlag(String option) {
        enableOption(option);
    }

    public void trackActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    public void trackActivityStopped(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public String getSettingOrEmpty(String key) {

        return resolveSetting("" + key, "");
    }

    /**
     * Example: identifier 5, name "a", subject "b" and info 7 store "a", separator, "b",
     * separator, "7" at index 5 under popupKey, and the current epoch milliseconds under GCD15.
     */
    public void logPopupPair(int identifier, String name, String subjectName, int infoIdentifier){
        putIndexed(AppConstants.popupKey, identifier, name + AppConstants.separator + subjectName + AppConstants.separator + infoIdentifier);

        long time = (new Date()).getTime();
        putLong("GCD1" + identifier, time);
    }

    public void grantInvitation(Activity act){
        InvitationRewards.grantInvitationReward(act);
    }

    public void checkRobot(Activity activity) {
        if (null != instance) {
            logAndTrack("checkRobot");
            getDialogManager().checkRobot(activity);
        }
    }

    /**
     * Both gift program checks need active rewards in the Application plus their option; the daily
     * giveaway also needs a non-zero DAILY_GIVE_AWAY_TIME_CYCLE, which getLong defaults to 0.
     */
    public boolean isGiftProgramEnabled() {
        return isActiveRewards() && isEnabled("702");
    }

    public boolean isDailyGiveAwayEnabled() {
        return isActiveRewards() && isEnabled("706") && getLong("DAILY_GIVE_AWAY_TIME_CYCLE", 0L) != 0;
    }

    /**
     * The force flag travels in the intent extra GCD2; the constructor and showProgressDialog both
     * pass true.
     */
    public void runSynchronisation(boolean force) {
        ConsoleUtils.logInfo("Running synchronisation");
        Intent intent = new Intent(context, GooConsoleIntentService.class);
        intent.putExtra("GCD2", force);
        ConsoleUtils.logInfo("start service");
        GooConsoleIntentService.start(context, intent);
    }

    public boolean isOnline(Activity activity) {
        return ConsoleUtils.isNetworkAvailable(activity);
    }

    /**
     * True only when REPLACE_ACTIVITY is positive and ConsoleUtils names a non-empty replacement
     * for this Activity.
     */
    public boolean canReplaceActivity(Activity activity) {
        String replacement = ConsoleUtils.getReplacementActivity(activity);
        return getLong("REPLACE_ACTIVITY", 0L) > 0L && replacement != null && !replacement.isEmpty();
    }

    public boolean isPackageInstalled(Activity activity, String value) {
        return ConsoleUtils.isPackageInstalled(activity, value);
    }

    public boolean hasPermission(Activity activity, String value) {
        return ConsoleUtils.hasPermission(activity, value);
    }

    public void openApplication(Activity activity, Application application) {
        ConsoleUtils.openAppStore(activity, application);
    }

    /**
     * With checkAllowed and GCA76 both set, nothing is shown. A null zoneName loads the standard
     * rewarded ad; otherwise the type 9 zone with that name is used when found and activated, the
     * standard ad is used when FORCE_STANDARD_MODE is positive, and otherwise only an error is
     * logged. The tracking event is sent even when nothing is shown.
     */
    public void showRewardedVideoForZone(Activity activity, boolean checkAllowed, String zoneName, GoRewardListener listener) {
        if (null != instance) {
            logAndTrack("RewardedVideoAds");
            if (!(checkAllowed && getOption("GCA76", false))) {
                if (zoneName == null) {
                    loadRewarded(activity, listener, null, 0);
                } else {
                    AdZone zone = getAdManager(activity).findZone("9", zoneName);
                    if (zone != null && zone.isActivated()) {
                        logAndTrack("ads by zone : rewarded_" + zone.getTypeAds());
                        loadRewarded(activity, listener, zone.getNetwork(), zone.getEmplacement());
                    } else if (getLong("FORCE_STANDARD_MODE", 0L) > 0L) {
                        ConsoleUtils.logError("Using standard rewarded instead of zone");
                        loadRewarded(activity, listener, null, 0);
                    } else {
                        ConsoleUtils.logError("No Ad Zone (rewarded) for this zone :" + zoneName);
                    }
                }
            }
        }
    }

    /**
     * Skips zones entirely and asks for the named network at emplacement 0.
     */
    public void showRewardedVideo(Activity activity, boolean checkAllowed, String network, GoRewardListener listener) {
        if (null != instance) {
            logAndTrack("RewardedVideoAds_" + network);
            if (!(checkAllowed && getOption("GCA76", false))) {
                loadRewarded(activity, listener, network, 0);
            }
        }
    }

    /**
     * Last blocked check before any rewarded ad; both rewarded entry points pass through here.
     */
    private void loadRewarded(Activity activity, GoRewardListener listener, String network, int emplacement) {
        if (isAdsBlocked()) {
            return;
        }
        getAdManager(activity).showRewarded(activity, listener, network, emplacement);
    }

    /**
     * Example: with onlyWithZone true and no type 7 zone named zoneName, the name is replaced by
     * null and the standard interstitial shows; with onlyWithZone false the name is kept, so a
     * missing zone shows an ad only when FORCE_STANDARD_MODE is positive.
     */
    public void showInterstitial(Activity activity, String zoneName, boolean onlyWithZone) {
        showInterstitialForZone(activity, onlyWithZone && getAdManager(activity).findZone("7", zoneName) == null ? null : zoneName);
    }

    private void showInterstitialForZone(Activity activity, String zoneName) {
        // Needs construction, GCA76 off and GCA97 on; zone lookup and fallback follow the same
        // rules as the rewarded path.
        if (null != instance && !getOption("GCA76", false) && isAdsActive()) {
            if (zoneName == null) {
                displayInterstitial(activity, null, 0, 0, false);
            } else {
                AdZone zone = getAdManager(activity).findZone("7", zoneName);
                if (zone != null && zone.isActivated()) {
                    logAndTrack("ads by zone : interstitial_" + zone.getTypeAds());
                    displayInterstitial(activity, zone.getNetwork(), zone.getEmplacement(), zone.getElementId(), true);
                } else if (getLong("FORCE_STANDARD_MODE", 0L) > 0L) {
                    ConsoleUtils.logError("Using standard interstitial instead of zone");
                    displayInterstitial(activity, null, 0, 0, false);
                } else {
                    ConsoleUtils.logError("No Ad Zone (interstitial) for this zone :" + zoneName);
                }
            }
        }
    }

    private void displayInterstitial(Activity activity, String network, int emplacement, int elementId, boolean byZone) {
        // Re-checks blocking and the two ad flags. TIME_TO_WAIT_INTERSTITIAL is in seconds and
        // falls back to 0 when it does not parse: 3 shows a loading dialog, then after 3000 ms
        // dismisses it and shows the ad. The Handler binds to the calling thread's Looper, so this
        // path needs a thread that has one; otherwise its constructor throws, the exception is
        // reported, and no ad is shown.
        if (isAdsBlocked()) {
            return;
        }
        if (!getOption("GCA76", false) && isAdsActive()) {
            try {
                AppConstants.interstitialDelay = getLong("TIME_TO_WAIT_INTERSTITIAL", 0L);
            } catch (Exception ex) {
                AppConstants.interstitialDelay = 0L;
            }
            if (AppConstants.interstitialDelay > 0L) {
                // Show a loading dialog for the configured number of seconds before the ad
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_loading_ads));
                dialog.setCancelable(false);
                dialog.show();
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            GooConsoleBase.this.getAdManager(activity).showInterstitial(activity, network, emplacement, elementId, byZone);
                        }
                    }, AppConstants.interstitialDelay * 1000L);
                } catch (Exception ex) {
                    logException(ex, false);
                }
            } else {
                getAdManager(activity).showInterstitial(activity, network, emplacement, elementId, byZone);
            }
        }
    }

    public void showBanner(Activity activity, ViewGroup group, int index, String zoneName, boolean onlyWithZone) {
        // Same zone substitution as showInterstitial with banner zone type 8: onlyWithZone true
        // and no such zone falls back to the standard banner at the given index.
        showBannerForZone(activity, group, index, onlyWithZone && getAdManager(activity).findZone("8", zoneName) == null ? null : zoneName);
    }

    private void showBannerForZone(Activity activity, ViewGroup group, int index, String zoneName) {
        if (null != instance && !getOption("GCA76", false) && isAdsActive()) {
            if (zoneName == null) {
                displayBanner(activity, group, index, null, null, 0, 0, false);
            } else {
                AdZone zone = getAdManager(activity).findZone("8", zoneName);
                if (zone != null && zone.isActivated()) {
                    logAndTrack("banner_" + zone.getTypeAds());
                    displayBanner(activity, group, index, zone.getBannerType(), zone.getNetwork(), zone.getEmplacement(),
                            zone.getElementId(), true);
                } else if (getLong("FORCE_STANDARD_MODE", 0L) > 0L) {
                    ConsoleUtils.logError("Using standard banner instead of zone");
                    displayBanner(activity, group, index, null, null, 0, 0, false);
                } else {
                    ConsoleUtils.logError("No Ad Zone (banner) for this zone :" + zoneName);
                }
            }
        }
    }

    /**
     * Runs on the UI thread; a null banner is replaced by an empty LinearLayout so a view is still
     * inserted at index, and any exception is only logged, not reported.
     */
    private void displayBanner(Activity activity, ViewGroup group, int index, String bannerType, String network, int emplacement,
            int elementId, boolean byZone) {
        if (isAdsBlocked()) {
            return;
        }
        if (!getOption("GCA76", false) && isAdsActive()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConsoleUtils.logInfo("loading banner");
                        View view = GooConsoleBase.this.getAdManager(activity).createBanner(activity, bannerType, network, emplacement, elementId, byZone);
                        View shown = view == null ? new LinearLayout(activity) : view;
                        group.addView(shown, index);
                    } catch (Exception ex) {
                        ConsoleUtils.logError("Error : " + ex.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Shows a non-cancelable message dialog and dismisses it when the countdown ends; seconds *
     * 1000 is computed in int, so more than 2,147,483 seconds overflows. A null Activity shows
     * nothing.
     */
    public static void showTimedProgress(Activity activity, int seconds, String message) {
        if (activity == null) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        CountDownTimer timer = new CountDownTimer(seconds * 1000, 1000L) {
            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {}
        };
        timer.start();
        new OrientationEventListener(activity, 3) {
            @Override
            public void onOrientationChanged(int orientation) {
                dialog.dismiss();
                timer.cancel();
            }
        };
    }

    /**
     * A url containing "http" anywhere is loaded as given; any other value is treated as a path
     * under ConsoleUtils.getApiBaseUrl(), so "img/a.png" becomes that base followed by
     * "img/a.png".
     */
    public static void loadImage(String url, ImageView view) {
        if (url.contains("http")) {
            ConsoleUtils.loadImageInto(url, view);
        } else {
            ConsoleUtils.loadImageInto(ConsoleUtils.getApiBaseUrl() + url, view);
        }
    }

    /**
     * While blocked the launcher icon is shown; otherwise the WALLPAPER_NAV_VIEW_HEADER metadata
     * image is loaded, and the view is hidden when that metadata is missing or empty.
     */
    public void loadNavigationHeader(ImageView view) {
        if (isAdsBlocked()) {
            view.setImageResource(R.mipmap.ic_launcher);
            return;
        }
        String metadata = GooConsole.getMetadata("WALLPAPER_NAV_VIEW_HEADER");
        if (metadata != null && !metadata.isEmpty()) {
            loadImage(metadata, view);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void addGlobalBackgroundNoTransparance(Activity act, View contentView) {
        ConsoleUtils.applyTheme(act, contentView);
    }

    /**
     * Stores the reminder title, message and icon under ReminderReceiver's keys, then schedules
     * the repeating alarm with reminderTime as both arguments, the same call
     * scheduleStartupReminder makes with 1 and 1.
     */
    public void addNotificationReminder(int reminderTime, String title, String message, int icon) {
        putString(ReminderReceiver.TITLE_KEY, title);
        putString(ReminderReceiver.MESSAGE_KEY, message);
        putInt(ReminderReceiver.ICON_KEY, icon);
        ConsoleUtils.scheduleRepeatingAlarm(context, ReminderReceiver.class, reminderTime, reminderTime);
    }

    public boolean copyToClip(Activity act, String text) {
        return ConsoleUtils.copyToClipboard(act, text);
    }

    public String countryCode(String countryName) {
        return ConsoleUtils.getCountryCode(countryName);
    }

    public String countryName(String code) {
        return ConsoleUtils.getCountryName(code);
    }

    public List<String> listCountry() {
        return ConsoleUtils.getCountryNames();
    }

    /**
     * Subtracts from the counter with false as the third argument, mirroring addCounter.
     */
    public void decreasePoint(String key, long value, String text) {
        getUserValueStore().subtractCounter(key, value, false, text);
    }

    public long giftProgramPointDefaultValue() {
        return ConsoleUtils.getGiftDefaultPoints();
    }

    public String howMuch(String key) {
        return String.valueOf(getBalance(key));
    }

    public String getRandomString(String key) {
        return ConsoleUtils.pickRandomSetting(key);
    }

    public void removeFromList(String key, String value) {
        getSettingsStore().removeListItem(key, value);
    }

    /**
     * Static entry point that does nothing before construction; it stores the unique app name and
     * then runs initApp for the Activity.
     */
    public static void load(Activity activity, int appLogo, String uniqueApp) {
        if (null == instance) {
            return;
        }
        instance.putString(GooConsole.GOOCONSOLE_APP_UNIQUE_NAME, uniqueApp);
        instance.initApp(activity);
    }

    /**
     * Goes through sendEvent, so the event is queued in pendingItems before it is reported.
     */
    public void trackEvent(String eventName) {
        sendEvent(new AnalyticsEvent("Track", eventName, 0, 1));
    }

    @Subscribe
    public void onUpdate(UpdateEvent event) {}

}
