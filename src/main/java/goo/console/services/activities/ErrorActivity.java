/*
 * Shows an error page whose content is loaded off the UI thread and then turned into buttons.
 * onCreate reads the "ads" extra, prepares a non-cancelable progress dialog and starts
 * LoadDataTask. The task passes the static data string to ErrorPageHelper.getErrorPage in the
 * background and stores the result back in data; on the UI thread it then dismisses the dialog and
 * calls createView only when data is non-null. createView sets up the fixed buttons from
 * GooConsoleBase flags and, when "727" is on, generateButtons parses data as a JSON array into
 * helper-made buttons.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.go.console.R;

import goo.console.services.libs.ErrorPageHelper;
import goo.console.services.libs.GooConsoleBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorActivity extends Activity {
	private Activity activity;
	private ErrorPageHelper errorPageHelper;
	private ProgressDialog dialog;
	private LinearLayout llGuideButtonZone;
	/**
	 * Static, so the page string is shared by every instance of this activity and is passed back
	 * into getErrorPage on each load.
	 */
	private static String data = null;
	/**
	 * Comes from the "ads" extra and is forwarded to the math game and to every generated section
	 * button; stays false when the intent has no extras.
	 */
	private boolean useAds = false;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_goconsole_activity_error);
		activity = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			useAds = extras.getBoolean("ads");
		}
		errorPageHelper = new ErrorPageHelper();
		ScrollView svErrorActivity = (ScrollView) findViewById(R.id.svErrorActivity);
		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		// doInBackground never reads the execute argument; the view is built only in
		// onPostExecute, after loading ends.
		new LoadDataTask().execute("");
	}

	private void createView() {
		Button btnPrivacyPolicy = (Button) findViewById(R.id.btnPrivacyPolicy);
		Button btnShareApp = (Button) findViewById(R.id.btnShareApp);			
		Button btnRateApp = (Button) findViewById(R.id.btnRateApp); 
		Button btnLogout = (Button) findViewById(R.id.btnLogout);
		Button btnPlayGame = (Button) findViewById(R.id.btnPlayGame);
		llGuideButtonZone = (LinearLayout) findViewById(R.id.llGuideButtonZone);
		// A stored value above zero keeps the game button; the default 1 shows it when the key is
		// absent, while 0 or a negative value hides it with GONE.
		if(GooConsoleBase.getInstance().getLong("ENABLE_MATH_GAME", 1L) > 0L)
			btnPlayGame.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					GooConsoleBase.getInstance().runMathGame(activity,useAds);
				}
			});
		else
			btnPlayGame.setVisibility(View.GONE);
		// Unlike the game button, disabled buttons and zones below use INVISIBLE, so they keep
		// their space in the layout.
		if(GooConsoleBase.getInstance().isEnabled("727")){
			generateButtons();			
		}
		else				
			llGuideButtonZone.setVisibility(View.INVISIBLE);	
		if(GooConsoleBase.getInstance().isEnabled("728")){
			btnPrivacyPolicy.setVisibility(View.VISIBLE);
			btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					GooConsoleBase.getInstance().openPrivacyPolicy(activity);
				}
			});
		}
		else
			btnPrivacyPolicy.setVisibility(View.INVISIBLE);			
		if(GooConsoleBase.getInstance().isEnabled("GCB5")){
			btnShareApp.setVisibility(View.VISIBLE);
			btnShareApp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					GooConsoleBase.getInstance().shareCurrentApp(activity);
				}
			});
		}
		else
			btnShareApp.setVisibility(View.INVISIBLE);			
		if(GooConsoleBase.getInstance().isEnabled("GCB6")){			
			btnRateApp.setVisibility(View.VISIBLE);
			btnRateApp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					GooConsoleBase.getInstance().openRatePage(activity);
				}
			});
		}
		else
			btnRateApp.setVisibility(View.INVISIBLE);			
		if(GooConsoleBase.getInstance() == null || !GooConsoleBase.getInstance().isLoggedIn()){
			btnLogout.setVisibility(View.INVISIBLE);	
		}
		else{
			btnLogout.setVisibility(View.VISIBLE);	
			btnLogout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					GooConsoleBase.getInstance().logOutSocialAccounts();
					errorPageHelper.openLoginScreen(activity);
				}
			});
		}
	}
	private void generateButtons() {
		try {
			// Each array element becomes one button, appended in array order; a parse failure is
			// logged and ends the loop, keeping any buttons already added for earlier elements.
			JSONArray buttons = new JSONArray(data);
			for (int i = 0; i < buttons.length(); i++) {
				JSONObject button = buttons.getJSONObject(i);
				llGuideButtonZone.addView(errorPageHelper.createSectionButton(activity,button, useAds));
			}
		} catch (JSONException e1) {
			GooConsoleBase.getInstance().logException(e1);
		}
	}
	private class LoadDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			// Runs off the UI thread and writes the shared static field; it returns null, so
			// onPostExecute checks data rather than its result argument.
			data = errorPageHelper.getErrorPage(activity, data);
			return null;
		}
		@Override
		protected void onCancelled() {
			dialog.dismiss();
		}		
		@Override
		protected void onPreExecute() {
			dialog.setMessage(getString(R.string.progress_loading));
			dialog.show();
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// A null page skips createView, so no button gets a listener or a visibility change.
			if(data != null)
				createView();
		}
	}
}
