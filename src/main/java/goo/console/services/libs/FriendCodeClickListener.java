/*
 * Handles the submit click of the friend-code dialog. When ConsoleUtils.validateRequiredField
 * returns true, it shows the interstitial and sends nothing. Otherwise it shows the progress
 * dialog and sends the typed code through GooConsoleBase.callService. It passes itself to
 * InviteResponseListener, and its package-visible fields carry the dialog, progress, point name
 * and reward for that listener.
 */
package goo.console.services.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

class FriendCodeClickListener implements View.OnClickListener
{
    final Activity activity;
    final EditText friendCode;
    final AlertDialog alertDialog;
    final TextInputLayout inputLayout;
    final ProgressDialog progress;
    final String pointName;
    /**
     * Reward amount kept for the response handling; this class itself never reads it.
     */
    final long reward;

    FriendCodeClickListener(ConsoleDialogHelper consoleDialogHelperData, Activity activityData, EditText friendCodeData, TextInputLayout inputLayoutData, ProgressDialog progressData, AlertDialog alertDialogData, String pointNameData, long rewardData)
    {
        activity = activityData;
        friendCode = friendCodeData;
        inputLayout = inputLayoutData;
        progress = progressData;
        alertDialog = alertDialogData;
        pointName = pointNameData;
        reward = rewardData;
    }

    @Override
    public void onClick(View v)
    {
        if(ConsoleUtils.validateRequiredField(activity, friendCode, inputLayout))
        {
            GooConsoleBase.getInstance().showInterstitial(activity, "alert_dialog_close_interstitial", true);
        }
        else
        {
            // The progress dialog is shown before the asynchronous service call, and the dialog
            // stays open while the request runs.
            progress.show();
            // The text is read as typed, with no trimming.
            String friendCodeInput = friendCode.getText().toString();
            Map<String, String> hm = new HashMap<>();
            hm.put("GCD14", "GCD12");
            hm.put("friend_code", friendCodeInput);
            GooConsoleBase.getInstance().callService(hm, new InviteResponseListener(this));
        }
    }

}
