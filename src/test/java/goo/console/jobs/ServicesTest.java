// Jobs 21 (math game), 22 (notifications), 23 (remote service and HTTP), 29 (game hooks), 30 (app workflow),
// 31 (override), 32 (session end), through GooConsole's calls.
package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.go.console.R;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.events.GoServiceListener;
import goo.console.services.activities.AppWorkflowDialog;
import goo.console.services.activities.GoWidgetProvider;
import goo.console.services.activities.MenuActivity;
import goo.console.services.activities.TheCalculatorActivity;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.notifs.GooConsoleIntentService;
import goo.console.services.notifs.OnAlarmReceiver;
import goo.console.services.notifs.ReminderReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ServicesTest extends HostTest {

    @Test
    public void mathGameOpensAndAnswers() throws Exception {
        metadata("CALDATA", new JSONObject().put("title", "Coin calculator").put("type", "number")
                .put("success_title", "Well done").put("error_title", "Type a number first")
                .put("data", new JSONArray().put(new JSONObject().put("btn_title", "Double").put("element", "x2"))).toString());
        sync();
        HostActivity activity = host();
        while (shadowOf(activity).getNextStartedActivity() != null) ;

        GooConsole.runMathGame(activity);
        assertEquals(TheCalculatorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        GooConsole.openTheCalculator(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TheCalculatorActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        TheCalculatorActivity game = Robolectric.buildActivity(TheCalculatorActivity.class, started).setup().get();
        assertEquals("Coin calculator", ((TextView) game.findViewById(R.id.tvCalculatorTitle)).getText().toString());
        Button key = (Button) ((LinearLayout) game.findViewById(R.id.btnGenerationZone)).getChildAt(0);
        assertEquals("Double", key.getText().toString());
        key.performClick(); // no answer typed
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Type a number first"));
        ((EditText) game.findViewById(R.id.etNumberToCalculate)).setText("42");
        key.performClick();
        String answer = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(answer, answer.contains("Well done") && answer.contains("x2")); // with the key's result
    }

    @Test
    public void remindersAndNotificationsReachTheUser() throws Exception {
        backend.getCatalogue().put("notifications", new JSONArray().put(new JSONObject().put("id", 61)
                .put("title", "Double coins today").put("body", "All day long").put("type", "1").put("image", "")
                .put("link", backend.getBaseUrl() + "/promo").put("updated", "2026-12-01 10:00:00")));
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN); // a host app's launcher, which notifications open
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(app, HostActivity.class), launcher);
        backend.getCatalogue().put("alarm", new JSONObject().put("update", true).put("result", 30));
        sync();
        host();

        // the synced interval: its alarm runs the synchronisation
        Intent syncAlarm = alarm(OnAlarmReceiver.class, 30 * 60000);
        while (shadowOf(app).getNextStartedService() != null) ;
        app.sendBroadcast(syncAlarm);
        idle();
        assertEquals(GooConsoleIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        GooConsole.addNotificationReminder(60000, "Come back", "Your coins wait", R.drawable.com_goconsole_fab_add);
        app.sendBroadcast(alarm(ReminderReceiver.class, 60000));
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shownNotification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Come back", shownNotification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.com_goconsole_fab_add, shownNotification.getSmallIcon().getResId());

        // the host opened from the tapped notification of the synced list
        HostActivity tapped = Robolectric.buildActivity(HostActivity.class,
                new Intent(app, HostActivity.class).putExtra("GCA101", 61L)).setup().get();
        GooConsole.manageNotification(tapped);
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Double coins today|All day long"));

        // the home-screen widget is registered and shows its layout
        assertEquals(GoWidgetProvider.class.getName(), app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(GoWidgetProvider.class, R.layout.com_goconsole_widget);
        assertEquals(app.getString(R.string.app_name), ((TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget)).getText());
    }

    @Test
    public void remoteServiceAndRequestsReachTheBackend() throws Exception {
        String base = backend.getBaseUrl();
        metadata("WALLPAPER_NAV_VIEW_HEADER", base + "/header.png");
        sync();
        HostActivity activity = host();

        final String[] answer = callService("leaderboard", base + "/service");
        assertEquals("true|Leaderboard", answer[0]);

        final String[] reply = new String[1];
        Map<String, String> form = new HashMap<>();
        form.put("score", "12");
        assertEquals("{\"score\":\"12\"}", GooConsole.transfertToJS(form));
        GooConsole.sendStringRequestUrlClient(Request.Method.POST, base + "/remote", "remote", new Response.Listener<String>() {
            public void onResponse(String response) {
                reply[0] = GooConsoleBase.getInstance().decodeData(response);
            }
        }, null, GooConsole.jsonHeader(), form);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        assertTrue(reply[0].contains("Hello from the local backend"));
        assertEquals("application/json", GooConsole.jsonHeader().get("Content-Type"));
        assertEquals("text/html", GooConsole.htmlHeader().get("Content-Type"));

        final ImageView image = new ImageView(activity);
        final ImageView header = new ImageView(activity);
        GooConsole.getImage(base + "/logo.png", image);
        GooConsole.headerImage(header);
        await(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // Volley's image loader hands its answers on late
                return image.getDrawable() instanceof BitmapDrawable && header.getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    @Test
    public void remoteServiceErrorsReachTheListener() throws Exception {
        sync();
        HostActivity activity = host();
        GooConsole.endSession(activity); // the backend learns the player
        awaitUsers(1);

        assertEquals("false|Unknown service lottery", callService("lottery", backend.getBaseUrl() + "/service")[0]);
        assertTrue(callService("balance", "http://127.0.0.1:1/service")[0].startsWith("false|")); // no network
    }

    @Test
    public void gameOverSendsThePlayerAndResetGameClearsIt() throws Exception {
        sync();
        host();
        GooConsole.increasePoint("PT_LEVEL", 7);
        assertEquals(7, GooConsole.pointValue("PT_LEVEL"));
        GooConsole.gameOver();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getUsers().size() == 1 && backend.getUsers().get(0).toString().contains("PT_LEVEL");
            }
        });
        GooConsole.resetGame();
        assertEquals(0, GooConsole.pointValue("PT_LEVEL"));
    }

    @Test
    public void appWorkflowShowsItsPages() throws Exception {
        metadata("APP_WORKFLOW_ACTIVATED", "1");
        metadata("APP_WORKFLOW_DATA", new JSONObject().put("time_between_page", "0").put("rewarded", true).put("point_message", "@@")
                .put("data", new JSONArray().put(new JSONObject().put("title", "Step one").put("buttonText", "Next")
                        .put("element", new JSONObject().put("text", "Read this first")))
                .put(new JSONObject().put("action", "multiple").put("element", new JSONObject().put("options", "Red@Blue").put("point", 30)))
                .put(new JSONObject().put("action", "data").put("element", new JSONObject().put("field_type", "email")))).toString());
        sync();
        GooConsole.saveInt("INTROAPPSTEP_INDEX_PAGE", 5); // where a longer workflow stopped
        HostActivity activity = host();
        activity.getFragmentManager().executePendingTransactions();
        Fragment started = activity.getFragmentManager().findFragmentByTag("txn_tag"); // the one that the start opened
        GooConsole.appWorkflow(activity);
        idle();
        activity.getFragmentManager().executePendingTransactions();
        AppWorkflowDialog workflow = (AppWorkflowDialog) activity.getFragmentManager().findFragmentByTag("txn_tag");
        assertNotSame(started, workflow);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shown(workflow.getView()).contains("Step one"));

        workflow.getView().findViewById(R.id.tvWorkfowForward).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        press(workflow.getView(), "Red"); // a multiple-choice page pays its points as the others do
        assertEquals(30, GooConsole.soldeValue("PT_COIN"));
        workflow.getView().findViewById(R.id.tvWorkfowForward).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EditText email = ((TextInputLayout) ((ViewGroup) workflow.getView().findViewById(R.id.llGeneratedContent)).getChildAt(1)).getEditText();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.getInputType());
        activity.recreate(); // a rotation makes the dialog again
        idle();
    }

    @Test
    public void overrideLeadsToTheNewAppAndTheActivitySwitchesAnswer() throws Exception {
        backend.getCatalogue().getJSONObject("application").put("override_app", true)
                .put("update_message", "We moved to a new app").put("link_store", backend.getBaseUrl() + "/apps/new");
        metadata("REPLACE_ACTIVITY", "1");
        metadata("MENU_ACTIVITY_STATUS", "1");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("replaceActivity", MenuActivity.class.getName());
        sync();
        HostActivity activity = host();
        while (shadowOf(activity).getNextStartedActivity() != null) ;

        assertTrue(GooConsole.isOverride());
        assertTrue(GooConsole.isReplaceActivity(activity));
        assertTrue(GooConsole.isMenuActivity());
        GooConsole.override(activity);
        AlertDialog moved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We moved to a new app", shadowOf(moved).getMessage().toString());
        moved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(backend.getBaseUrl() + "/apps/new", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sessionEndSyncsExitClosesAndDestroyReleases() throws Exception {
        sync();
        HostActivity activity = host();
        assertTrue(backend.getUsers().isEmpty());
        GooConsole.endSession(activity);
        awaitUsers(1);

        GooConsole.exit(activity);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.com_goconsole_exit_message), shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        GooConsole.destroyService();
        assertEquals(2, GooConsole.applicationsList().size()); // released parts are made again on the next call
    }

    /** The intent the alarm of that receiver fires, checking its interval. */
    private Intent alarm(Class<?> receiver, long interval) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (fired.getComponent().getClassName().equals(receiver.getName())) {
                assertEquals(interval, alarm.getIntervalMs());
                return fired;
            }
        }
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    private void metadata(String key, String value) throws Exception {
        backend.getCatalogue().getJSONArray("metadata").put(new JSONObject().put("k", key).put("v", value));
    }

    private void awaitUsers(final int count) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getUsers().size() == count;
            }
        });
    }

    /** Calls the remote service and waits for what reaches its listener: "status|message". */
    private String[] callService(String name, String url) throws Exception {
        final String[] answer = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put(GooConsole.GO_REMOTE_SERVICE_NAME_ID, name);
        params.put(GooConsole.GO_REMOTE_SERVICE_CUSTOM_URL, url);
        GooConsole.remoteService(params, new GoServiceListener() {
            public void onResponse(boolean status, String result, String message) {
                answer[0] = status + "|" + message;
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return answer[0] != null;
            }
        });
        return answer;
    }
}
