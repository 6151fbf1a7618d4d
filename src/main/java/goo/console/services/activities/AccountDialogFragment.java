/*
 * Shows a full-screen account dialog with Facebook, Google and email login controls, the profile
 * name and picture, and any stored postal address with a delete option. onCreateView inflates the
 * layout, binds every widget into static fields and then calls updateAccountView. That method
 * reads login state from the GooConsoleBase singleton and the user from
 * ConsoleUtils.getCurrentUser, then sets each button's label and click listener to match. The
 * Facebook and Google logout handlers reset the widgets and call updateAccountView again, and
 * refresh() does the same. The widgets are static, so updateAccountView only works after
 * onCreateView has bound them, and DeleteConfirmListener can reach addressText directly.
 */
package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.facebook.login.widget.ProfilePictureView;
import com.go.console.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.ApplicationUser;
import goo.sweet.alert.SweetAlertDialog;

/**
 * Suppresses the lint check that fragments need a public no-argument constructor, because this
 * class is only built through the Activity-taking constructor.
 */
@SuppressLint("ValidFragment")
public class AccountDialogFragment extends ActivityDialogFragment {
    /**
     * Static widget references are shared by every instance, and each onCreateView call rebinds
     * them to the newest inflated view.
     */
    private static Button facebookLoginButton, updateAccountButton;
    private static Button emailLoginButton;
    private static Button googleLoginButton;
    private static TextView addressTitle, profileNameText;
    private static TextView deleteAccountButton;
    /**
     * Package-visible so DeleteConfirmListener can clear the address after the user record is
     * deleted.
     */
    static TextView addressText;
    private static ProfilePictureView profilePictureView;
    /**
     * Built once in the constructor and used here only to sign out; sign-in goes through
     * GooConsoleBase.loginWithGoogle.
     */
    GoogleSignInClient googleSignInClient;

    public AccountDialogFragment(Activity activity) {
        // Stores the activity in the inherited field, which DeleteConfirmListener also reads
        // statically as ActivityDialogFragment.activity.
        this.activity = activity;
        // Requests the email scope on top of the default sign-in options, so the sign-out client
        // uses the same configuration as a normal Google sign-in.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        this.googleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    /**
     * Rebinds every button listener from scratch on each call, so calling it repeatedly is
     * harmless. It does nothing while activity is null and needs the static widgets from
     * onCreateView.
     */
    private void updateAccountView() {
        if (activity != null) {
            final ApplicationUser user = ConsoleUtils.getCurrentUser();
            if (GooConsoleBase.getInstance().isLoggedToFacebook()) {
                // Name and picture come from GooConsoleBase's cached user profile, not from the
                // ApplicationUser loaded above.
                profilePictureView.setProfileId(GooConsoleBase.getInstance().getUserProfile().getId());
                profileNameText.setText(GooConsoleBase.getInstance().getUserProfile().getFirstName() + " " + GooConsoleBase.getInstance().getUserProfile().getLastName());
                facebookLoginButton.setText(ConsoleUtils.getStringRes(activity, R.string.com_facebook_loginview_log_out_button));
                facebookLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().logAndTrack("facebook_user_logout");
                        // Ends the SDK session first, then clears the local flag and resets the
                        // widgets before the final updateAccountView call rebinds the button to
                        // the login action.
                        LoginManager.getInstance().logOut();
                        GooConsoleBase.getInstance().putBoolean("GCA52", false);
                        facebookLoginButton.setText(ConsoleUtils.getStringRes(activity, R.string.com_facebook_loginview_log_in_button));
                        profileNameText.setText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_facebook_interstitial_title));
                        profilePictureView.setProfileId("");
                        ConsoleUtils.showInterstitialTextDialog(activity, SweetAlertDialog.SUCCESS_TYPE,
                                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_facebook_logout_title),
                                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_facebook_logout_message),
                                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_rate_dialog_ok), true);
                        // Runs the whole view update again so the Facebook button now gets the
                        // login listener instead of this logout one.
                        updateAccountView();
                    }
                });
            } else {
                facebookLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().loginWithFacebook(activity);
                    }
                });
            }

            if (GooConsoleBase.getInstance().isLoggedToGoogle()) {
                // Writes the same profile name as the Facebook branch, so when both logins are
                // active the text is the same whichever branch runs last.
                profileNameText.setText(GooConsoleBase.getInstance().getUserProfile().getFirstName() + " " + GooConsoleBase.getInstance().getUserProfile().getLastName());
                googleLoginButton.setText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_menu_logout_from_google));
                googleLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // signOut finishes asynchronously. The UI reset waits for the completion
                        // callback, which is tied to the activity and runs whether or not the task
                        // succeeded.
                        googleSignInClient.signOut()
                                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        GooConsoleBase.getInstance().logAndTrack("google_user_logout");
                                        GooConsoleBase.getInstance().putBoolean("ACGCA52", false);
                                        googleLoginButton.setText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_menu_login_to_google));
                                        profileNameText.setText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_facebook_interstitial_title));
                                        profilePictureView.setProfileId("");
                                        ConsoleUtils.showInterstitialTextDialog(activity, SweetAlertDialog.SUCCESS_TYPE,
                                                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_facebook_logout_title),
                                                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_facebook_logout_message),
                                                ConsoleUtils.getStringRes(activity, R.string.com_goconsole_rate_dialog_ok), true);
                                        // Re-evaluates the state after Google logout so the button
                                        // is rebound to loginWithGoogle.
                                        updateAccountView();
                                    }
                                });
                    }
                });
            } else {
                googleLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().loginWithGoogle(activity);
                    }
                });
            }
            // Email login has no session object here; it is only the isLoggedByEmail flag on the
            // stored ApplicationUser.
            if (user.isLoggedByEmail()) {
                emailLoginButton.setText(R.string.com_goconsole_log_out);
                emailLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelable is turned off, so the user must pick confirm or cancel to
                        // close the warning.
                        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                .setShowBannerAds(true)
                                .setCancelableAlert(false)
                                .setTitleText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_do_you_want_logout))
                                .setContentText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_do_you_want_logout_body))
                                .setCancelText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_cancel))
                                .setConfirmText(ConsoleUtils.getStringRes(activity, R.string.com_goconsole_dialog_ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // The flag is cleared and saved before the account dialog
                                        // closes, so the next time the dialog is built
                                        // updateAccountView takes the login-by-email branch.
                                        user.setLoggedByEmail(false);
                                        user.save();
                                        // Closes the whole account dialog instead of calling
                                        // updateAccountView, so the view is never redrawn after an
                                        // email logout.
                                        getDialog().dismiss();
                                        ConsoleUtils.showInterstitialResDialog(activity, SweetAlertDialog.SUCCESS_TYPE, R.string.com_goconsole_facebook_logout_title, R.string.com_goconsole_facebook_logout_message, R.string.com_goconsole_dialog_ok, true);
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Cancelling the logout still shows an interstitial, under
                                        // the close-dialog placement key.
                                        GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
                                    }
                                })
                                .show();
                    }
                });
            } else {
                emailLoginButton.setText(R.string.com_goconsole_login_by_email);
                emailLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GooConsoleBase.getInstance().loginByEmail(activity);
                    }
                });
            }
            updateAccountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The update/register button opens the same options screen whatever the login
                    // state; only its label changes below.
                    GooConsoleBase.getInstance().showOptionsPair(activity, false, false);
                }
            });
            // The address block is shown only for a non-empty address. The HTML uses <br/> because
            // Html.fromHtml turns those into line breaks, and emptyIfNull keeps missing fields
            // from printing as "null". For example, first name "Ann" with a null last name gives
            // "Ann <br/><br/>".
            if (user != null && user.getAddress() != null && !user.getAddress().equals("")) {
                addressTitle.setVisibility(View.VISIBLE);
                String totalAddress = "";
                totalAddress += ConsoleUtils.emptyIfNull(user.getFirstName()) + " " + ConsoleUtils.emptyIfNull(user.getLastName()) + "<br/><br/>";
                totalAddress += ConsoleUtils.emptyIfNull(user.getAddress()) + "<br/>";
                totalAddress += ConsoleUtils.emptyIfNull(user.getAddress2()) + "<br/><br/>";
                totalAddress += ConsoleUtils.emptyIfNull(user.getCity()) + "  " + ConsoleUtils.emptyIfNull(user.getState()) + "<br/>";
                totalAddress += ConsoleUtils.emptyIfNull(user.getPostcode()) + " " + ConsoleUtils.emptyIfNull(user.getCountry()) + "<br/>";
                totalAddress += ConsoleUtils.emptyIfNull(user.getPhone()) + "<br/>";
                addressText.setText(Html.fromHtml(totalAddress));
                deleteAccountButton.setVisibility(View.VISIBLE);
                // Deletion goes through DeleteAccountListener, which gets this fragment and the
                // user; DeleteConfirmListener later deletes the record and clears addressText.
                deleteAccountButton.setOnClickListener(new DeleteAccountListener(this, user));
            } else {
                addressTitle.setVisibility(View.GONE);
                // Without an address, the button reads "update account" for email users and
                // "register" otherwise. The delete button is hidden only in the email case.
                if (user.isLoggedByEmail()) {
                    deleteAccountButton.setVisibility(View.GONE);
                    updateAccountButton.setText(ConsoleUtils.getStringRes(activity, R.string.com_gooconsole_update_account));
                } else {
                    updateAccountButton.setText(ConsoleUtils.getStringRes(activity, R.string.com_gooconsole_register));
                }
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the DialogFragment builds its dialog, or it
        // has no effect.
        setStyle(STYLE_NORMAL, R.style.com_goconsole_account_interstitial);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        final View viewPanel = inflater.inflate(R.layout.com_goconsole_interstitial_account, container, false);
        ConsoleUtils.setGlobalBackgroundAll(activity, viewPanel);
        GooConsoleBase.getInstance().logAndTrack("account_fragment");
        profilePictureView = (ProfilePictureView) viewPanel.findViewById(R.id.ivAccountFacebookProfileImage);
        ConsoleUtils.bindCloseButton(viewPanel, getDialog());
        addressText = (TextView) viewPanel.findViewById(R.id.tvTotalAdress);
        addressTitle = (TextView) viewPanel.findViewById(R.id.tvAccountAddressTitle);
        profileNameText = (TextView) viewPanel.findViewById(R.id.tvAccountFacebookProfileName);
        facebookLoginButton = (Button) viewPanel.findViewById(R.id.btnAccuntLoginFacebook);
        deleteAccountButton = (TextView) viewPanel.findViewById(R.id.btnDeleteAccount);
        updateAccountButton = (Button) viewPanel.findViewById(R.id.btnUpdateAccount);
        emailLoginButton = (Button) viewPanel.findViewById(R.id.btnAccountLoginByEmail);
        googleLoginButton = (Button) viewPanel.findViewById(R.id.btnAccountLoginGoogle);
        // Starts the address empty; updateAccountView fills it only when a non-empty address is
        // stored.
        addressText.setText("");
        // Must come after every findViewById above, because updateAccountView uses the static
        // widget fields directly.
        updateAccountView();

        return viewPanel;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is sized here, once the dialog exists, to fill the screen in both
            // directions.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Lets callers outside the fragment redraw the login state after a login finishes
        // elsewhere.
        updateAccountView();
    }
}
