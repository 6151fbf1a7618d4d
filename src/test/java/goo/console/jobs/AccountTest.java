// Job 13, account: the register form, email login against the backend, Facebook and Google sign-in with their answers, log out.
package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.go.console.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.services.activities.LoginAccountActivity;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.ApplicationUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends HostTest {

    @Test
    public void registerFormSendsTheAccountToTheBackend() throws Exception {
        sync();
        HostActivity activity = host();
        register(activity, "ann@example.org");
        await(() -> registered("ann@example.org") != null);
        assertEquals("secret1", registered("ann@example.org").getString("password"));
        assertEquals("Ann", registered("ann@example.org").getString("first_name"));
    }

    @Test
    public void registrationRefusesAnEmptyOrInvalidEmail() throws Exception {
        sync();
        HostActivity activity = host();
        for (String email : new String[] {"", "ann.example.org"}) {
            View form = register(activity, email);
            assertNotNull(((TextInputLayout) form.findViewById(R.id.tilShoppingEmail)).getError());
            assertTrue(activity.getFragmentManager().findFragmentByTag("txn_tag").isVisible());
        }
        assertNull(registered(""));
        assertNull(registered("ann.example.org"));
    }

    @Test
    public void emailLoginAgainstTheBackend() throws Exception {
        sync();
        HostActivity activity = host();
        register(activity, "ann@example.org");
        await(() -> registered("ann@example.org") != null);

        assertTrue(login(activity, "ann@example.org", "nope").contains("Wrong password"));
        assertFalse(GooConsole.isLoggedByEmail());
        GooConsole.topUp("PT_COIN", 5, null);
        GooConsole.endSession(activity); // the client sync after a refused login leaves the account's password as it was
        await(() -> backend.getBalance(backend.getUsers().get(0).getString("uid"), "PT_COIN") == 5);
        assertTrue(login(activity, "ann@example.org", "nope").contains("Wrong password"));
        GooConsoleBase.getInstance().showPasswordRecovery(activity); // the recovery page the backend names
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(backend.getBaseUrl() + "/recover/"));
        assertTrue(login(activity, "bob@example.org", "secret1").contains("register"));
        login(activity, "ann@example.org", "secret1");
        assertTrue(GooConsole.isLoggedByEmail());
        assertTrue(GooConsole.isLoggedTo());
        GooConsole.logOut();
        assertFalse(GooConsole.isLoggedByEmail() || GooConsole.isLoggedTo());
    }

    @Test
    public void emailLoginAfterTheAccountWasDeleted() throws Exception {
        sync();
        HostActivity activity = host();
        ApplicationUser user = GooConsoleBase.getInstance().getApplicationUser();
        user.setAddress("1 Main Street"); // as the account form saves it
        user.save();
        GooConsole.account(activity);
        activity.getFragmentManager().executePendingTransactions();
        View account = activity.getFragmentManager().findFragmentByTag("txn_tag").getView();
        account.findViewById(R.id.btnDeleteAccount).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        account.findViewById(R.id.btnAccountLoginByEmail).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.etEmailLoginByEmail));
    }

    @Test
    public void accountDialogOpensAgainAfterTheAccountWasDeleted() throws Exception {
        sync();
        HostActivity activity = host();
        GooConsoleBase.getInstance().getApplicationUser().delete(); // as the account dialog's delete button does
        GooConsole.account(activity);
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("txn_tag").getView().findViewById(R.id.btnAccountLoginByEmail));
    }

    @Test
    public void googleSignInFromTheLoginScreenIsStoredAndSent() throws Exception {
        backend.getCatalogue().getJSONObject("application").put("options", "711,712,713");
        sync();
        ActivityController<LoginAccountActivity> controller = Robolectric.buildActivity(LoginAccountActivity.class).setup();
        final LoginAccountActivity screen = controller.get();
        sync(); // the sync the screen started: its answer shows the login zone
        await(() -> screen.findViewById(R.id.llLoginZone).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btnAccuntLoginGoogle).performClick(); // the Google sign-in screen
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        while (started.intent.getAction().endsWith("REQUEST_PERMISSIONS")) started = shadowOf(screen).getNextStartedActivityForResult(); // the start's
        assertTrue(started.intent.getAction().startsWith("com.google.android.gms.auth.")); // the SDK's own intent (no Play services here)

        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, null); // refused: nothing changes
        controller.pause().resume();
        assertFalse(GooConsole.isLoggedToGoogle() || GooConsole.isLoggedTo());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llLoginZone).getVisibility());

        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", "g-7").put("email", "ann@example.org")
                .put("givenName", "Ann").put("familyName", "Lee").put("expirationTime", "4102444800").put("obfuscatedIdentifier", "g-7")
                .put("grantedScopes", new JSONArray()).toString()); // the account, as Google's SDK reads it back from JSON
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        controller.pause().resume();
        assertTrue(GooConsole.isLoggedToGoogle() && GooConsole.isLoggedTo());
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You are now logged in."));
        await(() -> registered("ann@example.org") != null && "Ann".equals(registered("ann@example.org").optString("first_name")));
    }

    @Test
    public void facebookSignInIsStoredAndLogOutEndsEveryLogin() throws Exception {
        sync();
        HostActivity activity = host();
        assertFalse(GooConsole.getFacebookProfile().isLoggedIn());
        GooConsole.facebookLogin(activity);
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        facebookAnswers("fb-31", "Ann", "Lee");
        assertTrue(GooConsole.isLoggedToFacebook() && GooConsole.isLoggedTo());
        assertEquals("Ann", GooConsole.getFacebookProfile().getFirstName());
        await(() -> !backend.getUsers().isEmpty() && "fb-31".equals(backend.getUsers().get(0).optString("pic")));

        GooConsole.logOut();
        assertFalse(GooConsole.isLoggedToFacebook() || GooConsole.isLoggedToGoogle() || GooConsole.isLoggedTo());
    }

    @Test
    public void loginScreenClearsTheErrorOnceARetryIsAnsweredAndHearsNoSyncOnceDestroyed() throws Exception {
        JSONObject application = backend.getCatalogue().getJSONObject("application").put("options", "711,712,713").put("service_active", true);
        sync();
        ActivityController<LoginAccountActivity> controller = Robolectric.buildActivity(LoginAccountActivity.class).setup();
        final LoginAccountActivity screen = controller.get();
        String key = application.getString("api_access_key");
        application.put("api_access_key", "refused"); // a sync that shows its errors (as the retry button's) is refused
        syncAfter(() -> GooConsoleBase.getInstance().runSynchronisation(true));
        final View retry = screen.findViewById(R.id.btnErrorCnxRetry);
        await(() -> retry.getVisibility() == View.VISIBLE);
        application.put("api_access_key", key);
        syncAfter(retry::performClick); // answered: the error goes and the login shows
        await(() -> screen.findViewById(R.id.llLoginZone).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoInternetMessage).getVisibility());

        controller.pause().stop().destroy();
        final LoginAccountActivity next = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        application.put("api_access_key", "refused");
        syncAfter(() -> GooConsoleBase.getInstance().runSynchronisation(true));
        await(() -> next.findViewById(R.id.btnErrorCnxRetry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, retry.getVisibility()); // the destroyed screen heard nothing
    }

    /** Runs the synchronisation that the action starts. */
    private void syncAfter(Runnable action) throws Exception {
        while (shadowOf(app).getNextStartedService() != null) ;
        action.run();
        sync();
    }

    /** What Facebook's SDK does once its login activity answered: the new token, then the profile it fetched. */
    static void facebookAnswers(String id, String firstName, String lastName) {
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + id, FacebookSdk.getApplicationId(), id, null, null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
        Profile.setCurrentProfile(new Profile(id, firstName, null, lastName, firstName + " " + lastName, null));
        idle();
    }

    /** Fills the register form (names, the email, a password twice) and saves it; answers the form. */
    private View register(Activity activity, String email) {
        GooConsole.registerForm(activity);
        activity.getFragmentManager().executePendingTransactions();
        View form = activity.getFragmentManager().findFragmentByTag("txn_tag").getView();
        fill(form, R.id.etShoppingFirstName, "Ann");
        fill(form, R.id.etShoppingLastName, "Lee");
        fill(form, R.id.etShoppingEmail, email);
        fill(form, R.id.etShoppingPassword, "secret1");
        fill(form, R.id.etShoppingPassword2, "secret1");
        form.findViewById(R.id.btnShoppingSave).performClick();
        idle();
        return form;
    }

    /** Opens the account screen, its email login dialog, and logs in; answers what the answer dialog says. */
    private String login(Activity activity, String email, String password) throws Exception {
        GooConsole.account(activity);
        activity.getFragmentManager().executePendingTransactions();
        activity.getFragmentManager().findFragmentByTag("txn_tag").getView().findViewById(R.id.btnAccountLoginByEmail).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        fill(dialog.getWindow().getDecorView(), R.id.etEmailLoginByEmail, email);
        fill(dialog.getWindow().getDecorView(), R.id.etPasswordLoginByEmail, password);
        dialog.findViewById(R.id.btnAccountLoginByEmail).performClick();
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        activity.getFragmentManager().beginTransaction().remove(activity.getFragmentManager().findFragmentByTag("txn_tag")).commitNow();
        return shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void fill(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private JSONObject registered(String email) {
        for (JSONObject user : backend.getUsers()) if (!email.isEmpty() && email.equals(user.optString("email"))) return user;
        return null;
    }
}
