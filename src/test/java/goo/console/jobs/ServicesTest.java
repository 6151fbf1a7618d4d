package goo.console.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.events.GoServiceListener;
import goo.console.services.libs.GooConsoleBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServicesTest extends HostTest {

    @Test
    public void explore() throws Exception {
        sync();
        final HostActivity a = host();
        drain(a, "start");
        GooConsole.openTheCalculator(a); drain(a, "openTheCalculator");
        GooConsole.runMathGame(a); drain(a, "runMathGame");
        GooConsole.addNotificationReminder(60000, "Come back", "Your coins wait", 0);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        System.out.println("alarms=" + shadowOf(am).getScheduledAlarms().size() + " " + (shadowOf(am).getScheduledAlarms().isEmpty() ? "" : shadowOf(am).getScheduledAlarms().get(0).getIntervalMs()));
        GooConsole.manageNotification(a); drain(a, "manageNotification");
        final String[] got = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put(GooConsole.GO_REMOTE_SERVICE_NAME_ID, "leaderboard");
        params.put(GooConsole.GO_REMOTE_SERVICE_CUSTOM_URL, backend.getBaseUrl() + "/service");
        GooConsole.remoteService(params, new GoServiceListener() {
            public void onResponse(boolean status, String result, String message) { got[0] = status + "|" + result + "|" + message; }
        });
        for (int i = 0; i < 40 && got[0] == null; i++) { idle(); Thread.sleep(50); }
        System.out.println("remote=" + got[0]);
        final String[] got2 = new String[1];
        Map<String, String> p2 = new HashMap<>();
        p2.put("x", "1");
        GooConsole.sendStringRequestUrlClient(Request.Method.POST, backend.getBaseUrl() + "/remote", "tag", new Response.Listener<String>() {
            public void onResponse(String r) { got2[0] = "ok " + GooConsoleBase.getInstance().decodeData(r); }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError e) { got2[0] = "err " + e; }
        }, GooConsole.jsonHeader(), p2);
        for (int i = 0; i < 40 && got2[0] == null; i++) { idle(); Thread.sleep(50); }
        System.out.println("string=" + got2[0]);
        System.out.println("js=" + GooConsole.transfertToJS(p2) + " html=" + GooConsole.htmlHeader() + " json=" + GooConsole.jsonHeader());
        ImageView iv = new ImageView(a);
        GooConsole.getImage(backend.getBaseUrl() + "/x.png", iv);
        ImageView hv = new ImageView(a);
        GooConsole.headerImage(hv);
        for (int i = 0; i < 10; i++) { idle(); Thread.sleep(50); }
        System.out.println("image=" + iv.getDrawable() + " header=" + hv.getDrawable() + " vis=" + hv.getVisibility());
        GooConsole.gameOver(); drain(a, "gameOver");
        GooConsole.resetGame(); drain(a, "resetGame");
        GooConsole.appWorkflow(a); drain(a, "appWorkflow");
        GooConsole.override(a); drain(a, "override");
        System.out.println("isOverride=" + GooConsole.isOverride() + " replace=" + GooConsole.isReplaceActivity(a) + " menu=" + GooConsole.isMenuActivity());
        GooConsole.endSession(a); drain(a, "endSession");
        for (int i = 0; i < 20; i++) { idle(); Thread.sleep(50); }
        System.out.println("users=" + backend.getUsers());
        GooConsole.exit(a); drain(a, "exit");
        GooConsole.destroyService(); drain(a, "destroy");
    }

    private void drain(HostActivity a, String n) {
        idle();
        a.getFragmentManager().executePendingTransactions();
        Fragment f = a.getFragmentManager().findFragmentByTag("txn_tag");
        Intent i;
        StringBuilder sb = new StringBuilder(n + ": ");
        while ((i = shadowOf(a).getNextStartedActivity()) != null) sb.append(" intent=" + i + " extras=" + i.getExtras());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) { sb.append(" dialog=" + d.getClass().getSimpleName()); d.dismiss(); }
        if (f != null) { sb.append(" fragment=" + f.getClass().getSimpleName()); a.getFragmentManager().beginTransaction().remove(f).commitNow(); }
        sb.append(" toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + a.isFinishing());
        System.out.println(sb);
    }
}
