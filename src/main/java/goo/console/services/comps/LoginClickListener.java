/*
 * Signs a user in from the login dialog when its button is clicked. The click shows the progress
 * indicator and checks the email and password fields. If the check passes, the credentials are
 * stored on the user, social accounts are logged out, and a login call goes to the service. The
 * constructor captures the dialog's views and the user in package-visible final fields.
 * LoginResponseListener reads those fields through this listener, so both classes share the same
 * views and user.
 */
package goo.console.services.comps;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputLayout;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.ApplicationUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener for Login
 */
class LoginClickListener implements View.OnClickListener {

    /**
     * Related activity
     */
    final Activity activity;
    /* Application User */
    final ApplicationUser user;
    /**
     * Owning dialogs component
     */
    final AppDialogs appDialogs;
    /**
     * Related dialog
     */
    final AlertDialog dialog;
    /**
     * Related email field
     */
    final EditText emailField;
    /**
     * Related email layout
     */
    final TextInputLayout emailLayout;
    /**
     * Related password field
     */
    final EditText passwordField;
    /**
     * Related password layout
     */
    final TextInputLayout passwordLayout;
    /**
     * Related progress bar
     */
    final ProgressBar progressBar;
    /**
     * Related progress view
     */
    final View progressView;

    /**
     * Only stores references. The owning AppDialogs builds the dialog and its views first, then
     * passes them here so the click and response handlers work on the same widgets.
     */
    LoginClickListener(AppDialogs appDialogs, Activity activity, View progressView, ProgressBar progressBar, EditText emailField, TextInputLayout emailLayout, EditText passwordField, TextInputLayout passwordLayout, ApplicationUser user, AlertDialog dialog) {
        this.appDialogs = appDialogs;
        this.activity = activity;
        this.progressView = progressView;
        this.progressBar = progressBar;
        this.emailField = emailField;
        this.emailLayout = emailLayout;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
        this.user = user;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        appDialogs.showProgress(activity, progressView, progressBar, true);
        // The login goes ahead only when both validators return false. If either returns true, the
        // request is skipped and control falls through to hide the progress indicator.
        if (!ConsoleUtils.validateEmailField(activity, emailField, emailLayout) && !ConsoleUtils.validateNameField(activity, passwordField, passwordLayout)) {
            Map<String, String> params = new HashMap<>();
            params.put("email", emailField.getText().toString());
            params.put("password", passwordField.getText().toString());
            params.put("GCD14", "GCD13");
            // The email and password are saved on the user before the service replies, so they
            // stay stored even if the login is later rejected.
            user.setEmail(emailField.getText().toString());
            user.setPassword(passwordField.getText().toString());
            user.save();
            GooConsoleBase.getInstance().logOutSocialAccounts();
            // The return leaves the progress indicator visible. The response listener is
            // responsible for hiding it.
            GooConsoleBase.getInstance().callService(params, new LoginResponseListener(this));
            return;
        }
        appDialogs.showProgress(activity, progressView, progressBar, false);
    }
}
