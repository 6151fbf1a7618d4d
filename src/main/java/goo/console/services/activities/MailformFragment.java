/*
 * Shows a full-screen mail-subscription form whose content comes from the Mailform matching the
 * "mailform_id" argument, or from the default mailform when that argument is 0. The constructor
 * stores the activity and the direct flag in static fields. onCreateView resolves the mailform
 * into a static field, tracks and sends a "displayed" event, and wires the confirm button. Confirm
 * validates name and email, stores the email locally, passes a progress dialog and this dialog to
 * submitMailform, and then records a mailing-list subscription. Every dismissal posts
 * FragmentDismissEvent.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.go.console.R;

import goo.console.events.FragmentDismissEvent;
import goo.console.server.AnalyticsEvent;
import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.Mailform;

import java.util.HashMap;
import java.util.Map;

public class MailformFragment extends ActivityDialogFragment {
	/**
	 * Static, so onDismiss sees the mailform last resolved by any instance; it stays null when the
	 * lookup finds nothing.
	 */
	private static Mailform mailform;
	/**
	 * Sent to the server as "1" when true and "0" when false.
	 */
	private static boolean direct;
	public MailformFragment(){
	}
	public MailformFragment(Activity activity,boolean direct){
		MailformFragment.activity=activity;
		MailformFragment.direct=direct;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL,R.style.com_goconsole_mailform_interstitial);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View viewInflated = inflater.inflate(R.layout.com_goconsole_interstitial_mailform,container,false);
		ConsoleUtils.setGlobalBackgroundAll(activity,viewInflated);
		// The arguments bundle must be set before the fragment is shown; a missing "mailform_id"
		// reads as 0, which selects the default mailform.
		int mailformId=getArguments().getInt("mailform_id");
		ConsoleUtils.bindAdsDialogViews(true,activity,viewInflated,this,null);
		if(mailformId!=0){
			if(direct){
				// The int id is widened to long through its string form; for example 42 becomes
				// 42L.
				mailform=GooConsoleBase.getInstance().getApplicationData().getMailformById(Long.parseLong(mailformId + ""));
			}else{
				mailform=GooConsoleBase.getInstance().getApplicationData().getMailformById(Long.parseLong(mailformId+""));
			}
		}else{
			if(direct){
				mailform=GooConsoleBase.getInstance().getApplicationData().getMailform();
			}else{
				mailform=GooConsoleBase.getInstance().getApplicationData().getMailform();
			}
		}
		// When no mailform is found, the view is returned with nothing bound and no events sent.
		if(mailform!=null){
			GooConsoleBase.getInstance().logAndTrack("mailform_"+mailform.getTitle());
			GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Mailform","displayed",mailform.getIdGoconsole(),1));
			final TextView mBody=(TextView)viewInflated.findViewById(R.id.mailFormBody);
			final TextView mTitle=(TextView)viewInflated.findViewById(R.id.mailFormTitle);
			final EditText mailName=(EditText)viewInflated.findViewById(R.id.mailFormName);
			final EditText mailEmail=(EditText)viewInflated.findViewById(R.id.mailFormEmail);
			final Button mailSubscribeConfirm=(Button)viewInflated.findViewById(R.id.btnSubscribeConfirm);
			mBody.setText(mailform.getBody());
			mTitle.setText(mailform.getTitle());
			mailSubscribeConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each validator returns true when its field fails, so any failure leaves the
					// form open. Because || short-circuits, the email is not checked once the name
					// has failed.
					if(ConsoleUtils.validateNameField(activity,mailName,null)
							|| ConsoleUtils.validateEmailField(activity,mailEmail,null)){
						//do nothing
					}else{
						// This payload holds the user's entries, the SIM country, the device IMEI,
						// the mailform id and the direct flag.
						Map<String,String> dataToSend=new HashMap<String,String>();
						GooConsoleBase.getInstance().logAndTrack("mailform_subscribed_"+mailform.getTitle());
						GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Mailform","used",mailform.getIdGoconsole(),1));
						dataToSend.put("name" ,mailName.getText().toString());
						dataToSend.put("email" ,mailEmail.getText().toString());
						dataToSend.put("country" , GooConsoleBase.getInstance().getDeviceInfo().getSimCountry());
						dataToSend.put("mailform" ,mailform.getIdGoconsole()+"");
						dataToSend.put("imei" , GooConsoleBase.getInstance().getDeviceInfo().getImei());
						dataToSend.put("direct" ,direct?"1":"0");

						//save email
						GooConsoleBase.getInstance().putString("GCA99email"+mailform.getIdGoconsole(),mailEmail.getText().toString());

						// The progress dialog is shown here and handed to submitMailform along
						// with this fragment's dialog; nothing in this class dismisses either of
						// them.
						ProgressDialog progressDialog=new ProgressDialog(activity);
						progressDialog.setMessage(ConsoleUtils.getStringRes(activity,R.string.com_goconsole_message_sending));
						progressDialog.show();
						GooConsoleBase.getInstance().getServerSync().submitMailform(activity,dataToSend,mailform,progressDialog,getDialog());

						//record subscription
						GooConsoleBase.getInstance().getServerSync().subscribeToMailingList(mailEmail.getText().toString(),mailName.getText().toString());
					}
				}
			});
		}
		return viewInflated;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Posted on every dismissal, even when no mailform was shown; the "dismissed" analytics
		// event is sent only when one was.
		GooConsoleBase.getInstance().postEvent(new FragmentDismissEvent());
		if(mailform!=null){
			GooConsoleBase.getInstance().sendEvent(new AnalyticsEvent("Mailform","dismissed",mailform.getIdGoconsole(),1));
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog=getDialog();
		if(dialog!=null){
			// Applied in onStart, when the dialog exists, so the window fills the screen both
			// ways; getDialog is null when the fragment is not shown as a dialog.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
}
