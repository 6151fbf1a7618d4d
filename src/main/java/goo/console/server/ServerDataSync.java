/*
 * Turns server JSON responses into stored records and preference values. updateApplication maps
 * the current app's configuration onto an Application row, switches feature flags, copies numbered
 * settings, and then applies drawable settings and the metadata array through saveSetting. The
 * sync methods for ads, products, mail forms, notifications, news and other applications follow
 * one pattern: when a response is to be stored, they delete that type's rows, reset a counter,
 * rebuild each row from the "result" array and send a delivered analytics event. Ads, products,
 * mail forms and notifications then copy per-user state back from rows read before the delete. All
 * persistent state goes through the GooConsoleBase singleton and model save() calls, and an
 * optional background task sets AppConstants.adsEnabled from the app's Play Store page.
 */
package goo.console.server;

import android.content.Context;
import android.os.AsyncTask;

import com.facebook.FacebookSdk;

import goo.console.events.NewValueEvent;
import goo.console.events.NoErrorEvent;
import goo.console.services.libs.AppConstants;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Ad;
import goo.console.services.models.Application;
import goo.console.services.models.GoconsoleSetting;
import goo.console.services.models.Mailform;
import goo.console.services.models.New;
import goo.console.services.models.NotifApp;
import goo.console.services.models.Product;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds no fields of its own, so every call reads and writes the GooConsoleBase singleton and any
 * instance behaves the same.
 */
public class ServerDataSync {

    /**
     * Does nothing when the data came from cache or result is null. Otherwise the payload must sit
     * under "result", and a false application_update stops before anything is written. Any
     * JSONException jumps to the catch, which sets GCA43 to true, and writes made before the
     * failure stay in place; reaching the end sets GCA43 to false. current is stored on the row
     * as-is, and postNoErrorEvent matters only when the service is active.
     */
    public void updateApplication(Context context, JSONObject result, boolean current, boolean fromCache, boolean postNoErrorEvent) {
        // Logs the whole outer response before it is unwrapped, so the cache log holds the raw
        // server reply.
        if (!fromCache && result != null) {
            ConsoleUtils.logCacheEvent(result.toString());
            try {
                // From here on result is the inner object, so every later key lookup reads from it
                // and not from the envelope.
                result = result.getJSONObject("result");
                if (!result.getBoolean("application_update")) {
                    return;
                }
                // Reuses the stored row with the same server id so a resync updates it in place;
                // with no match a fresh Application is filled and saved below.
                Application app = GooConsoleBase.getInstance().getApplicationData().getApplicationById(ConsoleUtils.getLongSafe(result, "id"));
                if (app == null) {
                    app = new Application();
                }
                // These two values go to preferences, not onto the Application row, and are
                // written before any later getter can throw.
                GooConsoleBase.getInstance().putString("GCA59", ConsoleUtils.getJsonString(result, "a0"));
                GooConsoleBase.getInstance().putString("UUuu", ConsoleUtils.getJsonString(result, "uuuu"));
                app.setPlay_user(ConsoleUtils.getJsonString(result, "play_username"));
                app.setWebsite(ConsoleUtils.getJsonString(result, "website"));
                app.setFacebook(ConsoleUtils.getJsonString(result, "facebook"));
                app.setIdGoconsole(ConsoleUtils.getLongSafe(result, "id"));
                app.setApi_key(ConsoleUtils.getJsonString(result, "api_access_key"));
                app.setName(ConsoleUtils.getJsonString(result, "name"));
                app.setVersion(ConsoleUtils.getJsonString(result, "version"));
                app.setActive_synch(ConsoleUtils.getBooleanSafe(result, "active_synch"));
                app.setActivited_ads(ConsoleUtils.getJsonString(result, "activited_ads"));
                app.setAds_active(ConsoleUtils.getBooleanSafe(result, "ads_active"));
                app.setApps_ads_active(ConsoleUtils.getBooleanSafe(result, "apps_ads_active"));
                app.setPackagename(ConsoleUtils.getJsonString(result, "package"));
                app.setLink_store(ConsoleUtils.getJsonString(result, "link_store"));
                app.setUpdate_message(ConsoleUtils.getJsonString(result, "update_message"));
                app.setRate_message(ConsoleUtils.getJsonString(result, "rate_message"));
                // current comes from the caller and not from the response, so the same payload can
                // be saved as the current app or not.
                app.setCurrent(current);
                app.setUpdated(ConsoleUtils.parseDate(ConsoleUtils.getJsonString(result, "updated")));
                app.setActiveService(ConsoleUtils.getBooleanSafe(result, "service_active"));

                app.setProtectAdmob(ConsoleUtils.getBooleanSafe(result, "protect_admob"));
                app.setCheck(ConsoleUtils.getBooleanSafe(result, "robot_test"));

                app.setOverrideApp(ConsoleUtils.getBooleanSafe(result, "override_app"));

                app.setActiveRewords(ConsoleUtils.getBooleanSafe(result, "active_rewords"));
                app.setAskForRT(ConsoleUtils.getBooleanSafe(result, "ask_for_rt"));
                // share_hash uses the throwing getInt. If it is missing or not a number, the catch
                // runs with the preference writes above done and the row not saved.
                app.setShareHash(result.getInt("share_hash"));
                app.setAdmobBanner(ConsoleUtils.getJsonString(result, "admob_banner"));
                app.setAdmobInterstitial(ConsoleUtils.getJsonString(result, "admob_interstitial"));
                app.setAdmobRewarded(ConsoleUtils.getJsonString(result, "admob_rewarded"));
                app.setAdmobNative(ConsoleUtils.getJsonString(result, "admob_native"));
                app.setUnityApp(ConsoleUtils.getJsonString(result, "unity_app"));
                app.setAdmobRewardedvalue(ConsoleUtils.getJsonString(result, "admob_rewarded_value"));
                app.setStartappId(ConsoleUtils.getJsonString(result, "startapp"));
                app.setFacebookBanner(ConsoleUtils.getJsonString(result, "facebook_banner"));
                app.setFacebookInterstitial(ConsoleUtils.getJsonString(result, "facebook_interstitial"));
                app.setFacebookRectangle(ConsoleUtils.getJsonString(result, "facebook_rectangle"));
                app.setFacebookNative(ConsoleUtils.getJsonString(result, "facebook_native"));
                app.setGoogleAnalytics(ConsoleUtils.getJsonString(result, "google_analytics"));

                app.setPaypalClientId(ConsoleUtils.getJsonString(result, "pclient_id"));
                app.setPaypalEnvironment(ConsoleUtils.getJsonString(result, "penvironment"));
                app.setPaypalMerchantName(ConsoleUtils.getJsonString(result, "pmerchant_name"));
                app.setPaypalMerchantPrivacyPolicy(ConsoleUtils.getJsonString(result, "pmerchant_privacy_policy_uri"));
                app.setPaypalMerchantUserAgreement(ConsoleUtils.getJsonString(result, "pmerchant_user_agreement_uri"));
                app.setPaypalTax(ConsoleUtils.getJsonString(result, "tax"));
                app.setProVersionShopping(ConsoleUtils.getBooleanSafe(result, "pro_version_shopping"));
                app.setProductShopping(ConsoleUtils.getBooleanSafe(result, "product_shopping"));
                app.setUsePaypal(ConsoleUtils.getBooleanSafe(result, "paypal"));

                app.setUseStripe(ConsoleUtils.getBooleanSafe(result, "stripe"));
                app.setUserInAppPurchase(ConsoleUtils.getBooleanSafe(result, "in_app_purchase"));
                app.setPolicyLink(ConsoleUtils.getJsonString(result, "policy_link"));

                app.setTranslation(ConsoleUtils.getJsonString(result, "translation"));
                app.setFacebookLoginRewardValue(ConsoleUtils.getJsonString(result, "facebook_login_reward"));

                app.setFacebookAppid(ConsoleUtils.getJsonString(result, "fbappid"));
                app.setOptions(ConsoleUtils.getJsonString(result, "options"));
                app.setHeyzapPublisher(ConsoleUtils.getJsonString(result, "heyzap_publisher"));

                app.setFacebookRewardedValue(ConsoleUtils.getJsonString(result, "facebook_rewarded_value"));
                app.setHeyzapRewardedValue(ConsoleUtils.getJsonString(result, "hezap_rewarded_value"));
                app.setUnityRewardedValue(ConsoleUtils.getJsonString(result, "unity_rewarded_value"));
                app.setStartAppRewardValue(ConsoleUtils.getJsonString(result, "startapp_rewarded_value"));

                // fbrw and aaid are stored as raw strings in preferences and are not parsed here.
                String fbrwIds = ConsoleUtils.getJsonString(result, "fbrw");
                GooConsoleBase.getInstance().putString("fbrw", fbrwIds);
                String aaids = ConsoleUtils.getJsonString(result, "aaid");
                GooConsoleBase.getInstance().putString("aaid", aaids);

                // The Facebook SDK is set up only when the server sent a non-empty app id. The id
                // is set before sdkInitialize so initialization uses the server value.
                if (app.getFacebookAppid() != null && !app.getFacebookAppid().isEmpty() && !app.getFacebookAppid().equals("")) {
                    FacebookSdk.setApplicationId(app.getFacebookAppid());
                    FacebookSdk.sdkInitialize(context);
                }

                // GCA60 is written only when a10 is present, so an absent key keeps the previous
                // value. The flags below are always written one way or the other.
                if (result.has("a10")) {
                    GooConsoleBase.getInstance().putBoolean("GCA60", ConsoleUtils.getBooleanSafe(result, "a10"));
                }

                // Each flag pair mirrors whether a field is non-empty. Both branches write, so a
                // value cleared on the server turns its flag off on the next sync.
                if (app.getWebsite() != null && !app.getWebsite().equals("")) {
                    GooConsoleBase.getInstance().enableFlag("GCA9");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCA9");
                }

                if (app.getPlay_user() != null && !app.getPlay_user().equals("")) {
                    GooConsoleBase.getInstance().enableFlag("GCA8");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCA8");
                }

                if (app.getFacebook() != null && !app.getFacebook().equals("")) {
                    GooConsoleBase.getInstance().enableFlag("GCB1");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCB1");
                }

                if (app.getPolicyLink() != null && !app.getPolicyLink().equals("")) {
                    GooConsoleBase.getInstance().enableFlag("GCB9");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCB9");
                }

                // These flags come straight from response booleans that are not stored on the
                // Application row.
                if (ConsoleUtils.getBooleanSafe(result, "contact_us")) {
                    GooConsoleBase.getInstance().enableFlag("GCB8");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCB8");
                }
                if (ConsoleUtils.getBooleanSafe(result, "settings_page")) {
                    GooConsoleBase.getInstance().enableFlag("GCB2");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCB2");
                }
                // GCB3 needs both facebook_login and a non-empty Facebook app id; for example,
                // facebook_login true with fbappid "" leaves the flag disabled.
                if (ConsoleUtils.getBooleanSafe(result, "facebook_login") && app.getFacebookAppid() != null && !app.getFacebookAppid().isEmpty() && !app.getFacebookAppid().equals("")) {
                    GooConsoleBase.getInstance().enableFlag("GCB3");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCB3");
                }
                if (ConsoleUtils.getBooleanSafe(result, "my_account")) {
                    GooConsoleBase.getInstance().enableFlag("GCB4");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCB4");
                }
                if (ConsoleUtils.getBooleanSafe(result, "share_app")) {
                    GooConsoleBase.getInstance().enableFlag("GCB5");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCB5");
                }
                if (ConsoleUtils.getBooleanSafe(result, "rate_app")) {
                    GooConsoleBase.getInstance().enableFlag("GCB6");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCB6");
                }
                // GCA3, GCB7 and GCB13 follow the app fields set above, not the raw JSON.
                if (app.isProductShopping()) {
                    GooConsoleBase.getInstance().enableFlag("GCA3");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCA3");
                }
                if (app.isProVersionShopping()) {
                    GooConsoleBase.getInstance().enableFlag("GCB7");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCB7");
                }
                if (app.isActiveRewords()) {
                    GooConsoleBase.getInstance().enableFlag("GCB13");
                } else {
                    GooConsoleBase.getInstance().disableFlag("GCB13");
                }

                // When the server sends no analytics id, the google_analytics_id meta-data value
                // read through readMetaDataValue is used instead.
                if (app.getGoogleAnalytics() == null || app.getGoogleAnalytics().equals("")) {
                    app.setGoogleAnalytics(ConsoleUtils.readMetaDataValue(context, "google_analytics_id"));
                }

                // Sandbox mode turns on when the running package name differs from the package the
                // server reports. This method never sets it back to false, so it stays on for the
                // process once set.
                if (!context.getPackageName().equals(ConsoleUtils.getJsonString(result, "package"))) {
                    AppConstants.sandboxMode = true;
                }


                // Copies numbered response fields into settings under fixed keys. The pairing does
                // not follow the numbering; for example, a8 goes to GCA28 while a7 goes to GCA71,
                // so each pair must be read as written.
                ConsoleUtils.saveSetting("GCA25", ConsoleUtils.getJsonString(result, "a1"));
                ConsoleUtils.saveSetting("GCA26", ConsoleUtils.getJsonString(result, "a2"));
                ConsoleUtils.saveSetting("GCA27", ConsoleUtils.getJsonString(result, "a3"));
                ConsoleUtils.saveSetting("GCA28", ConsoleUtils.getJsonString(result, "a8"));
                ConsoleUtils.saveSetting("GCA71", ConsoleUtils.getJsonString(result, "a7"));
                ConsoleUtils.saveSetting("GCA31", ConsoleUtils.getJsonString(result, "a4"));
                ConsoleUtils.saveSetting("GCA32", ConsoleUtils.getJsonString(result, "a9"));
                ConsoleUtils.saveSetting("GCA33", ConsoleUtils.getJsonString(result, "a11"));
                ConsoleUtils.saveSetting("GCA74", ConsoleUtils.getJsonString(result, "a12"));
                ConsoleUtils.saveSetting("GCA77", ConsoleUtils.getJsonString(result, "a13"));
                ConsoleUtils.saveSetting("GCA78", ConsoleUtils.getJsonString(result, "a14"));
                ConsoleUtils.saveSetting("GCA79", ConsoleUtils.getJsonString(result, "a15"));
                ConsoleUtils.saveSetting("GCA80", ConsoleUtils.getJsonString(result, "a16"));
                ConsoleUtils.saveSetting("GCA85", ConsoleUtils.getJsonString(result, "a17"));
                ConsoleUtils.saveSetting("GCA86", ConsoleUtils.getJsonString(result, "a18"));
                ConsoleUtils.saveSetting("GCA87", ConsoleUtils.getJsonString(result, "a19"));
                ConsoleUtils.saveSetting("GCA88", ConsoleUtils.getJsonString(result, "a20"));
                ConsoleUtils.saveSetting("GCA29", ConsoleUtils.getJsonString(result, "a5"));
                ConsoleUtils.saveSetting("GCA30", ConsoleUtils.getJsonString(result, "a6"));

                ConsoleUtils.saveSetting("GCA89", ConsoleUtils.getJsonString(result, "a21"));
                ConsoleUtils.saveSetting("GCA90", ConsoleUtils.getJsonString(result, "a22"));
                ConsoleUtils.saveSetting("GCA91", ConsoleUtils.getJsonString(result, "a23"));
                ConsoleUtils.saveSetting("GCA93", ConsoleUtils.getJsonString(result, "a24"));
                ConsoleUtils.saveSetting("GCA92", ConsoleUtils.getJsonString(result, "a25"));
                ConsoleUtils.saveSetting("GCA94", ConsoleUtils.getJsonString(result, "a26"));
                ConsoleUtils.saveSetting("GCA95", ConsoleUtils.getJsonString(result, "a27"));
                ConsoleUtils.saveSetting("GCD3", ConsoleUtils.getJsonString(result, "a28"));

                ConsoleUtils.saveSetting("GCD5", ConsoleUtils.getJsonString(result, "a29"));
                // The suffixed keys (bis, B to G, FF, EK) are separate settings from their
                // unsuffixed names, not overwrites of them.
                ConsoleUtils.saveSetting("GCA93bis", ConsoleUtils.getJsonString(result, "a30"));
                ConsoleUtils.saveSetting("GCA88bis", ConsoleUtils.getJsonString(result, "a31"));
                ConsoleUtils.saveSetting("GCD3B", ConsoleUtils.getJsonString(result, "a32"));
                ConsoleUtils.saveSetting("GCD5B", ConsoleUtils.getJsonString(result, "a33"));
                ConsoleUtils.saveSetting("GCD5C", ConsoleUtils.getJsonString(result, "a34"));

                // a35 is saved under GCD5D, the key applyDrawableSettings reads further down, so
                // this write comes before that call.
                ConsoleUtils.saveSetting("GCD5D", ConsoleUtils.getJsonString(result, "a35"));
                ConsoleUtils.saveSetting("GCD5E", ConsoleUtils.getJsonString(result, "a36"));
                ConsoleUtils.saveSetting("GCD5F", ConsoleUtils.getJsonString(result, "a37"));
                ConsoleUtils.saveSetting("GCD5G", ConsoleUtils.getJsonString(result, "a38"));
                ConsoleUtils.saveSetting("GCD5FF", ConsoleUtils.getJsonString(result, "a39"));
                ConsoleUtils.saveSetting("GCD5EK", ConsoleUtils.getJsonString(result, "a40"));

                // The Play Store check runs asynchronously, so ads-enabled state changes only
                // after this method has returned.
                if (app.isProtectAdmob()) {
                    new PlayStoreDownloadsTask(context).execute();
                }

                // The row is saved before the settings steps below, so a failure in them still
                // leaves the updated Application stored.
                app.save();
                // Runs after the a35 value was saved under GCD5D, which is the key it reads.
                applyDrawableSettings();
                ConsoleUtils.preloadBackgrounds();
                // metadata uses the throwing getJSONArray. Without it the catch sets GCA43 to true
                // even though the Application row was already saved.
                applySettings(result.getJSONArray("metadata"));
                // Receives the just-saved app so ad activation reflects the new configuration.
                ConsoleUtils.setAdsActive(app);
                // NoErrorEvent is posted only when the server marks the service active and the
                // caller asked for the event.
                if (app.isActiveService()) {
                    if (postNoErrorEvent) {
                        GooConsoleBase.getInstance().postEvent(new NoErrorEvent());

                    }
                }
                // Reached only when every step above succeeded, so GCA43 being false means the
                // whole update applied.
                GooConsoleBase.getInstance().putBoolean("GCA43", false);
            } catch (JSONException e) {
                // Records the failure in GCA43 and logs it. The exception is not rethrown, so
                // callers see a normal return.
                GooConsoleBase.getInstance().putBoolean("GCA43", true);
                GooConsoleBase.getInstance().logException(e, false);
                ConsoleUtils.logError("Error getting data " + e.getMessage());
            }
        }
    }

    /**
     * Saves each entry's k, v and r through saveSetting. A null or empty array does nothing. A
     * non-object element throws from getJSONObject, leaving earlier entries saved. A repeated key
     * updates the same setting row, so the last occurrence wins.
     */
    public void applySettings(JSONArray metaDatas) throws JSONException {
        if (metaDatas != null && metaDatas.length() > 0) {
            for (int i = 0; i < metaDatas.length(); i++) {
                JSONObject metaData = metaDatas.getJSONObject(i);
                saveSetting(ConsoleUtils.getJsonString(metaData, "k"), ConsoleUtils.getJsonString(metaData, "v"), ConsoleUtils.getBooleanSafe(metaData, "r"));
            }
        }
    }

    /**
     * update and status use the throwing getBoolean, so both must be present. Trace: update true
     * stores; update false with status true stores nothing; update false with status false stores
     * and then needs a "result" array. When nothing is stored, remoteAdToDb stays empty and the
     * merge below is skipped.
     */
    public void syncAds(JSONObject result) throws JSONException {
        boolean error = result.getBoolean("update");
        if (!error && result.getBoolean("status")) {
            error = false;
        } else {
            error = true;
        }
        // The current ads are read before deleteAll, so their per-user state is still in memory
        // for the merge after the rebuild.
        List<Ad> ads = GooConsoleBase.getInstance().getApplicationData().getAds();
        List<Long> remoteAdToDb = new ArrayList<>();
        // the result is stored when an update is flagged or the status is not ok
        if (error) {
            JSONArray adsJson = result.getJSONArray("result");
            // Rows, the GCA6 counter and the GCB12B flag are all reset before the loop.
            // addToCounter then adds one per received ad, so the counter tracks this response
            // only.
            GooConsoleBase.getInstance().getApplicationData().deleteAll(Ad.class);
            GooConsoleBase.getInstance().putInt("GCA6", 0);
            GooConsoleBase.getInstance().disableFlag("GCB12B");
            for (int i = 0; i < adsJson.length(); i++) {
                // Each array element wraps its ad object under the "Ad" key; a missing wrapper
                // throws and stops the sync with earlier ads saved.
                JSONObject ad = adsJson.getJSONObject(i).getJSONObject("Ad");
                remoteAdToDb.add(ConsoleUtils.getLongSafe(ad, "id"));
                Ad adObj = new Ad();
                ConsoleUtils.addToCounter("GCA6", 1);
                adObj.setIdGoconsole(ConsoleUtils.getLongSafe(ad, "id"));
                adObj.setTitle(ConsoleUtils.getJsonString(ad, "title"));
                adObj.setType(ConsoleUtils.getJsonString(ad, "type"));
                adObj.setDescription(ConsoleUtils.getJsonString(ad, "description"));
                adObj.setImage_link(ConsoleUtils.getJsonString(ad, "image_link"));
                adObj.setLink(ConsoleUtils.getJsonString(ad, "link"));
                adObj.setUpdated(ConsoleUtils.parseDate(ConsoleUtils.getJsonString(ad, "updated")));
                adObj.setImage_size(ConsoleUtils.getJsonString(ad, "image_size"));
                adObj.setTitleColor(ConsoleUtils.getJsonString(ad, "title_color"));
                adObj.setDescriptionColor(ConsoleUtils.getJsonString(ad, "description_color"));
                adObj.setBackgroundColor(ConsoleUtils.getJsonString(ad, "background_color"));
                adObj.setTranslation(ConsoleUtils.getJsonString(ad, "translation"));
                adObj.setTargetType(ConsoleUtils.getJsonString(ad, "target_type"));
                adObj.setRewardedValue(ConsoleUtils.getJsonString(ad, "rewarded_value"));
                adObj.setCpaOfferId(ConsoleUtils.getJsonString(ad, "cpa_id_offer"));
                adObj.setPackagename(ConsoleUtils.getJsonString(ad, "packagename"));
                adObj.setPassedTime(ConsoleUtils.getJsonString(ad, "passed_time"));
                adObj.setOrientation(ConsoleUtils.getJsonString(ad, "orientation"));

                // Since GCB12B was disabled before the loop, it ends enabled only if at least one
                // received ad has type "777".
                if (adObj.getType() != null && adObj.getType().equals("777")) {
                    GooConsoleBase.getInstance().enableFlag("GCB12B");
                }

                adObj.save();
                GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Ad", "delivered", adObj.getIdGoconsole(), 1));
            }
        }
        // Restores displayed and completed from the old rows onto new rows with the same server
        // id, reloaded with getAdById. Example: old ids 4 and 7, new ids 7 and 9: ad 7 gets its
        // state back, ad 9 starts fresh, and ad 4 is gone with its state.
        if (remoteAdToDb.size() > 0) {
            for (Ad oldAd : ads) {
                if (remoteAdToDb.contains(oldAd.getIdGoconsole())) {
                    Ad adObj = GooConsoleBase.getInstance().getApplicationData().getAdById(oldAd.getIdGoconsole());
                    if (adObj != null) {
                        adObj.setDisplayed(oldAd.getDisplayed());
                        adObj.setCompleted(oldAd.isCompleted());
                        adObj.save();
                    }
                }
            }
        }
    }

    /**
     * Follows the same store decision as syncAds, and also filters by SIM country, keeps feature
     * flags and a feature counter, seeds reward balances, and posts NewValueEvent when a 2000-type
     * product was stored.
     */
    public void syncProducts(JSONObject result) throws JSONException {
        String device_country = GooConsoleBase.getInstance().getDeviceInfo().getSimCountry();
        boolean error = result.getBoolean("update");
        if (!error && result.getBoolean("status")) {
            error = false;
        } else {
            error = true;
        }
        // Snapshot taken before deleteAll so ownership, order and selection state can be copied
        // back after the rebuild.
        List<Product> products = GooConsoleBase.getInstance().getApplicationData().getAllProducts();
        List<Long> remoteProductsToDb = new ArrayList<>();
        boolean gotReward = false;
        // the result is stored when an update is flagged or the status is not ok
        if (error) {
            JSONArray productsJson = result.getJSONArray("result");
            GooConsoleBase.getInstance().getApplicationData().deleteAll(Product.class);
            // GCA2 and GCB12 are zeroed and GCB10 and GCB11 disabled, so after the loop they
            // reflect only the products saved from this response.
            GooConsoleBase.getInstance().putInt("GCA2", 0);
            GooConsoleBase.getInstance().putInt("GCB12", 0);
            GooConsoleBase.getInstance().disableFlag("GCB11");
            GooConsoleBase.getInstance().disableFlag("GCB10");
            for (int i = 0; i < productsJson.length(); i++) {
                JSONObject product = productsJson.getJSONObject(i).getJSONObject("MobileProduct");
                Product productObj = new Product();
                // The id is recorded and GCA2 incremented before the country filter, so GCA2
                // counts every received product, including ones not saved.
                remoteProductsToDb.add(ConsoleUtils.getLongSafe(product, "id"));
                ConsoleUtils.addToCounter("GCA2", 1);
                String remoteCountries = ConsoleUtils.getJsonString(product, "country");
                boolean shouldSave = false;
                // No filtering when the device country or the product's country list is empty.
                // Otherwise "all" matches every device, and any other value is split on commas and
                // compared by exact string; for example, "FR,DE" saves on a DE device and skips a
                // US one.
                if (device_country == null || device_country.equals("") || remoteCountries == null || remoteCountries.equals("")) {
                    shouldSave = true;
                } else {
                    if (remoteCountries.equals("all")) {
                        shouldSave = true;
                    } else {
                        List<String> product_country = ConsoleUtils.splitToList(",", remoteCountries);
                        if (product_country.contains(device_country)) {
                            shouldSave = true;
                        }
                    }
                }

                if (shouldSave) {
                    productObj.setIdGoconsole(ConsoleUtils.getLongSafe(product, "id"));
                    productObj.setTitle(ConsoleUtils.getJsonString(product, "title"));
                    productObj.setDescription(ConsoleUtils.getJsonString(product, "description"));
                    productObj.setPrice(ConsoleUtils.getDoubleSafe(product, "price"));
                    productObj.setInitialPrice(ConsoleUtils.getDoubleSafe(product, "initial_price"));
                    productObj.setCurrencyCode(ConsoleUtils.getJsonString(product, "currency_code"));
                    productObj.setProductSku(ConsoleUtils.getJsonString(product, "product_sku"));
                    productObj.setShipping(ConsoleUtils.getDoubleSafe(product, "shipping"));
                    productObj.setUpdated(ConsoleUtils.parseDate(ConsoleUtils.getJsonString(product, "updated")));
                    productObj.setPaymentType(ConsoleUtils.getJsonString(product, "payment_type"));
                    productObj.setAskShippingAdress(ConsoleUtils.getBooleanSafe(product, "ask_shipping_addresses"));
                    productObj.setImages(ConsoleUtils.getJsonString(product, "images"));
                    productObj.setTypeProduct(ConsoleUtils.getJsonString(product, "product_type"));
                    productObj.setShortDescription(ConsoleUtils.getJsonString(product, "short_description"));
                    productObj.setStoreLink(ConsoleUtils.getJsonString(product, "extern_store_link"));
                    productObj.setFeatureType(ConsoleUtils.getJsonString(product, "product_feature_type"));
                    productObj.setAskforTva(ConsoleUtils.getBooleanSafe(product, "ask_for_tax"));
                    productObj.setRewardedName(ConsoleUtils.getJsonString(product, "rewarded_name"));
                    productObj.setRewardedValue(ConsoleUtils.getJsonString(product, "rewarded_value"));
                    productObj.setFriendlyRewardedName(ConsoleUtils.getJsonString(product, "friendly_rewarded_name"));
                    productObj.setFeatures(ConsoleUtils.getJsonString(product, "features"));
                    productObj.setTranslation(ConsoleUtils.getJsonString(product, "translation"));
                    productObj.setShippingNote(ConsoleUtils.getJsonString(product, "shipping_note"));
                    // The raw country string is stored as received, including "all" or a comma
                    // list.
                    productObj.setCountry(remoteCountries);

                    // images is a "##"-separated list whose first piece becomes the first image
                    // and is cached under the API base URL. For example, "a.png##b.png" gives
                    // firstImage "a.png". An empty string or an empty first piece gives "".
                    if (productObj.getImages() != null && !productObj.getImages().equals("")) {
                        String[] imagesTmp = productObj.getImages().split("##");
                        if (imagesTmp.length > 0 && !imagesTmp[0].equals("")) {
                            productObj.setFirstImage(imagesTmp[0]);
                            ConsoleUtils.cacheImage(ConsoleUtils.getApiBaseUrl() + imagesTmp[0]);
                        } else {
                            productObj.setFirstImage("");
                        }
                    } else {
                        productObj.setFirstImage("");
                    }

                    productObj.save();

                    // Feature type codes drive shared state: 1000 enables GCB10, 4000 enables
                    // GCB11, and 2000 adds one to GCB12 and may seed a reward balance.
                    if (productObj.getFeatureType().equals("1000")) {
                        GooConsoleBase.getInstance().enableFlag("GCB10");
                    }

                    if (productObj.getFeatureType().equals("4000")) {
                        GooConsoleBase.getInstance().enableFlag("GCB11");
                    }

                    if (productObj.getFeatureType().equals("2000")) {
                        ConsoleUtils.addToCounter("GCB12", 1);
                        // Seeding needs both rewarded_name and free_init_rewarded_value. The value
                        // goes through getInt, which throws when it is not a number.
                        if (product.has("rewarded_name") && product.has("free_init_rewarded_value")) {
                            initProductClient(ConsoleUtils.getJsonString(product, "rewarded_name"), product.getInt("free_init_rewarded_value"));
                        }
                        // Set for any stored 2000 product, even when no balance was seeded, so
                        // NewValueEvent still fires at the end.
                        gotReward = true;
                    }

                    GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("MobileProduct", "delivered", productObj.getIdGoconsole(), 1));
                }
            }
        }
        // Runs only when the response listed at least one product. Old products whose id no longer
        // arrives undo their feature effects: a 2000 product subtracts one from GCB12, and 1000 or
        // 4000 clear their flag. Products still listed get their user state copied onto the new
        // row.
        if (remoteProductsToDb.size() > 0) {
            for (Product oldProduct : products) {
                if (!remoteProductsToDb.contains(oldProduct.getIdGoconsole())) {
                    if (oldProduct.getFeatureType().equals("2000")) {
                        ConsoleUtils.addToCounter("GCB12", -1);
                    }

                    if (oldProduct.getFeatureType().equals("1000")) {
                        GooConsoleBase.getInstance().disableFlag("GCB10");
                    }

                    if (oldProduct.getFeatureType().equals("4000")) {
                        GooConsoleBase.getInstance().disableFlag("GCB11");
                    }

                } else {
                    // findProduct returns null for a product that was listed but skipped by the
                    // country filter, since no row was saved for it, so its old user state is not
                    // restored.
                    Product productObj = GooConsoleBase.getInstance().getApplicationData().findProduct(oldProduct.getIdGoconsole());
                    if (productObj != null) {
                        productObj.setOrderId(oldProduct.getOrderId());
                        productObj.setOwned(oldProduct.isOwned());
                        productObj.setSelectedFeatures(oldProduct.getSelectedFeatures());
                        productObj.setSelected(oldProduct.isSelected());
                        productObj.setQuantity(oldProduct.getQuantity());
                        productObj.save();
                    }
                }
            }
        }
        // Posted after the merge, so listeners see restored ownership and seeded balances
        // together.
        if (gotReward) {
            GooConsoleBase.getInstance().postEvent(new NewValueEvent());
        }
    }

    /**
     * Same store decision as syncAds. After rebuilding from the "Mailform" wrappers, the used
     * state is copied back onto mail forms whose id is still listed.
     */
    public void syncMailforms(JSONObject result) throws JSONException {
        boolean error = result.getBoolean("update");
        if (!error && result.getBoolean("status")) {
            error = false;
        } else {
            error = true;
        }
        // Read before deleteAll so used state survives the rebuild.
        List<Mailform> mailforms = GooConsoleBase.getInstance().getApplicationData().getMailforms();
        List<Long> remoteMailformsToDb = new ArrayList<>();
        // the result is stored when an update is flagged or the status is not ok
        if (error) {
            JSONArray mailformsJson = result.getJSONArray("result");
            GooConsoleBase.getInstance().getApplicationData().deleteAll(Mailform.class);
            // GCA5 is reset and incremented once per received mail form.
            GooConsoleBase.getInstance().putInt("GCA5", 0);
            for (int i = 0; i < mailformsJson.length(); i++) {
                JSONObject mailform = mailformsJson.getJSONObject(i).getJSONObject("Mailform");
                remoteMailformsToDb.add(ConsoleUtils.getLongSafe(mailform, "id"));
                Mailform mailformObj = new Mailform();
                ConsoleUtils.addToCounter("GCA5", 1);
                mailformObj.setIdGoconsole(ConsoleUtils.getLongSafe(mailform, "id"));
                mailformObj.setTitle(ConsoleUtils.getJsonString(mailform, "title"));
                mailformObj.setBody(ConsoleUtils.getJsonString(mailform, "body"));
                mailformObj.setLang(ConsoleUtils.getJsonString(mailform, "lang"));
                mailformObj.setUpdated(ConsoleUtils.parseDate(ConsoleUtils.getJsonString(mailform, "updated")));
                mailformObj.setTranslation(ConsoleUtils.getJsonString(mailform, "translation"));
                mailformObj.setRewardedValue(ConsoleUtils.getJsonString(mailform, "rewarded_value"));
                mailformObj.save();
                GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Mailform", "delivered", mailformObj.getIdGoconsole(), 1));
            }
        }
        // Only the used flag carries over; a mail form no longer listed loses it with its row.
        if (remoteMailformsToDb.size() > 0) {
            for (Mailform oldMailform : mailforms) {
                if (remoteMailformsToDb.contains(oldMailform.getIdGoconsole())) {
                    Mailform mailformObj = GooConsoleBase.getInstance().getApplicationData().getMailformById(oldMailform.getIdGoconsole());
                    if (mailformObj != null) {
                        mailformObj.setUsed(oldMailform.isUsed());
                        mailformObj.save();
                    }
                }
            }
        }
    }

    /**
     * Same store decision as syncAds, rebuilding from the "Notification" wrappers, counting them
     * in GCA7 and carrying over the clicked state.
     */
    public void syncNotifications(JSONObject result) throws JSONException {
        boolean error = result.getBoolean("update");
        if (!error && result.getBoolean("status")) {
            error = false;
        } else {
            error = true;
        }
        // Read before deleteAll so clicked state survives the rebuild.
        List<NotifApp> notifications = GooConsoleBase.getInstance().getApplicationData().getNotifications();
        List<Long> remoteNotificationsToDb = new ArrayList<>();
        // the result is stored when an update is flagged or the status is not ok
        if (error) {
            JSONArray notificationsJson = result.getJSONArray("result");
            GooConsoleBase.getInstance().getApplicationData().deleteAll(NotifApp.class);
            GooConsoleBase.getInstance().putInt("GCA7", 0);
            for (int i = 0; i < notificationsJson.length(); i++) {
                JSONObject notification = notificationsJson.getJSONObject(i).getJSONObject("Notification");
                remoteNotificationsToDb.add(ConsoleUtils.getLongSafe(notification, "id"));
                NotifApp notificationObj = new NotifApp();
                ConsoleUtils.addToCounter("GCA7", 1);
                notificationObj.setIdGoconsole(ConsoleUtils.getLongSafe(notification, "id"));
                notificationObj.setTitle(ConsoleUtils.getJsonString(notification, "title"));
                notificationObj.setBody(ConsoleUtils.getJsonString(notification, "body"));
                notificationObj.setType(ConsoleUtils.getJsonString(notification, "type"));
                notificationObj.setImage(ConsoleUtils.getJsonString(notification, "image"));
                notificationObj.setLink(ConsoleUtils.getJsonString(notification, "link"));
                notificationObj.setUpdated(ConsoleUtils.parseDate(ConsoleUtils.getJsonString(notification, "updated")));
                notificationObj.setTranslation(ConsoleUtils.getJsonString(notification, "translation"));
                notificationObj.save();
                GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Notification", "delivered", notificationObj.getIdGoconsole(), 1));
            }
        }
        // Copies clicked onto new rows whose server id was already stored, found with
        // findNotifAppById.
        if (remoteNotificationsToDb.size() > 0) {
            for (NotifApp oldNotification : notifications) {
                if (remoteNotificationsToDb.contains(oldNotification.getIdGoconsole())) {
                    NotifApp notificationObj = GooConsoleBase.getInstance().getApplicationData().findNotifAppById(oldNotification.getIdGoconsole());
                    if (notificationObj != null) {
                        notificationObj.setClicked(oldNotification.isClicked());
                        notificationObj.save();
                    }
                }
            }
        }
    }

    /**
     * Same store decision as syncAds, but with no snapshot or merge, so stored news rows keep no
     * state across a rebuild. GCA1 counts the received items.
     */
    public void syncNews(JSONObject result) throws JSONException {
        boolean error = result.getBoolean("update");
        if (!error && result.getBoolean("status")) {
            error = false;
        } else {
            error = true;
        }
        // the result is stored when an update is flagged or the status is not ok
        if (error) {
            JSONArray newsJson = result.getJSONArray("result");
            GooConsoleBase.getInstance().getApplicationData().deleteAll(New.class);
            GooConsoleBase.getInstance().putInt("GCA1", 0);
            for (int i = 0; i < newsJson.length(); i++) {
                // Each element wraps its item under "News"; a missing wrapper throws with earlier
                // items saved.
                JSONObject news = newsJson.getJSONObject(i).getJSONObject("News");
                New newsObj = new New();
                ConsoleUtils.addToCounter("GCA1", 1);
                newsObj.setIdGoconsole(ConsoleUtils.getLongSafe(news, "id"));
                newsObj.setTitle(ConsoleUtils.getJsonString(news, "title"));
                newsObj.setBody(ConsoleUtils.getJsonString(news, "body"));
                newsObj.setImage(ConsoleUtils.getJsonString(news, "image"));
                newsObj.setImage_pub(ConsoleUtils.getJsonString(news, "image_pub"));
                newsObj.setLink(ConsoleUtils.getJsonString(news, "link"));
                newsObj.setUpdated(ConsoleUtils.parseDate(ConsoleUtils.getJsonString(news, "updated")));
                newsObj.setTranslation(ConsoleUtils.getJsonString(news, "translation"));
                newsObj.save();
                GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("News", "delivered", newsObj.getIdGoconsole(), 1));
            }
        }
    }

    /**
     * Same store decision as syncAds for the list of other applications. Rows are cleared through
     * deleteOtherApplications instead of deleteAll, because these rows are the same Application
     * type as the row updateApplication saves. GCA4 counts the received entries.
     */
    public void syncApplications(JSONObject result) throws JSONException {
        boolean error = result.getBoolean("update");
        if (!error && result.getBoolean("status")) {
            error = false;
        } else {
            error = true;
        }
        // the result is stored when an update is flagged or the status is not ok
        if (error) {
            JSONArray applicationsJson = result.getJSONArray("result");
            GooConsoleBase.getInstance().getApplicationData().deleteOtherApplications();
            GooConsoleBase.getInstance().putInt("GCA4", 0);
            for (int i = 0; i < applicationsJson.length(); i++) {
                JSONObject application = applicationsJson.getJSONObject(i).getJSONObject("Application");
                Application applicationObj = new Application();
                ConsoleUtils.addToCounter("GCA4", 1);
                applicationObj.setIdGoconsole(ConsoleUtils.getLongSafe(application, "id"));
                applicationObj.setDescription(ConsoleUtils.getJsonString(application, "description"));
                applicationObj.setName(ConsoleUtils.getJsonString(application, "name"));
                applicationObj.setVersion(ConsoleUtils.getJsonString(application, "version"));
                applicationObj.setPackagename(ConsoleUtils.getJsonString(application, "package"));
                applicationObj.setLink_store(ConsoleUtils.getJsonString(application, "link_store"));
                applicationObj.setImage(ConsoleUtils.getJsonString(application, "image_cdn"));
                applicationObj.setImageHeader(ConsoleUtils.getJsonString(application, "image_header"));
                // Marks each listed app as not the current one, which separates these rows from
                // the row updateApplication saves with its own current value.
                applicationObj.setCurrent(false);
                applicationObj.setUpdated(ConsoleUtils.parseDate(ConsoleUtils.getJsonString(application, "updated")));
                // Gives each listed app a new random number on every sync: 10000 × (1 + f) with f
                // in [0, 1), so the value lies between 10,000 and 20,000. For example, f = 0.2345
                // gives 12345, formatted with grouping as "12,345" in an English locale.
                applicationObj.setRandomRating(new DecimalFormat("###,###").format(10000 * (1 + new Random().nextFloat())));
                applicationObj.setTranslation(ConsoleUtils.getJsonString(application, "translation"));
                applicationObj.setRewardedValue(ConsoleUtils.getJsonString(application, "install_rewarded_value"));

                // The "installed" key for the package is created as false only when absent, so a
                // value already recorded survives later syncs.
                if (!GooConsoleBase.getInstance().containsKey(applicationObj.getPackagename() + "installed")) {
                    GooConsoleBase.getInstance().putBoolean(applicationObj.getPackagename() + "installed", false);
                }

                applicationObj.save();
                GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Application", "delivered", applicationObj.getIdGoconsole(), 1));
            }
        }
    }


    /**
     * Fetches the app's public Play Store page on a background thread. It sets appFound from
     * whether the title block exists and stores the parsed download count in
     * AppConstants.playStoreDownloads; onPostExecute sets adsEnabled to the opposite of appFound.
     * Failures other than 404 start a new task with a higher failure count, up to three retries.
     */
    private class PlayStoreDownloadsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Used only for the package name in the store URL and passed on to retry tasks.
         */
        private Context context;

        /**
         * Starts false and becomes true only when the title block is found, so every failure path
         * leaves it false.
         */
        private boolean appFound = false;

        /**
         * Number of earlier failed attempts: 0 for the first task and 1 to 3 for retries. The task
         * at 3 starts no further retry, so at most four requests are made.
         */
        private int failures;

        public PlayStoreDownloadsTask(Context context) {
            this.context = context;
        }

        /**
         * Used only for retries so each new task carries the incremented failure count.
         */
        private PlayStoreDownloadsTask(Context context, int failures) {
            this(context);
            this.failures = failures;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // A blocking network call, allowed here because doInBackground runs off the main
                // thread. A non-2xx reply raises HttpStatusException.
                Element doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + context.getPackageName()).get();

                // Both selections are made on the same parsed page: one for the download count,
                // one for the app title used to decide whether the app exists.
                Elements downloadsRes = doc.select("div[itemprop=numDownloads]");
                Elements content = doc.select("div[class=id-app-title]");
                if (content.size() > 0) {
                    appFound = true;
                } else {
                    Elements error = doc.select("div#error-section");
                    if (error.size() > 0 && !error.text().equals("")) {
                        appFound = false;
                    }
                }
                if (appFound && downloadsRes.size() > 0) {
                    // Strips everything except digits and hyphens, then takes the first signed
                    // number. For example, "1,000,000 - 5,000,000" becomes "1000000-5000000", and
                    // the matcher yields 1000000.
                    String downloads = downloadsRes.text().trim().replaceAll("[^\\d-]+", "");
                    Matcher m = Pattern.compile("-?\\d+").matcher(downloads);
                    if (m.find())
                        AppConstants.playStoreDownloads = Long.parseLong(m.group());
                }
            } catch (HttpStatusException er) {
                GooConsoleBase.getInstance().logException(er, false);
                // A 404 is treated as a final answer with no retry; any other status retries while
                // failures is below 3.
                if (er.getStatusCode() != 404) {
                    // The retry is a separate task, and this failed task still runs onPostExecute
                    // with appFound false, so adsEnabled is set to true until a retry finds the
                    // app.
                    if (failures < 3) new PlayStoreDownloadsTask(context, failures + 1).execute();
                } else {
                    appFound = false;
                }
            } catch (IOException e) {
                GooConsoleBase.getInstance().logException(e, false);
                if (failures < 3) new PlayStoreDownloadsTask(context, failures + 1).execute();
            } catch (Exception e) {
                GooConsoleBase.getInstance().logException(e, false);
                if (failures < 3) new PlayStoreDownloadsTask(context, failures + 1).execute();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (appFound) {
                AppConstants.adsEnabled = false;
            } else {
                AppConstants.adsEnabled = true;
            }

        }
    }

    /**
     * Seeds a reward balance only once per product name, guarded by the flag "GCA70" plus the
     * name. For example, name "coins" and value 50 enables "GCA70coins" and sets the balance to
     * 50. Later syncs leave the balance alone even if the value changes.
     */
    private void initProductClient(String productName, int value) {
        if (!GooConsoleBase.getInstance().getOption("GCA70" + productName, false)) {
            GooConsoleBase.getInstance().enableFlag("GCA70" + productName);
            GooConsoleBase.getInstance().getUserValueStore().setBalance(productName, value, false, "init client after product synchronisation", value);
        }
    }

    /**
     * Parses the JSON stored under GCD5D as an object with an optional "settings.init_cache" flag
     * and a "drawables" array of name/value items. Each item is saved as a local setting, and its
     * value is cached as an image only when both the global and the item's init_cache are true. A
     * malformed string is logged, and items saved before the error stay saved.
     */
    private void applyDrawableSettings() {
        String drawablsetJson = GooConsoleBase.getInstance().getString("GCD5D");
        if (drawablsetJson != null && !drawablsetJson.equals("")) {
            try {
                JSONObject drawableSettings = new JSONObject(drawablsetJson);
                // Defaults to false, so with no settings block nothing is cached, whatever the
                // items say.
                boolean saveToCache = false;
                if (drawableSettings.has("settings")) {
                    JSONObject setings = drawableSettings.getJSONObject("settings");
                    if (setings.has("init_cache")) {
                        saveToCache = setings.getBoolean("init_cache");
                    }
                }
                if (drawableSettings.has("drawables")) {
                    JSONArray drawables = drawableSettings.getJSONArray("drawables");
                    for (int i = 0; i < drawables.length(); i++) {
                        JSONObject d = drawables.getJSONObject(i);
                        // remote is false, marking these settings as derived locally rather than
                        // sent directly in the metadata list.
                        saveSetting(d.getString("name") + "", d.getString("value"), false);
                        if (saveToCache && d.has("init_cache") && d.getBoolean("init_cache")) {
                            ConsoleUtils.cacheImage(d.getString("value"));
                        }
                    }
                }
            } catch (JSONException e) {
                GooConsoleBase.getInstance().logException(e, false);
            }
        }
    }

    /**
     * Upserts a GoconsoleSetting row by key. The preference with the same key is set to an empty
     * string first, then the row found by findSettingByName is updated, or a new one is created.
     * Repeated keys update one row. Every saved row is marked open, and remote records whether the
     * value came from the server metadata list.
     */
    public void saveSetting(String key, String value, boolean remote) {
        GooConsoleBase.getInstance().putString(key, "");
        GoconsoleSetting preferenceObj = GooConsoleBase.getInstance().getApplicationData().findSettingByName(key);

        if (preferenceObj == null) {
            preferenceObj = new GoconsoleSetting();
        }
        preferenceObj.setKey(key);
        preferenceObj.setValue(value);
        preferenceObj.setOpen(true);
        preferenceObj.setRemote(remote);
        preferenceObj.save();
    }
}
