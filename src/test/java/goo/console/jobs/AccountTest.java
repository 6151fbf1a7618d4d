// Job 13, account: the register form, email login against the backend, the sign-in services up to their SDKs, log out.
package goo.console.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.go.console.R;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.GooConsole;
import goo.console.HostActivity;
import goo.console.HostTest;
import goo.console.services.activities.LoginAccountActivity;
import goo.console.services.libs.GooConsoleBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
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
        GooConsoleBase.getInstance().showPasswordRecovery(activity); // the recovery page the backend names
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(backend.getBaseUrl() + "/recover/"));
        assertTrue(login(activity, "bob@example.org", "secret1").contains("register"));
        login(activity, "ann@example.org", "secret1");
        assertTrue(GooConsole.isLoggedByEmail());
        assertTrue(GooConsole.isLoggedTo());
    }

    @Test
    public void signInServicesAreReachedAndLogOutEndsThem() throws Exception {
        sync();
        HostActivity activity = host();
        PointsTest.options("711,712,713");
        final LoginAccountActivity screen = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        sync(); // the sync the screen started: its answer shows the login zone
        await(() -> screen.findViewById(R.id.llLoginZone).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnAccuntLoginFacebook).getVisibility());
        screen.findViewById(R.id.btnAccuntLoginGoogle).performClick(); // the Google sign-in screen
        Intent started = shadowOf(screen).getNextStartedActivity();
        while (started.getAction().endsWith("REQUEST_PERMISSIONS")) started = shadowOf(screen).getNextStartedActivity(); // the start's
        assertTrue(started.getAction().startsWith("com.google.android.gms.auth.")); // the SDK's own intent (no Play services here)

        try { // the Facebook SDK has no app id here: the library's path ends at its login call
            GooConsole.facebookLogin(activity);
        } catch (RuntimeException e) {
            assertEquals("com.facebook.FacebookSdkNotInitializedException", e.getClass().getName());
            assertEquals("loginWithFacebook", e.getStackTrace()[3].getMethodName());
        }
        assertNull(GooConsole.getFacebookProfile()); // the app's Facebook login is off
        GooConsole.saveBoolean("GCA52", true); // what the Facebook and Google callbacks store
        GooConsole.saveBoolean("ACGCA52", true);
        GooConsole.on(GooConsole.GOOCONSOLE_FACEBOOK_LOGIN_ON);
        assertTrue(GooConsole.getFacebookProfile().isLoggedIn());
        assertTrue(GooConsole.isLoggedToFacebook() && GooConsole.isLoggedToGoogle() && GooConsole.isLoggedTo());
        GooConsole.logOut();
        assertFalse(GooConsole.isLoggedToFacebook() || GooConsole.isLoggedToGoogle() || GooConsole.isLoggedTo());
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
