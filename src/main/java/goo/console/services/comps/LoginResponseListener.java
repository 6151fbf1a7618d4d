/*
 * Handles the service reply to a login request started by LoginClickListener. It reaches the
 * dialog, views and user through that listener's fields. On success it closes the login dialog,
 * flags the user as logged in by email through the form, copies profile fields from the JSON
 * reply, saves the user and shows a success dialog. On failure it either offers registration, when
 * the reply text is "register", or shows an error dialog titled with the title the service
 * returned.
 */
package goo.console.services.comps;

import com.go.console.R;

import goo.console.events.GoServiceListener;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.sweet.alert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for Login response
 */
class LoginResponseListener implements GoServiceListener {

    /**
     * Related click Listener
     */
    final LoginClickListener clickListener;

    LoginResponseListener(LoginClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onResponse(boolean status, String response, String title) {
        // The progress indicator is hidden first, whatever the outcome, so it never stays on
        // screen after a reply.
        clickListener.appDialogs.showProgress(clickListener.activity, clickListener.progressView, clickListener.progressBar, false);
        if (status) {
            clickListener.dialog.dismiss();
            clickListener.user.setLoggedByEmail(true);
            clickListener.user.setLoginFormUsed(true);
            try {
                // The response is parsed as a JSON object. Each field is copied only when
                // ConsoleUtils.getJsonString gives a non-empty string, so a missing or empty key
                // keeps the user's current value. For example, a reply that has "name" but no
                // "phone" updates only the name.
                JSONObject json = new JSONObject(response);
                if (!ConsoleUtils.getJsonString(json, "game_data").isEmpty()) {
                    clickListener.user.setPlayer(ConsoleUtils.getJsonString(json, "game_data"));
                }
                if (!ConsoleUtils.getJsonString(json, "client_ref").isEmpty()) {
                    clickListener.user.setRefdata(ConsoleUtils.getJsonString(json, "client_ref"));
                }
                if (!ConsoleUtils.getJsonString(json, "name").isEmpty()) {
                    clickListener.user.setName(ConsoleUtils.getJsonString(json, "name"));
                }
                if (!ConsoleUtils.getJsonString(json, "phone").isEmpty()) {
                    clickListener.user.setPhone(ConsoleUtils.getJsonString(json, "phone"));
                }
                if (!ConsoleUtils.getJsonString(json, "address").isEmpty()) {
                    clickListener.user.setAddress(ConsoleUtils.getJsonString(json, "address"));
                }
                if (!ConsoleUtils.getJsonString(json, "city").isEmpty()) {
                    clickListener.user.setCity(ConsoleUtils.getJsonString(json, "city"));
                }
                if (!ConsoleUtils.getJsonString(json, "state").isEmpty()) {
                    clickListener.user.setState(ConsoleUtils.getJsonString(json, "state"));
                }
                if (!ConsoleUtils.getJsonString(json, "postale_code").isEmpty()) {
                    clickListener.user.setPostcode(ConsoleUtils.getJsonString(json, "postale_code"));
                }
                if (!ConsoleUtils.getJsonString(json, "country").isEmpty()) {
                    clickListener.user.setCountry(ConsoleUtils.getJsonString(json, "country"));
                }
            } catch (JSONException e) {
                GooConsoleBase.getInstance().logException(e, false);
            }
            clickListener.user.save();
            ConsoleUtils.showResDialog(clickListener.activity, SweetAlertDialog.SUCCESS_TYPE, R.string.com_goconsole_facebook_logged_title, R.string.com_goconsole_facebook_logged_message, R.string.com_goconsole_dialog_ok, true);
            return;
        }
        // On failure the response text decides which dialog appears. The exact value "register"
        // opens a warning dialog that cannot be cancelled by touching outside it. Its confirm and
        // cancel handlers both receive this listener, so they can reach the login dialog's state
        // through clickListener.
        if (response.equals("register")) {
            new SweetAlertDialog(clickListener.activity, SweetAlertDialog.WARNING_TYPE).setShowBannerAds(true).setTitleText(title).setCancelableAlert(false).setContentText(ConsoleUtils.getStringRes(clickListener.activity, R.string.com_goconsole_ask_register_body)).setCancelText(ConsoleUtils.getStringRes(clickListener.activity, R.string.com_goconsole_dialog_cancel)).setConfirmText(ConsoleUtils.getStringRes(clickListener.activity, R.string.com_goconsole_dialog_ok)).setConfirmClickListener(new ActionDismissListener(this)).setCancelClickListener(new InterstitialCloseListener(this)).show();
        } else {
            // Any other failure shows an error dialog, using the title the service sent with the
            // reply.
            ConsoleUtils.showTextDialog(clickListener.activity, SweetAlertDialog.ERROR_TYPE, ConsoleUtils.getStringRes(clickListener.activity, R.string.com_goconsole_error_login), title, ConsoleUtils.getStringRes(clickListener.activity, R.string.com_goconsole_dialog_ok), true);
        }
    }
}
