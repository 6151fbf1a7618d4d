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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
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
    public void balancePastTheIntRangeIsReadBack() throws Exception {
        sync();
        host();
        GooConsole.topUp("PT_COIN", 3000000000L, null); // after large top-ups
        GooConsole.topUp("PT_COIN", 1, null);
        assertEquals(3000000001L, GooConsole.soldeValue("PT_COIN"));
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
        backend.getCatalogue().getJSONObject("application").put("options", "702").put("pro_version_shopping", true);
        backend.getCatalogue().getJSONArray("products").put(new JSONObject("{id: 43, title: 'Coin pack', price: 0.99, currency_code: 'USD', "
                + "product_type: '1010', product_feature_type: '2000', rewarded_name: 'PT_COIN', friendly_rewarded_name: 'COIN', "
                + "rewarded_value: '5000', country: 'all', images: ''}")); // a pack of points for sale
        backend.getCatalogue().getJSONArray("ads").put(new JSONObject("{id: 12, type: '777', title: 'Watch and earn', "
                + "description: 'A short video', rewarded_value: '20'}")); // an offer of the wall where points are earned
        sync();
        HostActivity activity = host();
        GooConsole.topUp("PT_COIN", 700, null);
        LinearLayout zone = new LinearLayout(activity);
        GooConsole.soldeZone(activity, zone);
        assertEquals("COIN : 700|", shown(zone));

        GooConsole.NotEnoughMessage(activity, "PT_COIN", 1000);
        String shown = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("COIN") && shown.contains("300") && shown.contains("5000"));

        GooConsole.solde(activity);
        activity.getFragmentManager().executePendingTransactions();
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("txn_tag");
        ListView wall = (ListView) ((ViewGroup) dialog.getView()).getChildAt(0);
        assertTrue(shown(wall.getAdapter().getView(0, null, wall)).contains("Watch and earn"));
    }
}
