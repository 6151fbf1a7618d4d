package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.go.console.R;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.gobj.CustomMenuItem;
import goo.console.services.activities.AdsDialog;
import goo.console.services.activities.ErrorActivity;
import goo.console.services.activities.MenuActivity;
import goo.console.services.activities.TheCalculatorActivity;
import goo.sweet.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 16 (menus), 17 (alerts), 24 (surveys), 25 (consent), 26 (error page), 27 (permissions). */
public class ScreensTest extends HostTest {

    /** The console answers with these app fields; the phone has an Android id. */
    private HostActivity start(String appFields) throws Exception {
        JSONObject fields = new JSONObject(appFields);
        JSONObject application = backend.getCatalogue().getJSONObject("application");
        for (String key : (Iterable<String>) fields::keys) application.put(key, fields.get(key));
        sync();
        return host();
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menusHoldTheHostItemsThenTheLibrarys() throws Exception {
        HostActivity activity = start("{service_active: false, apps_ads_active: true}");
        DrawerLayout drawer = new DrawerLayout(activity);
        drawer.addView(new View(activity), new DrawerLayout.LayoutParams(100, 100, Gravity.START));
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        final boolean[] clicked = {false};
        GooConsole.createMenu(activity, drawer, menu, Collections.singletonList(
                new CustomMenuItem("My scores", R.drawable.ic_menu, item -> clicked[0] = true)));
        assertEquals("My scores", menu.getItem(0).getTitle());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertTrue(clicked[0]);
        assertEquals(activity.getString(R.string.com_goconsole_menu_play_math_game), menu.getItem(1).getTitle());
        menu.performIdentifierAction(menu.getItem(1).getItemId(), 0);
        assertEquals(TheCalculatorActivity.class.getName(), started(activity));

        FloatingActionMenu fab = new FloatingActionMenu(activity);
        GooConsole.createFloatingMenu(activity, fab);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < fab.getChildCount(); i++) {
            if (fab.getChildAt(i) instanceof FloatingActionButton) labels.append(((FloatingActionButton) fab.getChildAt(i)).getLabelText()).append('|');
        }
        assertTrue(labels.toString(), labels.toString().contains(activity.getString(R.string.com_goconsole_menu_more_apps_on_store) + "|")
                && labels.toString().contains(activity.getString(R.string.com_goconsole_menu_to_day_app) + "|"));

        MenuActivity screen = Robolectric.buildActivity(MenuActivity.class, new Intent(activity, MenuActivity.class)).setup().get();
        click(screen.getWindow().getDecorView(), activity.getString(R.string.com_goconsole_menu_read_guide));
        assertEquals(ErrorActivity.class.getName(), started(screen));
    }

    @Test
    public void alertsShowTheGivenTitleAndBody() throws Exception {
        backend.getCatalogue().getJSONArray("ads").put(new JSONObject("{id: 12, title: 'Demo Notes', type: '444', orientation: '980', image_link: 'img/12.png'}"));
        HostActivity activity = start("{service_active: false, ads_active: true, activited_ads: '71'}");
        GooConsole.sweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE, "Saved", "Your score is saved", "Fine");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Saved|Your score is saved|Fine|", shown(alert.getWindow().getDecorView()));
        click(alert.getWindow().getDecorView(), "Fine");
        assertFalse(alert.isShowing());
        assertFalse(houseAdShown(activity));

        GooConsole.sweetAlertDialogWithAds(activity, SweetAlertDialog.WARNING_TYPE, R.string.com_goconsole_we_need_permission_title,
                R.string.com_goconsole_we_need_permission_message, R.string.com_goconsole_dialog_ok, true);
        alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.com_goconsole_we_need_permission_title) + "|"
                + activity.getString(R.string.com_goconsole_we_need_permission_message) + "|"
                + activity.getString(R.string.com_goconsole_dialog_ok) + "|", shown(alert.getWindow().getDecorView()));
        click(alert.getWindow().getDecorView(), activity.getString(R.string.com_goconsole_dialog_ok));
        assertTrue(houseAdShown(activity)); // with ads: closing the alert shows an interstitial
    }

    private static boolean houseAdShown(Activity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentByTag("txn_tag") instanceof AdsDialog;
    }

    @Test
    public void pollfishKeepsTheSourceAndTheStandInHasNoSurvey() throws Exception {
        backend.getCatalogue().getJSONArray("metadata").put(new JSONObject("{k: 'POLLFISH_API_KEY', v: 'demo-poll', r: false}"));
        start("{service_active: false}");
        GooConsole.showPollfish(2);
        assertEquals(2, GooConsole.getInt(GooConsole.OPEN_POLLFISH_SOURCE));
        assertFalse(GooConsole.is("GCB134"));
    }

    @Test
    public void consentWithoutAnAnswerKeepsAdsPersonalised() throws Exception {
        backend.getCatalogue().getJSONArray("metadata").put(new JSONObject("{k: 'GDPR_CHECK_REQUEST_LOCATION', v: '1', r: false}"));
        HostActivity activity = start("{service_active: false, ads_active: true, activited_ads: '72', admob_interstitial: 'ca-app-pub-1234/5678'}");
        assertTrue(GooConsole.is("GCD17ADS"));
        assertNotNull(shadowOf(activity).getLastRequestedPermission()); // the start went on past the consent form
    }

    @Test
    public void errorPageListsItsSectionsAndLinksThePolicy() throws Exception {
        HostActivity activity = start("{options: '727,728'}");
        final ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class,
                new Intent(activity, ErrorActivity.class).putExtra("ads", false)).setup().get();
        await(() -> ((ViewGroup) error.findViewById(R.id.llGuideButtonZone)).getChildCount() == 10);
        error.findViewById(R.id.btnPrivacyPolicy).performClick();
        assertEquals(backend.getBaseUrl() + "/privacy", shadowOf(error).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRefusedPermissionIsAskedAgain() throws Exception {
        HostActivity activity = start("{options: '716'}");
        GooConsole.onRequestPermissionsResult(activity, 5412, new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shown(ask.getWindow().getDecorView()).startsWith(activity.getString(R.string.com_goconsole_we_need_permission_title)));
        click(ask.getWindow().getDecorView(), activity.getString(R.string.com_goconsole_alert_no_internet_try_again));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
