package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.DatabaseQueries;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.notifs.GooConsoleIntentService;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 1 (start) and 2 (sync with the backend). */
public class StartAndSyncTest extends HostTest {

    private static final String[] SYNCED_FEATURES = {GooConsole.GOOCONSOLE_NEWS_ON, GooConsole.GOOCONSOLE_APPS_ON,
            GooConsole.GOOCONSOLE_MAILFORM_ON, GooConsole.GOOCONSOLE_PRODUCT_ON, GooConsole.GOOCONSOLE_STORE_ON,
            GooConsole.GOOCONSOLE_WEBSITE_ON, GooConsole.GOOCONSOLE_CONTACT_ON, GooConsole.GOOCONSOLE_RATEAPP_ON};

    @Test
    public void onCreateBuildsTheLibraryAndTheHostMakesItsFirstCalls() throws Exception {
        GooConsoleBase base = GooConsoleBase.getInstance();
        assertNotNull(base);
        assertFalse(GooConsole.getString("GCA56").isEmpty());
        assertEquals(1, GooConsole.getInt("GCA55")); // launches
        assertNotNull(base.getApplicationUser()); // the player's user, found by that uid
        Intent firstSync = shadowOf(app).peekNextStartedService();
        assertEquals(GooConsoleIntentService.class.getName(), firstSync.getComponent().getClassName());
        assertTrue(firstSync.getBooleanExtra("GCD2", false));
        sync();

        HostActivity activity = host(); // load, initApplication(activity, false), initMainActivity
        assertEquals("host", GooConsole.getString(GooConsole.GOOCONSOLE_APP_UNIQUE_NAME));
        assertEquals(GooConsole.appKeyHash(activity), GooConsole.getString("akh"));
        int started = shadowOf(app).getAllStartedServices().size();
        ProgressDialog waiting = GooConsole.initApplication(activity, true);
        assertTrue(waiting.isShowing());
        GooConsole.initMainActivity(activity);
        assertFalse(waiting.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        assertEquals(started, shadowOf(app).getAllStartedServices().size());
        GooConsole.initApplication(activity, false); // without the permission request: synchronises again
        assertEquals(started + 1, shadowOf(app).getAllStartedServices().size());
    }

    @Test
    public void syncStoresTheCatalogueSettingsAndFeatures() throws Exception {
        assertFalse(GooConsole.is(GooConsole.GOOCONSOLE_NEWS_ON));
        sync();
        DatabaseQueries db = GooConsole.getDbManager();
        assertEquals(2, GooConsole.applicationsList().size());
        assertEquals(1, db.getAds().size());
        assertEquals(1, db.getMailforms().size());
        assertEquals(2, db.getAllProducts().size());
        assertEquals(2, GooConsole.listNews().size());
        assertEquals("1000", GooConsole.settingValue("ONE_DOLLAR_TO_POINT"));
        assertEquals(1000, ConsoleUtils.getDollarToPointRate());
        for (String feature : SYNCED_FEATURES) assertTrue(feature, GooConsole.is(feature));
        assertFalse(GooConsole.is(GooConsole.GOOCONSOLE_PAGEDEV_ON)); // the catalogue names no developer page
        GooConsole.off(GooConsole.GOOCONSOLE_WEBSITE_ON);
        assertFalse(GooConsole.is(GooConsole.GOOCONSOLE_WEBSITE_ON));
        GooConsole.on(GooConsole.GOOCONSOLE_WEBSITE_ON);
        assertTrue(GooConsole.is(GooConsole.GOOCONSOLE_WEBSITE_ON));
        GooConsole.off(GooConsole.GOOCONSOLE_NEWS_ON); // a switch that the sync stores as a count
        assertFalse(GooConsole.is(GooConsole.GOOCONSOLE_NEWS_ON));
        GooConsole.on(GooConsole.GOOCONSOLE_NEWS_ON);
        assertTrue(GooConsole.is(GooConsole.GOOCONSOLE_NEWS_ON));
    }

    @Test
    public void playerDataGoesUpWithTheClientAndComesBackWithTheSync() throws Exception {
        sync();
        GooConsole.savePlayerInfo("profile", "level", "3", "int", false);
        GooConsole.gameOver(); // the client sync uploads the player's data
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !GooConsole.ClientId().isEmpty(); // the backend answered the client's id
            }
        });
        JSONObject user = backend.getUsers().get(0);
        assertEquals(String.valueOf(user.getInt("id")), GooConsole.ClientId());
        JSONObject profile = user.getJSONObject("player").getJSONObject("player").getJSONObject("profile");
        assertEquals("3", profile.getJSONArray("level").getString(0));

        profile.put("level", new JSONArray().put("4").put("").put("int").put(0)); // changed on the server
        runSyncService();
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return playerProfile().getJSONArray("level").getString(0).equals("4");
            }
        });
    }

    @Test
    public void noNetworkStoresNothingAndRaisesTheError() throws Exception {
        backend.stop();
        GooConsole.GLOBAL_ERROR = false;
        runSyncService();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return GooConsole.GLOBAL_ERROR;
            }
        });
        assertTrue(GooConsole.applicationsList().isEmpty());
        assertTrue(GooConsole.listNews().isEmpty());
        assertFalse(GooConsole.is(GooConsole.GOOCONSOLE_NEWS_ON));
        assertEquals("", GooConsole.settingValue("ONE_DOLLAR_TO_POINT"));
        assertTrue(host().getWindow().getDecorView().isShown()); // the host starts without the sync's data
    }

    private JSONObject playerProfile() throws Exception {
        String player = GooConsole.dec(GooConsoleBase.getInstance().getApplicationUser().getPlayer());
        return new JSONObject(player).getJSONObject("player").getJSONObject("profile");
    }

    private void runSyncService() {
        Intent intent = new Intent(app, GooConsoleIntentService.class);
        Robolectric.buildService(GooConsoleIntentService.class, intent).create().get().onStart(intent, 1);
    }
}
