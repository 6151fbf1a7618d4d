package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;
import android.util.Base64;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.services.activities.LoginAccountActivity;
import goo.console.services.libs.DatabaseQueries;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.GoconsoleSetting;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 3 (local storage), 5 (encryption helpers), 6 (countries and device), 7 (tracking and the event bus). */
public class StorageTest extends HostTest {

    @Test
    public void storesValuesListsInfosAndModels() throws Exception {
        GooConsole.saveString("name", "Ann");
        GooConsole.saveInt("lives", 3);
        GooConsole.saveLong("best", 1L << 40);
        GooConsole.saveFloat("ratio", 0.5f);
        GooConsole.saveBoolean("sound", true);
        assertEquals("Ann", GooConsole.getString("name"));
        assertEquals(1L << 40, GooConsole.getLong("best"));
        assertEquals(0.5f, GooConsole.getFloat("ratio"), 0f);
        assertTrue(GooConsole.getBoolean("sound", false));
        GooConsole.increment("lives");
        GooConsole.increment("lives");
        GooConsole.decrement("lives");
        assertEquals(4, GooConsole.getInt("lives"));

        for (String tag : new String[]{"a", "b", "a"}) {
            GooConsole.addToList("tags", tag);
            GooConsole.addToSet("seen", tag);
        }
        GooConsole.removeFromList("tags", "b");
        assertEquals(Arrays.asList("a", "a"), GooConsole.getList("tags"));
        assertEquals(Arrays.asList("a", "b"), GooConsole.getList("seen"));

        GooConsole.addInfo("contact", "old@example.org", "email");
        GooConsole.addInfo("contact", "ann@example.org", "email");
        GooConsole.addInfo("contact", "555-0100", "phone");
        assertEquals("ann@example.org", GooConsole.getInfo("contact", "email"));
        Map<String, String> contact = new HashMap<>();
        contact.put("email", "ann@example.org");
        contact.put("phone", "555-0100");
        assertEquals(contact, GooConsole.getInfo("contact"));

        GooConsole.saveCustomInfo("inventory", "sword", "count", "2", "item", false);
        GooConsole.increasePoint("PT_STAR", 5);
        GooConsole.increasePoint("PT_STAR", 7);
        assertEquals(12, GooConsole.pointValue("PT_STAR"));
        JSONObject player = new JSONObject(GooConsole.dec(GooConsoleBase.getInstance().getApplicationUser().getPlayer()));
        assertEquals("2", player.getJSONObject("inventory").getJSONObject("sword").getJSONArray("count").getString(0));

        assertEquals("fallback", GooConsole.getMetadata("NOT_SYNCED", "fallback"));
        assertEquals(7L, GooConsole.getMetadata("NOT_SYNCED_NUMBER", 7L));
        sync();
        assertEquals("PT_COIN", GooConsole.getMetadata("GIFT_PROGRAM_POINT_NAME"));
        assertEquals(1500L, GooConsole.getMetadata("INVITATION_REWARD_VALUE", 0L));

        DatabaseQueries db = GooConsole.getDbManager();
        GoconsoleSetting local = new GoconsoleSetting();
        local.setKey("LOCAL_NOTE");
        local.setValue("kept");
        local.save();
        assertEquals("kept", db.findSettingByName("LOCAL_NOTE").getValue());
        db.findSettingByName("LOCAL_NOTE").delete();
        assertNull(db.findSettingByName("LOCAL_NOTE"));
    }

    @Test
    public void encryptionHelpersRoundTripWithTwoKeys() {
        String text = "{\"score\":42,\"name\":\"Ann\"}";
        String primary = GooConsole.enc(text);
        String secondary = GooConsole.renc(text);
        assertEquals(text, GooConsole.dec(primary));
        assertEquals(text, GooConsole.rdec(secondary));
        assertNotEquals(primary, secondary);
        assertNotEquals(text, GooConsole.rdec(primary));
        assertEquals("", GooConsole.enc(""));
        assertEquals("", GooConsole.dec(""));
    }

    @Test
    public void countriesAndDeviceFacts() throws Exception {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimCountryIso("fr");
        shadowOf(phone).setNetworkCountryIso("de");
        sync();
        HostActivity activity = host();
        assertEquals(Arrays.asList("France", "Germany", "United States"), GooConsole.listCountry());
        assertEquals(3, GooConsole.arrayCountry().length);
        assertEquals("fr", GooConsole.getCountry());
        assertEquals("de", GooConsole.getNetworkCountry());
        assertEquals("France", GooConsole.countryName(GooConsole.getCountry()));
        assertEquals("de", GooConsole.countryCode("Germany"));
        assertEquals("", GooConsole.countryCode("Atlantis"));
        assertEquals("fr", GooConsole.getMobileInfo().getSimCountry());

        MessageDigest sha = MessageDigest.getInstance("SHA");
        sha.update(new Signature("0a1b2c3d").toByteArray());
        assertEquals(Base64.encodeToString(sha.digest(), Base64.DEFAULT), GooConsole.appKeyHash(activity));
        assertEquals(1, GooConsole.appId());
        GooConsole.saveString("TIPS", "red,green,blue");
        assertTrue(Arrays.asList("red", "green", "blue").contains(GooConsole.getRandomString("TIPS")));

        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "a shared note");
        Robolectric.buildActivity(LoginAccountActivity.class, shared.setClass(app, LoginAccountActivity.class)).create();
        assertEquals("a shared note", GooConsole.getIntentText());
    }

    @Test
    public void trackingRunsAndTheEventBusDeliversToRegisteredSubscribers() throws Exception {
        GooConsole.event("level", "3");
        GooConsole.event("game", "finished", 42L, "level 3");
        GooConsole.track("open_store");
        GooConsole.trackAll("level_up");
        GooConsole.facebookLogEvent("level_achieved");
        GooConsole.exception(new IllegalStateException("tracked"), false);
        sync(); // the tracked names go to the backend with the next sync
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                List<String> tracked = new ArrayList<>();
                for (JSONObject event : backend.getEvents()) tracked.add(event.getString("category") + ":" + event.getString("action"));
                return tracked.containsAll(Arrays.asList("Track:open_store", "Track:level_up"));
            }
        });

        Subscriber subscriber = new Subscriber();
        GooConsole.registerEvent(subscriber);
        GooConsole.post("first");
        GooConsole.unregisterEvent(subscriber);
        GooConsole.post("second");
        assertEquals(Arrays.asList("first"), subscriber.received);
        assertFalse(subscriber.received.contains("second"));
    }

    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            received.add(event);
        }
    }
}
