/*
 * Gates entry to the app behind an optional social login, switching between a waiting zone and a
 * login zone. onCreate raises the pending-setup flag, registers this activity for events,
 * initializes the console and shows the spinner; the screen then advances through the UpdateEvent,
 * NoConnectionEvent and NoErrorEvent subscribers and through onResume. continueToTheApp either
 * opens the start screen or builds the login buttons from flags "711", "712" and "713" and shows
 * them. The showSuccessLoginMessage and paused fields carry state from button clicks and pauses
 * into the next onResume.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.go.console.R;

import goo.console.GooConsole;
import goo.console.events.NoConnectionEvent;
import goo.console.events.NoErrorEvent;
import goo.console.events.UpdateEvent;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.sweet.alert.SweetAlertDialog;

import org.greenrobot.eventbus.Subscribe;

public class LoginAccountActivity extends Activity {
	private Button btnAccuntLoginFacebook;
	private Button btnAccuntLoginGoogle;
	private Button btnAccountContinue;
	private Button btnErrorCnxRetry;
	private Activity activity;
	private LinearLayout llWaitingZone;
	private LinearLayout llLoginZone;
	private ProgressBar pbForLoginZone;
	private TextView tvUserAgrrementLink;
	private TextView tvNoInternetMessage;
	private TextView tvConnectOrSign;
	private boolean showSuccessLoginMessage = false;
	private boolean opened = false;
	private boolean paused = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		GooConsoleBase.pendingSetup = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_goconsole_activity_login_account);
		activity = this; 
		// Paired with unregister in onDestroy; the @Subscribe methods below receive events only
		// between the two calls.
		GooConsoleBase.getInstance().register(this);
		GooConsole.initApplication(this,false);		
		initOnCreateApp();
		ConsoleUtils.storeSharedText(getIntent());
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Re-initializes only after a pause and only when none of the conditions in
		// isShowHidenActivity hold; paused is reset so one pause leads to at most one
		// re-initialization.
		if(paused && !GooConsoleBase.getInstance().isAdsBlocked() && !GooConsoleBase.getInstance().isEnabled("729")
				&& !GooConsoleBase.getInstance().isEnabled("730")){
			paused = false;
			GooConsole.initApplication(this,false);	
		}
		if(GooConsoleBase.getInstance()!=null &&GooConsoleBase.getInstance().isLoggedIn()){
			// A logged-in user goes to the start screen when isShowHidenActivity is true, to the
			// success dialog when a login button set showSuccessLoginMessage, and otherwise
			// through continueToTheApp with manualy false.
			if(isShowHidenActivity())
				ConsoleUtils.openStartScreen(this, true, false);
			else if(showSuccessLoginMessage){
				// Cleared first so a later resume does not show the dialog again; both zones are
				// hidden so only the dialog is visible.
				showSuccessLoginMessage = false;
				llWaitingZone.setVisibility(View.GONE);
				llLoginZone.setVisibility(View.GONE);
				successLoginMessage();
			}else
				continueToTheApp(false);
		}
	}


	private boolean isShowHidenActivity() {
		return GooConsoleBase.getInstance().isAdsBlocked() ||	GooConsoleBase.getInstance().isEnabled("729")
				|| GooConsoleBase.getInstance().isEnabled("730");
	}


	private void initOnCreateApp() {
		llWaitingZone = (LinearLayout) findViewById(R.id.llWaitingZone);
		llLoginZone = (LinearLayout) findViewById(R.id.llLoginZone);
		tvNoInternetMessage = (TextView) findViewById(R.id.tvNoInternetMessage);
		tvConnectOrSign = (TextView) findViewById(R.id.tvConnectOrSign);
		pbForLoginZone = (ProgressBar) findViewById(R.id.pbForLoginZone);
		btnErrorCnxRetry = (Button) findViewById(R.id.btnErrorCnxRetry);
		// Starts with the spinner; the login zone appears only after continueToTheApp declines to
		// open the start screen.
		showWaitingZone(false);
		btnErrorCnxRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConsoleUtils.logCacheEvent("runSynchronyService Run from initOnCreateApp");
				// After requesting synchronisation the spinner returns, and stays until one of the
				// event handlers below changes the screen.
				GooConsoleBase.getInstance().runSynchronisation(true);
				showWaitingZone(false);
			}
		});		
	}

	/**
	 * The waiting zone is shown and the login zone hidden in both cases; error picks the
	 * no-internet message with retry button over the spinner.
	 */
	private void showWaitingZone(boolean error) {
		llWaitingZone.setVisibility(View.VISIBLE);
		llLoginZone.setVisibility(View.GONE);
		if(error){
			tvNoInternetMessage.setVisibility(View.VISIBLE);
			btnErrorCnxRetry.setVisibility(View.VISIBLE);
			pbForLoginZone.setVisibility(View.GONE);
		}else{
			tvNoInternetMessage.setVisibility(View.GONE);
			btnErrorCnxRetry.setVisibility(View.GONE);
			pbForLoginZone.setVisibility(View.VISIBLE);
		}
	}


	private void initScreen() {
		// Set when either social login button is shown; it decides whether the "713" path replaces
		// the prompt text.
		boolean loginAllow = false;
		btnAccuntLoginFacebook = (Button) findViewById(R.id.btnAccuntLoginFacebook);
		btnAccuntLoginGoogle = (Button) findViewById(R.id.btnAccuntLoginGoogle);
		tvUserAgrrementLink = (TextView) findViewById(R.id.tvUserAgrrementLink);
		btnAccountContinue = (Button) findViewById(R.id.btnAccuntContinue);
		if(GooConsoleBase.getInstance().isEnabled("711")){
			loginAllow = true;
			btnAccuntLoginFacebook.setVisibility(View.VISIBLE);
			btnAccuntLoginFacebook.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before login starts so the next onResume with a logged-in user shows the
					// success dialog instead of continuing straight on.
					showSuccessLoginMessage = true;
					GooConsoleBase.getInstance().loginWithFacebook(activity, true);
				}
			});
		}else
			btnAccuntLoginFacebook.setVisibility(View.GONE);
		if(GooConsoleBase.getInstance().isEnabled("712")){
			loginAllow = true;
			btnAccuntLoginGoogle.setVisibility(View.VISIBLE);
			btnAccuntLoginGoogle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSuccessLoginMessage = true;
					GooConsoleBase.getInstance().loginWithGoogle(activity, true);
				}
			});
		}
		else
			btnAccuntLoginGoogle.setVisibility(View.GONE);
		if(GooConsoleBase.getInstance().isEnabled("713")){
			btnAccountContinue.setVisibility(View.VISIBLE);
			if(!loginAllow)
				tvConnectOrSign.setText(activity.getString(R.string.com_goconsole_click_continue));			
			btnAccountContinue.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					continueToTheApp(true);
				}
			});
		}
		else
			btnAccountContinue.setVisibility(View.GONE);		
		tvUserAgrrementLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GooConsoleBase.getInstance().openPrivacyPolicy(activity);
			}
		});		
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GooConsole.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		GooConsoleBase.getInstance().unregister(this);
	}
	/**
	 * A manual continue always passes; otherwise access is refused only when isProFeatureUnlocked
	 * is true and nobody is logged in. Example: manualy false, unlocked true, logged in false
	 * returns false; logged in true returns true.
	 */
	private boolean accessToTheApp(boolean manualy) {
		if (manualy)
			return true;
		else if (!GooConsoleBase.getInstance().isProFeatureUnlocked() || GooConsoleBase.getInstance().isLoggedIn())
			return true;
		else
			return false;
	}
	private void showLoginZone() {
		llWaitingZone.setVisibility(View.GONE);
		llLoginZone.setVisibility(View.VISIBLE);
	}
	private void continueToTheApp(boolean manualy) {
		// When opened is false and access is granted the start screen opens; otherwise opened is
		// reset and initScreen rebuilds the buttons and their listeners before the login zone is
		// shown.
		if (!opened && accessToTheApp(manualy))
			ConsoleUtils.openStartScreen(LoginAccountActivity.this, true, false);
		else{	
			opened = false;
			initScreen();
			showLoginZone();
		}
	}
	private void successLoginMessage(){
		SweetAlertDialog dialog = new SweetAlertDialog(activity,SweetAlertDialog.SUCCESS_TYPE);		
		dialog.setCancelableAlert(false);
		dialog.setTitleText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_facebook_logged_title));
		dialog.setContentText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_facebook_logged_message));
		dialog.setConfirmText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_rate_dialog_ok));
		dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();  
				// Re-runs the normal access check; a logged-in user passes it because
				// accessToTheApp grants access whenever isLoggedIn is true.
				continueToTheApp(false);
			}
		});
		dialog.show();
	}
	private void botError(){
		SweetAlertDialog dialog = new SweetAlertDialog(activity,SweetAlertDialog.ERROR_TYPE);		
		dialog.setCancelableAlert(false);
		dialog.setTitleText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_bot_error_title));
		dialog.setContentText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_bot_error_message));
		dialog.setConfirmText(GooConsoleBase.getInstance().getStringRes(activity, R.string.com_goconsole_rate_dialog_ok));
		dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();
			}
		});
		dialog.show();
	}
	/* ************* Events *****************************/
	@Subscribe
	public void reloadScreen(UpdateEvent event){
		// With ads blocked, the pro feature locked and "713" on, the start screen opens at once;
		// any other combination re-initializes the app, reapplies the global background to both
		// zones and reruns the access check.
		if (GooConsoleBase.getInstance().isAdsBlocked() && !GooConsoleBase.getInstance().isProFeatureUnlocked() 
				&&	GooConsoleBase.getInstance().isEnabled("713")) {
			ConsoleUtils.openStartScreen(LoginAccountActivity.this, true, false);
		}
		else{
			GooConsoleBase.getInstance().initApp(activity);
			ConsoleUtils.setGlobalBackgroundAll(activity, llWaitingZone);
			ConsoleUtils.setGlobalBackgroundAll(activity, llLoginZone);
			continueToTheApp(false);
		}		
	}

	@Subscribe
	public void noConnection(NoConnectionEvent event){
		// A connection failure replaces the spinner with the no-internet message and the retry
		// button.
		showWaitingZone(true);
	}
	@Subscribe
	public void noError(NoErrorEvent event){
		showWaitingZone(false);
	}
}
