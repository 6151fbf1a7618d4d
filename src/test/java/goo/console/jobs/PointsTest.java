// Job 4, points: counters, the balance with its listeners and the backend, the balance zone and dialogs.
package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.events.GoServiceListener;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Ad;
import goo.console.services.models.Application;
import goo.console.services.models.Product;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PointsTest extends HostTest {
    private final long[] heard = {-1, -1};

    @Test
    public void pointsAndBalanceAreStoredAndReachTheBackend() throws Exception {
        sync();
        HostActivity activity = host();
        GooConsole.increasePoint("PT_SCORE", 30);
        GooConsole.decreasePoint("PT_SCORE", 10, "lost a life");
        assertEquals(20, GooConsole.pointValue("PT_SCORE"));

        GooConsole.topUp("PT_COIN", 500, (success, balance) -> heard[0] = success ? balance : -2);
        GooConsole.topDown("PT_COIN", 200, "bought a hint", (success, balance) -> heard[1] = success ? balance : -2);
        assertEquals(500, heard[0]);
        assertEquals(300, heard[1]);
        assertEquals(300, GooConsole.soldeValue("PT_COIN"));
        assertEquals("300", GooConsole.howMuch("PT_COIN"));

        GooConsole.endSession(activity); // the player's data goes to the backend
        await(() -> backend.getUsers().size() == 1 && backend.getBalance(backend.getUsers().get(0).getString("uid"), "PT_COIN") == 300);
    }

    @Test
    public void topDownPastTheBalanceIsRefusedLocallyAndByTheBackend() throws Exception {
        sync();
        host();
        GooConsole.topUp("PT_COIN", 100, null);
        GooConsole.topDown("PT_COIN", 500, (success, balance) -> heard[1] = success ? -2 : balance);
        assertEquals(100, heard[1]);
        assertEquals(100, GooConsole.soldeValue("PT_COIN"));

        GooConsole.endSession(null);
        await(() -> backend.getUsers().size() == 1);
        Map<String, String> params = new HashMap<>();
        params.put(GooConsole.GO_REMOTE_SERVICE_NAME_ID, "topdown");
        params.put(GooConsole.GO_REMOTE_SERVICE_CUSTOM_URL, backend.getBaseUrl() + "/service");
        params.put("key", "PT_COIN");
        params.put("value", "500");
        final String[] answer = new String[1];
        GooConsole.remoteService(params, new GoServiceListener() {
            public void onResponse(boolean status, String result, String message) {
                answer[0] = status + " " + message;
            }
        });
        await(() -> answer[0] != null);
        assertEquals("false Refused, balance is 100", answer[0]);
    }

    @Test
    public void balanceZoneAndDialogsShowTheBalance() throws Exception {
        sync();
        HostActivity activity = host();
        options("702");
        GooConsole.topUp("PT_COIN", 700, null);
        LinearLayout zone = new LinearLayout(activity);
        GooConsole.soldeZone(activity, zone);
        assertEquals("COIN : 700|", shown(zone));

        Product coins = new Product(); // a pack sold for points, as the sync stores it
        coins.setIdGoconsole(43L);
        coins.setTitle("Coin pack");
        coins.setTypeProduct("1010");
        coins.setFeatureType("2000");
        coins.setRewardedName("PT_COIN");
        coins.setFriendlyRewardedName("COIN");
        coins.setRewardedValue("5000");
        coins.setPrice(0.99);
        coins.setCurrencyCode("USD");
        coins.save();
        GooConsole.NotEnoughMessage(activity, "PT_COIN", 1000);
        String shown = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("COIN") && shown.contains("300") && shown.contains("5000"));

        Ad offer = new Ad(); // an offer of the wall where points are earned
        offer.setIdGoconsole(12L);
        offer.setType("777");
        offer.setTitle("Watch and earn");
        offer.setDescription("A short video");
        offer.setRewardedValue("20");
        offer.save();
        GooConsole.on(GooConsole.GOOCONSOLE_PROVERSION_ON);
        GooConsole.solde(activity);
        activity.getFragmentManager().executePendingTransactions();
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("txn_tag");
        ListView wall = (ListView) ((ViewGroup) dialog.getView()).getChildAt(0);
        assertTrue(shown(wall.getAdapter().getView(0, null, wall)).contains("Watch and earn"));
    }

    /** The app's features turned on in the backend (the catalogue's options), as the sync stores them. */
    static void options(String options) {
        Application app = GooConsoleBase.getInstance().getApplication();
        app.setOptions(options);
        app.save();
    }
}
