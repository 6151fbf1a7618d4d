/*
 * Talks to the backend for the console library: it builds request parameters, encodes them into
 * one form field, posts them through the shared request client and applies decoded JSON replies to
 * stored settings, products, the user record and listeners. Most public senders follow one path:
 * merge tracking parameters with call-specific values, wrap the encoded payload in a QueueEvent
 * that is saved before sending, then hand it to a matching send method whose success listener
 * deletes the event and whose error listener marks it as failed and saves it again. synchronizeApp
 * is the main sync: a good reply is split into sections handed to a lazily created ServerDataSync
 * or to private savers, and onSynchronizeDone then records the time, starts a two-step IP lookup
 * and starts the remote data service. Shared state lives in the GooConsoleBase singleton under
 * short keys, and every listener clears the per-URL flag through ConsoleUtils.disableFlag.
 */
package goo.console.server;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.go.console.R;

import goo.console.GooConsole;
import goo.console.events.GoRewardListener;
import goo.console.events.GoServiceListener;
import goo.console.events.NoConnectionEvent;
import goo.console.events.UpdateEvent;
import goo.console.services.activities.CheckoutFragment;
import goo.console.services.libs.AppConstants;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.libs.InvitationRewards;
import goo.console.services.libs.OrderSummary;
import goo.console.services.models.Ad;
import goo.console.services.models.ApplicationUser;
import goo.console.services.models.GoconsoleSetting;
import goo.console.services.models.Mailform;
import goo.console.services.models.Message;
import goo.console.services.models.NotifApp;
import goo.console.services.models.Product;
import goo.console.services.models.QueueEvent;
import goo.console.services.notifs.GooRemoteDataService;
import goo.console.services.notifs.OnAlarmReceiver;
import goo.sweet.alert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves every request type; it keeps no per-request state besides the lazily built
 * helper, so its methods can be called in any order once the app id and key are configured.
 */
public class ServerSync {
    /**
     * Used for tracking parameters, alarm scheduling and the service intent, and held for the
     * object's whole lifetime.
     */
    private Context context;
    /**
     * Stays null until getHelper first runs; go through getHelper rather than reading this field.
     */
    private ServerDataSync helper;
    /**
     * Every encoded payload in this class is posted under this single form key, in the main sync,
     * the secondary sync and each queued event sender, so changing it changes what all of them
     * send.
     */
    private String dataParamName = "cd1e21";// request parameter name for the encoded data
    /**
     * Passed to ConsoleUtils.buildUrl both to send the main sync and to clear its flag in every
     * outcome, so the request and the clean-up always use the same built URL.
     */
    private String apiPath = "ai/";// Url for the data synchronisation.

    /**
     * Only stores the context; nothing is sent or read until a public method is called.
     */
    public ServerSync(Context context) {
        this.context = context;
    }

    /**
     * Both the app id and the app key must be non-empty strings. Every sender checks this first
     * and stops without sending when it fails.
     */
    private boolean isConfigured() {
        if (!ConsoleUtils.getAppId(context).equals("")
                && !ConsoleUtils.getAppKey(context).equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Created on first use and then reused for every later section of every sync.
     */
    private ServerDataSync getHelper() {
        if (helper == null)
            helper = new ServerDataSync();
        return helper;
    }

    /**
     * Shows the test-mode dialog and logs the same text. Callers return right after this, so an
     * event that a builder method has already saved stays stored, unsent, with its error flag
     * still false.
     */
    private void showConfigError() {
        GooConsoleBase.getInstance().showTestModeDialog(
                "Config Error",
                "Please provide a valid value for (goconsole_app_id/goconsole_app_key"
                        + " in the strings.xml file", "OK");
        ConsoleUtils
                .logError("Please provide a valid value for (goconsole_app_id/goconsole_app_key in the strings.xml file");
    }

    /**
     * Applies the A2 section. A zero interval changes nothing, and a stored value equal to the new
     * one skips rescheduling. Example: stored "30", result 15: the setting becomes "15", a
     * repeating alarm is scheduled at 15 * oneMinuteMillis and GCA11 is set false. Result -4: the
     * setting becomes "-4", the alarm runs with the one-minute values and GCA11 is set true.
     */
    private void saveAlarmSetting(final JSONObject jsonSetting) throws JSONException {

        // Each section carries an update flag; false means the server has nothing new, so the
        // stored value is kept.
        if (!jsonSetting.getBoolean("update"))
            return;

        int minutesInterval = jsonSetting.getInt("result");

        boolean doAssign = true;
        // Zero never creates or overwrites the setting, so a previously scheduled alarm stays in
        // place.
        if (minutesInterval != 0) {
            GoconsoleSetting settingAlarm = GooConsoleBase
                    .getInstance()
                    .getApplicationData().findSettingByName("GCA39");
            if (settingAlarm == null) {
                settingAlarm = new GoconsoleSetting();
            } else {
                // The stored value must parse as an integer. Matching values leave doAssign false,
                // so the same alarm is not rescheduled on every sync.
                if (Integer.parseInt(settingAlarm.getValue()) == minutesInterval)
                    doAssign = false;
            }

            if (doAssign) {
                settingAlarm.setKey("GCA39");
                settingAlarm.setValue("" + minutesInterval);
                settingAlarm.save();

                // Positive intervals use the server's minute count for the alarm period.
                if (minutesInterval > 0) {
                    ConsoleUtils.scheduleRepeatingAlarm(context,
                            OnAlarmReceiver.class, minutesInterval * AppConstants.oneMinuteMillis,
                            minutesInterval);
                    GooConsoleBase.getInstance().putBoolean("GCA11", false);

                } else {
                    // Negative intervals fall back to the fixed one-minute values and flip GCA11
                    // to true, the opposite of the positive branch.
                    ConsoleUtils.scheduleRepeatingAlarm(context,
                            OnAlarmReceiver.class,
                            AppConstants.oneMinuteMillis,
                            AppConstants.oneMinuteMillis);
                    GooConsoleBase.getInstance().putBoolean("GCA11", true);

                }

            }
        }
    }

    /**
     * Does nothing unless remote data is enabled in the application data. The reply is handled by
     * sendQueuedEvent, which passes the reply's result array to ServerDataSync.applySettings.
     */
    public void queueRemoteDataFetch() {
        if (!GooConsoleBase.getInstance().getApplicationData().isRemoteDataEnabled())
            return;

        // The tracking parameters are copied into a fresh map before encoding.
        Map<String, String> mapText = new HashMap<String, String>();
        mapText.putAll(ConsoleUtils
                .buildTrackingParams(context));

        QueueEvent event = new QueueEvent();
        event.setUri(GooConsoleBase.getInstance()
                .getUrl("GCD5G"));
        event.setTag("GETTING_RM_DATA");
        event.setMethod(Request.Method.POST);
        event.setMethodName("GCA840");
        event.setData(GooConsoleBase.getInstance().encodeData(
                ConsoleUtils.mapToJson(mapText)));
        event.setEventError(false);
        // Saved before sending so the event survives a failed send; only a received reply deletes
        // it.
        event.save();

        sendQueuedEvent(event);
    }

    /**
     * Main sync. shouldShowError decides whether failures post a NoConnectionEvent or show a
     * dialog; it is also passed to updateApplication, applyPlayerData and onSynchronizeDone, where
     * it gates the UpdateEvent after the IP lookup.
     */
    public void synchronizeApp(final boolean shouldShowError) {

        ConsoleUtils.logInfo("Calling synchrony");

        // do we have all configured.
        if (!isConfigured()) {
            showConfigError();
            return;
        }

        // Runs when a reply arrives: decodes and parses it, then either applies each section or
        // reports the server's message.
        Response.Listener<String> synchroListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Cleared before parsing; the failure branch and the catch block clear the same
                // flag again.
                ConsoleUtils.disableFlag(ConsoleUtils.buildUrl(apiPath));
                try {

                    JSONObject jsonParticipant = new JSONObject(
                            GooConsoleBase.getInstance().decodeData(response));

                    // On a true status the whole reply goes to updateApplication first, and then
                    // each section of result that is present is applied in a fixed order. A4 is
                    // handled before A10, so product lookups in applyPlayerData run before this
                    // reply's A10 section reaches syncProducts.
                    if (jsonParticipant.getBoolean("status")) {
                        JSONObject jsonDatas = jsonParticipant
                                .getJSONObject("result");

                        ConsoleUtils.logInfo("Server status OK , response message : "
                                + jsonParticipant.getString("message"));

                        getHelper().updateApplication(context,
                                jsonParticipant, true, false, shouldShowError);

                        // Each section below is optional; a missing key leaves that part of the
                        // stored data untouched.
                        if (jsonDatas != null) {

                            if (jsonDatas.has("A2"))
                                saveAlarmSetting(jsonDatas
                                        .getJSONObject("A2"));

                            // ads
                            if (jsonDatas.has("A3"))
                                getHelper().syncAds(
                                        jsonDatas.getJSONObject("A3"));
                            // related applications
                            if (jsonDatas.has("A5"))
                                getHelper().syncApplications(
                                        jsonDatas.getJSONObject("A5"));

                            // mailform
                            if (jsonDatas.has("A6"))
                                getHelper().syncMailforms(
                                        jsonDatas.getJSONObject("A6"));

                            // player
                            if (jsonDatas.has("A4")) {
                                // Player data can carry orders; these mark local products as owned
                                // only when the stored client id and uid match.
                                applyPlayerData(jsonDatas.getJSONObject("A4"),
                                        shouldShowError);
                            }

                            // news
                            if (jsonDatas.has("A7"))
                                getHelper().syncNews(
                                        jsonDatas.getJSONObject("A7"));

                            // products
                            if (jsonDatas.has("A10"))
                                getHelper().syncProducts(
                                        jsonDatas.getJSONObject("A10"));

                            // notification
                            if (jsonDatas.has("A8"))
                                getHelper().syncNotifications(
                                        jsonDatas.getJSONObject("A8"));

                            // Sections A1 and A9 are handled last and only overwrite their stored
                            // strings when their update flag is true.
                            if (jsonDatas.has("A1"))
                                saveSetting40(jsonDatas.getJSONObject("A1"));

                            if (jsonDatas.has("A9"))
                                saveSetting41(jsonDatas.getJSONObject("A9"));

                        }

                        // Reached only when status is true and no section threw. A JSONException
                        // in any section jumps to the catch block, which skips this call and
                        // leaves GCA43 set true.
                        onSynchronizeDone(context, shouldShowError);

                    } else {
                        // A false status is reported to the log and in a test-mode dialog that
                        // points to the app id and key values.
                        ConsoleUtils
                                .logError("Server status KO , response message : "
                                        + jsonParticipant
                                        .getString("message"));
                        GooConsoleBase.getInstance().showTestModeDialog(
                                "Server Error",
                                jsonParticipant.getString("message")
                                        + ". Please verify your credentials in strings.xml",
                                "OK");

                        // The flag for the sync URL is cleared here as well, and the no-connection
                        // event is posted only when shouldShowError is true.
                        ConsoleUtils.disableFlag(ConsoleUtils.buildUrl(apiPath));
                        if (shouldShowError)
                            GooConsoleBase.getInstance().postEvent(
                                    new NoConnectionEvent());
                    }
                } catch (JSONException e) {
                    // GCA43 is set true on every failure path and set false only in
                    // onSynchronizeDone.
                    GooConsoleBase.getInstance().putBoolean("GCA43",
                            true);
                    ConsoleUtils.disableFlag(ConsoleUtils.buildUrl(apiPath));
                    GooConsoleBase.getInstance().logException(e, true);
                    ConsoleUtils.logInfo("error json data firstApplicationSynchro : "
                            + e.getMessage());
                    GooConsoleBase
                            .getInstance().trackEvent(
                                    "error_json_appsyncro_" + e.getMessage());

                    // The error dialog is shown over whatever activity GooConsoleBase currently
                    // reports, with the exception message as its body.
                    if (shouldShowError) {
                        GooConsoleBase.getInstance().postEvent(
                                new NoConnectionEvent());
                        GooConsoleBase.getInstance().showInterstitialTextDialog(GooConsoleBase.getInstance().getCurrentActivity(),
                                SweetAlertDialog.ERROR_TYPE,
                                "Connection Error", e.getMessage(), "OK");
                    }
                }

            }
        };

        // Handles transport failures: no reply body is parsed.
        Response.ErrorListener synchroErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                GooConsoleBase.getInstance().putBoolean("GCA43",
                        true);
                ConsoleUtils.disableFlag(ConsoleUtils.buildUrl(apiPath));
                ConsoleUtils.logInfo("Error contacting server firstApplicationSynchro "
                        + error.getMessage());
                GooConsoleBase
                        .getInstance().trackEvent(
                                "error_server_appsyncro_" + error.getMessage());
                // This static flag is set only on transport errors here, not on a false status or
                // a parse failure.
                GooConsole.GLOBAL_ERROR = true;
                if (shouldShowError)
                    GooConsoleBase.getInstance().postEvent(
                            new NoConnectionEvent());
            }
        };
        // Holds the one form field sent: the encoded JSON under dataParamName.
        Map<String, String> mapText = new HashMap<String, String>();

        /**
         * We will build request parameters here.
         */
        Map<String, String> mapParams = ConsoleUtils
                .buildTrackingParams(context);

        // Pending install events travel inside the encoded JSON rather than as a separate form
        // field.
        mapParams.put("installevent",
                ConsoleUtils.drainPendingEvents());

        mapText.put(dataParamName, GooConsoleBase.getInstance().encodeData(
                ConsoleUtils.mapToJson(mapParams)));

        // Built again inside each listener for the flag clean-up, so both must come from the same
        // apiPath.
        String url = ConsoleUtils.buildUrl(apiPath);

        // The sync attempt is tracked before the request goes out, whatever the outcome.
        GooConsoleBase
                .getInstance().trackEvent(
                        "synchro_server_appsyncro");

        GooConsoleBase.getInstance()
                .getRequestClient().sendStringRequest(Request.Method.POST, url,
                        "DT_A_I", synchroListener,
                        synchroErrorListener,
                        ConsoleUtils.getJsonHeaders(),
                        mapText);

    }

    /**
     * Stores the A1 result string under GCA40, creating the setting if missing. Unlike the alarm
     * setting, it is rewritten whenever update is true, even with an unchanged value.
     */
    private void saveSetting40(final JSONObject jsonSetting) throws JSONException {
        if (!jsonSetting.getBoolean("update"))
            return;

        String settingFull = jsonSetting.getString("result");

        GoconsoleSetting settingFullAppNotif = GooConsoleBase.getInstance()
                .getApplicationData().findSettingByName("GCA40");
        if (settingFullAppNotif == null) {
            settingFullAppNotif = new GoconsoleSetting();
        }
        settingFullAppNotif.setKey("GCA40");
        settingFullAppNotif.setValue(settingFull);
        settingFullAppNotif.save();
    }

    /**
     * Secondary sync. It sends the player data, the user JSON and the profile JSON, and stores the
     * client id, referral data and point values from the reply. It uses no QueueEvent, so a failed
     * request is only logged and leaves nothing stored to resend.
     */
    public void sync() {
        // do we have all configured.
        if (!isConfigured()) {
            showConfigError();
            return;
        }

        // Declared final so both listeners can clear the flag with replaceVersion on the same URL.
        final String url = GooConsoleBase.getInstance()
                .getUrl("GCA71");

        Response.Listener<String> synchroListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(url));

                    JSONObject jsonParticipant = new JSONObject(
                            GooConsoleBase.getInstance().decodeData(response));

                    if (jsonParticipant.getBoolean("status")) {
                        ConsoleUtils.logInfo("Server status OK , response message : "
                                + jsonParticipant.getString("message"));

                        // The client id is stored under GCA35; applyPlayerData later parses that
                        // value as an int and compares it with the id in the A4 section.
                        if (jsonParticipant.has("idcl"))
                            GooConsoleBase.getInstance().putString("GCA35",
                                    jsonParticipant.getString("idcl"));

                        // now, save referral code value
                        if (jsonParticipant.has("ref") && !jsonParticipant.isNull("ref")) {
                            // A JSON null ref is skipped by the isNull check. With no stored user
                            // the value is not saved, but applyReferralData still runs.
                            ApplicationUser appUser = GooConsoleBase.getInstance().getApplicationUser();
                            if (appUser != null) {
                                appUser.setRefdata(jsonParticipant.getString("ref"));
                                appUser.save();
                            }

                            // immediately apply referral data.
                            InvitationRewards.applyReferralData();
                        }

                        // Only codes already listed under GCA73 are copied, each under its own
                        // key. Example: list ["gold"], points {"gold":"12","silver":"3"} stores
                        // GCA73gold = "12" and ignores silver.
                        if (jsonParticipant.has("points")) {
                            JSONObject jsonPointInfo = jsonParticipant.getJSONObject("points");
                            for (String pCode : GooConsoleBase.getInstance().getStringList("GCA73")) {
                                if (jsonPointInfo.has(pCode))
                                    GooConsoleBase.getInstance().putString("GCA73" + pCode, jsonPointInfo.getString(pCode));
                            }
                        }

                    } else {
                        // A false status is only logged; nothing stored is changed.
                        ConsoleUtils.logInfo("Server status KO , response message : "
                                + jsonParticipant.getString("message"));
                    }

                } catch (JSONException e) {
                    ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(url));
                    GooConsoleBase.getInstance().logException(e, false);
                    ConsoleUtils.logInfo("error json data sycli : "
                            + e.getMessage());
                }
            }
        };

        // Transport errors are only logged; nothing is retried here.
        Response.ErrorListener synchroErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(url));
                ConsoleUtils.logInfo("Error contacting server sycli "
                        + error.getMessage());
            }
        };

        /**
         * We will build request parameters here.
         */
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.putAll(ConsoleUtils
                .buildTrackingParams(context));

        // Without a stored user both fields are sent as empty JSON objects, so the payload always
        // carries the same keys.
        if (GooConsoleBase.getInstance().getApplicationUser() != null) {
            mapParams.put("gmdt",
                    GooConsoleBase.getInstance().decodeData(
                            GooConsoleBase.getInstance().getApplicationUser()
                                    .getPlayer()));

            mapParams.put("shaddrr", GooConsoleBase.getInstance()
                    .getApplicationUser().getJsonString());
        } else {
            mapParams.put("gmdt", "{}");
            mapParams.put("shaddrr", "{}");
        }

        // When the social login check fails, a placeholder profile JSON is sent so fbpf is always
        // present.
        if (GooConsoleBase.getInstance().isLoggedToFacebook()) {
            mapParams.put("fbpf", GooConsoleBase.getInstance().getUserProfile()
                    .getJsonString());
        } else {
            mapParams.put("fbpf", "{\"id\":\"id\"}");
        }

        Map<String, String> mapText = new HashMap<String, String>();
        mapText.put(dataParamName, GooConsoleBase.getInstance().encodeData(
                ConsoleUtils.mapToJson(mapParams)));

        GooConsoleBase.getInstance()
                .getRequestClient().sendStringRequest(Request.Method.POST, url,
                        "SYNCHROSLD", synchroListener,
                        synchroErrorListener,
                        ConsoleUtils.getJsonHeaders(),
                        mapText);
    }

    /**
     * Builds a payment order and sends it through sendPaymentRequest. Free orders go to the GCA93
     * endpoint and others to GCA91. The reply is handled by PaymentListener with this method's own
     * payType string.
     */
    public void payWithStripe(Activity activity,
                              OrderSummary orderSummary, Map<String, String> mapPayment,
                              ProgressDialog dialog, CheckoutFragment fragment) {
        Map<String, String> mapParams = new HashMap<String, String>();

        mapParams.putAll(ConsoleUtils
                .buildTrackingParams(context));
        // Later puts win: caller payment values override tracking values with the same key, and
        // the order fields below override both.
        mapParams.putAll(mapPayment);

        mapParams.put("product_ids", orderSummary.getProductIds());
        mapParams.put("selectedOptions", orderSummary.getSelectedFeatures());
        mapParams.put("selectedQuantity", orderSummary.getProductQuantities());
        // Numeric totals and the tax rate are sent as their String.valueOf text.
        mapParams.put("shippingValue",
                String.valueOf(orderSummary.getShippingTotal()));
        mapParams.put("taxValue",
                String.valueOf(orderSummary.getTaxAmount()));
        mapParams.put("applicableTax",
                String.valueOf(orderSummary.getTaxRate()));

        // add new param for social.
        if (GooConsoleBase.getInstance().getApplicationUser() != null) {
            mapParams.put("shaddrr", GooConsoleBase.getInstance()
                    .getApplicationUser().getJsonString());
        }

        if (GooConsoleBase.getInstance().isLoggedToFacebook()) {
            mapParams.put("fbpf", GooConsoleBase.getInstance().getUserProfile()
                    .getJsonString());
        } else {
            mapParams.put("fbpf", "{\"id\":\"id\"}");
        }

        QueueEvent event = new QueueEvent();
        // The free flag selects the endpoint; the payload is the same either way.
        if (orderSummary.isFree()) {
            event.setUri(GooConsoleBase.getInstance().getUrl("GCA93"));
        } else {
            event.setUri(GooConsoleBase.getInstance().getUrl("GCA91"));
        }

        event.setTag("SYNCPPMLSPC");
        event.setMethod(Request.Method.POST);
        event.setMethodName("GCA81");
        event.setData(GooConsoleBase.getInstance().encodeData(
                ConsoleUtils.mapToJson(mapParams)));
        event.setEventError(false);
        event.save();

        // The event is already saved, so it stays stored even if the configuration check in
        // sendPaymentRequest stops the send.
        sendPaymentRequest(activity, dialog, fragment, event, orderSummary, "stripe");
    }

    /**
     * Runs only after a successful main sync. It records the sync time in GMT under GCA58, clears
     * GCA43, attaches the context, then starts the IP lookup and the remote data service.
     */
    private void onSynchronizeDone(Context context, boolean shouldShowError) {

        GooConsoleBase.getInstance().putString("GCA58", ConsoleUtils.getGmtTimestamp());

        GooConsoleBase.getInstance().putBoolean("GCA43", false);
        // Attaching the context here runs on every successful sync.
        GooConsoleBase.getInstance().attachContext(context);

        // A null fallback makes fetchIpInfo start from the primary URL and keeps one retry
        // available.
        fetchIpInfo(shouldShowError, null);

        startRemoteDataService();
    }

    /**
     * Public, so it can also be called outside a sync; it only enqueues the intent through
     * GooRemoteDataService.enqueue.
     */
    public void startRemoteDataService() {
        ConsoleUtils.logInfo("Getting remoteMetadata");
        Intent intent = new Intent(context, GooRemoteDataService.class);
        ConsoleUtils.logInfo("start remote data service");
        GooRemoteDataService.enqueue(context, intent);
    }

    /**
     * Sends any stored event, including one built earlier. On a reply the event is deleted and a
     * true status passes the result array to applySettings. On a transport error the event is kept
     * and marked as failed.
     */
    public void sendQueuedEvent(final QueueEvent event) {
        if (!isConfigured()) {
            showConfigError();
            return;
        }

        Response.Listener<String> onEventSuccess = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                // Deleted before parsing, so a reply that fails to parse does not keep the event;
                // the catch block does not restore it.
                event.delete(); // remove queued event.

                try {

                    JSONObject jsonResponse = new JSONObject(
                            GooConsoleBase.getInstance().decodeData(response));

                    if (jsonResponse.getBoolean("status")) {
                        ConsoleUtils.logInfo("Getting data OK : "
                                + jsonResponse.getString("message"));

                        getHelper().applySettings(
                                jsonResponse.getJSONArray("result"));

                    } else {
                        ConsoleUtils.logInfo("Getting Data KO : "
                                + jsonResponse.getString("message"));

                    }
                } catch (JSONException e) {
                    ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                    GooConsoleBase.getInstance().logException(e, false);
                    ConsoleUtils.logInfo("error json data sendMessage : "
                            + e.getMessage());
                }

            }
        };

        Response.ErrorListener onEventError = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error flag is saved with the event, so the stored copy records that its last
                // send failed.
                event.setEventError(true);
                event.save();
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                ConsoleUtils.logInfo("Error contacting server sendMessage "
                        + error.getMessage());
            }
        };

        Map<String, String> mapText = new HashMap<String, String>();
        // The payload was encoded when the event was built and is sent unchanged, so resending a
        // stored event posts its original data.
        mapText.put(dataParamName, event.getData());

        GooConsoleBase.getInstance()
                .getRequestClient().sendStringRequest(event.getMethod(), event.getUri(),
                        event.getTag(), onEventSuccess,
                        onEventError, ConsoleUtils.getJsonHeaders(),
                        mapText);
    }

    /**
     * Same as saveSetting40 but for the A9 result under GCA41.
     */
    private void saveSetting41(final JSONObject jsonSetting) throws JSONException {
        if (!jsonSetting.getBoolean("update"))
            return;

        String settingFull = jsonSetting.getString("result");

        GoconsoleSetting settingFullSNotif = GooConsoleBase.getInstance()
                .getApplicationData().findSettingByName("GCA41");
        if (settingFullSNotif == null) {
            settingFullSNotif = new GoconsoleSetting();
        }
        settingFullSNotif.setKey("GCA41");
        settingFullSNotif.setValue(settingFull);
        settingFullSNotif.save();
    }

    /**
     * Applies the A4 section. Nothing is saved unless result.client.MobileClient is present with
     * an id equal to the stored GCA35 (parsed as int) and a uid equal to the stored GCA56. Then
     * the game data is stored unless it decodes to "empty", and every order's product ids are
     * marked as purchased.
     */
    private void applyPlayerData(final JSONObject dataObj, boolean showError) throws JSONException {
        if (!dataObj.getBoolean("update"))
            return;

        if (dataObj.has("result")) {

            JSONObject jsonResult = dataObj.getJSONObject("result");
            if (jsonResult.has("client")
                    && jsonResult.getJSONObject("client").has("MobileClient")) {
                JSONObject jsonClient = jsonResult.getJSONObject("client")
                        .getJSONObject("MobileClient");
                // Example: stored GCA35 "42" and GCA56 "abc". A client with id 42 and uid "abc"
                // passes; id 43 or any other uid returns before game data or orders are touched.
                if (jsonClient.getInt("id") != Integer.parseInt(GooConsoleBase.getInstance()
                        .getString("GCA35"))
                        || !jsonClient
                        .getString("uid")
                        .equals(GooConsoleBase.getInstance().getString(
                                "GCA56"))) {
                    // client id does not correspond to save client id,
                    // do not update anything
                    return;
                }

                // The decoded value is compared with the literal "empty"; any other value replaces
                // the stored player data.
                if(!GooConsoleBase
                        .getInstance().decodeData(jsonClient.getString("game_data")).equals("empty")) {

                    String decodedGmd = GooConsoleBase.getInstance().decodeData(
                            jsonClient.getString("game_data"));

                    ApplicationUser appUser = GooConsoleBase.getInstance().getApplicationUser();
                    if (appUser != null) {
                        // Stored through encryptPrimary, and only when a user record exists.
                        appUser.setPlayer(GooConsoleBase.getInstance().encryptPrimary(decodedGmd));
                        appUser.save();
                    }
                }

                /** update orders */
                if (jsonResult.has("orders")) {

                    JSONArray jsonOrders = jsonResult.getJSONArray("orders");

                    for (int j = 0; j < jsonOrders.length(); j++) {
                        JSONObject jsonOrder = jsonOrders.getJSONObject(j)
                                .getJSONObject("MobileOrder");

                        // Split on commas. Example: "3,,7" gives ["3","","7"]; the empty entry is
                        // skipped and 3 and 7 are processed. Trailing empty entries are dropped by
                        // String.split.
                        String[] parsedProducts = jsonOrder
                                .getString("mobile_product_ids").split(",");

                        if (parsedProducts != null && parsedProducts.length > 0) {

                            for (String prodId : parsedProducts) {

                                if (prodId.equals(""))
                                    continue;

                                // record the purchased product.
                                GooConsoleBase.getInstance().addToList("LLPRUR",
                                        prodId);

                                // Ids must parse as long; the product lookup may return null.
                                Product saveProduct = GooConsoleBase
                                        .getInstance()
                                        .getApplicationData()
                                        .findProduct(new Long(Long.parseLong(prodId)));
                                if (saveProduct != null) {
                                    saveProduct.setOwned(true);
                                    saveProduct.save();
                                }
                                // Called even with a null product; markProductOwned returns at
                                // once in that case.
                                markProductOwned(saveProduct, showError);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Applies a purchase reply. app_uid, product_ids and client_id must all be present and app_uid
     * must equal the stored GCA56, otherwise nothing changes. It stores client_id as GCA35, marks
     * each listed product owned with its order id, notifies when an activity is given, and stores
     * game_data. Any JSONException is logged and ends processing, and changes saved before it are
     * kept.
     */
    void applyPurchases(Activity activity,JSONObject appObj, boolean fullSync) {
        // parse owned applications
        try {

            // validate the information before proceeding.
            if (appObj.has("app_uid") && appObj.has("product_ids") && appObj.has("client_id")
                    && appObj.getString("app_uid").equals(GooConsoleBase.getInstance().getString("GCA56"))) {

                // save the client id
                GooConsoleBase.getInstance().putString(
                        "GCA35",
                        appObj.getString("client_id"));

                // Same comma splitting as in applyPlayerData; empty entries are skipped.
                String[] parsedProducts = appObj
                        .getString("product_ids").split(",");

                if (parsedProducts != null && parsedProducts.length > 0) {

                    for (String prodId : parsedProducts) {

                        if (prodId.equals(""))
                            continue;

                        // record the purchased product.
                        GooConsoleBase.getInstance().addToList("LLPRUR", prodId);
                        Product saveProduct = GooConsoleBase
                                .getInstance()
                                .getApplicationData()
                                .findProduct(new Long(prodId));

                        if (saveProduct != null) {
                            saveProduct.setOwned(true);
                            // order_id is read only when a local product is found. A reply without
                            // it throws here, after setOwned and before save, so that product is
                            // not saved and the rest are not processed.
                            saveProduct.setOrderId(Long.parseLong(appObj.getString("order_id")));
                            saveProduct.save();

                            // A null activity skips the notification; the product is still saved
                            // and processed.
                            if (activity != null) {
                                //show payment approved here...
                                NotifApp notifApp = new NotifApp();
                                notifApp
                                        .setTitle(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_payment_approved_title)
                                                + ConsoleUtils.getStringRes(activity, R.string.app_name));
                                notifApp
                                        .setBody(ConsoleUtils
                                                .getStringRes(activity, R.string.com_goconsole_payment_approved_body));
                                // Both numeric arguments are the product id parsed as int.
                                ConsoleUtils.showNotification(activity, notifApp, Integer.parseInt(prodId),
                                        Integer.parseInt(prodId));
                            }

                            markProductOwned(saveProduct, fullSync);
                        }
                    }
                } // end if has products

                // Unlike applyPlayerData, game_data is stored as received, without decoding, and
                // with no check for "empty".
                if (appObj.has("game_data")) {

                    String gameData = appObj.getString("game_data");

                    ApplicationUser appUser = GooConsoleBase.getInstance().getApplicationUser();
                    if (appUser != null) {
                        appUser.setPlayer(GooConsoleBase.getInstance().encryptPrimary(gameData));
                        appUser.save();
                    }
                }
            } // end if has required data to save a product

        } catch (JSONException e) {
            GooConsoleBase.getInstance().logException(e,
                    true);
            ConsoleUtils.logInfo("error json data adding product "
                    + e.getMessage());
        }
    }

    /**
     * Runs a named remote service. mapApplicationParams must contain GCD14, which selects the URL:
     * GCD12 uses GCD5, GCD13 uses GCD3B, GCD17 uses GCD5B, and any other name needs a
     * caller-supplied GCD15 URL. Caller values override tracking values with the same key.
     */
    public void callService(final Map<String, String> mapApplicationParams,
                                     final GoServiceListener onResponseAction) {
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.putAll(ConsoleUtils.buildTrackingParams(context));
        mapParams.putAll(mapApplicationParams);

        QueueEvent event = new QueueEvent();
        // The tag ends with the service name, so requests for different services get different
        // tags.
        event.setTag("RMSERVICE" + mapApplicationParams.get("GCD14"));

        event.setMethod(Request.Method.POST);
        event.setMethodName(mapApplicationParams.get("GCD14"));

        if (mapApplicationParams.get("GCD14").equals("GCD12"))
            event.setUri(GooConsoleBase.getInstance()
                    .getUrl("GCD5"));
        else if (mapApplicationParams.get("GCD14").equals("GCD13"))
            event.setUri(GooConsoleBase.getInstance()
                    .getUrl("GCD3B"));
        else if (mapApplicationParams.get("GCD14").equals("GCD17"))
            event.setUri(GooConsoleBase.getInstance()
                    .getUrl("GCD5B"));
        else if (mapApplicationParams.containsKey("GCD15"))
            event.setUri(mapApplicationParams.get("GCD15"));

        event.setData(GooConsoleBase.getInstance().encodeData(
                ConsoleUtils.mapToJson(mapParams)));
        event.setEventError(false);
        // Saved before the URL check, so an event with no URL is stored but never sent.
        event.save();

        // With no URL the method returns without calling onResponseAction, so the listener never
        // hears back.
        if (event.getUri() == null || event.getUri().equals(""))
            return;

        sendServiceRequest(event, onResponseAction);

    }

    /**
     * Sends a service event and always reports back to onResponseAction, which must not be null:
     * on a reply with the status, result and message, and on a parse or transport failure with
     * false, an empty result and the error message.
     */
    public void sendServiceRequest(final QueueEvent event,
                                   final GoServiceListener onResponseAction) {
        if (!isConfigured()) {
            showConfigError();
            return;
        }

        Response.Listener<String> onEventSuccess = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                // The event is removed as soon as any reply arrives, before the body is checked.
                event.delete(); // remove queued event.

                try {

                    JSONObject jsonResponse = new JSONObject(
                            GooConsoleBase.getInstance().decodeData(response));

                    // result is optional in the reply; a missing one is passed on as an empty
                    // string.
                    String resultValue = "";
                    if (jsonResponse.has("result"))
                        resultValue = jsonResponse.getString("result");

                    // status and message are required; if either is missing the catch block
                    // reports false instead.
                    onResponseAction.onResponse(
                            jsonResponse.getBoolean("status"), resultValue,
                            jsonResponse.getString("message"));

                } catch (JSONException e) {
                    ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                    GooConsoleBase.getInstance().logException(e, false);
                    ConsoleUtils.logInfo("error json data ppl : "
                            + e.getMessage());
                    onResponseAction.onResponse(false, "", e.getMessage());
                }

            }
        };

        Response.ErrorListener onEventError = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                ConsoleUtils.logInfo("Error contacting server ads reward "
                        + error.getMessage());
                // A transport failure keeps the event, marked as failed, for a later resend.
                event.setEventError(true);
                event.save();

                onResponseAction.onResponse(false, "", error.getMessage());
            }
        };

        Map<String, String> mapText = new HashMap<String, String>();
        mapText.put(dataParamName, event.getData());

        GooConsoleBase.getInstance()
                .getRequestClient().sendStringRequest(event.getMethod(), event.getUri(),
                        event.getTag(), onEventSuccess,
                        onEventError, ConsoleUtils.getJsonHeaders(),
                        mapText);
    }

    /**
     * Queues an email confirmation with the code and address added to the tracking parameters,
     * then sends it through sendConfirmation.
     */
    public void sendEmailConfirmation(Activity activity, String confirmationCode,
                                      String userEmail) {
        Map<String, String> mapText = new HashMap<String, String>();

        mapText.putAll(ConsoleUtils.buildTrackingParams(context));
        mapText.put("confirmationCode", confirmationCode);
        mapText.put("email", userEmail);

        QueueEvent event = new QueueEvent();
        event.setUri(GooConsoleBase.getInstance()
                .getUrl("GCD3"));
        event.setTag("SYNUSERMAIL");
        event.setMethod(Request.Method.POST);
        event.setMethodName("GCD4");
        event.setData(GooConsoleBase.getInstance().encodeData(
                ConsoleUtils.mapToJson(mapText)));
        event.setEventError(false);
        event.save();

        sendConfirmation(activity, event);
    }

    /**
     * Sends a confirmation event. The reply's status is only logged; a reply deletes the event and
     * a transport failure keeps it, marked as failed.
     */
    public void sendConfirmation(final Activity activity,
                                 final QueueEvent event) {
        if (!isConfigured()) {
            showConfigError();
            return;
        }

        Response.Listener<String> onEventSuccess = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                // Deleted before parsing, whatever the reply says.
                event.delete(); // remove queued event.

                try {

                    JSONObject jsonParticipant = new JSONObject(
                            GooConsoleBase.getInstance().decodeData(response));

                    if (jsonParticipant.getBoolean("status")) {
                        ConsoleUtils.logInfo("Server status OK , response message : "
                                + jsonParticipant.getString("message"));
                    } else {
                        ConsoleUtils.logInfo("Server status KO , response message : "
                                + jsonParticipant.getString("message"));

                    }
                } catch (JSONException e) {
                    ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                    GooConsoleBase.getInstance().logException(e, false);
                    ConsoleUtils.logInfo("error json data ppl : "
                            + e.getMessage());
                }

            }
        };

        Response.ErrorListener onEventError = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                ConsoleUtils.logInfo("Error contacting server ads reward "
                        + error.getMessage());
                event.setEventError(true);
                event.save();

            }
        };

        Map<String, String> mapText = new HashMap<String, String>();
        mapText.put(dataParamName, event.getData());

        GooConsoleBase.getInstance()
                .getRequestClient().sendStringRequest(event.getMethod(), event.getUri(),
                        event.getTag(), onEventSuccess,
                        onEventError, ConsoleUtils.getJsonHeaders(),
                        mapText);
    }

    /**
     * Asks the server to reward an ad view. The ad id and the caller's tempValue are kept on the
     * event as temp data, so the reply handler can credit the user later without the original
     * arguments.
     */
    public void requestAdReward(final Activity activity, final ProgressDialog dialog,
                                final Long adId, final String trackingSource, final String tempValue,
                                final GoRewardListener rewardListener) {
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.putAll(ConsoleUtils
                .buildTrackingParams(context));

        // The tracking id is derived from the ad id and the tracking source through
        // ConsoleUtils.buildTrackingKey.
        mapParams.put(
                "tracking_id",
                ConsoleUtils
                        .buildTrackingKey(String.valueOf(adId), trackingSource));
        mapParams.put("element", adId + "");

        // add new param for social.
        if (GooConsoleBase.getInstance().getApplicationUser() != null) {
            mapParams.put("shaddrr", GooConsoleBase.getInstance()
                    .getApplicationUser().getJsonString());
        }

        if (GooConsoleBase.getInstance().isLoggedToFacebook()) {
            mapParams.put("fbpf", GooConsoleBase.getInstance().getUserProfile()
                    .getJsonString());
        } else {
            mapParams.put("fbpf", "{\"id\":\"id\"}");
        }

        QueueEvent event = new QueueEvent();
        event.setUri(GooConsoleBase.getInstance()
                .getUrl("GCA85"));
        // The ad id is part of the tag, so requests for different ads carry different tags.
        event.setTag("SYNADSUSER" + adId);
        event.setMethod(Request.Method.POST);
        event.setMethodName("GCA84");
        event.setData(GooConsoleBase.getInstance().encodeData(
                ConsoleUtils.mapToJson(mapParams)));
        event.setEventError(false);
        // Example: adId 15 and tempValue "coins" give "15:coins", which the reply handler splits
        // back into ["15","coins"]. A tempValue that contains ':' yields more than two parts, and
        // then the credit step is skipped.
        event.setTempData(adId + ":" + tempValue);
        event.save();

        sendAdRewardEvent(activity, rewardListener, event);
    }

    /**
     * Sends an ad reward event. With a listener, a true status reports 10 and any failure reports
     * 0. Without one, a true status marks the stored ad completed and credits its reward value,
     * and failures are only logged.
     */
    public void sendAdRewardEvent(final Activity activity,
                                  final GoRewardListener rewardListener, final QueueEvent event) {
        if (!isConfigured()) {
            showConfigError();
            return;
        }

        Response.Listener<String> onEventSuccess = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                // The event is removed as soon as any reply arrives, whether it grants the reward
                // or not.
                event.delete(); // remove queued event.

                try {

                    JSONObject jsonParticipant = new JSONObject(
                            GooConsoleBase.getInstance().decodeData(response));

                    if (jsonParticipant.getBoolean("status")) {
                        ConsoleUtils.logInfo("Server status OK , response message : "
                                + jsonParticipant.getString("message"));

                        if (rewardListener != null) {
                            // The listener always receives the fixed value 10; the ad's own reward
                            // value is used only in the branch without a listener.
                            rewardListener.onRewarded(10);
                        } else {
                            // Only a two-part value such as "15:coins" is used; anything else
                            // skips the ad update and the credit.
                            String[] tempData = event.getTempData().split(":");
                            if (tempData != null && tempData.length == 2) {
                                Ad adViewed = GooConsoleBase
                                        .getInstance()
                                        .getApplicationData().getAdById(Long.valueOf(Long.parseLong(tempData[0])));
                                // An ad not found locally gets no credit, even with a true status.
                                if (adViewed != null) {
                                    adViewed.setCompleted(true);
                                    adViewed.save();

                                    // and also grant the user.
                                    GooConsoleBase
                                            .getInstance().topUp(
                                                    tempData[1],
                                                    ConsoleUtils
                                                            .parseIntOrZero(adViewed
                                                                    .getRewardedValue()),
                                                    "user reward for action : "
                                                            + event.getTempData(),
                                                    false, null);
                                }
                            }
                        }
                    } else {
                        ConsoleUtils.logInfo("Server status KO , response message : "
                                + jsonParticipant.getString("message"));

                        // A false status reports 0 only when a listener exists; the event is
                        // already deleted.
                        if (rewardListener != null)
                            rewardListener.onRewarded(0);

                    }
                } catch (JSONException e) {
                    ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                    GooConsoleBase.getInstance().logException(e, false);
                    ConsoleUtils.logInfo("error json data ppl : "
                            + e.getMessage());
                    if (rewardListener != null)
                        rewardListener.onRewarded(0);
                }

            }
        };

        Response.ErrorListener onEventError = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                ConsoleUtils.logInfo("Error contacting server ads reward "
                        + error.getMessage());
                // A transport failure keeps the event, marked as failed, and reports 0 to any
                // listener.
                event.setEventError(true);
                event.save();

                if (rewardListener != null)
                    rewardListener.onRewarded(0);
            }
        };

        Map<String, String> mapText = new HashMap<String, String>();
        mapText.put(dataParamName, event.getData());

        GooConsoleBase.getInstance()
                .getRequestClient().sendStringRequest(event.getMethod(), event.getUri(),
                        event.getTag(), onEventSuccess,
                        onEventError, ConsoleUtils.getJsonHeaders(),
                        mapText);
    }


    /**
     * Builds a points payment with the same fields as the other payment method, but always posts
     * to GCA93bis whatever the order's free flag, and passes the "point" payType to the reply
     * handler.
     */
    public void payWithPoints(Activity activity,
                              OrderSummary orderSummary, Map<String, String> mapPayment,
                              ProgressDialog dialog, CheckoutFragment fragment) {
        Map<String, String> mapParams = new HashMap<String, String>();

        mapParams.putAll(ConsoleUtils
                .buildTrackingParams(context));
        // Caller payment values override tracking values with the same key, and the order fields
        // below override both.
        mapParams.putAll(mapPayment);

        mapParams.put("product_ids", orderSummary.getProductIds());
        mapParams.put("selectedOptions", orderSummary.getSelectedFeatures());
        mapParams.put("selectedQuantity", orderSummary.getProductQuantities());
        mapParams.put("shippingValue",
                String.valueOf(orderSummary.getShippingTotal()));
        mapParams.put("taxValue",
                String.valueOf(orderSummary.getTaxAmount()));
        mapParams.put("applicableTax",
                String.valueOf(orderSummary.getTaxRate()));

        // add new param for social.
        if (GooConsoleBase.getInstance().getApplicationUser() != null) {
            mapParams.put("shaddrr", GooConsoleBase.getInstance()
                    .getApplicationUser().getJsonString());
        }

        if (GooConsoleBase.getInstance().isLoggedToFacebook()) {
            mapParams.put("fbpf", GooConsoleBase.getInstance().getUserProfile()
                    .getJsonString());
        } else {
            mapParams.put("fbpf", "{\"id\":\"id\"}");
        }

        QueueEvent event = new QueueEvent();
        event.setUri(GooConsoleBase.getInstance()
                .getUrl("GCA93bis"));
        event.setTag("SYNCPNTPMNT");
        event.setMethod(Request.Method.POST);
        event.setMethodName("GCA81");
        event.setData(GooConsoleBase.getInstance().encodeData(
                ConsoleUtils.mapToJson(mapParams)));
        event.setEventError(false);
        event.save();

        sendPaymentRequest(activity, dialog, fragment, event, orderSummary, "point");
    }


    /**
     * Sends a payment event. The reply is handled entirely by PaymentListener, which receives this
     * instance, the event, the dialog, the fragment, the pay type, the order summary and the
     * activity. A transport failure closes the dialog and keeps the event, marked as failed.
     */
    public void sendPaymentRequest(final Activity activity, final ProgressDialog dialog,
                                   final CheckoutFragment checkoutFragment,
                                   final QueueEvent event, final OrderSummary orderSummary,
                                   final String payType) {
        if (!isConfigured()) {
            showConfigError();
            return;
        }

        // Unlike the other senders, the success handling is a separate class, so whether the event
        // is deleted on a reply depends on PaymentListener.
        Response.Listener<String> onEventSuccess = new PaymentListener(
                ServerSync.this, event, dialog,
                checkoutFragment, payType, orderSummary, activity);

        Response.ErrorListener onEventError = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is optional; a null one is skipped both here and when
                // showing.
                if (dialog != null)
                    dialog.dismiss();
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                ConsoleUtils.logInfo("Error contacting server ppl "
                        + error.getMessage());
                event.setEventError(true);
                event.save();
            }
        };

        // Shown only after the configuration check passes, so a failed check never leaves a dialog
        // open.
        if (dialog != null)
            dialog.show();

        Map<String, String> mapText = new HashMap<String, String>();
        mapText.put(dataParamName, event.getData());

        GooConsoleBase.getInstance()
                .getRequestClient().sendStringRequest(event.getMethod(), event.getUri(),
                        event.getTag(), onEventSuccess,
                        onEventError, ConsoleUtils.getJsonHeaders(),
                        mapText);
    }

    /**
     * Subscribes an address to a mailing list at a URL built from two metadata values; if either
     * is missing or empty nothing is sent. Example: registration "base/" and list "12" give
     * "base/12/json". The request is not queued, so a failed call is not kept.
     */
    public void subscribeToMailingList(final String email, final String firstName) {

        String registrationUrl = GooConsole.getMetadata("MMULR00");
        String listId = GooConsole.getMetadata("MMLSID");
        if (registrationUrl == null || registrationUrl.isEmpty())
            return;

        if (listId == null || listId.isEmpty())
            return;

        final String newUrl = registrationUrl + listId + "/json";

        // On success only the flag for the built URL is cleared.
        Response.Listener<String> onClientSuccess = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ConsoleUtils.disableFlag(newUrl);
            }
        };

        // On failure GooConsole.offUrl is called with the built URL instead of clearing a flag.
        Response.ErrorListener onErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                GooConsole.offUrl(newUrl);
            }
        };

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("email", email);
        mapParams.put("firstname", firstName);
        // The confirmation email option is always sent as "0".
        mapParams.put("askmailconfirm", "0");
        // ConsoleUtils.getIpApiValue must return non-null for countryCode, or toLowerCase throws
        // before the request is sent.
        mapParams.put("country", ConsoleUtils.getIpApiValue("countryCode").toLowerCase());
        mapParams.put("city", ConsoleUtils.getIpApiValue("city"));
        mapParams.put("zipcode", ConsoleUtils.getIpApiValue("zip"));
        mapParams.put("state", ConsoleUtils.getIpApiValue("regionName"));
        // The api key comes from metadata SS334 and is sent in plain form with the other fields.
        mapParams.put("api_key", GooConsole.getMetadata("SS334"));

        Map<String, String> mapText = new HashMap<String, String>();

        // These fields are sent as separate plain form values, not encoded under dataParamName
        // like the other requests.
        mapText.putAll(mapParams);
        GooConsole.sendStringRequestUrlClient(Request.Method.POST,
                newUrl, "ccg", onClientSuccess,
                onErrorListener, GooConsole.jsonHeader(), mapText);
    }

    /**
     * Looks up IP information in at most two steps as long as the fallback setting resolves to
     * non-null: first the GCA78 URL, then, after a failure, the URL resolved from setting A3C4.
     * The raw reply is stored under GCA780; shouldShowError gates the UpdateEvent on success and
     * the NoConnectionEvent when the fallback also fails.
     */
    private void fetchIpInfo(final boolean shouldShowError, String fallbackUrl) {
        // 2 checks for ip address, if the first fails, try the second one.
        final String ipinfoUrl = fallbackUrl == null ? GooConsoleBase.getInstance()
                .getUrl("GCA78") : fallbackUrl;

        Response.Listener<String> onSuccessListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The raw reply is logged and stored as received, without decoding or parsing.
                ConsoleUtils.logInfo("ip api " + response);
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(ipinfoUrl));
                GooConsoleBase.getInstance().putString("GCA780", response);

                // The UpdateEvent is posted only on success and only when errors are to be shown.
                if (shouldShowError)
                    GooConsoleBase.getInstance().postEvent(new UpdateEvent());
            }

        };

        Response.ErrorListener onErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(ipinfoUrl));

                // A null fallbackUrl marks the first attempt; the retry passes the resolved
                // setting, so a second failure reaches the else branch instead of retrying again.
                if (null == fallbackUrl) {
                    fetchIpInfo(shouldShowError, GooConsoleBase.getInstance().resolveSetting(
                            "A3C4", ""));
                } else {
                    if (shouldShowError)
                        GooConsoleBase.getInstance().postEvent(
                                new NoConnectionEvent());
                }
            }
        };
        // The lookup is a POST with an empty body map.
        HashMap<String, String> mapText = new HashMap<>();
        GooConsoleBase.getInstance().getRequestClient().sendStringRequest(Request.Method.POST, ipinfoUrl,
                "ipdt", onSuccessListener,
                onErrorListener, ConsoleUtils.getJsonHeaders(),
                mapText);
    }

    /**
     * Queues a contact message with its sender, text and device fields added to the tracking
     * parameters, tagged with the message id, and sends it through sendMessageEvent.
     */
    public void sendMessage(final Activity activity, final Message message,
                            final ProgressDialog dialog) {
        Map<String, String> mapParams = new HashMap<String, String>();

        mapParams.putAll(ConsoleUtils
                .buildTrackingParams(context));

        mapParams.put("name", message.getName());
        mapParams.put("email", message.getEmail());
        mapParams.put("title", message.getTitle());
        mapParams.put("body", message.getBody());
        mapParams.put("imei", message.getDevice());

        QueueEvent event = new QueueEvent();
        event.setUri(GooConsoleBase.getInstance()
                .getUrl("GCA28"));
        event.setTag("SENDING_DATA_MESSAGE" + message.getId());
        event.setMethod(Request.Method.POST);
        event.setMethodName("GCA82");
        event.setData(GooConsoleBase.getInstance().encodeData(
                ConsoleUtils.mapToJson(mapParams)));
        event.setEventError(false);
        event.save();

        sendMessageEvent(activity, event, dialog);
    }

    /**
     * Sends a message event. On a reply it deletes the event, closes the dialog and toasts the
     * server's message whatever the status. On a transport failure it keeps the event, marked as
     * failed, and toasts a try-again string.
     */
    public void sendMessageEvent(final Activity activity, final QueueEvent event,
                                 final ProgressDialog dialog) {
        if (!isConfigured()) {
            showConfigError();
            return;
        }

        Response.Listener<String> onEventSuccess = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                event.delete(); // remove queued event.

                try {

                    // Closed before parsing, so the dialog goes away even when the reply fails to
                    // parse.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    JSONObject jsonParticipant = new JSONObject(
                            GooConsoleBase.getInstance().decodeData(response));
                    if (jsonParticipant.getBoolean("status")) {
                        ConsoleUtils
                                .logInfo("sendMessage Server status OK , response message : "
                                        + jsonParticipant.getString("message"));
                        // A null activity skips the toast; the result is still logged.
                        if (activity != null)
                            Toast.makeText(activity,
                                    jsonParticipant.getString("message"),
                                    Toast.LENGTH_SHORT).show();
                    } else {
                        ConsoleUtils
                                .logInfo("sendMessage Server status KO , response message : "
                                        + jsonParticipant.getString("message"));
                        if (activity != null)
                            Toast.makeText(activity,
                                    jsonParticipant.getString("message"),
                                    Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                    GooConsoleBase.getInstance().logException(e, false);
                    ConsoleUtils.logInfo("error json data sendMessage : "
                            + e.getMessage());
                }

            }
        };

        Response.ErrorListener onEventError = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null)
                    dialog.dismiss();

                event.setEventError(true);
                event.save();
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                ConsoleUtils.logInfo("Error contacting server sendMessage "
                        + error.getMessage());
                // The try-again text comes from a string resource, so it does not depend on the
                // server.
                if (activity != null)
                    Toast.makeText(
                            activity,
                            ConsoleUtils
                                    .getStringRes(activity,
                                            R.string.com_goconsole_we_cannot_contact_server_try_again),
                            Toast.LENGTH_LONG).show();
            }
        };

        Map<String, String> mapText = new HashMap<String, String>();
        mapText.put(dataParamName, event.getData());

        GooConsoleBase.getInstance()
                .getRequestClient().sendStringRequest(event.getMethod(), event.getUri(),
                        event.getTag(), onEventSuccess,
                        onEventError, ConsoleUtils.getJsonHeaders(),
                        mapText);
    }


    /**
     * Queues a mailform submission. The caller's subscription data overrides tracking values with
     * the same key, and the mailform's id is kept on the event as its element id.
     */
    public void submitMailform(final Activity activity, Map<String, String> mapSuscribeData, final Mailform mailform,
                                  final ProgressDialog dialog, final Dialog suscribeDialog) {

        Map<String, String> mapParams = new HashMap<String, String>();

        mapParams.putAll(ConsoleUtils
                .buildTrackingParams(context));

        mapParams.putAll(mapSuscribeData);

        QueueEvent event = new QueueEvent();
        event.setUri(GooConsoleBase.getInstance()
                .getUrl("GCA31"));
        event.setTag("SENDING_DATA_SUBSCRIBE");
        event.setMethod(Request.Method.POST);
        event.setMethodName("GCA83");
        event.setData(GooConsoleBase.getInstance().encodeData(
                ConsoleUtils.mapToJson(mapParams)));
        event.setEventError(false);
        event.setElementId(mailform.getIdGoconsole() + "");
        event.save();

        sendSubscribeEvent(activity, event, mailform, dialog, suscribeDialog);
    }

    /**
     * Sends a mailform event and records the outcome on the mailform: used with a stored tracking
     * id on a true status, not used on a false status or a transport error. It is the only sender
     * here that also closes the progress dialog when the configuration check fails.
     */
    public void sendSubscribeEvent(final Activity activity, final QueueEvent event,
                                   final Mailform mailform, final ProgressDialog dialog,
                                   final Dialog suscribeDialog) {
        if (!isConfigured()) {
            if (dialog != null)
                dialog.dismiss();
            showConfigError();
            return;
        }

        Response.Listener<String> onEventSuccess = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                event.delete(); // remove queued event.

                try {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    JSONObject jsonParticipant = new JSONObject(
                            GooConsoleBase.getInstance().decodeData(response));
                    if (jsonParticipant.getBoolean("status")) {
                        // save mailform value.
                        mailform.setUsed(true);
                        String trackingId = jsonParticipant.getString("result");
                        // An empty result gets a generated id: "TR" plus a random int, which can
                        // be negative, for example "TR-52".
                        if (null == trackingId || trackingId.equals(""))
                            trackingId = "TR" + new Random().nextInt();

                        // save tracking Id
                        GooConsoleBase.getInstance().putString("GCA99" + mailform.getIdGoconsole(),
                                trackingId);
                        mailform.save();

                        ConsoleUtils
                                .logInfo("sendMessage Server status OK , response message : "
                                        + jsonParticipant.getString("message"));
                        if (activity != null)
                            Toast.makeText(activity,
                                    jsonParticipant.getString("message"),
                                    Toast.LENGTH_SHORT).show();

                        // The subscription dialog is closed only on success, so after a false
                        // status the user can still submit again.
                        if (suscribeDialog != null)
                            suscribeDialog.dismiss();

                    } else {
                        ConsoleUtils
                                .logInfo("sendMessage Server status KO , response message : "
                                        + jsonParticipant.getString("message"));
                        // A false status marks the mailform as not used and saves it, whatever it
                        // was before.
                        mailform.setUsed(false);
                        mailform.save();
                        if (activity != null)
                            Toast.makeText(activity,
                                    jsonParticipant.getString("message"),
                                    Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                    GooConsoleBase.getInstance().logException(e, false);
                    ConsoleUtils.logInfo("error json data sendMessage : "
                            + e.getMessage());
                }

            }
        };

        Response.ErrorListener onEventError = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                event.setEventError(true);
                event.save();
                if (dialog != null)
                    dialog.dismiss();

                ConsoleUtils.disableFlag(ConsoleUtils.replaceVersion(event.getUri()));
                ConsoleUtils.logInfo("Error contacting server sendMessage "
                        + error.getMessage());
                // On a transport failure the mailform is also marked not used and saved, after the
                // event is saved as failed.
                mailform.setUsed(false);
                mailform.save();

                if (activity != null)
                    Toast.makeText(
                            activity,
                            ConsoleUtils
                                    .getStringRes(activity,
                                            R.string.com_goconsole_we_cannot_contact_server_try_again),
                            Toast.LENGTH_LONG).show();
            }
        };

        Map<String, String> mapText = new HashMap<String, String>();
        mapText.put(dataParamName, event.getData());

        GooConsoleBase.getInstance()
                .getRequestClient().sendStringRequest(event.getMethod(), event.getUri(),
                        event.getTag(), onEventSuccess,
                        onEventError, ConsoleUtils.getJsonHeaders(),
                        mapText);
    }

    /**
     * When a product is owned, we will do specific actions to it here.
     */
    private void markProductOwned(Product saveProduct, boolean processAction) {
        // Callers pass products straight from a lookup that can return null, and this guard ends
        // those calls.
        if (null == saveProduct)
            return;

        // Only a product with type "1010" and feature type "1000" sets GCA76 to true; other
        // products change nothing, and the flag is never set back to false here.
        if (saveProduct.getTypeProduct().equals("1010")
                && saveProduct.getFeatureType().equals("1000")) {
            GooConsoleBase.getInstance().putBoolean("GCA76", true);
        }
    }

}
