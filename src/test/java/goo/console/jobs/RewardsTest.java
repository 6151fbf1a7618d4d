// Jobs 14 (rewards) and 15 (invitations and the gift program), through GooConsole and the backend replacement.
package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookActivity;
import com.go.console.R;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.services.libs.AesCipher;
import goo.console.services.libs.AppConstants;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RewardsTest extends HostTest {
    private ActivityController<HostActivity> host;

    @Test
    public void rewardedBoardListsTheWaysToEarn() throws Exception {
        HostActivity activity = start("704,710");
        assertTrue(GooConsole.isRewordApp());
        GooConsole.rewardedboard(activity);
        String shown = shown(shownFragment(activity).getView());
        assertTrue(shown, shown.contains("Lucky spin") && shown.contains("Demo Puzzle") && shown.contains("Get +100")
                && shown.contains("Newsletter") && shown.contains("Get +200"));
    }

    @Test
    public void dailyGiveawayPaysOnceADayAndTimedRewardsTopUpTheBalance() throws Exception {
        backend.getCatalogue().getJSONArray("metadata").put(new JSONObject().put("k", "DAILY_GIVE_AWAY_TIME_CYCLE").put("v", "24"));
        HostActivity activity = start("702,706"); // the start opens the day's giveaway
        assertTrue(GooConsole.isDailyGiveaway());
        GooConsole.dailyGiveAway(activity); // and so does the host, before the first was answered
        List<AlertDialog> giveaways = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "+500 COIN".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) giveaways.add((AlertDialog) dialog);
        }
        assertEquals(2, giveaways.size());
        for (AlertDialog giveaway : giveaways) giveaway.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(500, GooConsole.soldeValue("PT_COIN"));
        AlertDialog giveaway = giveaways.get(1);
        GooConsole.dailyGiveAway(activity); // once a day
        assertSame(giveaway, ShadowAlertDialog.getLatestAlertDialog());

        LinearLayout timed = new LinearLayout(activity);
        GooConsole.dailyRewardForTime(activity, timed);
        Button hour = (Button) timed.getChildAt(1);
        assertEquals("+10 COIN", hour.getText().toString());
        hour.performClick();
        assertEquals(510, GooConsole.soldeValue("PT_COIN"));
        assertTrue(shown(timed).contains("COIN : 510"));
        assertFalse(hour.getText().toString().startsWith("+"));
        assertEquals("1 days 05 minutes", GooConsole.parseTime(activity, 86700000L));
    }

    @Test
    public void visitedAdsArePaidAtAStartADayLater() throws Exception {
        backend.getCatalogue().getJSONArray("ads").put(new JSONObject("{id: 21, type: '555', target_type: '2222', title: 'Shop', rewarded_value: '100'}"))
                .put(new JSONObject("{id: 22, type: '555', target_type: '2222', title: 'Club', rewarded_value: '40'}"));
        start("704");
        // the visits that the rewarded board keeps: the shop's two days ago, one of an ad withdrawn since, the club's an hour ago
        long now = System.currentTimeMillis();
        String club = String.join(AppConstants.separator, "22", "GCQ1", "", "PT_COIN", String.valueOf(now - 3600000L));
        GooConsole.saveString("GCINSRPOPPHECK", String.join(AppConstants.separator, "21", "GCQ1", "", "PT_COIN", String.valueOf(now - 172800000L))
                + "@@@" + String.join(AppConstants.separator, "99", "GCQ1", "", "PT_COIN", String.valueOf(now - 172800000L)) + "@@@" + club);
        host(); // the next start asks the backend for the rewards of the visits a day old
        await(() -> GooConsole.soldeValue("PT_COIN") == 100);
        assertEquals(Collections.singletonList(club), GooConsole.getList("GCINSRPOPPHECK"));
    }

    @Test
    public void wheelSpinsAndPaysItsPrize() throws Exception {
        backend.getCatalogue().getJSONArray("metadata").put(new JSONObject().put("k", "WHEEL_NUMBER_TO_PLAY_EVERY_TIME").put("v", "20"));
        HostActivity activity = start("704");
        GooConsole.playWheel(activity, "PT_GEM", "Gem wheel", "GEM");
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertEquals("Gem wheel", shadowOf((AlertDialog) wheel).getTitle().toString());
        wheel.findViewById(R.id.btnPlayWheel).performClick(); // while it spins, the wheel is shown again and closed
        GooConsole.playWheel(activity, "PT_GEM", "Gem wheel", "GEM");
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(again.isShowing());
        long prize = 0;
        for (int spin = 0; spin < 20 && prize == 0; spin++) { // some slots win nothing: spin until a prize is won
            wheel.findViewById(R.id.btnPlayWheel).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            Dialog result = ShadowDialog.getLatestDialog();
            assertNotSame(wheel, result);
            String won = shown(result.getWindow().getDecorView());
            prize = GooConsole.soldeValue("PT_GEM");
            assertTrue(won, won.contains("No luck this time!") ? prize == 0 : prize > 0 && won.contains("you won " + prize + " GEM"));
            result.dismiss();
        }
        assertTrue(prize > 0);
    }

    @Test
    public void newsletterRewardPaysWithTheMailedCodeOnly() throws Exception {
        HostActivity activity = start("702,704,710");
        GooConsole.rewardedboard(activity);
        ListView newsletters = (ListView) shownFragment(activity).getView().findViewById(R.id.lvSubscribe);
        newsletters.performItemClick(newsletters.getAdapter().getView(0, null, newsletters), 0, 0);
        View form = shownFragment(activity).getView();
        ((EditText) form.findViewById(R.id.mailFormName)).setText("Ann");
        ((EditText) form.findViewById(R.id.mailFormEmail)).setText("ann@example.org");
        form.findViewById(R.id.btnSubscribeConfirm).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etConfirmByCode) != null);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog(); // the board asks for the code the backend mailed
        TextInputLayout code = (TextInputLayout) confirm.findViewById(R.id.tilConfirmByCode);
        code.getEditText().setText("000000");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Wrong code", String.valueOf(code.getError()));
        code.getEditText().setText(backend.getSubmissions().get(0).getString("code"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(200, GooConsole.soldeValue("PT_COIN"));
        await(() -> backend.getSubmissions().get(0).getBoolean("confirmed"));
    }

    @Test
    public void videoGuideAndLeaderboard() throws Exception {
        HostActivity activity = start("");
        GooConsole.showVideoGuide(activity, backend.getBaseUrl() + "/guide");
        assertEquals(backend.getBaseUrl() + "/guide", shadowOf(activity).getNextStartedActivity().getDataString());

        GooConsole.increasePoint("PT_SCORE", 42);
        GooConsole.leaderboard(activity, "PT_SCORE"); // scores are shown to players known by their Facebook profile
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(shown(prompt.getWindow().getDecorView()).contains("Log in needed"));
        press(prompt.getWindow().getDecorView(), "OK"); // Facebook's login
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        post("/client", new JSONObject().put("app_uid", "friend-device").put("gmdt", "{player: {pointStore: {PT_SCORE: ['7']}}}")
                .put("fbpf", "{id: ''}")); // a player with no name nor picture
        AccountTest.facebookAnswers("fb-42", "Ann", "Lee"); // the profile goes to the backend with the player's score
        await(() -> GooConsole.settingValue("GCA73PT_SCORE").contains("Ann"));
        GooConsole.leaderboard(activity, "PT_SCORE");
        ViewPager pages = (ViewPager) shownFragment(activity).getView().findViewById(R.id.vpLeaderboard);
        View page = (View) pages.getAdapter().instantiateItem(pages, 0);
        ListView scores = list(page);
        String rows = shown(scores.getAdapter().getView(0, null, scores)) + shown(scores.getAdapter().getView(1, null, scores));
        assertTrue(rows, rows.contains("42") && rows.contains("7"));
        SwipeRefreshLayout pull = (SwipeRefreshLayout) page.findViewById(R.id.srlUserScore);
        pull.setRefreshing(true); // the player pulls the list down: its listener reloads the scores
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        assertFalse(pull.isRefreshing());
        activity.recreate(); // a rotation makes the board again
        idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.vpLeaderboard) != null);
    }

    @Test
    public void giftProgramShowsTheBalanceAndItsWaysToEarn() throws Exception {
        HostActivity activity = start("702,704,706");
        GooConsole.topUp("PT_COIN", 250, null);
        assertEquals("PT_COIN", GooConsole.giftProgramPointName());
        assertEquals("COIN", GooConsole.giftProgramFriendlyPointName());
        assertEquals("250", GooConsole.giftProgramPointValue());
        assertEquals(500, GooConsole.giftProgramPointDefaultValue());
        String layout = shown(GooConsole.gifProgramLayout(activity.getLayoutInflater(), null, activity));
        assertTrue(layout, layout.contains("COIN : 250") && layout.contains("Lucky spin") && layout.contains("Daily giveaway")
                && layout.contains("Invite friends"));
        GooConsole.giftProgram(activity);
        assertTrue(shown(shownFragment(activity).getView()).contains("Demo Puzzle"));
    }

    @Test
    public void invitationsGoThroughTheBackendAndOwnCodeIsRefused() throws Exception {
        HostActivity activity = start("702,710");
        assertTrue(GooConsole.confirmRef()); // the backend gave this player its code
        GooConsole.shareWithFriend(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith(" REF1"));

        assertEquals("This code cannot be used here", invite(activity, "REF1"));
        assertEquals(0, GooConsole.soldeValue("PT_COIN"));
        post("/client", new JSONObject().put("app_uid", "friend-device")); // a friend, REF2
        invite(activity, "REF2");
        assertEquals(1500, GooConsole.soldeValue("PT_COIN"));
        assertEquals(1, backend.getUsers().get(1).getInt("invited"));
    }

    @Test
    public void rewardedBoardChecksTheOfferWhenThePlayerComesBack() throws Exception {
        JSONArray ads = backend.getCatalogue().getJSONArray("ads");
        ads.put(new JSONObject("{id: 12, title: 'Stay a minute', type: '555', target_type: '4444', link: '/apps/21', passed_time: '60', rewarded_value: '70'}"));
        ads.put(new JSONObject("{id: 13, title: 'Visit our page', type: '1', target_type: '8888', link: '/apps/21', rewarded_value: '300'}"));
        ads.put(new JSONObject("{id: 14, title: 'Try Demo Chess', type: '1', target_type: '3333', link: '/apps/14', packagename: 'com.example.chess', rewarded_value: '90'}"));
        HostActivity activity = start("");
        GooConsole.rewardedboard(activity);
        View board = shownFragment(activity).getView();
        assertEquals("", choose(board, R.id.lvBestRewardsCpa, 0, "Cancel")); // the timed offer is not started: nothing to check yet
        assertTrue(choose(board, R.id.lvSocialReward, -1, "OK").contains("Congratulations!")); // the page was visited
        assertEquals(300, GooConsole.soldeValue("PT_COIN"));
        backend.getCatalogue().put("ads", new JSONArray().put(ads.get(0))); // the offers end before the player comes back
        backend.getCatalogue().getJSONArray("apps").remove(1); // (the sync also drops an app, to be awaited)
        sync();
        await(() -> GooConsole.applicationsList().size() == 1);
        assertTrue(choose(board, R.id.lvInstallApps, 0, "OK").contains("Not rewarded"));
        assertTrue(choose(board, R.id.lvBestRewardsCpa, 0, "OK").contains("Not rewarded"));
        assertTrue(choose(board, R.id.lvSocialReward, -1, "OK").contains("Not rewarded"));
    }

    /** Taps the offer (-1: the last), answers its alert, leaves and comes back; answers what the board shows then, if anything. */
    private String choose(View board, int list, int position, String answer) {
        ListView offers = (ListView) board.findViewById(list);
        position = position < 0 ? offers.getAdapter().getCount() - 1 : position;
        offers.performItemClick(offers.getAdapter().getView(position, null, offers), position, 0);
        Dialog alert = ShadowDialog.getLatestDialog();
        press(alert.getWindow().getDecorView(), answer);
        host.pause().resume();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        return result == alert || result instanceof ProgressDialog ? "" : shown(result.getWindow().getDecorView());
    }

    /** The host's start with the backend's features (the catalogue's options) on, and the player known to the backend. */
    private HostActivity start(String options) throws Exception {
        backend.getCatalogue().getJSONObject("application").put("options", options);
        sync();
        host = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = host.get();
        idle();
        GooConsole.endSession(activity);
        await(() -> !backend.getUsers().isEmpty() && GooConsole.confirmRef());
        return activity;
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static Fragment shownFragment(HostActivity activity) {
        activity.getFragmentManager().executePendingTransactions();
        idle();
        return activity.getFragmentManager().findFragmentByTag("txn_tag");
    }

    /** Types the code in the invitation dialog and validates it; answers the dialog's error, or null once accepted. */
    private String invite(HostActivity activity, String code) throws Exception {
        GooConsole.validateInvitation(activity, true);
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        final TextInputLayout field = (TextInputLayout) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        field.getEditText().setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> field.getError() != null || !dialog.isShowing());
        return field.getError() == null ? null : field.getError().toString();
    }

    private void post(String path, JSONObject data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("cd1e21=" + URLEncoder.encode(new AesCipher().encrypt(AppConstants.keyHash, AppConstants.ivHash, data.toString()), "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
