// Jobs 8 (news), 9 (promoted apps) and 10 (forms) through GooConsole's calls, with the synced catalogue of the backend.
package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.go.console.R;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.services.activities.AppDialog;
import goo.console.services.activities.AppsInterstitialFragment;
import goo.console.services.activities.MailformFragment;
import goo.console.services.activities.NewsFragment;
import goo.console.services.libs.GooConsoleBase;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CatalogueTest extends HostTest {

    @Test
    public void newsDialogsShowTheSyncedNews() throws Exception {
        backend.getCatalogue().getJSONArray("news").put(new JSONObject("{id: 53, title: 'Q', body: 'Quiz night', link: '', image: '', updated: '2026-12-03 10:00:00'}"));
        sync();
        HostActivity activity = host();
        GooConsole.news(activity); // AppDialogs: the news list, its rows inflated by NewsAdapter
        String shown = shown(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Version 1.0 is out") && shown.contains("Weekly contest") && shown.contains("Quiz night"));

        GooConsole.newsInterstitial(activity); // DialogManager: the NewsFragment
        shown = shown(fragment(activity, NewsFragment.class).getView());
        assertTrue(shown, shown.contains("Version 1.0 is out") && shown.contains("Top scores win coins"));
    }

    @Test
    public void promotedAppsShowTheSyncedAppsAndOpenTheirStorePage() throws Exception {
        backend.getCatalogue().getJSONObject("application").put("apps_ads_active", true); // the app promotes its apps
        sync();
        HostActivity activity = host();
        GooConsole.appsList(activity); // apps stored by ServerDataSync, read back by DatabaseQueries
        String shown = shown(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Demo Puzzle") && shown.contains("Demo Notes"));

        GooConsole.appsListInterstitial(activity);
        shown = shown(fragment(activity, AppsInterstitialFragment.class).getView());
        assertTrue(shown, shown.contains("Demo Puzzle") && shown.contains("Quick notes"));

        GooConsole.appInterstitial(activity); // the apps not installed yet
        shown = shown(fragment(activity, AppDialog.class).getView());
        assertTrue(shown, shown.contains("Demo Puzzle") && shown.contains("Demo Notes"));
        GooConsole.appInterstitial(activity, 22);
        shown = shown(fragment(activity, AppDialog.class).getView());
        assertTrue(shown, shown.contains("Demo Notes") && !shown.contains("Demo Puzzle"));

        FrameLayout root = new FrameLayout(activity);
        GooConsole.appsCube(activity, root, 2, 1, 300);
        idle();
        assertTrue(shown(root), shown(root).contains("Demo"));

        GooConsole.openAppLink(activity, GooConsole.applicationsList().get(0));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().startsWith(backend.getBaseUrl() + "/apps/2"));
        GooConsole.openAppURL(activity, "com.example.notes");
        assertEquals("market://details?id=com.example.notes", shadowOf(activity).getNextStartedActivity().getDataString());

        assertFalse(GooConsole.appInstalled(activity, "com.example.notes"));
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.versionCode = 14;
        shadowOf(activity.getPackageManager()).installPackage(notes);
        assertTrue(GooConsole.appInstalled(activity, "com.example.notes"));
    }

    @Test
    public void formsReachTheBackend() throws Exception {
        sync();
        HostActivity activity = host();
        GooConsole.mailform(activity);
        View form = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertTrue(shown(form).contains("Get our monthly news"));
        fill(form, R.id.mailFormName, "Ann");
        fill(form, R.id.mailFormEmail, "ann@example.org");
        form.findViewById(R.id.btnMailformSubscribe).performClick();
        awaitSize(new Callable<Integer>() { public Integer call() { return backend.getSubmissions().size(); } }, 1);
        assertEquals("31", backend.getSubmissions().get(0).getString("mailform"));

        GooConsole.mailformInterstitial(activity);
        View interstitial = fragment(activity, MailformFragment.class).getView();
        assertTrue(shown(interstitial).contains("Newsletter"));
        fill(interstitial, R.id.mailFormName, "Bob");
        fill(interstitial, R.id.mailFormEmail, "bob@example.org");
        interstitial.findViewById(R.id.btnSubscribeConfirm).performClick();
        awaitSize(new Callable<Integer>() { public Integer call() { return backend.getSubmissions().size(); } }, 2);
        assertEquals("bob@example.org", backend.getSubmissions().get(1).getString("email"));
        assertEquals(backend.getSubmissions().get(1).getString("country"), backend.getSubmissions().get(0).getString("country"));

        GooConsole.messageForm(activity);
        View message = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        fill(message, R.id.etMessageName, "Ann");
        fill(message, R.id.etMessageEmail, "ann@example.org");
        fill(message, R.id.etMessageSubject, "Hello");
        fill(message, R.id.etMessageBody, "Nice game");
        message.findViewById(R.id.btnSendMessage).performClick();
        awaitSize(new Callable<Integer>() { public Integer call() { return backend.getMessages().size(); } }, 1);
        assertEquals("Nice game", backend.getMessages().get(0).getString("body"));

        GooConsole.subscribeToML("cid@example.org", "Cid");
        awaitSize(new Callable<Integer>() { public Integer call() { return backend.getListSubscribers().size(); } }, 2);
        JSONObject subscriber = backend.getListSubscribers().get(1);
        assertEquals("cid@example.org", subscriber.getString("email"));
        assertEquals("7", subscriber.getString("list"));
    }

    @Test
    public void mailformIsMadeAgainAfterARotation() throws Exception {
        sync();
        HostActivity activity = host();
        GooConsole.mailformInterstitial(activity);
        fragment(activity, MailformFragment.class);
        activity.recreate();
        idle();
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Newsletter"));
    }

    @Test
    public void formsWithAnEmptyFieldSendNothing() throws Exception {
        sync();
        HostActivity activity = host();
        GooConsole.mailform(activity);
        View form = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        fill(form, R.id.mailFormEmail, "ann@example.org");
        form.findViewById(R.id.btnMailformSubscribe).performClick();
        EditText name = form.findViewById(R.id.mailFormName);
        assertTrue(name.getError() != null);

        GooConsole.messageForm(activity);
        View message = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        fill(message, R.id.etMessageName, "Ann");
        fill(message, R.id.etMessageEmail, "ann@example.org");
        fill(message, R.id.etMessageSubject, "Hello");
        message.findViewById(R.id.btnSendMessage).performClick();
        EditText body = message.findViewById(R.id.etMessageBody);
        assertTrue(body.getError() != null);

        GooConsoleBase.getInstance().getServerSync().sync(); // a request that goes through after them
        awaitSize(new Callable<Integer>() { public Integer call() { return backend.getUsers().size(); } }, 1);
        assertEquals(0, backend.getSubmissions().size());
        assertEquals(0, backend.getMessages().size());
    }

    /** The dialog fragment DialogManager showed under its tag. */
    static <T extends DialogFragment> T fragment(Activity activity, Class<T> type) {
        activity.getFragmentManager().executePendingTransactions();
        idle();
        return type.cast(activity.getFragmentManager().findFragmentByTag("txn_tag"));
    }

    private static void fill(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    static void awaitSize(final Callable<Integer> size, final int expected) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return size.call() >= expected;
            }
        });
    }
}
